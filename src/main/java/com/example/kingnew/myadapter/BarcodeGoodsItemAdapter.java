/*
 * Shows goods as a selectable list for barcode labels. Each bind fills a row's name, spec or model
 * line and barcode, and sets its check mark from the shared selectedGoods list. It also installs
 * two tap handlers: the row toggles the bean in that list, and the image opens
 * BarcodeImageActivity for that bean. Binding and toggling both call refreshSelectAllIcon to
 * update the select-all icon outside the list, and a toggle also updates the confirm button
 * outside the list.
 */
package com.example.kingnew.myadapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.other.barcode.BarcodeImageActivity;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.text.TextHelper;

import java.util.List;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.nongdashi.R;

public class BarcodeGoodsItemAdapter extends ItemEvents<GoodsItemBean> {

    private Context context;

    /**
     * The caller owns this list and the adapter reads and changes it in place, so the caller sees
     * the current selection. contains and remove rely on GoodsItemBean equality. It must be
     * non-null, because a tap calls add on it directly.
     */
    private List<GoodsItemBean> selectedGoods;

    private ImageView selectAllIcon;

    /**
     * Each refreshSelectAllIcon call overwrites this value before reading it.
     */
    private boolean allSelected;

    private Button confirmButton;

    public BarcodeGoodsItemAdapter(Context context,
                                   List<GoodsItemBean> selectedGoods,
                                   ImageView selectAllIcon,
                                   boolean allSelected,
                                   Button confirmButton) {
        this.context = context;
        this.selectedGoods = selectedGoods;
        this.selectAllIcon = selectAllIcon;
        this.allSelected = allSelected;
        this.confirmButton = confirmButton;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position, final GoodsItemBean bean) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.nameTextView.setText(bean.getName());
            // getPackingQuantity and getPrimaryUnit must be non-null, because equals is called on
            // them. With no packing quantity, the line shows the primary unit as the model, or 未填写
            // (not filled in) when that is empty too. Otherwise it reads, for example, 规格:
            // <formatted quantity> kg/bag for accessory unit kg and primary unit bag.
            if (bean.getPackingQuantity().equals("")) {
                if (bean.getPrimaryUnit().equals("")) {
                    viewHolder.quatyTextView.setText("型号: 未填写");
                } else {
                    viewHolder.quatyTextView.setText("型号: " + bean.getPrimaryUnit());
                }
            } else {
                viewHolder.quatyTextView.setText("规格: " +
                        TextHelper.formatUpTo4Decimals(bean.getPackingQuantity()) + " "
                        + bean.getAccessoryUnit() + "/" + bean.getPrimaryUnit());
            }

            viewHolder.priceTextView.setText("条码：" + BarcodeImageActivity.getDisplayCode(bean));
            // Set in both cases, because a recycled holder still shows the previous row's mark.
            if (!CollectionUtils.isEmpty(selectedGoods) && selectedGoods.contains(bean)) {
                viewHolder.checkIv.setImageResource(R.drawable.ic_radio_sel);
            } else {
                viewHolder.checkIv.setImageResource(R.drawable.ic_radio_nor1);
            }

            refreshSelectAllIcon();

            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty selection and an unselected bean both lead to adding the bean; only
                    // a bean that is already present is removed.
                    if (!CollectionUtils.isEmpty(selectedGoods)) {
                        if (selectedGoods.contains(bean)) {
                            selectedGoods.remove(bean);
                            viewHolder.checkIv.setImageResource(R.drawable.ic_radio_nor1);
                        } else {
                            selectedGoods.add(bean);
                            viewHolder.checkIv.setImageResource(R.drawable.ic_radio_sel);
                        }
                    } else {
                        selectedGoods.add(bean);
                        viewHolder.checkIv.setImageResource(R.drawable.ic_radio_sel);
                    }

                    refreshSelectAllIcon();

                    // The button is enabled, in the theme color, only while something is selected.
                    // Its label carries the count, so two selected beans make it end in (2).
                    if (!CollectionUtils.isEmpty(selectedGoods)) {
                        confirmButton.setEnabled(true);
                        confirmButton.setBackgroundColor(context.getResources().getColor(R.color.the_theme_color));
                    } else {
                        confirmButton.setEnabled(false);
                        confirmButton.setBackgroundColor(context.getResources().getColor(R.color.list_text_gray_color));
                    }
                    confirmButton.setText("生成条码标签并保存至相册(" + selectedGoods.size() + ")");
                }
            });
            // Every row shows the same default image. Tapping it passes the bean as the "goods"
            // extra to an activity started from the adapter's context.
            viewHolder.goodsImageView.setImageResource(R.drawable.im_lab_default);
            viewHolder.goodsImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BarcodeImageActivity.class);
                    intent.putExtra("goods", bean);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * 刷新全选图标状态
     */
    private void refreshSelectAllIcon() {
        // All rows count as selected only when the selection is at least as large as the data list
        // and every selected bean is in it. With 3 rows: 2 selected fails the size check; 3
        // selected with one not in data stops the count below 3; 3 selected, all in data, gives 3
        // == 3 and true.
        if (CollectionUtils.isEmpty(selectedGoods) || selectedGoods.size() < data.size()) {
            allSelected = false;
        } else {
            int selectedNum = 0;
            for (GoodsItemBean bean : selectedGoods) {
                if (data.contains(bean)) {
                    ++selectedNum;
                } else {
                    allSelected = false;
                    break;
                }
            }

            allSelected = selectedNum == selectedGoods.size();
        }

        if (allSelected) {
            selectAllIcon.setImageResource(R.drawable.ic_radio_sel);
        } else {
            selectAllIcon.setImageResource(R.drawable.ic_radio_nor1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_barcodegoodsitemliststyle, parent, false);

        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    class MyViewHolder extends ItemEvents<GoodsItemBean>.BaseViewHolder {
        @Bind(R.id.goodsimage)
        ImageView goodsImageView;

        @Bind(R.id.name)
        TextView nameTextView;

        @Bind(R.id.packingQuantity)
        TextView quatyTextView;

        @Bind(R.id.salesGuidancePrice)
        TextView priceTextView;

        @Bind(R.id.check_iv)
        ImageView checkIv;

        View itemView;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
}
