/*
 * Fills the rows of a pesticide detail list with ingredients, one IngredientBean per row. Each row
 * shows the active ingredient and its content as text. onCreateItemViewHolder inflates
 * item_composition, and IngredientViewHolder caches the two text views. onBindItem copies the
 * bean's strings into them unchanged, with no click handling.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.SearchPesticidesDetailBean;
import com.example.kingnew.util.adapter.ItemEvents;

import me.kingnew.nongdashi.R;

public class IngredientAdapter extends ItemEvents<SearchPesticidesDetailBean.DataBean.IngredientBean> {

    private Context context;

    public IngredientAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindItem(
            RecyclerView.ViewHolder holder, final int position, final SearchPesticidesDetailBean.DataBean.IngredientBean item) {
        // Holders of any other type are left as they are, so only rows made by
        // onCreateItemViewHolder get text.
        if (holder instanceof IngredientViewHolder) {
            IngredientViewHolder ingredientViewHolder = (IngredientViewHolder) holder;
            ingredientViewHolder.activeIngredientText.setText(item.getActive_ingredient());
            ingredientViewHolder.contentText.setText(item.getIngredient_content());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_composition, parent, false);
        IngredientViewHolder ingredientViewHolder = new IngredientViewHolder(v);
        return ingredientViewHolder;
    }

    class IngredientViewHolder extends BaseViewHolder {
        TextView activeIngredientText;
        TextView contentText;
        LinearLayout itemLayout;

        /**
         * Looks up the views once per inflated row, so rebinding a recycled row does not search
         * the layout again.
         */
        public IngredientViewHolder(View itemview) {
            super(itemview);
            activeIngredientText = (TextView) itemview.findViewById(R.id.tv_active_ingredient);
            contentText = (TextView) itemview.findViewById(R.id.tv_ingredient_content);
            itemLayout = (LinearLayout) itemview.findViewById(R.id.item_recycler);
        }
    }
}
