/*
 * Lets the user pick phone contacts from the device address book, either returning one contact to
 * the caller or sending several to a server as new customers. Once READ_CONTACTS is granted,
 * readContacts loads the phone rows plus one header row per pinyin initial, sorted by pinyin, into
 * allContacts. Each search edit rebuilds filteredContacts and a fresh ContactAdapter. The
 * "isgroup" extra picks the mode: single mode returns username and telphone on a row click. Group
 * mode tracks checks in the adapter's position-keyed map, with selectedCount and
 * selectablePhoneCount driving the select-all box, and the confirm button posts the checked rows.
 */
package com.example.kingnew.basis.customer;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.myview.CustomSearchEditTextNew;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DensityUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.text.PinyinUtils;
import com.example.kingnew.util.text.SearchHelper;
import com.example.kingnew.util.text.TextHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.kingnew.nongdashi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the permission callback so the READ_CONTACTS answer arrives in
 * onRequestPermissionsResult.
 */
public class CustomerTongXunListActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{
    private CustomSearchEditTextNew searchEditText;
    private LinearLayout listLayout;
    private ListView listView;
    private CheckBox selectAllCheckBox;
    private ImageView emptyImage;
    private TextView letterTextView;
    private FrameLayout listTopLayout;
    private Button confirmButton;
    /**
     * Read from the "isgroup" extra in checkContactsPermission. True shows the confirm button and
     * checkboxes for multi-select; false returns the first clicked contact.
     */
    private boolean isGroup;
    /**
     * The full sorted list, header rows included, as read by readContacts.
     */
    private List<Map<String, Object>> allContacts;
    /**
     * Always the list the current adapter shows, because item clicks, select-all and submission
     * index it by adapter position.
     */
    private List<Map<String, Object>> filteredContacts;
    private ContactAdapter adapter;
    private String errorMessage;
    /**
     * The column order matters: readContacts reads index 1 as the number and index 2 as the
     * display name.
     */
    public static final String[] CONTACT_PROJECTION = new String[]{
            ContactsContract.CommonDataKinds.Phone._ID,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
    };

    /**
     * Set only when the server call in submitSelectedCustomers succeeds; the confirm task reads it
     * when errorMessage is empty.
     */
    private JSONObject resultJson;

    /**
     * Counts contact rows whose number is non-empty after removing "+86", taken over the full list
     * in readContacts; header rows are excluded. The select-all box shows checked when
     * selectedCount equals it.
     */
    private int selectablePhoneCount = 0;

    /**
     * Number of checked rows, changed by row clicks, checkbox clicks and select-all. It is reset
     * when a search rebuilds the adapter and recounted during submission.
     */
    private int selectedCount = 0;

    /**
     * 联系人列表项点击事件
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Map<String, Object> contact = filteredContacts.get(position);
            // Header rows carry an empty telphone, so clicks on them do nothing.
            if (!contact.get("telphone").toString().equals("")) {
                if (isGroup) {
                    // Toggle selection
                    if (adapter.checkedStates.get(position)) {
                        adapter.checkedStates.put(position, false);
                        selectedCount--;
                    } else {
                        adapter.checkedStates.put(position, true);
                        selectedCount++;
                    }

                    // Update select all checkbox
                    if (selectablePhoneCount == selectedCount) {
                        selectAllCheckBox.setBackgroundResource(R.drawable.ic_radio_sel);
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                        selectAllCheckBox.setBackgroundResource(R.drawable.ic_radio_nor1);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // Single selection mode - return selected contact
                    Intent resultIntent = new Intent();
                    // In single mode the name and the cleaned number go back to the starting
                    // activity, which then closes.
                    resultIntent.putExtra("username", contact.get("username").toString());
                    resultIntent.putExtra("telphone", contact.get("telphone").toString());
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        }
    };

    /**
     * 搜索框文本变化监听器
     */
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String query = searchEditText.getText().toString();
            // Filtering always restarts from allContacts, so deleting characters widens the result
            // again.
            filteredContacts = filterContacts(query);

            // The letter bar is shown only for an empty query, since filtered results drop the
            // header rows.
            if (query.isEmpty() || query.equals("")) {
                listTopLayout.setVisibility(LinearLayout.VISIBLE);
            } else {
                listTopLayout.setVisibility(LinearLayout.GONE);
            }

            // The new adapter starts with every position unchecked, so the count and the
            // select-all box are reset to match it.
            selectedCount = 0;
            selectAllCheckBox.setChecked(false);
            selectAllCheckBox.setBackgroundResource(R.drawable.ic_radio_nor1);
            adapter = new ContactAdapter(CustomerTongXunListActivity.this, filteredContacts, isGroup);
            listView.setAdapter(adapter);
        }
    };

    /**
     * 确认按钮点击监听器
     */
    private View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // errorMessage and resultJson carry the outcome from submitSelectedCustomers to
            // onPostExecute.
            new LoadingTask(CustomerTongXunListActivity.this) {
                protected String submitInBackground(Object... params) {
                    submitSelectedCustomers();
                    return null;
                }

                @Override
                protected Object doInBackground(Object[] params) {
                    return submitInBackground(params);
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    // The error is shown and then cleared so the next confirm starts fresh; the
                    // activity stays open for another try.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ErrorMessageHelper.showToast(CustomerTongXunListActivity.this, errorMessage);
                        errorMessage = null;
                    } else {
                        try {
                            // Any response parsed without JSONException closes the activity with
                            // isSuccess true, but the toast appears only when importResult is
                            // "true". A missing key shows the error toast and keeps the screen
                            // open.
                            if (resultJson.getString("importResult").equals("true")) {
                                ErrorMessageHelper.showToast(CustomerTongXunListActivity.this, "添加成功");
                            }
                            Intent intent = new Intent();
                            intent.putExtra("isSuccess", true);
                            setResult(RESULT_OK, intent);
                            finish();
                        } catch (JSONException e) {
                            ErrorMessageHelper.showToast(CustomerTongXunListActivity.this, "添加异常");
                        }
                    }
                }
            }.execute();
        }
    };

    /**
     * 点击空白处隐藏键盘的触摸监听器
     */
    private View.OnTouchListener hideKeyboardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
            // Returns false so the touch still reaches the list for scrolling and clicks.
            return false;
        }
    };

    /**
     * 列表滚动监听器，用于更新字母索引
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Takes the first child view of the top visible row, converts its text to pinyin and
            // shows the uppercased first letter in the top bar. For example, pinyin starting with
            // "zh" shows "Z"; on a header row the text is already the letter.
            ViewGroup itemView = (ViewGroup) listView.getChildAt(0);
            if (itemView != null) {
                String name = "";
                try {
                    name = PinyinUtils.toPinyin(((TextView) itemView.getChildAt(0)).getText().toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String firstLetter = name.substring(0, 1);
                letterTextView.setText(firstLetter.toUpperCase());
            }
        }
    };

    /**
     * 根据搜索关键词过滤联系人
     */
    private List<Map<String, Object>> filterContacts(String query)
    {
        // Each entry is copied into a fresh map holding the four display keys, so filtered rows
        // are separate map objects from those in allContacts.
        List<Map<String, Object>> filteredList = new ArrayList<>();
        if (allContacts == null) {
            return filteredList;
        }
        for (int i = 0; i < allContacts.size(); i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("username", allContacts.get(i).get("username"));
            item.put("telphone", allContacts.get(i).get("telphone"));
            item.put("usernamepinyin", allContacts.get(i).get("usernamepinyin"));
            item.put("usernameshou", allContacts.get(i).get("usernameshou"));

            // An empty query, or one equal to "搜索", keeps every row, header rows included.
            if (TextUtils.isEmpty(query) || "搜索".equals(query)) {
                filteredList.add(item);
            } else {
                // With a real query only rows that have a number are tested, which drops the
                // headers. A row matches when its number, full pinyin or initials start with the
                // untrimmed query; for example, "138" matches numbers beginning 138. Otherwise
                // SearchHelper.addIfMatch tests the trimmed query against username.
                if (allContacts.get(i).get("telphone").toString().length() > 0) {
                    if (item.get("telphone").toString().indexOf(query) == 0
                            || item.get("usernamepinyin").toString().indexOf(query) == 0
                            || item.get("usernameshou").toString().indexOf(query) == 0) {
                        filteredList.add(item);
                    } else {
                        SearchHelper.addIfMatch(query.trim(), filteredList, item, "username");
                    }
                }
            }
        }
        return filteredList;
    }

    private void initDependencies() {
        searchEditText = (CustomSearchEditTextNew) findViewById(R.id.search_et);
        listLayout = (LinearLayout) findViewById(R.id.customertongxunlist_layout);
        // Touches on the outer layout, and on the list, hide the soft keyboard.
        listLayout.setOnTouchListener(hideKeyboardTouchListener);

        listView = (ListView) findViewById(R.id.customerlistview);
        listTopLayout = (FrameLayout) findViewById(R.id.customer_listview_top);
        letterTextView = (TextView) findViewById(R.id.customer_listview_top_text);

        confirmButton = (Button) findViewById(R.id.que_ding);
        selectAllCheckBox = (CheckBox) findViewById(R.id.groupselectall);
        selectAllCheckBox.setBackgroundResource(R.drawable.ic_radio_nor1);
        emptyImage = (ImageView) findViewById(R.id.nobody);

        // 设置搜索提示
        searchEditText.setTextHint("输入联系人姓名、拼音、电话");
    }

    /**
     * 设置点击事件监听器
     */
    private void setListeners() {

        confirmButton.setOnClickListener(confirmClickListener);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnScrollListener(scrollListener);
        listView.setOnTouchListener(hideKeyboardTouchListener);
        searchEditText.addTextWatcher(searchTextWatcher);
    }

    private void checkContactsPermission() {
        // Must run after initDependencies because it uses confirmButton. It also fixes the mode
        // before any contacts load.
        isGroup = getIntent().getBooleanExtra("isgroup", false);
        if (isGroup) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }

        // 申请通讯录权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // Request code 1 must match the case in onRequestPermissionsResult, which loads
            // contacts on grant; if already granted, contacts load at once.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
        } else {
            loadContacts();
        }
    }

    private void loadContacts() {
        // 加载联系人
        new LoadingTask(this) {
            @Override
            protected Object doInBackground(Object... params) {
                allContacts = readContacts();
                // filteredContacts shares the same list object as allContacts until the first
                // search edit.
                filteredContacts = allContacts;
                return allContacts;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);
                // An empty result, including a read that failed and was caught, shows the empty
                // image and hides the letter bar.
                if (allContacts.size() > 0) {
                    emptyImage.setVisibility(View.GONE);
                    listTopLayout.setVisibility(View.VISIBLE);
                    adapter = new ContactAdapter(CustomerTongXunListActivity.this, allContacts, isGroup);
                    listView.setAdapter(adapter);
                    // getChildAt(0) may be null when no rows are laid out yet; the letter then
                    // waits for the first onScroll.
                    ViewGroup itemView = (ViewGroup) listView.getChildAt(0);
                    if (itemView != null) {
                        String name = "";
                        try {
                            name = PinyinUtils.toPinyin(((TextView) itemView.getChildAt(0)).getText().toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        String firstLetter = name.substring(0, 1);
                        letterTextView.setText(firstLetter.toUpperCase());
                    }
                } else {
                    emptyImage.setVisibility(View.VISIBLE);
                    listTopLayout.setVisibility(View.GONE);
                }
            }
        }.execute();
    }

    /**
     * 从系统通讯录读取联系人
     */
    private List<Map<String, Object>> readContacts() {
        List<Map<String, Object>> contactList = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver resolver = getContentResolver();
            // Queries phone data rows, so a contact with two numbers yields two entries.
            cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    CONTACT_PROJECTION, null, null, null);

            if (cursor != null) {
                cursor.moveToFirst();
                int contactCount = cursor.getCount();
                Set<String> indexSet = new HashSet<>();
                String pinyin;
                selectablePhoneCount = 0;
                for (int i = 0; i < contactCount; i++) {
                    Map<String, Object> contact = new HashMap<>();
                    contact.put("username", cursor.getString(2));
                    // Removes "+86", spaces, dashes and "#": "+86 123-4567" becomes "1234567".
                    contact.put("telphone", cursor.getString(1).replace("+86", "").replace(" ","").replace("-","").replace("#",""));
                    // A failure while converting one name drops only that contact; the cursor
                    // still advances below.
                    try {
                        // The trailing space makes a contact sort after its header even when its
                        // pinyin is that single letter, since "A" comes before "A ".
                        pinyin = PinyinUtils.toPinyin(cursor.getString(2)) + " ";
                        contact.put("usernamepinyin", pinyin);
                        contact.put("usernameshou", PinyinUtils.toInitials(cursor.getString(2)));
                        contact.put("usernum", false);
                        // The header letter is the uppercased first character of the pinyin; the
                        // Set keeps one header per letter.
                        indexSet.add(PinyinUtils.toPinyin(cursor.getString(2)).substring(0, 1).toUpperCase());
                        contactList.add(contact);
                        // Counted only after the contact is added, and only when the number with
                        // "+86" removed is non-empty; spaces are not removed in this check.
                        if(!cursor.getString(1).replace("+86", "").equals(""))
                        {
                            selectablePhoneCount=selectablePhoneCount+1;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    cursor.moveToNext();
                }

                // Header rows have an empty telphone and empty initials. The empty telphone is how
                // the adapter, click handler, filter and select-all recognise them.
                for (String indexLetter : indexSet) {
                    Map<String, Object> indexItem = new HashMap<>();
                    indexItem.put("username", indexLetter);
                    indexItem.put("telphone", "");
                    indexItem.put("usernamepinyin", indexLetter);
                    indexItem.put("usernameshou", "");
                    contactList.add(indexItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The cursor is closed in finally, even when reading throws.
            if (cursor != null) {
                cursor.close();
            }
        }

        // A case-insensitive pinyin order puts each header right before its contacts, because a
        // prefix compares lower: "Z" precedes "ZHANG ".
        Collections.sort(contactList, new Comparator<Map<String, Object>>() {
            public int compareByPinyin(Map<String, Object> lhs, Map<String, Object> rhs) {
                String leftPinyin = (String) lhs.get("usernamepinyin");
                String rightPinyin = (String) rhs.get("usernamepinyin");
                return leftPinyin.toUpperCase().compareTo(rightPinyin.toUpperCase());
            }

            @Override
            public int compare(Map<String, Object> lhs, Map<String, Object> rhs) {
                return compareByPinyin(lhs, rhs);
            }
        });
        return contactList;
    }

    /**
     * Runs inside the confirm task and reports only through errorMessage and resultJson, without
     * touching views.
     */
    private void submitSelectedCustomers() {
        try {
            JSONArray customersArray = new JSONArray();
            HashMap<Integer, Boolean> checkedMap = adapter.checkedStates;
            selectedCount = 0;

            // Walks keys 0 to size-1, which the adapter constructor filled for every position.
            // Each position maps to filteredContacts, the list the adapter was built from.
            for (int i = 0; i < checkedMap.size(); i++) {
                if (checkedMap.get(i)) {
                    Map<String, Object> contact = filteredContacts.get(i);
                    JSONObject customerJson = new JSONObject();
                    // One checked row with an empty or rejected number abandons the whole batch
                    // before any request is made.
                    if (contact.get("telphone").toString().equals("") || !TextHelper.isPhoneNumber(contact.get("telphone").toString())) {
                        errorMessage = "请选择正确的手机号";
                        return;
                    }
                    customerJson.put("name", contact.get("username"));
                    customerJson.put("phone", contact.get("telphone"));
                    customersArray.put(customerJson);
                    selectedCount++;
                }
            }

            // With nothing checked, the user gets a message and no request is sent.
            if (selectedCount <= 0) {
                errorMessage = "请先选择联系人";
            } else {
                JSONObject params = new JSONObject();
                params.put("companyId", AppConfig.companyId);
                params.put("storeId", AppConfig.storeId);
                params.put("customers", customersArray);
                params.put("appId", AppConfig.appId);
                // The payload holds companyId, storeId and appId from AppConfig plus a customers
                // array of {name, phone}; the response text is parsed as JSON.
                Object result = AppConfig.apiClient.invoke("user", "add-customers-with-app", params);
                resultJson = new JSONObject(result.toString());
            }
        } catch (Exception e) {
            // Exception messages are translated, and the generic request-failed text is replaced
            // with a customer-specific one.
            errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), CustomerTongXunListActivity.this);
            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "添加客户失败";
            }
        }
    }

    public void btnback(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        // In group mode CustomerAddActivity is opened before finishing. No result is set, so the
        // caller receives RESULT_CANCELED.
        if (isGroup) {
            Intent intent = new Intent(CustomerTongXunListActivity.this, CustomerAddActivity.class);
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customertongxunlist);
        // Order matters: views are found, listeners attached, then the mode is read and permission
        // checked, which may start loading at once.
        initDependencies();
        setListeners();
        checkContactsPermission();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty grantResults, as from an interrupted request, counts as a denial; the
                // list stays empty and a toast is shown.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 加载联系人权限已申请
                    loadContacts();

                } else {

                    ErrorMessageHelper.showToast(this, "权限申请失败");
                }
                break;
            default:
                break;

        }
    }

    /**
     * Its View parameter fits a layout click handler. The checkbox has already toggled, so
     * isChecked gives the new state.
     */
    public void selectall(View view) {
        selectedCount = 0;
        boolean isSelectAll = selectAllCheckBox.isChecked();
        if (isSelectAll) {
            selectAllCheckBox.setBackgroundResource(R.drawable.ic_radio_sel);
        } else {
            selectAllCheckBox.setBackgroundResource(R.drawable.ic_radio_nor1);
        }
        // Before contacts load there is no adapter, so only the box drawing changes.
        if (adapter == null) {
            return;
        }
        // Header rows are skipped, so selectedCount is rebuilt from zero to the number of rows
        // with a non-empty number in the current list.
        for (int i = 0; i < adapter.checkedStates.size(); i++) {
            if (!TextUtils.isEmpty(filteredContacts.get(i).get("telphone").toString())) {
                adapter.checkedStates.put(i, isSelectAll);
                if (isSelectAll) {
                    selectedCount++;
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 联系人列表适配器
     */
    private class ContactAdapter extends BaseAdapter {
        Context context;
        List<Map<String, Object>> items;
        HashMap<Integer, Boolean> checkedStates;
        boolean showCheckBoxes;

        LayoutInflater inflater;
        private ViewHolder holder;
        int initialCount = 10;

        ContactAdapter(Context context, List<Map<String, Object>> items, boolean showCheckBoxes) {
            this.context = context;
            this.items = items;
            this.showCheckBoxes = showCheckBoxes;
            inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (initialCount > items.size()) {
                initialCount = items.size();
            }

            // Every position starts unchecked, so building a new adapter clears all selection.
            checkedStates = new HashMap<>();
            for (int i = 0; i < items.size(); i++) {
                checkedStates.put(i, false);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the row map; callers index filteredContacts
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Row views are recycled: children are looked up once on inflation and cached in the
            // tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_tongxunlustylelistgroup, null);
                holder = new ViewHolder();
                holder.nameText = (TextView) convertView.findViewById(R.id.username);
                holder.phoneText = (TextView) convertView.findViewById(R.id.telphone);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.groupselect);
                holder.container = (LinearLayout) convertView.findViewById(R.id.customerstylellid);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.nameText.setText(items.get(position).get("username").toString());
            holder.phoneText.setText(items.get(position).get("telphone").toString());

            // An empty number marks a header row: no checkbox, grey background and 24dp height,
            // against 48dp white rows for contacts.
            if (items.get(position).get("telphone").toString().equals("")) {
                holder.checkBox.setVisibility(View.GONE);
                holder.container.setBackgroundColor(0xfff6f6f6);
                holder.nameText.setHeight(DensityUtil.dpToPx((Activity) context, 24.0F));
            } else {
                // In single mode this branch never makes the checkbox visible.
                if (showCheckBoxes) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
                holder.container.setBackgroundColor(0xfffefefe);
                holder.nameText.setHeight(DensityUtil.dpToPx((Activity) context, 48.0F));
            }

            // State is reapplied on every bind, because a recycled row may still show another
            // position's check.
            holder.checkBox.setChecked(checkedStates.get(position));
            if (checkedStates.get(position)) {
                holder.checkBox.setBackgroundResource(R.drawable.ic_radio_sel);
            } else {
                holder.checkBox.setBackgroundResource(R.drawable.ic_radio_nor1);
            }
            // Mirrors the row-click toggle so that selectedCount and the select-all box stay in
            // step with direct checkbox taps.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedStates.get(position)) {
                        checkedStates.put(position, false);
                        holder.checkBox.setChecked(false);
                        selectedCount--;
                    } else {
                        selectedCount++;
                        checkedStates.put(position, true);
                        holder.checkBox.setChecked(true);
                    }
                    if (selectablePhoneCount == selectedCount) {
                        selectAllCheckBox.setBackgroundResource(R.drawable.ic_radio_sel);
                        selectAllCheckBox.setChecked(true);
                    } else {
                        selectAllCheckBox.setChecked(false);
                        selectAllCheckBox.setBackgroundResource(R.drawable.ic_radio_nor1);
                    }
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        /**
         * Holds the row's child views so recycled rows skip findViewById.
         */
        class ViewHolder { // 自定义容器
            TextView nameText;
            TextView phoneText;
            CheckBox checkBox;
            LinearLayout container;
        }
    }

}
