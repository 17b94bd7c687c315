/*
 * Shows one row per user's sales summary in a plain RecyclerView.Adapter that keeps its own list.
 * The row shows the user's name, a colored point, sales, profit and the value of getSXE. The list
 * comes from the constructor and can later be swapped by setData, which redraws every row. Point
 * colors cycle through the given array by position. A click looks up the holder's current adapter
 * position at that moment and passes the record and its position to the listener set by
 * setOnItemClickListener.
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

import com.example.kingnew.javabean.UserSalesInfoBean;
import com.example.kingnew.myview.PointView;
import com.example.kingnew.util.text.TextHelper;

import java.util.List;

import me.kingnew.nongdashi.R;

public class AssistantSalesInfoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Must be non-empty: bindHolder picks colors[position % colors.length]. For example, with 3
     * colors, position 4 uses colors[1].
     */
    private int[] colors;
    private LayoutInflater inflater;
    private List<UserSalesInfoBean> data;
    private SalesInfoItemClickListener listener;
    public AssistantSalesInfoAdapter(Context context, int[] colors, List<UserSalesInfoBean> data) {
        this.context = context;
        this.colors = colors;
        this.data = data;
        inflater = LayoutInflater.from(context);

    }

    // 条目数量
    @Override
    public int getItemCount() {
        // data must be non-null here, because size() is called on it without the null check that
        // bindHolder makes.
        return data.size();
    }

    // 创建条目 ViewHolder
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is passed into createHolder's position parameter, which ignores it, so
        // every row uses the same layout.
        return createHolder(viewGroup, i);
    }

    // 绑定条目
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyHolder holder = (MyHolder) viewHolder;
        bindHolder(holder, i);
    }

    public void bindHolder(final MyHolder holder, int position) {
        // With a null or empty list, the texts keep whatever they showed before, but the click
        // listener below is still set.
        if (data != null && data.size() > 0) {
            UserSalesInfoBean bean = data.get(position);
            holder.nameTv.setText(bean.getUserName());
            holder.pointView.setColor(colors[position % colors.length]);
            holder.salesTv.setText(TextHelper.formatTwoDecimals(bean.getAllUsersale()));
            holder.profitTv.setText(TextHelper.formatTwoDecimals(bean.getAllUserprofit()));
            holder.debtSalesTv.setText(TextHelper.formatTwoDecimals(bean.getSXE()));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time so clicks report the row's current place
                // after changes to the list. NO_POSITION, which RecyclerView returns when the
                // holder has no current adapter position, is ignored.
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION)
                    listener.onItemClick(v, data.get(pos), pos);
            }
        });
    }

    public void setOnItemClickListener(SalesInfoItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<UserSalesInfoBean> data) {
        // Keeps the given list reference. notifyDataSetChanged then makes RecyclerView rebind
        // every visible row.
        this.data = data;
        notifyDataSetChanged();
    }

    public MyHolder createHolder(ViewGroup parent, int position) {
        View view = inflater.inflate(R.layout.item_bussiness_report, parent, false);
        return new MyHolder(view);
    }

    /**
     * Row holder whose five view fields are filled by ButterKnife in the constructor.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.assistant_color_iv)
        PointView pointView;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.sales_tv)
        TextView salesTv;
        @Bind(R.id.debt_sales_tv)
        TextView debtSalesTv;
        @Bind(R.id.profit_tv)
        TextView profitTv;
        /**
         * This private field hides ViewHolder's public itemView; the constructor points both at
         * the same view.
         */
        private View itemView;

        public MyHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the clicked view, the record and its adapter position at the moment of the click.
     */
    public interface SalesInfoItemClickListener {
        void onItemClick(View view, UserSalesInfoBean bean, int position);
    }
}
