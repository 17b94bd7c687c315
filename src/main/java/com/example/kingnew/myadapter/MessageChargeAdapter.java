package com.example.kingnew.myadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.MessageChargeBean;
import com.example.kingnew.util.adapter.ItemEvents;

import java.text.DecimalFormat;

import me.kingnew.nongdashi.R;

public class MessageChargeAdapter extends ItemEvents<MessageChargeBean> {
    private DecimalFormat priceFormat = new DecimalFormat("0.00");
    /**
     * Null until a row whose bean is flagged selected has been bound, or a tap has set it.
     */
    private MessageChargeBean selectedBean;

    @Override
    public void onBindItem(final RecyclerView.ViewHolder holder, int position, final MessageChargeBean bean) {
        if (holder instanceof ChargeViewHolder) {
            final ChargeViewHolder viewHolder = (ChargeViewHolder) holder;

            viewHolder.priceText.setText("售价 " + priceFormat.format(bean.getPrice()) + "元");
            viewHolder.countText.setText(bean.getQuantity() + "条短信");

            // The cache is filled during binding, so if several beans are flagged, the last one
            // bound becomes selectedBean.
            if (bean.isSelected()) {
                selectedBean = bean;

                viewHolder.contentLayout.setBackgroundResource(R.drawable.btn_shape_red);
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
            } else {
                viewHolder.contentLayout.setBackgroundResource(R.drawable.btn_shape_red_disable);
                viewHolder.selectedIcon.setVisibility(View.GONE);
            }

            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Beans are compared by quantity, not identity, so tapping any package with
                    // the same message count as the current one is ignored.
                    if (selectedBean.getQuantity() == bean.getQuantity()) return;

                    // The old flag is cleared before the new one is set, so only one bean stays
                    // flagged; the full refresh redraws both the old row and the new one.
                    selectedBean.setIsSelected(false);
                    bean.setIsSelected(true);

                    selectedBean = bean;

                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_charge, parent, false);
        return new ChargeViewHolder(view);
    }

    public MessageChargeBean getSelectedBean() {
        return selectedBean;
    }

    class ChargeViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout contentLayout;
        private TextView priceText;
        private TextView countText;
        private ImageView selectedIcon;
        public ChargeViewHolder(View itemView) {
            super(itemView);

            contentLayout = (LinearLayout) itemView.findViewById(R.id.content_ll);
            priceText = (TextView) itemView.findViewById(R.id.price_tv);
            countText = (TextView) itemView.findViewById(R.id.count_tv);
            selectedIcon = (ImageView) itemView.findViewById(R.id.is_selected_iv);
        }
    }
}
