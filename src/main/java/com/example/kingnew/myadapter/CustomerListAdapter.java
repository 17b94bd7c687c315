/*
 * Renders customers as rows with name, screen name and balance, styled by whether the customer is
 * active. Taps on the row and on its three buttons are routed to an optional
 * CustomerActionListener. Colors are resolved once in the constructor. onBindItem then sets text,
 * colors, visibility and new click handlers on every bind. The adapter keeps no selection or
 * customer state of its own, so every action is left to the listener.
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.adapter.ItemEvents;

import me.kingnew.nongdashi.R;

public class CustomerListAdapter extends ItemEvents<CustomerListBean> {

    /**
     * May stay null; every click handler checks it first, and taps are ignored while it is unset.
     */
    private CustomerActionListener listener;

    private Context context;
    //正常字体颜色
    private int normalTextColor;
    //停用后的灰色字体
    private int grayTextColor;
    //账号中正数显示的
    private int themeColor;
    //零或负数显示的字体颜色
    private int lightGrayColor;

    public void setListener(CustomerActionListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_list,
                parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    /**
     * Reads the four colors once, so binding needs no resource lookups.
     */
    public CustomerListAdapter(Context context) {
        this.context = context;
        normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
        grayTextColor = context.getResources().getColor(R.color.list_text_gray_color);
        themeColor = context.getResources().getColor(R.color.the_theme_color);
        lightGrayColor = context.getResources().getColor(R.color.textcolor_gray_normal);
    }

    /**
     * Callbacks for the row and its three buttons. The int is the position passed to onBindItem
     * when the row was last bound.
     */
    public interface CustomerActionListener {
        void onItemClick(CustomerListBean customerListBean);

        /**
         * Also receives the holder, whose public swipeMenuLayout field the listener can reach.
         */
        void onEnableClick(MyViewHolder viewHolder, CustomerListBean customerListBean, int position);

        void onAddAccountClick(CustomerListBean customerListBean, int position);

        void onDetailClick(CustomerListBean customerListBean, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private View itemView;

        @Bind(R.id.user_name_tv)
        TextView userNameTv;

        @Bind(R.id.telphone_tv)
        TextView telphoneTv;

        @Bind(R.id.account_num_tv)
        TextView accountNumTv;

        @Bind(R.id.detail_btn)
        Button detailBtn;

        @Bind(R.id.add_account_btn)
        Button addAccountBtn;

        @Bind(R.id.select_cb)
        CheckBox selectCb;

        @Bind(R.id.whole_ll)
        LinearLayout wholeLl;

        @Bind(R.id.enable_btn)
        TextView enableBtn;

        @Bind(R.id.swipeMenuLayout)
        public SwipeMenuLayout swipeMenuLayout;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final int position, final CustomerListBean bean) {
        if (holder instanceof MyViewHolder) {
            final MyViewHolder viewHolder = (MyViewHolder) holder;
            //不论什么情况都需要禁用显示“默认选择框”
            viewHolder.selectCb.setVisibility(View.GONE);
            viewHolder.userNameTv.setText(bean.getCustomerName());
            viewHolder.telphoneTv.setText(bean.getScreenName());
            // getAccount must be a parseable decimal string, because Double.parseDouble throws on
            // null or non-numeric text and binding stops there. The parsed value chooses both the
            // balance color and the account button label.
            double account = Double.parseDouble(bean.getAccount());
            //根据不同的状态去更改显示结果
            if (bean.getStatus() == 1) {
                viewHolder.userNameTv.setTextColor(normalTextColor);
                viewHolder.telphoneTv.setTextColor(normalTextColor);
                if (account <= 0.0) {
                    viewHolder.accountNumTv.setTextColor(lightGrayColor);
                } else {
                    viewHolder.accountNumTv.setTextColor(themeColor);
                }
                viewHolder.enableBtn.setText("停用");
            } else {
                viewHolder.userNameTv.setTextColor(grayTextColor);
                viewHolder.telphoneTv.setTextColor(grayTextColor);
                viewHolder.accountNumTv.setTextColor(grayTextColor);
                viewHolder.enableBtn.setText("启用");
            }

            viewHolder.accountNumTv.setText(ListViewUtil.formatAmount(bean.getAccount()));

            // For example, an account of "15" gives 客户还款 (customer repayment), "0" gives 预收
            // (advance receipt) and "-8" gives 预收/退款 (advance receipt or refund).
            if (account > 0.0) {
                viewHolder.addAccountBtn.setText("客户还款");
            } else if (account == 0.0) {
                viewHolder.addAccountBtn.setText("预收");
            } else {
                viewHolder.addAccountBtn.setText("预收/退款");
            }
            // An empty screen name hides the line instead of showing blank text;
            // ListViewUtil.isEmpty decides what counts as empty.
            String telephoneNumber = bean.getScreenName();
            if (ListViewUtil.isEmpty(telephoneNumber)) {
                viewHolder.telphoneTv.setVisibility(View.GONE);
            } else {
                viewHolder.telphoneTv.setVisibility(View.VISIBLE);
                viewHolder.telphoneTv.setText(telephoneNumber);
            }

            //整条点击
            viewHolder.wholeLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(bean);
                    }
                }
            });

            // Made visible on every bind, like the other two buttons below.
            viewHolder.enableBtn.setVisibility(View.VISIBLE);
            viewHolder.enableBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEnableClick(viewHolder, bean, position);
                    }
                }
            });

            //添加记账动作
            viewHolder.addAccountBtn.setVisibility(View.VISIBLE);
            viewHolder.addAccountBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAddAccountClick(bean,position);
                    }
                }
            });

            viewHolder.detailBtn.setVisibility(View.VISIBLE);
            viewHolder.detailBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDetailClick(bean,position);
                    }
                }
            });
        }
    }
}
