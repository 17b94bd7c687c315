/*
 * Shows one row per sent SMS record by overriding the item hooks of the ItemEvents base class: one
 * creates the row view, the other fills it from the bean at that position. Each row shows the
 * recipient names, the message text and the send time, which is formatted from the record's
 * creation time in milliseconds.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.javabean.SMSHistoryBean;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.timearea.TimeFormats;

import java.util.Date;

import me.kingnew.nongdashi.R;

/**
 * Sent SMS rows: recipients, text and send time. Row taps go to the base class listener.
 */
public class SMSHistoryAdapter extends ItemEvents<SMSHistoryBean> {
    private Context context;

    public SMSHistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, so the RecyclerView adds the row itself and the parent's layout
        // params still apply to the inflated root.
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_sms_history, parent, false));
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position, SMSHistoryBean bean) {
        // The guard matters because the base class may hand other holder types to this hook. Those
        // holders are left untouched, and only HistoryViewHolder rows get filled.
        if (holder instanceof HistoryViewHolder) {
            HistoryViewHolder viewHolder = (HistoryViewHolder) holder;
            viewHolder.receiverText.setText(bean.getCustomerNames());
            viewHolder.contentText.setText(bean.getContent());
            // getCreateDate is taken as epoch milliseconds, so 0 shows as the epoch start in local
            // time. The shared TimeFormats.minuteFormat turns it into text with minute precision.
            viewHolder.timeText.setText(TimeFormats.minuteFormat.format(new Date(bean.getCreateDate())));
        }
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
        private TextView receiverText;
        private TextView contentText;
        private TextView timeText;

        public HistoryViewHolder(View itemView) {
            super(itemView);
            receiverText = (TextView) itemView.findViewById(R.id.receiver_tv);
            contentText = (TextView) itemView.findViewById(R.id.content_tv);
            timeText = (TextView) itemView.findViewById(R.id.time_tv);
        }
    }
}
