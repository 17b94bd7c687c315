/*
 * Lists sales bills in a RecyclerView under sticky day headers, using the data list held by the
 * ItemEvents base. getHeaderId scans the records from index 0 up to the position, counting day
 * changes of the parsed bill date, so ids grow 1, 2, 3 as days change. Headers come from
 * onCreateHeaderViewHolder and createHeader and are filled by bindHeader with that position's
 * date. Rows are built by onCreateItemViewHolder and filled by onBindItem. onBindItem shows the
 * amount and customer, greys out the row and shows a cancel icon unless the order status is "1",
 * and joins the goods names.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.SalesDetailBean;
import com.example.kingnew.javabean.SalesGoodsBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Date;
import java.util.List;

import me.kingnew.nongdashi.R;

public class AssistantSalesdetailAdapter extends ItemEvents<SalesDetailBean> implements StickyRecyclerHeadersAdapter {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Scan state rewritten by every getHeaderId call; the constructor's values are replaced before
     * they are read.
     */
    private int dateIndex;
    /**
     * Starts each scan as "", so the first record counts as a new day unless its date formats to
     * an empty string.
     */
    private String lastDate;

    public AssistantSalesdetailAdapter(Context context) {
        this.context = context;
        lastDate = "";
        dateIndex = 0;
        inflater = LayoutInflater.from(context);
    }

    // header id：同一天的记录共用一个 id，日期变化时递增
    @Override
    public long getHeaderId(int position) {
        // The position must be below data.size(), because the loop calls data.get for every index
        // up to it.
        if (position < 0 || data == null || data.size() <= 0)
            return -1;
        lastDate = "";
        dateIndex = 0;
        for (int i = 0; i <= position; i++) {
            SalesDetailBean detailBean = data.get(i);
            // A non-numeric bill date makes Long.parseLong throw NumberFormatException.
            String date = TimeFormats.dateFormat.format(Long.parseLong(detailBean.getBillDate()));
            // For example, records on days D1, D1, D2 give header ids 1, 1 and 2, whatever order
            // the positions are asked in.
            if (!date.equals(lastDate)) {
                lastDate = date;
                dateIndex++;
            }
        }
        return dateIndex;
    }

    // 创建日期 header
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        return createHeader(viewGroup);
    }

    // 绑定日期 header
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        AssistantSalesdetailHeaderHolder holder = (AssistantSalesdetailHeaderHolder) viewHolder;
        bindHeader(holder, i);
    }

    public void onBindItem(RecyclerView.ViewHolder viewHolder, int position, SalesDetailBean bean) {
        if (CollectionUtils.isEmpty(data))
            return;
        MyHolder holder = (MyHolder) viewHolder;
        // The record is read from data at the position; the bean argument is not used.
        SalesDetailBean detail = data.get(position);
        if (detail == null)
            return;
        holder.salesTv.setText(TextHelper.formatTwoDecimals(detail.getBillAmount()));
        holder.nameTv.setText(detail.getCustomerName());
        int color = 0;
        // Status "1" shows black text and makes the cancel icon INVISIBLE, so it keeps its space.
        // Any other status, including null, uses the hint color and shows the icon.
        if ("1".equals(detail.getOrderStatus())) {
            color = context.getResources().getColor(R.color.black);
            holder.cancelIv.setVisibility(View.INVISIBLE);
        } else {
            color = context.getResources().getColor(R.color.common_hint_color);
            holder.cancelIv.setVisibility(View.VISIBLE);
        }
        // All four texts are recolored on every bind because holders are reused across statuses.
        holder.salesTv.setTextColor(color);
        holder.nameTv.setTextColor(color);
        holder.goodsTv.setTextColor(color);
        holder.yuanTv.setTextColor(color);

        List<SalesGoodsBean> goods = detail.getGoods();
        // The text is cleared first because append would otherwise add to the names left from a
        // reused row.
        holder.goodsTv.setText("");
        if (!CollectionUtils.isEmpty(goods)) {
            for (SalesGoodsBean bean1 : goods) {
                holder.goodsTv.append(bean1.getGoodsName());
                // A 、 goes after every name except the one at the last index found by indexOf, so
                // goods A, B, C show as A、B、C.
                if (goods.indexOf(bean1) != goods.size() - 1)
                    holder.goodsTv.append("、");
            }
        }
    }

    public void bindHeader(AssistantSalesdetailHeaderHolder holder, int position) {
        // A null list or a position past the end leaves the header title unchanged.
        if (data == null || data.size() <= position)
            return;
        SalesDetailBean detailBean = data.get(position);
        // The bill date is parsed to milliseconds and wrapped in a Date, matching the day string
        // getHeaderId groups by.
        holder.titleTv.setText(TimeFormats.dateFormat.format(new Date(Long.parseLong(detailBean.getBillDate()))));
    }

    public AssistantSalesdetailHeaderHolder createHeader(ViewGroup parent) {
        // Inflates the shared item_company_head layout unattached; its holder looks up R.id.title.
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new AssistantSalesdetailHeaderHolder(view);
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Uses the same row layout as AssistantReturnAdapter.
        View view = inflater.inflate(R.layout.item_assistant_detail, parent, false);
        return new MyHolder(view);
    }

    /**
     * Header holder whose title is found directly by R.id.title rather than through ButterKnife.
     */
    static class AssistantSalesdetailHeaderHolder extends RecyclerView.ViewHolder {

        TextView titleTv;

        AssistantSalesdetailHeaderHolder(View view) {
            super(view);
            this.titleTv = (TextView) view.findViewById(R.id.title);
        }
    }

    /**
     * Row holder whose six fields, including the cancel icon and currency label, are filled by
     * ButterKnife in the constructor.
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
        @Bind(R.id.cancel_iv)
        ImageView cancelIv;
        @Bind(R.id.yuan_tv)
        TextView yuanTv;

        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
