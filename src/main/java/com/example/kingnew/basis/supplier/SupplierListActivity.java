/*
 * Shows the store's suppliers in a list that can be filtered by keyword and by whether disabled
 * suppliers are included, lets each supplier be enabled or disabled, and lets one be picked for a
 * goods-in flow. onCreate binds views, wires listeners and reads intent extras into mode flags,
 * then calls initDependencies, which fetches suppliers off the main thread, filters by status and
 * then keyword, and feeds SupplierAdapter. allSuppliers holds the fetched list, displayedList the
 * shown rows and supplierCount the count label's number; toggleSupplierStatus edits them in place.
 * Reloads follow keyboard close, search clear, filter confirm and most activity results.
 */
package com.example.kingnew.basis.supplier;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.DaggerApplication;
import com.example.kingnew.goodsin.order.GoodsInorderActivity;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.myview.SwipeMenuLayout;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.text.SearchHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplierListActivity extends BaseActivity implements OnClickListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.actionbar_title)
    TextView titleName;
    @Bind(R.id.addsupplier_btn)
    Button addsupplierBtn;
    @Bind(R.id.search_et)
    CustomSearchEditTextNew searchEt;
    @Bind(R.id.shaixuantext)
    TextView shaixuantext;
    @Bind(R.id.supplier_account)
    TextView supplierAccount;
    @Bind(R.id.goodsoutlistselect)
    LinearLayout goodsoutlistSelect;
    @Bind(R.id.supplierwushuju)
    ImageView noData;


    @Bind(R.id.supplierlistview)
    ListView mListview;

    @Bind(R.id.supplier_toggle_btn)
    ToggleButton supplierToggleBtn;
    @Bind(R.id.clean_btn)
    Button cleanBtn;
    @Bind(R.id.confirm_btn)
    Button confirmBtn;
    @Bind(R.id.select_pop)
    LinearLayout selectPop;
    @Bind(R.id.supplier_list_area)
    FrameLayout supplierListArea;
    @Bind(R.id.supplier_list_layout)
    LinearLayout supplierListLayout;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.listview_distance_view)
    View listviewDistanceView;
    @Bind(R.id.btn_select)
    LinearLayout btnSelect;


    /**
     * Created on the first successful load and kept afterwards; later loads only swap its data
     * list.
     */
    private SupplierAdapter supplierAdapter = null;
    /**
     * Set from the comefromgoodsinreturn extra; in this mode the title changes, the add button and
     * filter bar are hidden, and tapping a row returns the supplier instead of opening its
     * details.
     */
    private boolean comeFromGoodsInReturn = false;
    /**
     * Set from the comefromgoodsinorder extra, or forced to true by flag 1021; rows then pick a
     * supplier, and onActivityResult forwards a newly added supplier.
     */
    private boolean comeFromGoodsInOrder = false;
    /**
     * Kept in step with the search box through its focus listener, so touches on the list only
     * hide the keyboard while the search box has focus.
     */
    private boolean searchFocused = false;
    /**
     * Last keyboard state seen by keyboardLayoutListener; it flips only when the measured height
     * crosses the threshold, so each show or hide is handled once even though layout passes
     * repeat.
     */
    private boolean keyboardShown = false;
    private InputMethodManager inputMethodManager;
    /**
     * Written by background work in fetchSuppliers and toggleSupplierStatus, then read and cleared
     * in onPostExecute on the main thread; a non-empty value means the last request failed.
     */
    private String errorMessage;
    /**
     * The window content view; keyboardLayoutListener measures the visible frame through it, so it
     * must be set before bindListeners runs.
     */
    View rootView;
    /**
     * The full fetched list before filtering; filtering copies references, so the same map objects
     * appear here and in displayedList.
     */
    private List<Map<String, Object>> allSuppliers;
    /**
     * 当前显示的数据列表
     */
    private List<Map<String, Object>> displayedList;

    /**
     * 供应商数量
     */
    private int supplierCount = 0;
    /**
     * Status requested by the latest toggleSupplierStatus call: 0 when the row was enabled, 1
     * otherwise.
     */
    private int newStatus = 0;

    /**
     * 跳转的来源
     */
    private int sourceFlag = 0;
    /**
     * 在供应商列表选择供应商后是否结束自己的页面
     */
    private boolean finishAfterChoose = false;


    /**
     * Returns false so the touch still reaches the list for scrolling and row clicks after the
     * keyboard is hidden.
     */
    private OnTouchListener hideKeyboardOnTouch = new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (searchFocused) {
                hideKeyboard();
            }
            return false;
        }
    };

    /**
     * Clearing the search text also resets the show-disabled filter and reloads, so after a clear
     * only enabled suppliers are listed.
     */
    private ClearableEditText.OnClearListener clearListener = new ClearableEditText.OnClearListener() {

        @Override
        public void onClear() {
            supplierToggleBtn.setChecked(false);
            shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
            initDependencies();
        }
    };


    private ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            rootView.getWindowVisibleDisplayFrame(r);
            int screenHeight = rootView.getRootView().getHeight();

            int statusBarHeight = r.top;
            // The keyboard height is the root view height minus the visible frame height, and
            // r.top is then subtracted to drop the status bar. Example: root 1920 with frame top
            // 72 and bottom 1920 gives 72 - 72 = 0, no keyboard; bottom 1100 gives 892 - 72 = 820,
            // above 150, so the keyboard counts as shown.
            int keyboardHeight = screenHeight - (r.bottom - r.top);

            // A hide is only detected after a show, when the height falls under 150; closing the
            // keyboard then resets the status filter and reloads with whatever keyword was typed.
            if (keyboardShown) {
                if (keyboardHeight - statusBarHeight < 150) {
                    keyboardShown = false;
                    supplierToggleBtn.setChecked(false);
                    shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
                    initDependencies();
                }
            } else {
                if (keyboardHeight - statusBarHeight > 150) {
                    keyboardShown = true;
                    //如果键盘显示，需要隐藏可能显示了的pop弹框
                    hideSelectPop();
                }
            }
        }
    };

    private TextView.OnEditorActionListener searchActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Pressing the search key only clears the search focus; returning false leaves the
            // editor's own handling of the action in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchEt.clearSearchFocus();
            }
            return false;
        }
    };

    /**
     * 根据启用停用过滤数据
     *
     * @param isShowDisable 是否显示停用数据
     * @return 当前界面应显示的数据
     */
    private List<Map<String, Object>> filterByStatus(boolean isShowDisable) {
        // References are copied from allSuppliers: every row when isShowDisable is true, otherwise
        // only rows whose status equals the Integer 1. The size goes to supplierCount, which
        // filterByKeyword replaces right after in initDependencies.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < allSuppliers.size(); i++) {
            //判断isshow是否显示状态为0的数据
            if (isShowDisable) {
                list.add(allSuppliers.get(i));
            } else {
                //过滤状态为0的数据
                if (allSuppliers.get(i).get("status").equals(1)) {
                    list.add(allSuppliers.get(i));
                }
            }
        }
        supplierCount = list.size();
        return list;
    }


    /**
     * 反转 supplier 状态
     */
    private void toggleSupplierStatus(final List<Map<String, Object>> list, final int position) {//修改
        // position must index into list, which is the adapter's own data, so the request and the
        // later in-place edit refer to the same row.
        final String id = list.get(position).get("supplierId").toString();
        //修改的状态
        if (list.get(position).get("status").toString().equals("1")) {
            newStatus = 0;
        } else {
            newStatus = 1;
        }
        // Copied into a final local so the request and the result handler both use the status
        // chosen now, even if a later toggle changes newStatus before this task finishes.
        final int targetStatus = newStatus;
        new LoadingTask(this) {
            @Override
            protected Object doInBackground(Object... paras) {
                Object result = null;
                try {
                    JSONObject jb = new JSONObject();
                    // The supplier's id is sent under the storeId key together with the target
                    // status to the organization update-status call.
                    jb.put("status", targetStatus);
                    jb.put("storeId", id);
                    result = AppConfig.apiClient.invoke("organization", "update-status", jb);
                } catch (Exception e) {
                    // The exception text goes to errorMessage and result stays null, so
                    // onPostExecute shows that text instead of the generic failure toast.
                    e.printStackTrace();
                    errorMessage = e.toString();
                }
                return result;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);

                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessageHelper.showToast(mContext, errorMessage);
                    errorMessage = null;
                } else {
                    // A null reply, or any reply whose text contains "error", counts as failure
                    // and leaves the list untouched.
                    if (result == null || result.toString().contains("error")) {
                        ErrorMessageHelper.showToast(mContext, "操作失败");
                    } else {
                        //修改是否启用
                        if (targetStatus == 0) {
                            // The row is marked disabled in place; when disabled rows are hidden
                            // (toggle unchecked) it is also removed, the count label drops by one,
                            // and at zero the no-data image appears.
                            list.get(position).put("status", "0");
                            if (!supplierToggleBtn.isChecked()) {
                                list.remove(position);
                                supplierCount--;
                                supplierAccount.setText("供应商数量：" + supplierCount + " 个");
                                if (supplierCount == 0) {//显示无数据图片
                                    noData.setVisibility(View.VISIBLE);
                                }
                            }
                            ErrorMessageHelper.showToast(mContext, "已停用");
                        } else {
                            list.get(position).put("status", "1");
                            ErrorMessageHelper.showToast(mContext, "已启用");
                        }
                        //更新 allSuppliers
                        for (int i = 0; i < allSuppliers.size(); i++) {
                            // Matching by supplierId carries the new status into allSuppliers; the
                            // loop stops at the first match.
                            if (allSuppliers.get(i).get("supplierId").toString().equals(id)) {
                                allSuppliers.get(i).put("status", targetStatus);
                                break;
                            }
                        }
                        // The same list is set again and notified so the changed status or the
                        // removed row shows at once.
                        supplierAdapter.setData(list);
                        supplierAdapter.notifyDataSetChanged();
                    }
                }
            }

        }.execute();
    }

    /**
     * 根据名称、帐号过滤数据
     */
    private List<Map<String, Object>> filterByKeyword(String keyword) {
        // Runs over displayedList, so it narrows the rows already filtered by status; each row is
        // handed to SearchHelper.addIfMatch with the trimmed keyword for both storeUserName and
        // account, and the resulting size replaces supplierCount.
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < displayedList.size(); i++) {
            Map<String, Object> mapHashMap = displayedList.get(i);
            SearchHelper.addIfMatch(keyword.trim(), list, mapHashMap, "storeUserName");
            SearchHelper.addIfMatch(keyword.trim(), list, mapHashMap, "account");
        }
        supplierCount = list.size();
        return list;
    }

    /**
     * 查询数据
     */
    private void initDependencies() {
        // The keyword and toggle state are read here on the main thread, before the task starts,
        // so the background step reads no views.
        final String keyword = searchEt.getText().toString();
        final boolean isShowDisable = supplierToggleBtn.isChecked();
        new LoadingTask(SupplierListActivity.this) {
            @Override
            protected Object doInBackground(Object... paras) {
                // Order matters: the raw list must reach allSuppliers before filterByStatus reads
                // it, and filterByKeyword reads displayedList, so it must run after the status
                // filter has replaced it.
                displayedList = fetchSuppliers();
                allSuppliers = displayedList;
                displayedList = filterByStatus(isShowDisable);//根据状态过滤数据
                displayedList = filterByKeyword(keyword);//根据关键字过滤数据
                return displayedList;
            }
            @Override
            protected void onPostExecute(Object result) {//displayedlist已经被赋值
                super.onPostExecute(result);

                // supplierCount was last set by the keyword filter, so the label matches the rows
                // shown; after a failed fetch it counts the rows parsed before the error.
                supplierAccount.setText("供应商数量：" + supplierCount + " 个");
                // On error the adapter keeps its previous data; only the no-data image is shown.
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessageHelper.showToast(mContext, errorMessage);
                    errorMessage = null;
                    noData.setVisibility(View.VISIBLE);//显示无数据界面
                } else {
                    if (displayedList.size() == 0) {//显示无数据界面
                        noData.setVisibility(View.VISIBLE);
                    } else {
                        noData.setVisibility(View.GONE);
                    }
                    // The adapter is attached on the first load only; later loads hand it the new
                    // list and notify.
                    if (supplierAdapter == null) {
                        supplierAdapter = new SupplierAdapter(mContext);
                        supplierAdapter.setData(displayedList);
                        mListview.setAdapter(supplierAdapter);
                    } else {
                        supplierAdapter.setData(displayedList);
                        supplierAdapter.notifyDataSetChanged();
                    }
                }
            }

        }.execute();
    }



    private void bindListeners() {
        // The global layout listener runs on every layout pass, which is how keyboard shows and
        // hides are noticed; it needs rootView already set.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        backBtn.setOnClickListener(this);
        addsupplierBtn.setOnClickListener(this);

        // One touch listener on all three containers hides the keyboard when the user touches
        // anywhere in the list area.
        supplierListLayout.setOnTouchListener(hideKeyboardOnTouch);
        mListview.setOnTouchListener(hideKeyboardOnTouch);
        supplierListArea.setOnTouchListener(hideKeyboardOnTouch);

        btnSelect.setOnClickListener(this);
        selectPop.setOnClickListener(this);
        confirmBtn.setOnClickListener(this);
        cleanBtn.setOnClickListener(this);

        searchEt.setOnClearListener(clearListener);
        searchEt.setOnEditorActionListener(searchActionListener);
        searchEt.setOnFocusChangeListener((v, hasFocus) -> searchFocused = hasFocus);
    }

    private void initInputMethodManager() {
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    private void initFromIntent() {
        searchEt.setTextHint("输入供应商名、拼音、电话或联系人姓名");
        Intent i = getIntent();
        // The two source extras are checked separately; the return mode also hides the add button,
        // while the order mode keeps it so a new supplier can be added and forwarded.
        if (i.hasExtra("comefromgoodsinreturn")) {
            comeFromGoodsInReturn = i.getBooleanExtra("comefromgoodsinreturn", false);
            if (comeFromGoodsInReturn) {
                titleName.setText("选择供应商");
                addsupplierBtn.setVisibility(View.GONE);
                goodsoutlistSelect.setVisibility(View.GONE);
                listviewDistanceView.setVisibility(View.GONE);
            }
        }
        if (i.hasExtra("comefromgoodsinorder")) {
            comeFromGoodsInOrder = i.getBooleanExtra("comefromgoodsinorder", false);
            if (comeFromGoodsInOrder) {
                titleName.setText("选择供应商");
                goodsoutlistSelect.setVisibility(View.GONE);
                listviewDistanceView.setVisibility(View.GONE);
            }
        }
        if (i.hasExtra("flag")) {
            // The flag extra fills sourceFlag; 1021 switches on order mode but changes neither the
            // title nor any visibility unless comefromgoodsinorder was also sent.
            sourceFlag = i.getIntExtra("flag", 0);
            switch (sourceFlag) {
                case 1021:
                    comeFromGoodsInOrder = true;
                    break;
            }
        }
        // Defaults to false when the extra is missing.
        finishAfterChoose = i.getBooleanExtra("finishAfterChoose", false);
    }


    private List<Map<String, Object>> fetchSuppliers() {
        List<Map<String, Object>> list = new ArrayList<>();
        try {
            // Runs on the background thread inside initDependencies; the request is scoped by the
            // company, group and store ids held in AppConfig.
            JSONObject jb = new JSONObject();
            jb.put("companyId", AppConfig.companyId);
            jb.put("groupId", AppConfig.groupId);
            jb.put("storeId", AppConfig.storeId);

            Object object = AppConfig.apiClient.invoke("user", "get-store-suppliers-with-app", jb);
            // The reply's text is parsed as a JSON array with one object per supplier; a null
            // reply or text that is not an array ends in the catch below.
            JSONArray array = new JSONArray(object.toString());
            for (int i = 0; i < array.length(); i++) {
                JSONObject job = array.getJSONObject(i);

                Map<String, Object> map = new HashMap<>();
                // Server fields are renamed for the adapter and the filters: supplierName becomes
                // storeUserName and screenName becomes telphone.
                map.put("supplierId", job.get("supplierId"));
                map.put("telphone", job.get("screenName"));//联系人电话的key值取用户名称screenname
                map.put("storeUserName", job.get("supplierName"));
                map.put("status", job.get("status"));

                // Example: storeUserName "A" and screenName "B" give "A:  B", with two spaces
                // after the colon; this is the text the keyword filter searches and the row shows.
                map.put("account", job.get("storeUserName") + ":  " + job.get("screenName"));
                list.add(map);
            }
        } catch (Exception e) {
            // Any failure keeps the rows parsed so far and stores a readable message; the generic
            // request-failure text is swapped for a list-specific one.
            errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext);
            if (!TextUtils.isEmpty(errorMessage) && errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "获取列表失败";
            }
        }
        supplierCount = list.size();
        return list;
    }


    /**
     * Holds a row's child views in the row's tag so a recycled row skips the findViewById calls.
     */
    private static class ViewHolder {
        private TextView nameView;
        private TextView accountView;
        private LinearLayout layoutView;
        private TextView enableButton;
        private SwipeMenuLayout swipeMenuLayout;
    }

    /**
     * Works on the list passed to setData, not a copy, so toggleSupplierStatus can remove rows
     * from that same list and then notify.
     */
    private class SupplierAdapter extends BaseAdapter {
        Context context;
        private List<Map<String, Object>> data;
        /**
         * Resolved once in the constructor; enabled rows use the normal color and disabled rows
         * the gray one.
         */
        int normalTextColor;
        int grayTextColor;

        public SupplierAdapter(Context context) {
            this.context = context;
            normalTextColor = context.getResources().getColor(R.color.list_text_normal_color);
            grayTextColor = context.getResources().getColor(R.color.list_text_gray_color);
        }

        public void setData(List<Map<String, Object>> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            // setData must come before the adapter is attached, since getCount reads data
            // directly; initDependencies keeps that order.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when a row is removed.
            return position;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_customerliststyle, null);
                viewHolder = new ViewHolder();
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.username);
                viewHolder.accountView = (TextView) convertView.findViewById(R.id.account);
                viewHolder.layoutView = (LinearLayout) convertView.findViewById(R.id.customerstylellid);
                viewHolder.enableButton = (TextView) convertView.findViewById(R.id.btnenable);
                viewHolder.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipeMenuLayout);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            //单击事件
            viewHolder.layoutView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listeners are set again on every getView call because a recycled row
                    // would otherwise keep the position of the row it showed before.
                    final Map<String, Object> map = data.get(position);
                    // In a picking mode the row yields a supplier; otherwise it opens
                    // SupplierMessageActivity with request code 2, and its result reloads the list
                    // in onActivityResult.
                    if (comeFromGoodsInReturn || comeFromGoodsInOrder) {
                        Intent i = null;
                        // For flag 1021 the supplier id and name plus the caller's goods extra are
                        // packed into one JSON string under getgoodsinmes; any other flag returns
                        // id and name as plain extras.
                        switch (sourceFlag) {
                            case 1021:
                                i = new Intent(context, GoodsInorderActivity.class);
                                JSONObject jb = new JSONObject();
                                try {
                                    jb.put("supplierId", map.get("supplierId").toString());
                                    jb.put("supplierName", map.get("storeUserName").toString());
                                    jb.put("goods", getIntent().getStringExtra("goods"));
                                    i.putExtra("getgoodsinmes", jb.toString());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            default:
                                i = new Intent();
                                i.putExtra("supplierId", map.get("supplierId").toString());
                                i.putExtra("storeUserName", map.get("storeUserName").toString());
                                break;
                        }

                        switch (sourceFlag) {
                            case 1021:
                                // With finishAfterChoose the JSON intent becomes this screen's
                                // result; otherwise GoodsInorderActivity is started, each
                                // unfinished activity in DaggerApplication.sActivities is
                                // finished, the set is replaced by an empty one and this screen
                                // closes.
                                if (finishAfterChoose) {
                                    setResult(Activity.RESULT_OK, i);
                                    finish();
                                } else {
                                    if (getIntent().hasExtra("selectedList")) {
                                        i.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
                                    }
                                    startActivity(i);
                                    if (DaggerApplication.sActivities != null && DaggerApplication.sActivities.size() > 0) {
                                        for (Activity activity : DaggerApplication.sActivities) {
                                            if (activity != null && !activity.isFinishing()) {
                                                activity.finish();
                                            }
                                        }
                                        DaggerApplication.sActivities = new HashSet<>();
                                    }
                                    finish();
                                }
                                break;
                            default:
                                setResult(Activity.RESULT_OK, i);
                                finish();
                                break;
                        }
                    } else {
                        Intent intent = new Intent(context, SupplierMessageActivity.class);
                        intent.putExtra("supplierId", map.get("supplierId").toString());//把供应商id传至下一页
                        startActivityForResult(intent, 2);
                    }
                }
            });
            viewHolder.nameView.setText(data.get(position).get("storeUserName").toString());//显示供应商名称
            viewHolder.accountView.setText(data.get(position).get("account").toString());
            // Status is compared as text, so both the string "1" and the Integer 1 count as
            // enabled; the button offers the opposite action.
            if (data.get(position).get("status").toString().equals("1")) {
                viewHolder.nameView.setTextColor(normalTextColor);
                viewHolder.accountView.setTextColor(normalTextColor);
                viewHolder.enableButton.setText("停用");
            } else {
                viewHolder.nameView.setTextColor(grayTextColor);
                viewHolder.accountView.setTextColor(grayTextColor);
                viewHolder.enableButton.setText("启用");
            }

            // Picking modes hide the enable button, so status can only be changed when the list is
            // opened for management.
            if (comeFromGoodsInReturn || comeFromGoodsInOrder) {//从开单页面进入
                viewHolder.enableButton.setVisibility(View.GONE);
            } else {//从设置供应商页面进入
                viewHolder.enableButton.setVisibility(View.VISIBLE);
                //单项的停用按钮事件
                final ViewHolder finalViewHolder = viewHolder;
                viewHolder.enableButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //修改停用启用得状态
                        if (data.get(position).get("status").toString().equals("1")) {
                            // Disabling asks for confirmation first, and back cannot cancel the
                            // dialog; enabling below applies at once. Both paths close the row's
                            // swipe menu.
                            CommonDialog commonDialog = CommonDialog.newInstance();
                            commonDialog.setTitle("提示");
                            commonDialog.setContent("停用的供应商将不会出现在开单时的“选择供应商”页面，是否停用此供应商？");
                            commonDialog.setBackCancelable(false);
                            commonDialog.setCallbackWithTag(new CommonDialog.DialogCallback() {
                                @Override
                                public void onConfirm(int tag, int tag2) {
                                    toggleSupplierStatus(data, position);
                                    finalViewHolder.swipeMenuLayout.closeMenu();
                                }

                                @Override
                                public void onCancel(int tag, int tag2) {
                                    finalViewHolder.swipeMenuLayout.closeMenu();
                                }
                            }, 0);
                            // The adapter's context is cast to FragmentActivity to reach its
                            // fragment manager, so the adapter must be built with this activity as
                            // context.
                            DialogUtil.showDialog(((FragmentActivity)context).getSupportFragmentManager(),
                                    commonDialog, CommonDialog.TAG2);
                        } else {
                            toggleSupplierStatus(data, position);
                            finalViewHolder.swipeMenuLayout.closeMenu();
                        }
                    }
                });
            }
            return convertView;
        }
    }

    private void openAddSupplier() {
        Intent intent = new Intent(mContext, SupplierAddActivity.class);
        // Passes the order mode on, and request code 1 lets onActivityResult tell the add screen's
        // result apart.
        intent.putExtra("comeFromList", true);
        intent.putExtra("comefromgoodsinorder", comeFromGoodsInOrder);
        startActivityForResult(intent, 1);
    }

    private void showSelectPop() {
        // The arrow points up while the filter panel is open, and the keyboard is hidden so it
        // does not cover the panel.
        ivArrow.setImageResource(R.drawable.ic_arrow_up);
        selectPop.setVisibility(View.VISIBLE);
        hideKeyboard();
    }

    private void hideSelectPop() {
        selectPop.setVisibility(View.GONE);
        ivArrow.setImageResource(R.drawable.ic_arrow_down);
    }

    private void hideKeyboard() {
        // Uses inputMethodManager, which onCreate sets before anything can call this.
        inputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
        searchEt.clearSearchFocus();
        searchFocused = false;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        // Only an add result in order mode that carries data is forwarded, and only when the flag
        // is 1021; with another flag nothing happens. Every other result, including request code 2
        // and cancelled results, reloads the list.
        if (requestCode == 1 && comeFromGoodsInOrder && data != null) {
            if (sourceFlag == 1021) {
                Intent intent = new Intent(mContext, GoodsInorderActivity.class);
                JSONObject jb = new JSONObject();
                try {
                    // Reads the supplierId and storeUserName extras from the add screen's result
                    // to build the same JSON as a row pick.
                    jb.put("supplierId", data.getExtras().getString("supplierId"));
                    jb.put("supplierName", data.getExtras().getString("storeUserName"));
                    jb.put("goods", getIntent().getStringExtra("goods"));
                    intent.putExtra("getgoodsinmes", jb.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (finishAfterChoose) {
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    if (getIntent().hasExtra("selectedList")) {
                        intent.putExtra("selectedList", getIntent().getSerializableExtra("selectedList"));
                    }
                    startActivity(intent);
                    if (DaggerApplication.sActivities != null && DaggerApplication.sActivities.size() > 0) {
                        for (Activity activity : DaggerApplication.sActivities) {
                            if (activity != null && !activity.isFinishing()) {
                                activity.finish();
                            }
                        }
                        DaggerApplication.sActivities = new HashSet<>();
                    }
                    finish();
                }
            }

        } else {
            initDependencies();
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the keyboard and the filter panel before finishing so neither stays on screen
        // during the exit.
        hideKeyboard();
        hideSelectPop();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.confirm_btn:
                // The filter label's color shows whether disabled suppliers are included; the list
                // then reloads with the new filter.
                if (supplierToggleBtn.isChecked()) {
                    shaixuantext.setTextColor(getResources().getColor(R.color.the_theme_color));
                } else {
                    shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
                }
                hideSelectPop();
                initDependencies();
                break;
            case R.id.btn_select:
                // The filter button toggles the panel, and a tap on the panel's own background
                // closes it.
                if (selectPop.getVisibility() == View.VISIBLE) {
                    hideSelectPop();
                } else {
                    showSelectPop();
                }
                break;
            case R.id.addsupplier_btn:
                openAddSupplier();
                break;
            case R.id.select_pop:
                hideSelectPop();
                break;
            case R.id.clean_btn:
                // Only resets the toggle and label color; the list keeps its old filter until
                // confirm is pressed.
                supplierToggleBtn.setChecked(false);
                shaixuantext.setTextColor(getResources().getColor(R.color.select_btn_color));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every bound id in it.
        setContentView(R.layout.activity_supplierlist);
        ButterKnife.bind(this);
        // rootView is set before bindListeners, which registers the layout listener on it.
        rootView = findViewById(android.R.id.content);

        bindListeners();
        initInputMethodManager();
        initFromIntent();

        // The first load runs after the intent flags are set, so rows are built in the right mode.
        initDependencies();
    }

    @Override
    protected void onPause() {
        // Hides the keyboard whenever the screen leaves the foreground.
        inputMethodManager.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
        super.onPause();
    }

}
