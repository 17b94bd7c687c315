/*
 * Binds each picked goods item to a row showing its name, price, quantity and subtotal. A tap on a
 * row hands that bean to OnItemEditListener, and its delete button removes the bean from the
 * shared list. After setData and after each delete, OnSelectionChangedListener gets the current
 * size. The isBack flag tells the two cases apart: false after setData, true after a delete.
 * Because the adapter keeps the caller's list object, removals show up in the caller's list, and
 * changes the caller makes are drawn only after a notify call.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.javabean.SelectedGoodsItemBean;
import com.example.kingnew.util.text.TextHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import me.kingnew.nongdashi.R;

/**
 * Rows of the picked goods (the cart), drawn like the order screen's goods rows. Works on the
 * caller's list object: a delete removes from it and reports the new count with isBack true.
 */
public class GoodsOutAddListAdapter extends RecyclerView.Adapter<GoodsOutAddListAdapter.ItemViewHolder> {
    private Context context;
    /**
     * This starts as an empty list, so getItemCount returns 0 before setData. After setData it is
     * the caller's own object, not a copy.
     */
    private List<SelectedGoodsItemBean> data = new ArrayList<>();
    private OnSelectionChangedListener selectionChangedListener;
    private OnItemEditListener itemEditListener;

    public GoodsOutAddListAdapter(Context context, int flag) {
        this.context = context;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selectedCount, boolean isBack);
    }

    public interface OnItemEditListener {
        void onItemEdit(SelectedGoodsItemBean itemBean);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.selectionChangedListener = listener;
    }

    public void setOnItemEditListener(OnItemEditListener listener) {
        this.itemEditListener = listener;
    }

    /**
     * Passing null here makes getItemCount and this method's callback throw, so pass an empty list
     * for an empty cart.
     */
    public void setData(List<SelectedGoodsItemBean> list) {
        data = list;
        notifyDataSetChanged();
        if (selectionChangedListener != null) selectionChangedListener.onSelectionChanged(data.size(), false);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.activity_goodsoutaddliststyle, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final SelectedGoodsItemBean bean = data.get(position);
        // Quantity keeps up to four decimals and price up to two. Both strings are reused below
        // for the subtotal, so the subtotal is computed from the rounded values the row shows.
        String quantity = TextHelper.formatUpTo4Decimals(bean.getQuantity());
        String price = TextHelper.formatUpTo2Decimals(bean.getPrice());
        // Same texts as the order screen: the packing ratio goes into the name when there is one.
        if (bean.getPackingQuantity().equals("")) {
            holder.unitText.setText(price + " 元 × " + quantity);
            holder.nameText.setText(bean.getPrimaryUnit().equals("") ? bean.getGoodsname() : bean.getGoodsname() + "(" + bean.getPrimaryUnit() + ")");
        } else {
            holder.unitText.setText(price + " 元/" + bean.getOutUnit() + " × " + quantity + " " + bean.getOutUnit());
            holder.nameText.setText(bean.getGoodsname() + "(" + TextHelper.formatUpTo4Decimals(bean.getPackingQuantity()) + " " + bean.getAccessoryUnit() + "/" + bean.getPrimaryUnit() + ")");
        }
        // BigDecimal is built from the displayed strings, so price "12.5" times quantity "3" gives
        // exactly 37.5 before the two-decimal format, with no floating-point drift.
        holder.priceText.setText("小计: " + TextHelper.formatTwoDecimals(new BigDecimal(price).multiply(new BigDecimal(quantity)).toString()) + " 元");
        holder.itemArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is captured by the final local, so the click edits the item this holder
                // was last bound to.
                if (itemEditListener != null) itemEditListener.onItemEdit(bean);
            }
        });
        holder.deleteView.setVisibility(View.VISIBLE);
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is removed by object, not by the bound position, because that position
                // goes stale after earlier deletes. If the list holds equal beans, List.remove
                // drops the first one that equals this bean.
                data.remove(bean);
                // A full refresh rebinds every row, so the delete listeners keep pointing at the
                // right beans.
                notifyDataSetChanged();
                if (selectionChangedListener != null) selectionChangedListener.onSelectionChanged(data.size(), true);
            }
        });
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView unitText;
        TextView priceText;
        View itemArea;
        View deleteView;

        ItemViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.goodsoutname);
            unitText = (TextView) itemView.findViewById(R.id.goodsoutUnit);
            priceText = (TextView) itemView.findViewById(R.id.goodsoutPrice);
            itemArea = itemView.findViewById(R.id.item_view);
            deleteView = itemView.findViewById(R.id.btn_delete);
        }
    }
}
