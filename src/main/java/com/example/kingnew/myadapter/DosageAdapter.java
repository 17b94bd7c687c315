/*
 * Fills the rows of a pesticide detail list with dosage entries, one DosageBean per row. Each row
 * shows the crop, insect control, usage amount and method strings. onCreateItemViewHolder inflates
 * item_dosage, and DosageViewHolder caches the views. onBindItem copies the four bean strings into
 * them unchanged, with no click handling.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.SearchPesticidesDetailBean;
import com.example.kingnew.util.adapter.ItemEvents;

import me.kingnew.nongdashi.R;

public class DosageAdapter extends ItemEvents<SearchPesticidesDetailBean.DataBean.DosageBean> {

    private Context context;

    public DosageAdapter(Context context) {
        this.context = context;
    }
    @Override
    public void onBindItem(
            RecyclerView.ViewHolder holder, final int position, final SearchPesticidesDetailBean.DataBean.DosageBean item) {
        // Holders of any other type are left as they are, so only rows made by
        // onCreateItemViewHolder get text.
        if(holder instanceof DosageViewHolder) {
            DosageViewHolder dosageViewHolder = (DosageViewHolder) holder;
            dosageViewHolder.cropText.setText(item.getCrop());
            dosageViewHolder.insectControlText.setText(item.getInsect_control());
            dosageViewHolder.usageAmountText.setText(item.getUsage_amount());
            dosageViewHolder.methodText.setText(item.getMethod());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dosage, parent, false);
        DosageViewHolder dosageViewHolder = new DosageViewHolder(v);
        return dosageViewHolder;
    }

    /**
     * Looks up the row's views once per inflated row, so binding a recycled row needs no further
     * findViewById calls.
     */
    class DosageViewHolder extends BaseViewHolder {
        TextView cropText;
        TextView insectControlText;
        TextView usageAmountText;
        TextView methodText;
        LinearLayout itemLayout;

        public DosageViewHolder(View itemview) {
            super(itemview);
            cropText = (TextView) itemview.findViewById(R.id.tv_crop);
            insectControlText = (TextView) itemview.findViewById(R.id.tv_insect_control);
            usageAmountText = (TextView) itemview.findViewById(R.id.tv_usage_amount);
            methodText = (TextView) itemview.findViewById(R.id.tv_method);
            itemLayout = (LinearLayout) itemview.findViewById(R.id.item_recycler);
        }
    }
}
