/*
 * Lists return orders in a RecyclerView under sticky day headers, using the data list held by the
 * ItemEvents base. Each record's bill date is a numeric string of milliseconds that is parsed
 * again in getHeaderId, onBindItem and bindHeader. Records with the same formatted day get the
 * same header id, derived from that day string's hash. The header library creates headers through
 * onCreateHeaderViewHolder and createHeader and fills them through bindHeader. Rows come from
 * onCreateItemViewHolder and are filled by onBindItem with the customer, the total amount and a
 * slice of the formatted bill time.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.AssistantOrderReturnBean;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Date;

import me.kingnew.nongdashi.R;

public class AssistantReturnAdapter extends ItemEvents<AssistantOrderReturnBean> implements StickyRecyclerHeadersAdapter {

    private Context context;
    /**
     * Created once from the constructor's context and used for every row; headers inflate from a
     * fresh LayoutInflater instead.
     */
    private LayoutInflater inflater;

    public AssistantReturnAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }


    // header id：同一天的记录共用一个 id，由日期计算得出
    @Override
    public long getHeaderId(int position) {
        if (position < 0 || data == null || data.size() <= 0)
            return -1;
        // The position must be below data.size(), because data.get is called with it directly.
        AssistantOrderReturnBean bean = data.get(position);
        // A bill date that is not a numeric string makes Long.parseLong throw
        // NumberFormatException.
        String date = TimeFormats.dateFormat.format(Long.parseLong(bean.getBillDate()));
        // Masking with 0xffffffffL turns the int hash into a non-negative long from 0 to
        // 4294967295, so it never equals the -1 returned for an empty list. For example, a hash of
        // -1 becomes 4294967295. The id depends only on the day string, not on the order of calls.
        return date.hashCode() & 0xffffffffL;
    }

    // 创建日期 header
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createHeader(viewGroup);
    }

    // 绑定日期 header
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AssistantReturnHeaderHolder holder = (AssistantReturnHeaderHolder) viewHolder;
        bindHeader(holder, i);
    }

    public void onBindItem(RecyclerView.ViewHolder viewHolder, int position, AssistantOrderReturnBean bean) {
        // A null record returns early and leaves the reused holder showing its previous content.
        if (bean == null)
            return;
        MyHolder holder = (MyHolder) viewHolder;
        holder.nameTv.setText(bean.getCustomerName());
        holder.salesTv.setText(TextHelper.formatTwoDecimals(bean.getTotalAmount()));
        // Keeps the six characters at indexes 10 to 15 of the formatted time; a formatted string
        // shorter than 16 characters throws StringIndexOutOfBoundsException.
        String time = TimeFormats.secondFormat.format(Long.parseLong(bean.getBillDate())).substring(10, 16);
        // The time goes into goodsTv; tvDate is never written here.
        holder.goodsTv.setText(time);
    }

    public void bindHeader(AssistantReturnHeaderHolder holder, int position) {
        // A null list or a position past the end leaves the header title unchanged.
        if (data == null || data.size() <= position)
            return;
        AssistantOrderReturnBean bean = data.get(position);
        holder.titleTv.setText(TimeFormats.dateFormat.format(new Date(Long.parseLong(bean.getBillDate()))));
    }

    public AssistantReturnHeaderHolder createHeader(ViewGroup parent) {
        // Same shared header layout as the other detail adapters, inflated unattached.
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new AssistantReturnHeaderHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_assistant_detail, parent, false);
        return new MyHolder(view);
    }

    /**
     * Row holder whose four fields are filled by ButterKnife in the constructor.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.tv_date)
        TextView tvDate;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.sales_tv)
        TextView salesTv;
        @Bind(R.id.goods_tv)
        TextView goodsTv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Header holder whose title is found directly by R.id.title.
     */
    static class AssistantReturnHeaderHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        AssistantReturnHeaderHolder(View view) {
            super(view);
            this.titleTv = (TextView) view.findViewById(R.id.title);
        }
    }
}
