/*
 * Shows bill types as rows, highlights the selected one, and reports the row the user picks.
 * Selection lives in each BillTypeBean's selected flag. onBindItem paints each row from that flag
 * and remembers the flagged bean in selectedType. A click moves the flag from that bean to the
 * clicked one, redraws every row and calls the registered OnBillTypeSelectedListener.
 * onCreateItemViewHolder inflates item_billtype, and BillTypeViewHolder looks up the row's three
 * views.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.util.adapter.ItemEvents;

import me.kingnew.nongdashi.R;

/**
 * 描述：单据类型列表的 RecyclerView适配器
 */
public class BillTypeAdapter extends ItemEvents<BillTypeBean> {


    private Context context;
    /**
     * Holds the bean whose flag was last seen set during binding, or the one last clicked. It is
     * null until then, and the click handler treats null as nothing selected yet.
     */
    private BillTypeBean selectedType;
    private OnBillTypeSelectedListener listener;
    public BillTypeAdapter(Context context) {
        this.context = context;
    }
    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position, final BillTypeBean bean) {
        if(holder instanceof BillTypeViewHolder) {
            final BillTypeViewHolder billTypeViewHolder = (BillTypeViewHolder) holder;
            billTypeViewHolder.typeText.setText(bean.getType());
            // selectedType is learned here during binding, so a bean already flagged in the data
            // is known before any click.
            if (bean.isSelected()) {
                this.selectedType = bean;
                billTypeViewHolder.contentLayout.setBackgroundResource(R.drawable.btn_round_red);
                billTypeViewHolder.typeText.setTextColor(context.getResources().getColor(R.color.the_theme_color));
                billTypeViewHolder.selectedIcon.setImageResource(R.drawable.ic_round_red);
            } else {
                billTypeViewHolder.contentLayout.setBackgroundResource(R.drawable.btn_round_red_disable);
                billTypeViewHolder.typeText.setTextColor(context.getResources().getColor(R.color.sub_textcolor));
                billTypeViewHolder.selectedIcon.setImageResource(R.drawable.ic_round_gray);
            }

            billTypeViewHolder.contentLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    if (selectedType != null) {
                        // Beans are told apart by their type text. Clicking the already selected
                        // type, or another bean with the same text, changes nothing and fires no
                        // callback.
                        if (!selectedType.getType().equals(bean.getType())) {
                            selectedType.setIsSelected(false);
                            bean.setIsSelected(true);
                            selectedType = bean;
                            // A full redraw is needed because both the old row and the new row
                            // change their look.
                            notifyDataSetChanged();

                            if (listener != null) {
                                // position is the adapter position captured when this row was
                                // bound.
                                listener.onBillTypeSelected(position, bean);
                            }
                        }
                    } else {
                        // This is the first pick, when no bound row was flagged, so only the
                        // clicked bean gets the flag.
                        bean.setIsSelected(true);
                        selectedType = bean;
                        notifyDataSetChanged();
                        if (listener != null) {
                            listener.onBillTypeSelected(position, bean);
                        }
                    }
                }
            });
        }
    }

    public interface OnBillTypeSelectedListener {
        void onBillTypeSelected(int position, BillTypeBean bean);
    }

    /**
     * Only one listener is kept. A later call replaces it, and null turns the callbacks off.
     */
    public void setOnBillTypeSelectedListener(OnBillTypeSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billtype, parent, false);
        return new BillTypeViewHolder(view);
    }

    class BillTypeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private TextView typeText;
        private ImageView selectedIcon;

        public BillTypeViewHolder(View itemview) {
            super(itemview);
            contentLayout =(LinearLayout) itemview.findViewById(R.id.content_ll);
            typeText =(TextView) itemview.findViewById(R.id.type_tv);
            selectedIcon =(ImageView) itemview.findViewById(R.id.is_selected_iv);
        }
    }
}
