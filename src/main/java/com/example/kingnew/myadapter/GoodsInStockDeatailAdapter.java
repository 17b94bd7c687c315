/*
 * Displays rows of a stock-in detail list, where each row is a Map of string keys to values.
 * onCreateItemViewHolder inflates the row layout and wraps it in MyViewHolder, whose annotated
 * fields ButterKnife fills. onBindItem then copies the name, quantity, goodsCount and date entries
 * into the holder's four text views and shows the divider. How positions and maps reach onBindItem
 * is decided by ItemEvents.
 */
package com.example.kingnew.myadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.util.adapter.ItemEvents;

import java.util.Map;

import me.kingnew.nongdashi.R;

public class GoodsInStockDeatailAdapter extends ItemEvents<Map<String,Object>> {

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position, Map<String,Object> object) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        // A missing key yields an empty string, so a recycled row never keeps the previous row's
        // text. Values that are present are shown through their toString.
        String name = object.containsKey("name")?object.get("name").toString():"";
        myViewHolder.itemTitleId.setText(name);
        String quantity = object.containsKey("quantity")?object.get("quantity").toString():"";
        myViewHolder.itemDetailId.setText(quantity);
        String goodsCount = object.containsKey("goodsCount")?object.get("goodsCount").toString():"";
        myViewHolder.itemAmountId.setText(goodsCount);
        String date = object.containsKey("date")?object.get("date").toString():"";
        myViewHolder.itemDateId.setText(date);
        // Every row shows its divider.
        myViewHolder.divider.setVisibility(View.VISIBLE);
    }

    /**
     * The second argument is the view type from onCreateItemViewHolder and does not affect
     * inflation.
     */
    public MyViewHolder inflateViewHolder(ViewGroup parent, int position){
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_instock_list_detail_item,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int i) {
        return inflateViewHolder(parent,i);
    }

    class MyViewHolder extends ItemEvents<Map<String,Object>>.BaseViewHolder {
        @Bind(R.id.item_title_id) TextView itemTitleId;
        @Bind(R.id.item_detail_id) TextView itemDetailId;
        @Bind(R.id.item_amount_id) TextView itemAmountId;
        @Bind(R.id.item_date_id) TextView itemDateId;
        @Bind(R.id.divide_line) View divider;
        View rootView;
        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            this.rootView = itemView;
        }
    }
}
