/*
 * Shows goods as a single-choice list with radio icons. Tapping a row makes it the selected goods,
 * rebinds every row so only matching rows show the selected icon, and passes the goods to the
 * listener. The selection is kept in selectedGoods and matched by goods id, so a different object
 * with the same id also shows as selected.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.kingnew.util.adapter.ItemEvents;

import me.kingnew.dian.LocalPublicGoods;
import me.kingnew.nongdashi.R;

public class PublicGoodsAdapter extends ItemEvents<LocalPublicGoods> {
    private OnGoodsSelectListener listener;
    private Context context;

    /**
     * Null until the first tap; until then every row shows the unselected icon.
     */
    private LocalPublicGoods selectedGoods;

    public PublicGoodsAdapter(Context context) {
        this.context = context;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position, final LocalPublicGoods goods) {
        if (holder instanceof GoodsViewHolder){
            GoodsViewHolder vh= (GoodsViewHolder) holder;
            //没有单位为空
            if (TextUtils.isEmpty(goods.getPrimaryunit())||TextUtils.isEmpty(goods.getSubunit())){
                vh.unitView.setText("");
            }else {
                vh.unitView.setText("("+goods.getSubunit()+"/"+goods.getPrimaryunit()+")");
            }
            vh.nameView.setText(goods.getGoodsname());
            vh.subtitleView.setText(goods.getCompanyname());

            if (selectedGoods!=null&&selectedGoods.getGoodsid().equals(goods.getGoodsid())){
                vh.selectedIcon.setImageResource(R.drawable.ic_radio_sel);
            }else {
                vh.selectedIcon.setImageResource(R.drawable.ic_radio_nor);
            }

            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedGoods=goods;
                    // Every row is rebound, because the previously selected row must go back to
                    // the unselected icon.
                    notifyDataSetChanged();
                    // A listener must be set before any row is tapped.
                    listener.onGoodsSelected(goods);
                }
            });
        }
    }

    public interface OnGoodsSelectListener {
        void onGoodsSelected(LocalPublicGoods goods);
    }

    public void setOnGoodsSelectListener(OnGoodsSelectListener listener) {
        this.listener = listener;
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView subtitleView;
        TextView unitView;
        ImageView selectedIcon;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            nameView= (TextView) itemView.findViewById(R.id.title_name);
            subtitleView= (TextView) itemView.findViewById(R.id.sub_title);
            unitView= (TextView) itemView.findViewById(R.id.packing_unit);
            selectedIcon= (ImageView) itemView.findViewById(R.id.is_selected);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_publicgods_item, parent, false);
        return new GoodsViewHolder(view);
    }
}
