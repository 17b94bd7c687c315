package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoginHelper;
import com.example.kingnew.util.adapter.ItemEvents;

import me.kingnew.nongdashi.R;

public class StoreAdapter extends ItemEvents<UserLoginBean.StoresBean> {
    private Context context;
    /**
     * true makes every tap select the store and notify the listener; false switches only on a tap
     * on a different store.
     */
    private boolean selectMode = false;

    public StoreAdapter(Context context, boolean selectMode) {
        this.context = context;
        this.selectMode = selectMode;
    }

    @Override
    public void onBindItem(final RecyclerView.ViewHolder holder, int i, final UserLoginBean.StoresBean store) {
        if (holder instanceof StoreViewHolder) {
            final StoreViewHolder viewHolder = (StoreViewHolder) holder;

            String name;
            // An empty name and the placeholder "未填写" both become the not-set label, which carries
            // its own "店铺名:" prefix, while a real name is shown bare.
            if (TextUtils.isEmpty(store.getName()) || store.getName().equals("未填写"))
                name = "店铺名: 未设置";
            else
                name = store.getName();
            if (TextUtils.isEmpty(store.getContactInfo()))
                viewHolder.subSubtitleText.setText("联系方式: 未设置");
            else
                viewHolder.subSubtitleText.setText("联系方式: " + store.getContactInfo());
            // The role decides the title suffix and whether the edit button and divider appear;
            // both branches set visibility so recycled rows don't keep another store's state.
            if (LoginHelper.hasOwnerRole(store.getUserStoreRole())) {
                viewHolder.titleText.setText(name + "(店主)");
                viewHolder.editButton.setVisibility(View.VISIBLE);
                viewHolder.dividerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.titleText.setText(name + "(店员)");
                viewHolder.editButton.setVisibility(View.GONE);
                viewHolder.dividerView.setVisibility(View.GONE);
            }

            // LoginHelper builds the address text; an empty result falls back to the not-set
            // label.
            String address = LoginHelper.getStoreAddress(store);
            if (!TextUtils.isEmpty(address)) {
                viewHolder.subtitleText.setText(address);
            } else {
                viewHolder.subtitleText.setText("店铺地址: 未设置");
            }

            // An empty store id never matches. When no current store is set yet, binding the
            // matching row also selects that store, so binding can change the global selection.
            if (!TextUtils.isEmpty(store.getStoreId()) && store.getStoreId().equals(AppConfig.storeId)) {
                if (AppConfig.currentStore == null)
                    LoginHelper.selectStore(context, store);
                viewHolder.selectedIcon.setImageResource(R.drawable.ic_radio_sel);
            } else {
                viewHolder.selectedIcon.setImageResource(R.drawable.ic_radio_nor1);
            }

            viewHolder.selectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (selectMode) {
                        // In select mode selectStore runs even for the current store, and the
                        // listener is notified only after the refresh.
                        viewHolder.selectedIcon.setVisibility(View.VISIBLE);

                        LoginHelper.selectStore(context, store);
                        notifyDataSetChanged();

                        if (listener != null) listener.onStoreSelected();
                    } else {
                        // Only a store with no id or a different id triggers a switch; tapping the
                        // current store does nothing.
                        if (TextUtils.isEmpty(store.getStoreId()) || !store.getStoreId().equals(AppConfig.storeId)) {
                            ErrorMessageHelper.showToast(context, "正在切换店铺");

                            // Set before switching so the tap shows at once; notifyDataSetChanged then
                            // rebinds every row from AppConfig.storeId.
                            viewHolder.selectedIcon.setImageResource(R.drawable.ic_radio_sel);

                            LoginHelper.selectStore(context, store);
                            notifyDataSetChanged();
                        }
                    }
                }
            });
            viewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The button is visible only for owners; with no listener set, the tap is
                    // ignored.
                    if (listener != null) listener.onStoreEdit(store);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_store_item, parent, false);
        return new StoreViewHolder(view);
    }

    class StoreViewHolder extends RecyclerView.ViewHolder {
        TextView subtitleText;
        TextView titleText;
        TextView subSubtitleText;
        TextView editButton;
        ImageView selectedIcon;
        RelativeLayout selectLayout;

        private View dividerView;

        public StoreViewHolder(View itemView) {
            super(itemView);

            subtitleText = (TextView) itemView.findViewById(R.id.item_subtitle);
            titleText = (TextView) itemView.findViewById(R.id.item_title);
            selectedIcon = (ImageView) itemView.findViewById(R.id.is_selected);
            subSubtitleText = (TextView) itemView.findViewById(R.id.item_subsubtitle);
            editButton = (TextView) itemView.findViewById(R.id.edit_btn);
            selectLayout = (RelativeLayout) itemView.findViewById(R.id.select_store_ll);
            dividerView = itemView.findViewById(R.id.divider_bottom);
        }
    }

    public void setOnStoreListener(OnStoreListener listener) {
        this.listener = listener;
    }
    /**
     * One listener serves both callbacks and stays null until setOnStoreListener is called.
     */
    private OnStoreListener listener;
    public interface OnStoreListener {
        void onStoreSelected();
        void onStoreEdit(UserLoginBean.StoresBean store);
    }
}
