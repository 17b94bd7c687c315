/*
 * Shows a list of goods. Each row has a name, a specification, a price labelled as sale or
 * purchase price, an optional picture, a pin icon, and either a selected marker or a quantity tag.
 * Rows are matched by itemId against selectedItems, or against allGoods when selectedItems is null
 * or empty. setAllGoods, setSelectedItems, addSelected and removeSelected refresh the rows
 * themselves. setShowTop, setPurchasePriceMode and setShowQuantityTag change nothing until rows
 * are bound again. Row clicks go to the OnGoodsItemClickListener set through setListener, together
 * with the row position and its bean.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.myview.RoundedCornersTransformation;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.text.TextHelper;

import java.util.List;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.nongdashi.R;

public class GoodsItemAdapter extends ItemEvents<GoodsItemBean> {
    /**
     * Read from an integer resource in the constructor and passed to RoundedCornersTransformation
     * for every picture loaded.
     */
    private int cornerRadius;
    private boolean showTop = false;
    private Context context;
    /**
     * Loaded from the "isHided" entry of basic_pref, defaulting to true. When it is false, rows
     * hide the picture view entirely.
     */
    private boolean showImages=true;
    private OnGoodsItemClickListener listener;
    private List<SelectedGoodsItemBean> selectedItems;//被选中的项(为来源)，默认用来标记
    /**
     * Fallback source for the selected marker, consulted only when selectedItems is null or empty.
     */
    private List<GoodsItemBean> allGoods;
    private boolean purchasePriceMode=false;//默认采用销售价格模式
    private boolean showQuantityTag=false;
    public void setPurchasePriceMode(boolean purchasePriceMode) {
        this.purchasePriceMode = purchasePriceMode;
    }

    /**
     * Keeps the list reference as given rather than copying it, and redraws every row.
     */
    public void setAllGoods(List<GoodsItemBean> allGoods) {
        this.allGoods = allGoods;
        notifyDataSetChanged();
    }

    public void setSelectedItems(List<SelectedGoodsItemBean> selectedItems){
        this.selectedItems = selectedItems;
        notifyDataSetChanged();//通知数据子库改变
    }

    public void setShowQuantityTag(boolean showQuantityTag) {
        this.showQuantityTag = showQuantityTag;
    }

    /**
     * 添加选中的商品
     * @param goodsItemBean 添加的商品
     * @param position 商品的索引
     */
    public void addSelected(SelectedGoodsItemBean goodsItemBean,int position){
        // With no selectedItems list set, the call does nothing. Duplicates are not checked, so
        // the same item can be added twice.
        if (selectedItems != null) {
            selectedItems.add(goodsItemBean);
            notifyItemChanged(position);
        }
    }

    /**
     * 移除选中的商品
     * @param goodsItemBean 移除商品
     * @param position 　商品所在的索引
     */
    public void removeSelected(SelectedGoodsItemBean goodsItemBean,int position){
        // The loop only decides whether some entry shares the itemId. The removal itself is
        // List.remove of the passed bean, which finds its element through that bean's equals.
        if (selectedItems != null && selectedItems.size()>0) {
            SelectedGoodsItemBean selected = null;
            //比对选择的指定的Id是否相同
            for (SelectedGoodsItemBean bean : selectedItems)
                selected = bean.getItemId().equals(goodsItemBean.getItemId())?goodsItemBean:selected;
            if (selected != null) {//被选择在移出列表
                selectedItems.remove(goodsItemBean);
                notifyItemChanged(position);
            }
        }
    }

    public void setShowTop(boolean showTop) {
        this.showTop = showTop;
    }

    public void setListener(OnGoodsItemClickListener listener) {
        this.listener = listener;
    }

    public GoodsItemAdapter(Context context) {
        this.context = context;
        cornerRadius=context.getResources().getInteger(R.integer.round_corner_dp);
        //添加显示图片，默认为显示
        SharedPreferences sharedPreferences=context.getSharedPreferences("basic_pref",context.MODE_PRIVATE);
        showImages=sharedPreferences.getBoolean("isHided",true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position, final GoodsItemBean data) {
        if (holder instanceof MyViewHolder){
            final MyViewHolder myHolder = (MyViewHolder) holder;
            myHolder.nameTextView.setText(data.getName());
            // An empty packingQuantity shows the model from primaryUnit, or 未填写 when that is empty
            // too. Otherwise, for example, packingQuantity 10, accessoryUnit kg and primaryUnit 袋
            // give 规格: followed by the formatted 10, then kg/袋.
            if (data.getPackingQuantity().equals("")){
                if (data.getPrimaryUnit().equals(""))
                    myHolder.quatyTextView.setText("型号: 未填写");
                else
                    myHolder.quatyTextView.setText("型号: "+data.getPrimaryUnit());
            }
            else
                myHolder.quatyTextView.setText("规格: "+ TextHelper.formatUpTo4Decimals(data.getPackingQuantity())+" "+data.getAccessoryUnit() +"/"+data.getPrimaryUnit());

            // Only the label depends on purchasePriceMode; both branches show
            // getSalesGuidancePrice.
            if (purchasePriceMode) {
                myHolder.priceTextView.setText("进货价：" + TextHelper.formatUpTo2Decimals(data.getSalesGuidancePrice()) + " 元");
            }else{
                myHolder.priceTextView.setText("售价：" + TextHelper.formatUpTo2Decimals(data.getSalesGuidancePrice()) + " 元");
            }
            // Both markers are hidden first because holders are recycled and may still show the
            // previous row's state.
            myHolder.selectedSign.setVisibility(View.GONE);
            myHolder.tvQuantityTag.setVisibility(View.GONE);
            // A non-empty selectedItems takes precedence, and allGoods is not checked in that
            // case. The marker appears when any entry has the same itemId.
            if (!showQuantityTag){//不显示数量，下面常规操作
                if (selectedItems!=null && selectedItems.size()>0){
                    for (SelectedGoodsItemBean selectedGoodsItemBean : selectedItems)
                        if (data.getItemId().equals(selectedGoodsItemBean.getItemId()))
                            myHolder.selectedSign.setVisibility(View.VISIBLE);
                }else if (!CollectionUtils.isEmpty(allGoods)){
                    for (GoodsItemBean goodsItemBean : allGoods)
                        if (data.getItemId().equals(goodsItemBean.getItemId()))
                            myHolder.selectedSign.setVisibility(View.VISIBLE);
                }
            }else {//显示数量,只是显示，不需要高亮处理
                // In quantity mode only the tag can appear and the selected marker stays hidden.
                // If several entries share the itemId, the last one's quantity and unit remain.
                if (selectedItems!=null && selectedItems.size()>0){
                    for (SelectedGoodsItemBean selectedGoodsItemBean : selectedItems)
                        if (data.getItemId().equals(selectedGoodsItemBean.getItemId())) {
                            myHolder.tvQuantityTag.setText(TextHelper.formatUpTo4Decimals(selectedGoodsItemBean.getQuantity()) + " " + selectedGoodsItemBean.getOutUnit());
                            myHolder.tvQuantityTag.setVisibility(View.VISIBLE);
                        }
                }

            }
            // The pin icon needs both a positive topNum and showTop. INVISIBLE keeps its space in
            // the layout.
            if (data.getTopNum()>0 && showTop)
                myHolder.ivTop.setVisibility(View.VISIBLE);
            else
                myHolder.ivTop.setVisibility(View.INVISIBLE);
            if (showImages){
                myHolder.goodsImageView.setVisibility(View.VISIBLE);
                String imageUrl="";
                // The picture comes from the first non-empty of the three image URLs, tried in
                // order.
                if (!TextUtils.isEmpty(data.getOneImageUrl())){
                    imageUrl=data.getOneImageUrl();
                }else if (!TextUtils.isEmpty(data.getTwoImageUrl())){
                    imageUrl=data.getTwoImageUrl();
                }else if (!TextUtils.isEmpty(data.getThreeImageUrl())){
                    imageUrl=data.getThreeImageUrl();
                }
                // A URL is converted by BitmapUtils.getImageUrl and loaded by Glide: the
                // placeholder shows first, then the picture is center-cropped and its corners
                // rounded. Without a URL, the placeholder is set directly, which also replaces any
                // picture left from a recycled row.
                if (!TextUtils.isEmpty(imageUrl)){
                    imageUrl= BitmapUtils.getImageUrl(imageUrl);
                    Glide.with(context).load(imageUrl).placeholder(R.drawable.no_goodimage).centerCrop().transform(new RoundedCornersTransformation(context,cornerRadius)).into(myHolder.goodsImageView);
                }else{
                    myHolder.goodsImageView.setImageResource(R.drawable.no_goodimage);
                }
            }else{
                myHolder.goodsImageView.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind so it carries this row's data. The position
            // is looked up at click time through getItemPosition, and nothing happens while no
            // listener is set.
            myHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null)listener.onItemClick(v,getItemPosition(myHolder),data);
                }
            });
        }
    }

    /**
     * Left empty, so a listener passed here is never stored and clicks reach callers only through
     * setListener.
     */
    @Override
    public void setOnItemClickListener(ItemEvents.OnItemClickListener listener) {

    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_goodsitemliststyle,parent,false);
        return new MyViewHolder(itemView);
    }

    /**
     * Receives the clicked row view, its position and the goods bean bound to it.
     */
    public interface OnGoodsItemClickListener{
        void onItemClick(View view,int position,GoodsItemBean itemBean);
    }

    class MyViewHolder extends ItemEvents<GoodsItemBean>.BaseViewHolder{
        @Bind(R.id.goodsimage) ImageView goodsImageView;
        @Bind(R.id.name) TextView nameTextView;
        @Bind(R.id.packingQuantity) TextView quatyTextView;
        @Bind(R.id.salesGuidancePrice) TextView priceTextView;
        @Bind(R.id.selected_sign) ImageView selectedSign;
        @Bind(R.id.iv_top) ImageView ivTop;
        @Bind(R.id.tv_quantity_tag) TextView tvQuantityTag;
        @Bind(R.id.bar_code_tv) TextView barCodeTv;
        View rootView;
        public MyViewHolder(View itemView) {
            super(itemView);
            this.rootView=itemView;
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Returns the base class's data field itself, so changes made through it change the adapter's
     * data.
     */
    public List<GoodsItemBean> getItems(){
        return data;
    }
}
