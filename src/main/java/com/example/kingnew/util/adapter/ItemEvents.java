/*
 * Subclasses supply the item rows through onCreateItemViewHolder and onBindItem, while this class
 * owns the list, the row count and the footer. getItemCount adds one row past the data whenever a
 * footer view is set or the load state is not Normal, and getItemViewType marks every position at
 * or past data.size() as that footer. Every change to data or to the footer settings calls
 * notifyDataSetChanged, so the whole list rebinds.
 */
package com.example.kingnew.util.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.util.loadmore.ListStates;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over the items in data, with a footer row telling "loading" or "no more" while the
 * load state is not Normal. A row click goes to the OnItemClickListener unless the row sets its own.
 */
public abstract class ItemEvents<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Distinct from the 0 that getItemViewType gives every data row.
     */
    private static final int TYPE_FOOTER = -1000;

    protected List<T> data = new ArrayList<>();
    protected OnItemClickListener onItemClickListener;
    private View footerView;
    private ListStates.LoadState loadState = ListStates.LoadState.Normal;

    public interface OnItemClickListener {
        void onItemClick(int position, Object item);
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindItem(RecyclerView.ViewHolder holder, int position, T item);

    public void setData(List<T> list) {
        // Copies the list, so later changes to the caller's list do not reach the adapter and
        // addData never writes into it; null gives an empty list.
        data = list == null ? new ArrayList<T>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    public void addData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public int getDataCount() {
        return data.size();
    }

    public void removeItem(int position) {
        data.remove(position);
        notifyDataSetChanged();
    }

    public int getItemPosition(RecyclerView.ViewHolder holder) {
        return holder.getAdapterPosition();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setLoadState(Context context, ListStates.LoadState state) {
        loadState = state;
        notifyDataSetChanged();
    }

    public ListStates.LoadState getLoadState(Context context) {
        return loadState;
    }

    public void addFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    private boolean hasFooter() {
        // A custom footer view stays even in the Normal state; without one, the built-in text
        // footer appears only in the other states.
        return footerView != null || loadState != ListStates.LoadState.Normal;
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position >= data.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) {
            return onCreateItemViewHolder(parent, viewType);
        }
        if (footerView != null) {
            // A view can have only one parent, so the footer is detached from any earlier parent
            // before reuse.
            if (footerView.getParent() != null) ((ViewGroup) footerView.getParent()).removeView(footerView);
            return new BaseViewHolder(footerView);
        }
        TextView footer = new TextView(parent.getContext());
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setGravity(Gravity.CENTER);
        // 12 dp of padding: at density 2 that is 24 px on each side.
        int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        return new BaseViewHolder(footer);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            // A custom footer is shown as given; only the built-in one gets text, "正在加载..." while
            // Loading and "没有更多了" for any other non-Normal state.
            if (footerView != null) return;
            ((TextView) holder.itemView).setText(loadState == ListStates.LoadState.Loading ? "正在加载..." : "没有更多了");
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at click time, since removeItem shifts rows after binding; it
                // is -1 when the holder has no position, which the range check rejects.
                int p = holder.getAdapterPosition();
                if (onItemClickListener != null && p >= 0 && p < data.size()) {
                    onItemClickListener.onItemClick(p, data.get(p));
                }
            }
        });
        // Runs after the click listener is set, so a listener set on itemView here replaces the
        // default one.
        onBindItem(holder, position, data.get(position));
    }
}
