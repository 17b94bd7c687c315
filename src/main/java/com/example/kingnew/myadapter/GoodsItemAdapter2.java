package com.example.kingnew.myadapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.kingnew.basis.goodsitem.GoodsitemMessageActivity;
import com.example.kingnew.myview.RoundedCornersTransformation;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.picture.BitmapUtils;
import com.example.kingnew.util.text.TextHelper;

import me.kingnew.dian.GoodsItemBean;
import me.kingnew.nongdashi.R;

import org.json.JSONObject;

public class GoodsItemAdapter2 extends ItemEvents<GoodsItemBean> {
    private Context context;
    /**
     * Pinning is handled entirely by this listener; without one, the pin button does nothing.
     */
    private OnTopListener topListener;

    /**
     * Read from an integer resource and passed to every RoundedCornersTransformation created while
     * binding.
     */
    private int cornerRadius;

    /**
     * Used together with emptyView only by updateEmptyView, to swap visibility after a disabled
     * item is removed.
     */
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * When true, a successful disable refreshes the row in place instead of removing it.
     */
    private boolean topMode;
    /**
     * Holds this adapter so the anonymous task in updateStatus can call removeItem and notifyItemChanged
     * on it.
     */
    private GoodsItemAdapter2 adapter;

    /**
     * A true value shows the image and mask; the preference is read once in the constructor, so a
     * later change to it does not affect this adapter.
     */
    private boolean showImages = true;

    private int normalTextColor;
    private int grayTextColor;

    public GoodsItemAdapter2(Context context, RecyclerView recyclerView, boolean topMode, View emptyView) {
        this.context = context;
        adapter = this;

        cornerRadius = context.getResources().getInteger(R.integer.round_corner_dp);

        this.recyclerView = recyclerView;
        this.topMode = topMode;
        this.emptyView = emptyView;

        normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
        grayTextColor = context.getResources().getColor(R.color.list_text_gray_color);
        showImages = this.context.getSharedPreferences("basic_pref", 0).getBoolean("isHided", true);
    }

    @Override
    public void onBindItem(final RecyclerView.ViewHolder holder, final int position, final GoodsItemBean bean) {
        if (holder instanceof GoodsViewHolder) {
            final GoodsViewHolder viewHolder = (GoodsViewHolder) holder;
            if (showImages) {
                viewHolder.goodsImage.setVisibility(View.VISIBLE);
                viewHolder.maskImage.setVisibility(View.VISIBLE);

                String imageUrl = "";
                // Takes the first non-empty of the three URLs in order one, two, three; for
                // example, with only the third set, the third is used.
                if (!TextUtils.isEmpty(bean.getOneImageUrl()))
                    imageUrl = bean.getOneImageUrl();
                else if (!TextUtils.isEmpty(bean.getTwoImageUrl()))
                    imageUrl = bean.getTwoImageUrl();
                else if (!TextUtils.isEmpty(bean.getThreeImageUrl()))
                    imageUrl = bean.getThreeImageUrl();

                // Conversion is applied only to a non-empty URL, and the converted value is
                // checked again before loading so an empty result falls back to the placeholder.
                if (!TextUtils.isEmpty(imageUrl))
                    imageUrl = BitmapUtils.getImageUrl(imageUrl);

                if (!TextUtils.isEmpty(imageUrl)) {
                    Glide.with(context)
                            .load(imageUrl)
                            .placeholder(R.drawable.no_goodimage)
                            .centerCrop()
                            .transform(new RoundedCornersTransformation(context, cornerRadius))
                            .into(viewHolder.goodsImage);
                } else {
                    // Set explicitly because a recycled ImageView may still show the previous
                    // row's picture.
                    viewHolder.goodsImage.setImageResource(R.drawable.no_goodimage);
                }
            } else {
                viewHolder.goodsImage.setVisibility(View.GONE);
                viewHolder.maskImage.setVisibility(View.GONE);
            }

            // Only status "1" counts as enabled with normal colors; any other value, including
            // "0", is drawn with gray text and the mask shown.
            if (bean.getStatus().equals("1")) {
                viewHolder.enableButton.setText("停用");
                viewHolder.nameText.setTextColor(normalTextColor);
                viewHolder.packingText.setTextColor(normalTextColor);
                viewHolder.priceText.setTextColor(normalTextColor);
                viewHolder.barCodeText.setTextColor(normalTextColor);

                viewHolder.maskImage.setVisibility(View.GONE);
            } else {
                viewHolder.enableButton.setText("启用");
                viewHolder.nameText.setTextColor(grayTextColor);
                viewHolder.packingText.setTextColor(grayTextColor);
                viewHolder.priceText.setTextColor(grayTextColor);
                viewHolder.barCodeText.setTextColor(grayTextColor);

                viewHolder.maskImage.setVisibility(View.VISIBLE);
            }

            viewHolder.nameText.setText(bean.getName());

            String packing = bean.getPackingQuantity();
            // With no packing quantity, the row shows the primary unit as a model, or the
            // not-filled text; otherwise it shows the formatted quantity as accessory unit per
            // primary unit, e.g. packing "25", accessory unit "kg" and primary unit "袋" give
            // "规格：", the formatted 25, then " kg/袋".
            if (TextUtils.isEmpty(packing)) {
                String model = bean.getPrimaryUnit();
                model = TextUtils.isEmpty(model) ? "未填写" : model;
                packing = "型号：" + model;
            } else {
                packing = "规格：" + TextHelper.formatUpTo4Decimals(packing) + " " + bean.getAccessoryUnit() + "/" + bean.getPrimaryUnit();
            }
            viewHolder.packingText.setText(packing);

            String price = "售价：" + TextHelper.formatUpTo2Decimals(bean.getSalesGuidancePrice()) + " 元";
            viewHolder.priceText.setText(price);

            // The code line is always shown, falling back from bar code to input code to item id,
            // so the row carries some identifier even when both codes are empty.
            viewHolder.barCodeText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(bean.getBarCode())) {
                String barCode = "条码：" + bean.getBarCode();
                viewHolder.barCodeText.setText(barCode);
            } else if (!TextUtils.isEmpty(bean.getInputCode())) {
                String barCode = "条码：" + bean.getInputCode();
                viewHolder.barCodeText.setText(barCode);
            } else {
                String barCode = "条码：" + bean.getItemId();
                viewHolder.barCodeText.setText(barCode);
            }

            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent;
                    // The whole bean travels under the key "goodsitemmessage" as a Serializable
                    // extra.
                    intent = new Intent(context, GoodsitemMessageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("goodsitemmessage", bean);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            viewHolder.enableButton.setVisibility(View.VISIBLE);
            viewHolder.topButton.setVisibility(View.VISIBLE);
            // A topNum above zero means pinned: the button offers unpinning and the top tag is
            // shown.
            if (bean.getTopNum() > 0) {
                viewHolder.topButton.setText("取消置顶");
                viewHolder.topTag.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topButton.setText("置顶");
                viewHolder.topTag.setVisibility(View.GONE);
            }

            viewHolder.enableButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Enabling a "0" item needs no confirmation; the menu closes as soon as the
                    // request starts, before its result is known.
                    if (bean.getStatus().equals("0")) {
                        updateStatus(bean, position);
                        viewHolder.swipeMenu.closeMenu();
                    } else {
                        // disabling asks for confirmation first
                        CommonDialog dialog = new CommonDialog();
                        dialog.setContent(context.getResources().getString(R.string.disable_goodsitem_alert));
                        dialog.setCancelText("取消");
                        dialog.setOkText("确定");
                        dialog.setBackCancelable(false);
                        dialog.setCallback(new CommonDialog.DialogCallback() {
                            @Override
                            public void onConfirm(int i, int j) {
                                updateStatus(bean, position);
                                viewHolder.swipeMenu.closeMenu();
                            }
                            @Override
                            public void onCancel(int i, int j) {
                                viewHolder.swipeMenu.closeMenu();
                            }
                        });
                        // The cast requires the adapter's context to be a FragmentActivity; any
                        // other context throws ClassCastException here.
                        DialogUtil.showDialog(((FragmentActivity) context).getSupportFragmentManager(), dialog, CommonDialog.TAG2);
                    }
                }
            });

            viewHolder.topButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is closed quickly before the callback; with no listener set, the
                    // tap is ignored and the menu stays open.
                    if(topListener != null){
                        viewHolder.swipeMenu.closeMenuQuickly();
                        topListener.onTop(bean);
                    }
                }
            });

        }
    }

    /**
     * Shared fields: status keeps the last requested target, and errorMessage is written by the
     * background task and read by onPostExecute, so overlapping updates see each other's errors.
     */
    private int status = 0;
    private String errorMessage = "";
    // toggles the item between enabled ("1") and disabled ("0") on the server
    private void updateStatus(final GoodsItemBean bean, final int position) {
        final String itemId = bean.getItemId();
        // The target is the opposite of the current status: "1" gives 0, and any other value gives
        // 1.
        if (bean.getStatus().equals("1")) {
            status = 0;
        } else {
            status = 1;
        }
        // Copied into a final local so this task sends and applies its own target even if a later
        // call overwrites the status field.
        final int targetStatus = status;

        new LoadingTask(context) {
            @Override
            protected Object doInBackground(Object... params) {
                JSONObject body = new JSONObject();
                Object object = null;

                try {
                    // For example, disabling an item sends a body with status 0 and that item's
                    // itemId; an exception leaves object null and stores a readable message
                    // instead.
                    body.put("status", targetStatus);
                    body.put("itemId", itemId);
                    object = AppConfig.apiClient.invoke("goodsitem", "update-status", body);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), context);
                }

                return object;
            }

            @Override
            protected void onPostExecute(Object object) {
                super.onPostExecute(object);

                // A stored exception message takes precedence, then a null response or one whose
                // text contains "error" shows a generic failure; only otherwise is local state
                // changed. Resetting to null works because TextUtils.isEmpty treats null as empty.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessageHelper.showToast(context, errorMessage);
                    errorMessage = null;
                } else {
                    if (object == null || object.toString().contains("error")) {
                        ErrorMessageHelper.showToast(context, "操作失败");
                    } else {
                        if (targetStatus == 0) {
                            bean.setStatus("0");
                            // Outside topMode a disabled item leaves the list and the empty state
                            // is checked; in topMode it stays and is rebound grayed.
                            if (!topMode) {
                                adapter.removeItem(position);
                                updateEmptyView();
                            } else {
                                adapter.notifyItemChanged(position);
                            }
                            ErrorMessageHelper.showToast(context, "已停用");
                        } else {
                            bean.setStatus("1");
                            adapter.notifyItemChanged(position);
                            ErrorMessageHelper.showToast(context, "已启用");
                        }

                        // The local store is updated only on success, after the bean's status has
                        // been changed.
                        DataManager.getInstance(context).updateGoods(bean);
                    }
                }
            }
        }.execute();
    }

    public void setOnTopListener(OnTopListener listener) {
        topListener = listener;
    }


    /**
     * Switches one way only: nothing in this adapter makes the list visible again.
     */
    private void updateEmptyView() {
        if (adapter.getDataCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Affects only disables that complete after the call; rows already shown are not rebound.
     */
    public void setTopMode(boolean topMode) {
        this.topMode = topMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_goodsitemliststyle, parent, false);
        return new GoodsViewHolder(view);
    }

    class GoodsViewHolder extends BaseViewHolder {
        private ImageView goodsImage;
        private ImageView maskImage;
        private TextView nameText;
        private TextView packingText;
        private TextView priceText;
        private TextView barCodeText;

        private LinearLayout itemLayout;

        private TextView topButton;
        private TextView enableButton;

        private TextView topTag;

        private SwipeMenuLayout swipeMenu;
        public GoodsViewHolder(View itemView) {
            super(itemView);
            goodsImage = (ImageView) itemView.findViewById(R.id.goodsimage);
            maskImage = (ImageView) itemView.findViewById(R.id.ic_mask);
            nameText = (TextView) itemView.findViewById(R.id.name);
            packingText = (TextView) itemView.findViewById(R.id.packingQuantity);
            priceText = (TextView) itemView.findViewById(R.id.salesGuidancePrice);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.customerstylellid);

            topButton = (TextView) itemView.findViewById(R.id.btn_up);
            enableButton = (TextView) itemView.findViewById(R.id.btnenable);

            swipeMenu = (SwipeMenuLayout) itemView.findViewById(R.id.swipeMenuLayout);

            topTag = (TextView) itemView.findViewById(R.id.top_tag);

            barCodeText = (TextView) itemView.findViewById(R.id.bar_code_tv);
        }
    }

    public interface OnTopListener {
        void onTop(GoodsItemBean goodsItemBean);
    }
}
