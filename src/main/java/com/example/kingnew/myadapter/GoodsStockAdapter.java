/*
 * Shows stock items, each a Map of values, as rows with an optional rounded picture, a name, a
 * stock quantity and a packing quantity. Rows are colored by status and by the sign of the stock.
 * Colors, corner radius and the picture switch are read once in the constructor, so later changes
 * to the "isHided" preference are not seen by this adapter. onBindItem sets picture and mask
 * visibility first, then lets the status branch override the mask, then fills the text. For boss
 * accounts, a tap logs an analytics event and opens GoodsInStockDeatailActivity.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.kingnew.myview.RoundedCornersTransformation;
import com.example.kingnew.repertory.stocktake.GoodsInStockDeatailActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.text.TextHelper;

import java.util.Map;

import me.kingnew.nongdashi.R;

/**
 * 描述：物品列表 RecyclerView适配器
 */
public class GoodsStockAdapter extends ItemEvents<Map<String,Object>>{

    private Context context;
    /**
     * The corner radius is read from resources and passed to RoundedCornersTransformation when a
     * picture is loaded.
     */
    private int cornerRadius;
    private int normalTextColor;
    private int grayTextColor;
    private int themeColor;
    private int disabledThemeColor;
    /**
     * Copied from the "isHided" entry of "basic_pref", defaulting to true. When it is true, the
     * picture and mask are shown; when false, both are hidden.
     */
    private boolean hideDetails = true;
    public GoodsStockAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        cornerRadius = this.context.getResources().getInteger(R.integer.round_corner_dp);
        normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
        grayTextColor = context.getResources().getColor(R.color.list_text_gray_color);
        themeColor = context.getResources().getColor(R.color.the_theme_color);
        disabledThemeColor = context.getResources().getColor(R.color.the_theme_color_dis);
        hideDetails = this.context.getSharedPreferences("basic_pref", Context.MODE_PRIVATE).getBoolean("isHided", true);
    }


    @Override
    public void onBindItem(
            RecyclerView.ViewHolder holder, final int position, final Map<String, Object> item) {
        if(holder instanceof GoodsStockViewHolder) {
            GoodsStockViewHolder goodsViewHolder = (GoodsStockViewHolder) holder;
            if (hideDetails) {
                goodsViewHolder.goodsImage.setVisibility(View.VISIBLE);
                goodsViewHolder.maskImage.setVisibility(View.VISIBLE);
                // Every key this method reads must hold a non-null value, since toString is called
                // on each. An empty URL shows the placeholder without starting a Glide request.
                if (!TextUtils.isEmpty(item.get("oneImageUrl").toString())) {
                    Glide.with(context)
                            .load(item.get("oneImageUrl").toString())
                            .placeholder(R.drawable.no_goodimage)
                            .centerCrop().transform(new RoundedCornersTransformation(context, cornerRadius))
                            .into(goodsViewHolder.goodsImage);
                } else {
                    goodsViewHolder.goodsImage.setImageResource(R.drawable.no_goodimage);
                }
            } else {
                goodsViewHolder.goodsImage.setVisibility(View.GONE);
                goodsViewHolder.maskImage.setVisibility(View.GONE);
            }

            // Status "1" draws normal text with no mask. Any other status grays the text and shows
            // the mask. This runs after the picture block, so with pictures switched off, a row
            // whose status is not "1" still makes the mask visible again.
            if (item.get("status").toString().equals("1")) {
                goodsViewHolder.nameText.setTextColor(normalTextColor);
                // A negative stock, for example "-2" parsed to -2.0, turns the quantity the theme
                // color, or its disabled shade for inactive rows, so negative stock stands out.
                // The sign check reads repertoryQuantityNum, while the label below shows
                // repertoryQuantity.
                if (TextHelper.parseDoubleSafe(item.get("repertoryQuantityNum").toString()) < 0) {
                    goodsViewHolder.priceText.setTextColor(themeColor);
                } else {
                    goodsViewHolder.priceText.setTextColor(normalTextColor);
                }
                goodsViewHolder.packingText.setTextColor(normalTextColor);
                goodsViewHolder.maskImage.setVisibility(View.GONE);
            } else {
                goodsViewHolder.nameText.setTextColor(grayTextColor);
                if (TextHelper.parseDoubleSafe(item.get("repertoryQuantityNum").toString()) < 0) {
                    goodsViewHolder.priceText.setTextColor(disabledThemeColor);
                } else {
                    goodsViewHolder.priceText.setTextColor(grayTextColor);
                }
                goodsViewHolder.packingText.setTextColor(grayTextColor);
                goodsViewHolder.maskImage.setVisibility(View.VISIBLE);
            }

            goodsViewHolder.nameText.setText(item.get("name").toString());
            // The quantities are shown through formatUpTo4Decimals, so long decimal strings are
            // cut to at most four places.
            goodsViewHolder.priceText.setText(TextHelper.formatUpTo4Decimals(item.get("repertoryQuantity").toString()));
            goodsViewHolder.packingText.setText(TextHelper.formatUpTo4Decimals(item.get("packingQuantity").toString()));
            // AppConfig.isBoss is read at bind time. When it is false, no click listener is set in
            // this method.
            if (AppConfig.isBoss) {
                goodsViewHolder.itemLayout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        com.umeng.analytics.MobclickAgent.onEvent(context, "060401");

                        // The detail screen gets every value as a String extra, the stock total
                        // included.
                        Intent intent = new Intent(context, GoodsInStockDeatailActivity.class);
                        intent.putExtra("itemId", item.get("itemId").toString());
                        intent.putExtra("name", item.get("name").toString());
                        intent.putExtra("instockTotal", item.get("repertoryQuantity").toString());
                        intent.putExtra("itemUnit", item.get("itemUnit").toString());
                        intent.putExtra("accessoryUnit", item.get("accessoryUnit").toString());
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_goodsitemliststyle, parent, false);
        GoodsStockViewHolder goodsViewHolder = new GoodsStockViewHolder(v);
        return goodsViewHolder;
    }

    class GoodsStockViewHolder extends BaseViewHolder {
        private ImageView goodsImage;
        private ImageView maskImage;
        private TextView nameText;
        private TextView priceText;
        private TextView packingText;
        private LinearLayout itemLayout;

        public GoodsStockViewHolder(View itemview) {
            super(itemview);
            goodsImage =(ImageView) itemview.findViewById(R.id.goodsimage);
            maskImage =(ImageView) itemview.findViewById(R.id.ic_mask);
            nameText =(TextView) itemview.findViewById(R.id.name);
            // Despite its view id, this view shows the stock quantity.
            priceText =(TextView) itemview.findViewById(R.id.salesGuidancePrice);
            packingText =(TextView) itemview.findViewById(R.id.packingQuantity);
            itemLayout = (LinearLayout) itemview.findViewById(R.id.customerstylellid);;
        }

    }
}
