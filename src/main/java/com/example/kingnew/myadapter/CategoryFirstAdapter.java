/*
 * Renders a list of category strings and highlights the row whose index equals selectedPosition.
 * Each bind styles the row as selected or unselected. A tap passes the row's string to the
 * registered listener, records the tapped index and refreshes every row so the highlight moves.
 * resetSelection(true) moves the highlight back to the first row, but the change only shows once
 * rows are bound again.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.kingnew.util.adapter.ItemEvents;

import me.kingnew.nongdashi.R;

public class CategoryFirstAdapter extends ItemEvents<String> {
    private Context context;
    private int grayColor;
    private int themeColor;
    private OnCategorySelectListener listener;

    /**
     * Index of the highlighted row; it starts at 0, so the first category is highlighted before
     * any tap.
     */
    private int selectedPosition = 0;

    public CategoryFirstAdapter(Context context) {
        this.context = context;

        // Both colors are resolved once here rather than on every bind.
        grayColor = this.context.getResources().getColor(R.color.list_gray_color);
        themeColor = this.context.getResources().getColor(R.color.the_theme_color);
    }

    @Override
    public void onBindItem(final RecyclerView.ViewHolder holder, final int position, final String s) {
        if (holder instanceof CategoryViewHolder) {
            final CategoryViewHolder viewHolder = (CategoryViewHolder) holder;

            viewHolder.titleText.setText(s);
            // Each branch sets background, text color and marker visibility, so a recycled row
            // never keeps the previous row's styling; 0xffffffff is opaque white and 0xff333333 is
            // an opaque dark gray.
            if (position == selectedPosition) {
                viewHolder.itemView.setBackgroundColor(0xffffffff);
                viewHolder.titleText.setTextColor(themeColor);

                viewHolder.redSign.setVisibility(View.VISIBLE);
            } else {
                viewHolder.titleText.setTextColor(0xff333333);
                viewHolder.redSign.setVisibility(View.GONE);
                viewHolder.itemView.setBackgroundColor(grayColor);
            }

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener hears about the tap before the highlight moves; with no
                    // listener set, the tap still moves the highlight.
                    if (listener != null)
                        listener.onCategorySelected(s);

                    selectedPosition = position;
                    // A full refresh is needed because the previously highlighted row must also be
                    // rebound to the gray style.
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setOnCategorySelectListener(OnCategorySelectListener listener) {
        this.listener = listener;
    }

    /**
     * Only true resets the index and false changes nothing; no refresh is triggered, so visible
     * rows keep their old highlight until something rebinds them.
     */
    public void resetSelection(boolean isSelection) {
        if (isSelection)
            selectedPosition = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int i) {
        View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_categorieslist_first, parent, false);
        return new CategoryViewHolder(item);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        View redSign;

        public CategoryViewHolder(View itemView) {
            super(itemView);

            titleText = (TextView) itemView.findViewById(R.id.item_text_addcropcategory_list);
            redSign = itemView.findViewById(R.id.red_sign);
        }
    }

    public interface OnCategorySelectListener {
        void onCategorySelected(String category);
    }
}
