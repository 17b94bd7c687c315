/*
 * Shows a list of category name strings, each in a row whose action button is hidden, and reports
 * the tapped row's string to an optional listener. Rows are inflated in onCreateItemViewHolder and
 * filled in onBindItem; the listener can be set or replaced at any time, because each click reads
 * the field when it fires.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.util.adapter.ItemEvents;

import me.kingnew.nongdashi.R;

public class CategoryAdapter extends ItemEvents<String> {
    private OnCategoryClickListener listener;
    private Context context;

    public CategoryAdapter(Context context){
        this.context=context;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position, final String category) {
        // Only holders made by onCreateItemViewHolder are filled; a holder of any other type is
        // left untouched.
        if (holder instanceof CategoryViewHolder){
            CategoryViewHolder vh = (CategoryViewHolder) holder;
            vh.nameView.setText(category);
            vh.actionButton.setVisibility(View.GONE);

            // A fresh click listener is set on every bind, so a recycled row reports the string it
            // now shows and not one from an earlier bind.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap does nothing.
                    if (listener!=null){
                        listener.onCategoryClick(category);
                    }
                }
            });
        }
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener){
        this.listener=listener;
    }

    public interface OnCategoryClickListener{
        void onCategoryClick(String category);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_secondlist, parent, false);
        return new CategoryViewHolder(view);
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        Button actionButton;
        public CategoryViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.item_text_addcropcategory_list);
            actionButton = (Button) itemView.findViewById(R.id.addcategory_or_cancel);
        }
    }
}
