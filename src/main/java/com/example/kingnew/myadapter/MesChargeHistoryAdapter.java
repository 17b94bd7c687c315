package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.javabean.MesChargeHistoryBean;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.timearea.TimeFormats;

import java.text.DecimalFormat;
import java.util.Date;

import me.kingnew.nongdashi.R;

public class MesChargeHistoryAdapter extends ItemEvents<MesChargeHistoryBean> {
    /**
     * Always two decimal places, e.g. 9.5 is shown as "9.50" and 12 as "12.00".
     */
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItem(final RecyclerView.ViewHolder holder, int position, final MesChargeHistoryBean bean) {
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;

            viewHolder.costText.setText(priceFormat.format(bean.getPrice()) + " 元");
            viewHolder.countText.setText(bean.getQuantity() + " 条短信");
            // Status 3 marks a platform gift; every other status value gets the successful top-up
            // label.
            if (bean.getStatus() == 3) {
                viewHolder.resultText.setText("平台赠送");
            } else {
                viewHolder.resultText.setText("充值成功");
            }
            // The creation date is passed to the Date constructor, so it is read as milliseconds
            // since the epoch.
            viewHolder.timeText.setText(TimeFormats.dateFormat.format(new Date(bean.getCreateDate())));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_charge_history, parent, false);
        return new HistoryViewHolder(view);
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView resultText;
        private TextView costText;
        private TextView countText;
        private TextView timeText;
        public HistoryViewHolder(View itemView) {
            super(itemView);

            resultText = (TextView) itemView.findViewById(R.id.charge_result_tv);
            countText = (TextView) itemView.findViewById(R.id.count_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
            costText = (TextView) itemView.findViewById(R.id.cost_tv);
        }
    }
}
