/*
 * Lists customers under sticky letter headers and lets the user pick one customer or, in
 * multi-select mode, tick several. setData fills the base data list, records the first index for
 * each first spelling character, and rebuilds currentSelection from the beans in checkedBeans that
 * appear in the new list. checkedBeans keeps every ticked customer across setData calls, while
 * currentSelection holds only the ticked ones among the latest list; ticking or unticking a row
 * updates both and tells the listener. Headers are worked out from each row in getHeaderId and
 * bindHeader, with empty or non-letter spellings folded into "#".
 */
package com.example.kingnew.myadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.adapter.ItemEvents;
import com.example.kingnew.util.text.TextHelper;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.kingnew.nongdashi.R;

public class CustomerSelectAdapter extends ItemEvents<CustomerListBean> implements StickyRecyclerHeadersAdapter {
    private OnCustomerSelectListener listener;
    private Context context;
    /**
     * Distinct first spelling characters in order of first appearance, rebuilt by setData;
     * getSections later rewrites this same list.
     */
    private List<String> letters = new ArrayList<>();
    /**
     * First row index for each raw first character; spellings "an", "bo", "bo" give a→0 and b→1.
     */
    private HashMap<String, Integer> letterPositions = new HashMap<>();


    private boolean multiSelect=false;//是否是可以多选的
    /**
     * Survives setData, so ticks made on one list stay recorded when another list is loaded. Beans
     * are matched by CustomerSimpleBean equality, since each bind builds a new bean.
     */
    private List<CustomerSimpleBean> checkedBeans=new ArrayList<>();//已经选中的客户列表

    private int normalTextColor;
    private int themeColor;

    //当前该页面传过来的客户列表
    private List<CustomerSimpleBean> currentSelection;

    public CustomerSelectAdapter(Context context,boolean multiSelect) {
        this.context = context;
        this.multiSelect=multiSelect;
        normalTextColor=context.getResources().getColor(R.color.list_text_normal_color);
        themeColor=context.getResources().getColor(R.color.the_theme_color);
    }

    /**
     * Looks up the raw character that setData stored and returns -1 when no row starts with it. A
     * spelling such as "9x" is found under '9', and '#' is found only for a row whose spelling is
     * empty or starts with '#'.
     */
    public int getPositionForSection(char letter) {
        return letterPositions.containsKey(letter + "") ? letterPositions.get(letter + "") : -1;
    }

    /**
     * Section id from the row's own first character, whatever the order of calls. Unlike setData,
     * this folds non-letters into "#", so spellings "li", "lu", "", "9x" give 'l', 'l', '#', '#'.
     * Indexes past the end (the load-state footer) share the last row's id, and an empty list
     * gives 0.
     */
    @Override
    public long getHeaderId(int i) {
        if (i >= 0 && i <= data.size() - 1) {
            String letter;
            if (TextUtils.isEmpty(data.get(i).getCustomerNameSpell())) {
                letter = "#";
            } else {
                letter = data.get(i).getCustomerNameSpell().substring(0, 1);
            }
            Pattern p = Pattern.compile("^[^a-zA-Z]");
            Matcher m = p.matcher(letter);
            if (m.matches()) {
                letter = "#";
            }
            return letter.charAt(0);
        } else {
            return data.isEmpty() ? 0 : getHeaderId(data.size() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return createHeaderViewHolder(parent);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeader((HeaderViewHolder) holder, position);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, int position, final CustomerListBean bean) {
        if (holder instanceof CustomerViewHolder) {
            final CustomerViewHolder vh = (CustomerViewHolder) holder;
            final CustomerSimpleBean simpleBean = new CustomerSimpleBean(bean.getCustomerName(), bean.getCustomerId(), bean.getAccount(), bean.getScreenName());
            if (multiSelect){
                vh.checkBox.setVisibility(View.VISIBLE);
                // The listener is attached before the box state is restored. If a recycled box
                // held the other state, restoring it runs setBeanChecked for this row's bean. The
                // contains checks keep both lists free of duplicates, but onSelectionChanged still
                // fires.
                vh.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        setBeanChecked(isChecked,simpleBean);
                    }
                });

                if (checkedBeans.contains(simpleBean)){
                    //已经选中
                    vh.checkBox.setChecked(true);
                }else {
                    vh.checkBox.setChecked(false);
                }
            }else {
                vh.checkBox.setVisibility(View.GONE);
            }

            vh.nameView.setText(bean.getCustomerName());

            String phonenumber = bean.getScreenName();
            if (ListViewUtil.isEmpty(phonenumber)) {
                vh.phoneView.setVisibility(View.GONE);
            } else {
                vh.phoneView.setVisibility(View.VISIBLE);
                vh.phoneView.setText(phonenumber);
            }

            String accountText;
            // Throws NumberFormatException on a non-numeric account. A positive value is owed:
            // 12.5 gets the debt label in the theme color, and -3 gets the balance label showing 3
            // in the normal color. Zero goes to the balance branch.
            double account = Double.parseDouble(bean.getAccount());
            if (account > 0) {
                accountText="欠款：" + TextHelper.formatTwoDecimals(account+"")+" 元";
                vh.accountView.setTextColor(themeColor);
            } else {
                vh.accountView.setTextColor(normalTextColor);
                accountText="余额：" + TextHelper.formatTwoDecimals((-account)+"")+" 元";
            }
            vh.accountView.setText(accountText);

            // In multi-select mode a tap flips the box, which runs the checked listener above;
            // otherwise the whole row bean goes to onCustomerClick. With no listener set a tap
            // does nothing, but ticking the box directly still reaches setBeanChecked.
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        if (multiSelect){
                            vh.checkBox.setChecked(!vh.checkBox.isChecked());
                        }else {
                            listener.onCustomerClick(bean);
                        }
                    }
                }
            });
        }
    }

    /**
     * setData or setSelectedCustomers must run first, because currentSelection starts null. A tick
     * adds the bean to both lists only if currentSelection lacks it, and an untick removes it from
     * both only if currentSelection holds it. The listener is told the direction every time.
     */
    private void setBeanChecked(boolean isChecked, CustomerSimpleBean simpleBean) {
        if (isChecked){
            if (!currentSelection.contains(simpleBean)){
                currentSelection.add(simpleBean);
                checkedBeans.add(simpleBean);
            }
            listener.onSelectionChanged(true);
        }else {
            if (currentSelection.contains(simpleBean)){
                currentSelection.remove(simpleBean);
                checkedBeans.remove(simpleBean);
            }
            listener.onSelectionChanged(false);
        }
    }

    /**
     * Same rule as getHeaderId, drawn as text. There is no range check here, so position must
     * index an existing row.
     */
    public void bindHeader(HeaderViewHolder holder, int position) {
        String letter;
        if (TextUtils.isEmpty(data.get(position).getCustomerNameSpell())) {
            letter = "#";
        } else {
            letter = data.get(position).getCustomerNameSpell().substring(0, 1);
        }
        Pattern p = Pattern.compile("^[^a-zA-Z]");
        Matcher m = p.matcher(letter);
        if (m.matches()) {
            letter = "#";
        }
        holder.headerText.setText(letter);
    }

    public void setOnCustomerSelectListener(OnCustomerSelectListener listener) {
        this.listener = listener;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public TextView headerText;

        HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.title);
        }
    }

    public HeaderViewHolder createHeaderViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_company_head, viewGroup, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_customer_select, parent, false);
        return new CustomerViewHolder(view);
    }

    class CustomerViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView phoneView;
        TextView accountView;
        CheckBox checkBox;

        public CustomerViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.user_name_tv);
            phoneView = (TextView) itemView.findViewById(R.id.phone_number_tv);
            accountView = (TextView) itemView.findViewById(R.id.account_tv);
            checkBox= (CheckBox) itemView.findViewById(R.id.select_cb);
        }
    }

    @Override
    public void setData(List<CustomerListBean> data) {
        super.setData(data);
        letters = new ArrayList<>();
        letterPositions = new HashMap<>();
        currentSelection=new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            CustomerListBean bean = data.get(i);
            String customerName = bean.getCustomerNameSpell();
            String letter;
            // Unlike the header code, this keeps non-letters as their own key, so "9x" is stored
            // under "9"; only an empty spelling becomes "#".
            if (!TextUtils.isEmpty(customerName)) {
                letter = customerName.substring(0, 1);
            } else {
                letter = "#";
            }
            if (!letters.contains(letter)) {
                letters.add(letter);
            }
            if (!letterPositions.containsKey(letter)) {
                letterPositions.put(letter, i);
            }
            CustomerSimpleBean simpleBean = new CustomerSimpleBean(bean.getCustomerName(), bean.getCustomerId(), bean.getAccount(), bean.getScreenName());
            // Rebuilds currentSelection as the ticked beans found in this list; any list given
            // earlier to setSelectedCustomers is dropped.
            if (checkedBeans.contains(simpleBean)){
                currentSelection.add(simpleBean);
            }
        }
    }

    /**
     * Returns null for an empty index. Otherwise it removes each non-letter entry and appends one
     * "#", so ["a","9","#","b"] becomes ["a","b","#"]. This rewrites letters itself, so a second
     * call gives the same array.
     */
    public String[] getSections() {
        if (CollectionUtils.isEmpty(letters)) {
            return null;
        } else {
            Pattern p = Pattern.compile("^[^a-zA-Z]");
            Iterator<String> iterator = letters.iterator();
            boolean needHash = false;
            while (iterator.hasNext()) {
                Matcher m = p.matcher(iterator.next());
                if (m.matches()) {
                    iterator.remove();
                    needHash = true;
                }
            }
            if (needHash) {
                letters.add("#");
            }
            String[] strings = new String[letters.size()];
            letters.toArray(strings);
            return strings;
        }
    }

    public interface OnCustomerSelectListener {
        /**
         * Receives true after a tick and false after an untick, even when neither list changed.
         */
        void onSelectionChanged(boolean change);
        void onCustomerClick(CustomerListBean bean);
    }

    /**
     * Returns the live list, so changes made by the caller change the adapter's state.
     */
    public List<CustomerSimpleBean> getCheckedBeans(){
        return checkedBeans;
    }

    public int getCheckedCount(){
        return checkedBeans!=null?checkedBeans.size():0;
    }
    public int getCurrentSelectionCount(){
        return currentSelection!=null?currentSelection.size():0;
    }

    //清空当前选中的所有客户
    public void clearCurrentSelection() {
        if (!CollectionUtils.isEmpty(currentSelection)){
            for (CustomerSimpleBean bean : currentSelection) {
                checkedBeans.remove(bean);
            }
            currentSelection=new ArrayList<>();
            notifyDataSetChanged();
        }
    }

    /**
     * Keeps the caller's own list object, so later ticks and unticks add to and remove from it.
     * Its beans are merged into checkedBeans without duplicates. A later setData replaces the
     * list, and a null argument leaves currentSelection null.
     */
    public void setSelectedCustomers(List<CustomerSimpleBean> currentSelection){
        this.currentSelection=currentSelection;
        if (!CollectionUtils.isEmpty(currentSelection)){
            for (CustomerSimpleBean bean : currentSelection) {
                if (!checkedBeans.contains(bean)){
                    checkedBeans.add(bean);
                }
            }
        }
    }
}
