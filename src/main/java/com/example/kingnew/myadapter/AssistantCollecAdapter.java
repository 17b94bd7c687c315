/*
 * Lists collection-detail records in a RecyclerView and groups them under sticky date headers,
 * using the data list held by the ItemEvents base. Each row shows the customer name, a reverted
 * marker, an optional discount line and the amount with its sign flipped. The sticky-header
 * library asks getHeaderId for each position, so rows whose account dates format to the same day
 * share one header. Headers are built by onCreateHeaderViewHolder through createHeader and filled
 * by bindHeader with that position's date. Rows come from onCreateItemViewHolder and are filled by
 * onBindItem; the click listener is read at click time.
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

import com.example.kingnew.javabean.CollecDetailBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.Date;

import me.kingnew.nongdashi.R;

/**
 * 收款明细适配器
 */
public class AssistantCollecAdapter extends ItemEvents<CollecDetailBean> implements StickyRecyclerHeadersAdapter {

    /**
     * Used only by createHeader to inflate header views; rows inflate from the parent's context
     * instead.
     */
    private Context context;
    /**
     * Null until setOnItemClickListener is called; while null, row clicks do nothing.
     */
    private CollecItemClickListener listener;
    /**
     * lastDate and dateIndex hold the scan state of the latest header-id call; each call
     * recomputes them from position 0, so the id for a position does not depend on call order.
     */
    private String lastDate;
    private int dateIndex;

    public AssistantCollecAdapter(Context context) {
        this.context = context;
    }

    // header id：同一天的记录共用一个 id，日期变化时递增
    @Override
    public long getHeaderId(int position) {
        // Negative positions and a null or empty list get -1. Positions past the end get the id
        // of the last record.
        if (position < 0 || CollectionUtils.isEmpty(data)) return -1;
        int last = Math.min(position, data.size() - 1);
        // Records whose account dates format to the same day string share an id. Positions 0 and
        // 1 on one day and 2 on the next give 1, 1, 2 in any call order.
        lastDate = null;
        dateIndex = 0;
        for (int i = 0; i <= last; i++) {
            // Each call formats every record from index 0 up to the position, so the work grows
            // with the position.
            String date = TimeFormats.dateFormat.format(data.get(i).getAccountDate());
            // lastDate is null at the start of the scan, so the first record always counts as a
            // new day and gets id 1.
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
        // The cast holds because onCreateHeaderViewHolder only ever returns
        // AssistantCollecHeaderHolder.
        AssistantCollecHeaderHolder holder = (AssistantCollecHeaderHolder) viewHolder;
        bindHeader(holder, i);
    }

    public void onBindItem(RecyclerView.ViewHolder viewHolder, final int position, final CollecDetailBean bean) {
        // Holders of any other type are left as they are.
        if (viewHolder instanceof MyHolder) {
            MyHolder holder = (MyHolder) viewHolder;
            holder.nameTv.setText(bean.getCustomerName());
            // Both branches set the visibility because holders are reused; status 0 shows the
            // reverted icon and every other status hides it.
            if (bean.getStatus() == 0) {
                holder.revertedIv.setVisibility(View.VISIBLE);
            } else {
                holder.revertedIv.setVisibility(View.GONE);
            }
            // parseDoubleSafe is used so that a discount string that does not parse is not treated
            // as a discount.
            if (TextHelper.parseDoubleSafe(bean.getDiscountAmount()) > 0) {//已优惠
                holder.discountTv.setVisibility(View.VISIBLE);
                holder.discountTv.setText("已优惠 " + TextHelper.formatTwoDecimals(bean.getDiscountAmount()) + " 元");
                // The shown amount is the negated account amount minus the discount. For example,
                // an account amount of -100 with a discount of "5" gives 100 - 5 = 95, and the +
                // "" passes "95.0" to formatTwoDecimals.
                holder.accountAmountTv.setText(TextHelper.formatTwoDecimals(-bean.getAccountAmount() - TextHelper.parseDoubleSafe(bean.getDiscountAmount()) + "") + " 元");
            } else {
                holder.discountTv.setVisibility(View.GONE);
                // Without a discount, an account amount of -100 is passed as "100.0".
                holder.accountAmountTv.setText(TextHelper.formatTwoDecimals(-bean.getAccountAmount() + "") + " 元");
            }
            // A new listener replaces the old one on every bind and captures this bind's bean, so
            // a click reports the record most recently bound to the row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onItemClick(v, bean);
                }
            });
        }
    }


    /**
     * Does nothing when the list is null or the position is past the end, which leaves the title
     * showing its previous text.
     */
    public void bindHeader(AssistantCollecHeaderHolder holder, int position) {
        if (data == null || data.size() <= position) return;
        CollecDetailBean bean = data.get(position);
        // The account date goes through Date(long), so it is read as milliseconds since the epoch,
        // the same value getHeaderId formats for grouping.
        holder.titleTv.setText(TimeFormats.dateFormat.format(new Date(bean.getAccountDate())));
    }

    public void setOnItemClickListener(CollecItemClickListener listener) {
        this.listener = listener;
    }

    public AssistantCollecHeaderHolder createHeader(ViewGroup parent) {
        // Inflates the shared item_company_head layout without attaching it to the parent, as
        // RecyclerView requires.
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, parent, false);
        return new AssistantCollecHeaderHolder(view);
    }


    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_collec_item, parent, false);
        return new MyHolder(view);
    }

    /**
     * Row holder whose four view fields are filled by ButterKnife in the constructor.
     */
    class MyHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.discount_tv)
        TextView discountTv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.account_amount_tv)
        TextView accountAmountTv;
        @Bind(R.id.reverted_iv)
        ImageView revertedIv;


        public MyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the clicked row view and the record bound to it.
     */
    public interface CollecItemClickListener {
        void onItemClick(View view, CollecDetailBean bean);
    }


    /**
     * Date header holder; its title view is found directly by R.id.title rather than through
     * ButterKnife.
     */
    static class AssistantCollecHeaderHolder extends RecyclerView.ViewHolder {


        TextView titleTv;

        AssistantCollecHeaderHolder(View view) {
            super(view);
            this.titleTv = (TextView) view.findViewById(R.id.title);
        }
    }
}
