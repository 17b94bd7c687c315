/*
 * Screen for creating or editing a store customer: name, phone, a three-level region plus town and
 * street, a note and an enabled flag. onCreate binds the views, wires the listeners and then
 * initDependencies picks the mode, either loading the customer from the server or prefilling the
 * store's default region. Region picking goes through CitySelect and City_ZhenSelect via
 * startActivityForResult, and onActivityResult writes the names and codes back into the shared
 * province/city/county/town fields; towns for a region are read from a local SQLite table. Saving
 * runs saveCustomer on a LoadingTask, which validates the form, builds the request and reports
 * failure only through the shared errorMessage field that onPostExecute shows and clears.
 */
package com.example.kingnew.basis.customer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.CustomerListBean;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.CitySelect;
import com.example.kingnew.util.timearea.City_ZhenSelect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form for adding or editing one store customer. Edit mode is chosen only by the presence of a
 * "customerId" extra. In add mode the region is prefilled from AppConfig.currentStore.
 */
public class CustomerAddActivity extends BaseActivity implements CustomToggleButton.OnToggleListener {
    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.add_bygroup_btn)
    Button addBygroupBtn;
    @Bind(R.id.user_name_tv)
    ClearableEditText userNameTv;
    @Bind(R.id.telphone_tv)
    ClearableEditText telphoneTv;
    @Bind(R.id.add_bytongxun_btn)
    Button addBytongxunBtn;
    @Bind(R.id.city_select_et)
    EditText citySelectEt;
    @Bind(R.id.city_select_ll)
    LinearLayout citySelectLl;
    @Bind(R.id.district_select_et)
    EditText districtSelectEt;
    @Bind(R.id.district_select_ll)
    LinearLayout districtSelectLl;
    @Bind(R.id.street1_et)
    ClearableEditText street1Et;
    @Bind(R.id.street_ll)
    LinearLayout streetLl;
    @Bind(R.id.comments_et)
    ClearableEditText commentsEt;
    @Bind(R.id.enable_tb)
    CustomToggleButton enableTb;
    @Bind(R.id.enable_ll)
    RelativeLayout enableLl;
    @Bind(R.id.customersave)
    Button customersave;
    @Bind(R.id.customersaveandadd)
    Button customersaveandadd;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.disable_tip_tv)
    TextView disableTipTv;

    /**
     * Region name and code pairs shared by the pickers, loading and saving; a provinceCode of 0
     * means no region is chosen, which makes the city picker open blank and the save send an empty
     * address list.
     */
    protected String province = "";
    protected int provinceCode;
    protected String city = "";
    protected int cityCode;
    protected String county = "";
    protected int countyCode;
    protected String town = "";
    protected int townCode;
    /**
     * Maps a position in the latest town list to that town's region code, so an index returned by
     * City_ZhenSelect can be turned back into a code.
     */
    @SuppressLint("UseSparseArrays")
    protected Map<Integer, Integer> zhenCodes = new HashMap<>();
    /**
     * Town names parallel to zhenCodes; a single empty entry marks a county with no towns, which
     * saveCustomer uses to skip the town requirement.
     */
    protected String[] zhenNames;

    private boolean isEditMode;
    private String customerId;
    private String userId;
    private String addressId;
    private boolean comeFromList;
    private boolean isFromSelect;
    /**
     * Set by background work and read on the UI thread in onPostExecute; an empty or null value
     * means the last request succeeded, so each handler clears it after showing it.
     */
    private String errorMessage;
    /**
     * Sent as a string rather than an array whenever provinceCode is 0.
     */
    private String emptyAddressesJson = "[]";
    private JSONArray addressesArray = new JSONArray();
    private JSONObject addressObject = new JSONObject();

    /**
     * TYPE_NULL keeps the soft keyboard from opening on the region fields, so they behave only as
     * buttons that launch the pickers.
     */
    private void initDependencies() {
        citySelectEt.setInputType(InputType.TYPE_NULL);
        districtSelectEt.setInputType(InputType.TYPE_NULL);

        Intent intent = getIntent();
        this.isEditMode = intent.hasExtra("customerId");
        this.comeFromList = intent.getBooleanExtra("comeFromList", false);
        this.isFromSelect = intent.getBooleanExtra("isFromSelect", false);
        if (isEditMode) {
            customersaveandadd.setVisibility(View.GONE);
            enableLl.setVisibility(View.VISIBLE);
            actionbarTitle.setText("编辑客户");
            addBygroupBtn.setVisibility(View.INVISIBLE);
            customersave.setTextColor(Color.WHITE);
            customersave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
            customerId = intent.getStringExtra("customerId");
            loadCustomerDetail();
        } else {
            loadDefaultAddress();
        }

        // Runs after the mode branch so a select-mode launch overrides the add-mode button layout;
        // in select mode there is no save-and-add button and no group import.
        if (isFromSelect) {
            customersaveandadd.setVisibility(View.GONE);
            addBygroupBtn.setVisibility(View.INVISIBLE);
            customersave.setTextColor(Color.WHITE);
            customersave.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
        }
    }

    /**
     * An addressId that is null, empty or "0" counts as no default, and then the region is cleared.
     */
    private void loadDefaultAddress() {
        // With a default present, the store's region is copied into the shared fields, e.g. a
        // store with addressId 12 yields addressId "12"; the street is always cleared because only
        // the region is reused.
        if (AppConfig.currentStore != null
                && !TextUtils.isEmpty(AppConfig.currentStore.getAddressId())
                && !"0".equals(AppConfig.currentStore.getAddressId())) {
            addressId = "" + AppConfig.currentStore.getAddressId();
            province = AppConfig.currentStore.getProvince();
            provinceCode = AppConfig.currentStore.getProvinceCode();
            city = AppConfig.currentStore.getCity();
            cityCode = AppConfig.currentStore.getCityCode();
            county = AppConfig.currentStore.getCounty();
            countyCode = AppConfig.currentStore.getCountyCode();
            town = AppConfig.currentStore.getTown();
            townCode = AppConfig.currentStore.getTownCode();

            if (!TextUtils.isEmpty(province)) {
                citySelectEt.setText(province + city + county);
            } else {
                citySelectEt.setText("");
            }

            if (!TextUtils.isEmpty(town)) {
                districtSelectEt.setText(town);
            } else {
                districtSelectEt.setText("");
            }
            street1Et.setText("");
        } else {
            // All four codes are reset so later pickers and the save treat the form as having no
            // region, even after resetForm on a form that previously had one.
            provinceCode = cityCode = countyCode = townCode = 0;
            citySelectEt.setText("");
            districtSelectEt.setText("");
            street1Et.setText("");
        }
    }

    /**
     * Fetches one customer by storeId and customerId and fills the form; it runs only in edit
     * mode.
     */
    private void loadCustomerDetail() {
        LoadingTask loadingTask = new LoadingTask(mContext) {
            @Override
            protected Object doInBackground(Object... params) {
                Object jsonDataResponse = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("storeId", AppConfig.storeId);
                    jsonObject.put("customerId", customerId);
                    jsonDataResponse = AppConfig.apiClient.invoke("user", "get-store-customer-with-app", jsonObject);
                } catch (Exception e) {
                    errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext);
                    if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                        errorMessage = "操作失败";
                    }
                }
                return jsonDataResponse;
            }

            @Override
            protected void onPostExecute(Object jsonDataResponse) {
                super.onPostExecute(jsonDataResponse);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessageHelper.showToast(mContext, errorMessage);
                    errorMessage = null;
                } else {
                    try {
                        JSONObject jo = new JSONObject(jsonDataResponse.toString());
                        userId = jo.getString("userId");
                        userNameTv.setText(jo.getString("customerName"));
                        telphoneTv.setText(jo.getString("screenName"));
                        // A null province means the customer has no stored address; the codes then
                        // stay 0, so a later save sends the empty address list.
                        if (!jo.isNull("province")) {
                            citySelectEt.setText(jo.getString("province") + jo.getString("city") + jo.getString("county"));
                            addressId = jo.getString("addressId");
                            districtSelectEt.setText(jo.getString("town"));
                            street1Et.setText(jo.getString("street1"));

                            province = jo.getString("province");
                            provinceCode = jo.getInt("provinceCode");
                            city = jo.getString("city");
                            cityCode = jo.getInt("cityCode");
                            county = jo.getString("county");
                            countyCode = jo.getInt("countyCode");
                            town = jo.getString("town");
                            townCode = jo.getInt("townCode");
                        }

                        commentsEt.setText(jo.getString("note"));
                        enableTb.setChecked("1".equals(jo.getString("status")));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        loadingTask.execute();
    }

    /**
     * City, district and street respond to both their text field and their surrounding row, so
     * tapping anywhere on a row has the same effect.
     */
    private void bindListeners() {
        customersave.setOnClickListener(saveListener);
        customersaveandadd.setOnClickListener(saveAndAddListener);

        citySelectEt.setOnFocusChangeListener(cityFocusListener);
        districtSelectEt.setOnFocusChangeListener(districtFocusListener);
        citySelectEt.setOnClickListener(cityClickListener);
        districtSelectEt.setOnClickListener(districtClickListener);
        street1Et.setOnFocusChangeListener(streetFocusListener);
        street1Et.setOnClickListener(streetClickListener);
        enableTb.setListener(this);

        streetLl.setOnClickListener(streetClickListener);
        citySelectLl.setOnClickListener(cityClickListener);
        districtSelectLl.setOnClickListener(districtClickListener);
    }

    private View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent cityIntent = new Intent(mContext, CitySelect.class);
            // The current selection is passed only when a province is set, letting CitySelect open
            // on it; request code 1 is handled in onActivityResult.
            if (provinceCode != 0) {
                cityIntent.putExtra("CurrentProviceName", province);
                cityIntent.putExtra("CurrentProviceNameId", provinceCode);
                cityIntent.putExtra("CurrentCityName", city);
                cityIntent.putExtra("CurrentCityNameId", cityCode);
                cityIntent.putExtra("CurrentDistrictName", county);
                cityIntent.putExtra("CurrentDistrictId", countyCode);
                cityIntent.putExtra("CurrentZhenName", town);
                cityIntent.putExtra("CurrentZhenNameId", townCode);
            }
            startActivityForResult(cityIntent, 1);
        }
    };

    /**
     * Street typing is gated on a chosen region: with an empty region text the field is switched
     * to TYPE_NULL and a toast is shown, otherwise normal text input is restored.
     */
    private View.OnClickListener streetClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(citySelectEt.getText().toString())) {
                street1Et.setInputType(InputType.TYPE_NULL);
                ErrorMessageHelper.showToast(mContext, "请先选择省市，再填写详细地址");
            } else {
                street1Et.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    };
    /**
     * Town names from the latest local query, rebuilt before each lookup.
     */
    private ArrayList<String> district = new ArrayList<>();
    private View.OnClickListener districtClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (TextUtils.isEmpty(citySelectEt.getText().toString())) {
                ErrorMessageHelper.showToast(mContext, "请先选择地区");
            } else {
                district = new ArrayList<>();
                SQLiteDatabase sq = mContext.openOrCreateDatabase("kingnewTest",
                        Context.MODE_PRIVATE, null);
                Cursor cursor;
                // With no county the towns are looked up one level higher; in SQL LIKE each
                // underscore matches one character, so cityCode 3701 gives '3701_____', matching
                // ids of exactly nine characters starting with 3701, while countyCode 370102 gives
                // '370102___'.
                if (countyCode == 0) {
                    cursor = sq.rawQuery("select * from wheelcity where regionid like '" + cityCode + "_____'", null);
                    int j = 0;
                    while (cursor.moveToNext()) {
                        // Column 2 supplies the display name and column 0 the code stored in
                        // zhenCodes at the same index, keeping the two aligned.
                        district.add(cursor.getString(2));
                        zhenCodes.put(j, cursor.getInt(0));
                        j++;
                    }
                } else {
                    cursor = sq.rawQuery("select * from wheelcity where regionid like '" + countyCode + "___'", null);
                    int j = 0;
                    while (cursor.moveToNext()) {
                        district.add(cursor.getString(2));
                        zhenCodes.put(j, cursor.getInt(0));
                        j++;
                    }
                }
                cursor.close();
                sq.close();
                zhenNames = new String[district.size()];
                for (int i = 0; i < district.size(); i++) {
                    zhenNames[i] = district.get(i);
                }
                // An area without towns is filled in directly with the placeholder text and no
                // picker is opened; the one empty entry in zhenNames then tells saveCustomer that
                // no town is required.
                if (district.size() == 0) {
                    zhenNames = new String[]{""};
                    districtSelectEt.setText("无");
                    town = "无";
                } else {
                    Intent intent = new Intent(mContext, City_ZhenSelect.class);
                    intent.putExtra("zhenDatas", zhenNames);
                    intent.putExtra("CurrentZhenName", town);               //传递当前值
                    startActivityForResult(intent, 2);
                }
            }
        }
    };
    /**
     * Focus listeners forward to performClick so reaching a field by focus, not only by touch,
     * runs the same picker or gating logic as a tap.
     */
    private View.OnFocusChangeListener streetFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                street1Et.performClick();
            }
        }
    };
    private View.OnFocusChangeListener cityFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                citySelectEt.performClick();
            }
        }
    };
    private View.OnFocusChangeListener districtFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                districtSelectEt.performClick();
            }
        }
    };

    /**
     * Validates and saves in the background, then picks one outcome; isEditMode is checked before
     * isFromSelect, so an edit launched from a selection screen returns only the success flag.
     */
    private View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            com.umeng.analytics.MobclickAgent.onEvent(mContext, "080303");
            LoadingTask loadingTask = new LoadingTask(mContext) {
                @Override
                protected Object doInBackground(Object... params) {
                    saveCustomer();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ErrorMessageHelper.showToast(mContext, errorMessage);
                        errorMessage = null;
                    } else {
                        if (isEditMode) {
                            Intent mineIntent = new Intent();
                            mineIntent.putExtra("issuccess", true);
                            setResult(RESULT_OK, mineIntent);
                            ErrorMessageHelper.showToast(mContext, "保存成功");
                        } else if (isFromSelect) {
                            Intent mineIntent = new Intent();
                            mineIntent.putExtra("storeUserName", userNameTv.getText().toString());
                            mineIntent.putExtra("customerId", customerId);
                            mineIntent.putExtra("screenName", telphoneTv.getText().toString());
                            String address = city + county + town + street1Et.getText().toString();
                            mineIntent.putExtra("address", address);
                            mineIntent.putExtra("accountval", "0");

                            CustomerListBean customer = new CustomerListBean();
                            customer.setCustomerId(customerId);
                            customer.setCustomerName(userNameTv.getText().toString());
                            customer.setScreenName(telphoneTv.getText().toString());
                            customer.setStatus(1);
                            customer.setAccount("0");
                            customer.setAddress(address);
                            mineIntent.putExtra("customermessage", JsonUtils.toJson(customer));
                            setResult(RESULT_OK, mineIntent);
                        } else if (!comeFromList) {
                            Intent intent = new Intent(mContext, CustomerListActivity.class);
                            startActivity(intent);
                            ErrorMessageHelper.showToast(mContext, "添加成功");
                        } else {
                            Intent mineIntent = new Intent();
                            mineIntent.putExtra("issuccess", true);
                            setResult(RESULT_OK, mineIntent);
                        }
                        finish();
                    }
                }
            };
            loadingTask.execute();
        }
    };

    /**
     * Same save as saveListener but keeps the screen open: on success the form is reset for the
     * next customer instead of finishing.
     */
    private View.OnClickListener saveAndAddListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            com.umeng.analytics.MobclickAgent.onEvent(mContext, "080304");
            LoadingTask loadingTask = new LoadingTask(mContext) {
                @Override
                protected Object doInBackground(Object... params) {
                    saveCustomer();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ErrorMessageHelper.showToast(mContext, errorMessage);
                        errorMessage = null;
                    } else {
                        ErrorMessageHelper.showToast(mContext, "添加成功");
                        resetForm();
                    }
                }
            };
            loadingTask.execute();
        }
    };

    /**
     * Validation writes the first failing rule to errorMessage and stops; only a fully valid form
     * reaches the network call.
     */
    private void saveCustomer() {
        try {
            String name = userNameTv.getText().toString();
            if (name.equals("")) {
                errorMessage = "请输入客户姓名";
            } else if (name.trim().equals("")) {
                errorMessage = "客户姓名不能为空";
            } else if (!telphoneTv.getText().toString().equals("") && TextHelper.isPhoneNumber(telphoneTv.getText().toString())) {
                // Address checks apply only when at least one of region, town or street has text,
                // so a customer with no address at all can be saved.
                if (!citySelectEt.getText().toString().equals("") || !districtSelectEt.getText().toString().equals("")
                        || !street1Et.getText().toString().equals("")){
                    if (citySelectEt.getText().toString().equals("")) {
                        errorMessage = "请选择城市";
                        return;
                    } else if (districtSelectEt.getText().toString().equals("") && zhenNames != null
                            && !zhenNames[0].equals("")) {
                        errorMessage = "请选择乡镇";
                        return;
                    }else if(street1Et.getText().toString().length() > 50){
                        errorMessage = "详细地址不能超过50字";
                        return;
                    }
                }

                // Rebuilds the address array from the shared region fields; it is built even when
                // provinceCode is 0, but then the "[]" string is sent instead.
                buildAddressJson();
                JSONObject jo = new JSONObject();
                jo.put("companyId", AppConfig.companyId);
                jo.put("storeId", AppConfig.storeId);
                jo.put("screenName", telphoneTv.getText().toString());
                jo.put("name", userNameTv.getText().toString());
                jo.put("remark", "");
                jo.put("membershipNumber", "");
                if (provinceCode == 0) {
                    jo.put("addresses", emptyAddressesJson);
                } else {
                    jo.put("addresses", addressesArray);
                }
                jo.put("comments", commentsEt.getText().toString());
                jo.put("status", enableTb.isChecked() ? 1 : 0);
                jo.put("appId", AppConfig.appId);
                // Updates need both userId and customerId from loadCustomerDetail; adds send an
                // empty serviceContext instead.
                if (this.isEditMode) {
                    jo.put("userId", userId);
                    jo.put("customerId", customerId);
                    AppConfig.apiClient.invoke("user", "update-customer-with-app", jo);
                } else {
                    jo.put("serviceContext", "{}");
                    Object jsonDataResponse = AppConfig.apiClient.invoke("user", "add-customer-with-app", jo);
                    // The response is parsed only in select mode, because only that path returns
                    // the new customerId to the caller.
                    if (isFromSelect) {
                        JSONObject jds = new JSONObject(jsonDataResponse.toString());
                        customerId = jds.getString("customerId");
                    }
                }
            } else {
                errorMessage = "请输入正确的手机号";
            }
        } catch (Exception e) {
            errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext);
            if (errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "保存失败";
            }
        }
    }

    /**
     * Builds a one-element array holding the current address; addressId is included only when
     * editing, so an add never reuses the store's default address id.
     */
    private void buildAddressJson() {
        try {
            addressesArray = new JSONArray();
            addressObject = new JSONObject();
            if (isEditMode && addressId != null) {
                addressObject.put("addressId", addressId);
            }
            addressObject.put("provinceCode", provinceCode);
            addressObject.put("province", province);
            addressObject.put("cityCode", cityCode);
            addressObject.put("city", city);
            addressObject.put("countyCode", countyCode);
            addressObject.put("county", county);
            addressObject.put("townCode", townCode);
            // An empty town is stored as the same placeholder shown for areas without towns, and
            // the shared town field keeps that value afterwards.
            if ("".equals(town)) {
                town = "无";
            }
            addressObject.put("town", town);
            if (TextUtils.isEmpty(street1Et.getText().toString())) {
                // Putting a null value into a JSONObject removes the key, so an empty street is
                // omitted from the address object.
                addressObject.put("street1", null);
            } else {
                addressObject.put("street1", street1Et.getText().toString());
            }
            addressesArray.put(addressObject);

        } catch (JSONException e) {
            errorMessage = "城市转JSON串失败";
        }
    }

    /**
     * Clears the per-customer fields and restores the store default region, leaving the form as in
     * add mode; the toggle goes back to enabled.
     */
    private void resetForm() {
        userNameTv.setText("");
        telphoneTv.setText("");
        loadDefaultAddress();
        commentsEt.setText("");
        enableTb.setChecked(true);
    }

    /**
     * The disabled tip is shown only when the toggle is off and the toggle itself is visible; in
     * add mode its row is hidden, so the tip never appears there.
     */
    @Override
    public void onEnableToggled(boolean enabled) {
        if (enabled || enableTb.getVisibility() != View.VISIBLE) {
            disableTipTv.setVisibility(View.GONE);
        } else {
            disableTipTv.setVisibility(View.VISIBLE);
        }
    }

    //点击获取通讯录返回的按钮点击事件
    public void addbytongxun(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(mContext, "080302");
        Intent intent = new Intent(mContext, CustomerTongXunListActivity.class);
        intent.putExtra("isgroup", false);
        startActivityForResult(intent, 3);
    }

    /**
     * Request code 4 imports a group; onActivityResult simply finishes with RESULT_OK when it
     * returns.
     */
    public void addbytongxungroup(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(mContext, "080301");
        Intent intent = new Intent(mContext, CustomerTongXunListActivity.class);
        intent.putExtra("isgroup", true);
        startActivityForResult(intent, 4);
    }

    public void customeraddbtnback(View v) {
        onBackPressed();
    }


    /**
     * Results without data are ignored, so cancelling a picker leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            if (requestCode == 1) {
                String result = data.getExtras().getString("result"); //市

                // True only when province, city and county ids all match the previous selection;
                // only then is the town sent back by CitySelect kept, otherwise the first town of
                // the new area is chosen.
                boolean isSaveValue = data.getExtras().getInt("CurrentProviceNameId") == provinceCode
                        && data.getExtras().getInt("CurrentCityNameId") == cityCode
                        && data.getExtras().getInt("CurrentDistrictId") == countyCode;

                citySelectEt.setText(result);
                province = data.getExtras().getString("CurrentProviceName");
                provinceCode = data.getExtras().getInt("CurrentProviceNameId");
                city = data.getExtras().getString("CurrentCityName");
                cityCode = data.getExtras().getInt("CurrentCityNameId");
                county = data.getExtras().getString("CurrentDistrictName");
                countyCode = data.getExtras().getInt("CurrentDistrictId");
                //筛选区的名称和id
                district = new ArrayList<>();
                SQLiteDatabase sq = mContext.openOrCreateDatabase("kingnewTest",
                        Context.MODE_PRIVATE, null);
                Cursor cursor;
                // Same lookup as districtClickListener, rerun here because a new city or county
                // invalidates the old town list and codes.
                if (countyCode == 0) {
                    cursor = sq.rawQuery("select * from wheelcity where regionid like '" + cityCode + "_____'", null);
                    int j = 0;
                    while (cursor.moveToNext()) {
                        district.add(cursor.getString(2));
                        zhenCodes.put(j, cursor.getInt(0));
                        j++;
                    }
                } else {
                    cursor = sq.rawQuery("select * from wheelcity where regionid like '" + countyCode + "___'", null);
                    int j = 0;
                    while (cursor.moveToNext()) {
                        district.add(cursor.getString(2));
                        zhenCodes.put(j, cursor.getInt(0));
                        j++;
                    }
                }
                cursor.close();
                sq.close();
                zhenNames = new String[district.size()];
                for (int i = 0; i < district.size(); i++) {
                    zhenNames[i] = district.get(i);
                }
                if (district.size() == 0) {
                    zhenNames = new String[]{""};
                    districtSelectEt.setText("无");
                    town = "无";
                    // townCode is reset here so the previous area's town code is not saved with
                    // the new area.
                    townCode = 0;
                } else if (data.hasExtra("CurrentZhenName") && isSaveValue) {
                    town = data.getExtras().getString("CurrentZhenName");
                    districtSelectEt.setText(data.getExtras().getString("CurrentZhenName"));
                    townCode = data.getExtras().getInt("CurrentZhenNameId");
                } else {
                    town = zhenNames[0];
                    districtSelectEt.setText(zhenNames[0]);
                    townCode = zhenCodes.get(0);
                }
            } else if (requestCode == 2) {
                town = data.getExtras().getString("result");         //镇
                districtSelectEt.setText(town);
                // City_ZhenSelect returns a position, which indexes the zhenCodes map built by the
                // last lookup, so that lookup must have run for the same area.
                townCode = zhenCodes.get(data.getExtras().getInt("CurrentZhenNamenum"));
            } else if (requestCode == 3) {
                // Request code 3 copies a single contact's name and phone into the form.
                userNameTv.setText(data.getExtras().getString("username"));
                telphoneTv.setText(data.getExtras().getString("telphone"));
            } else if (requestCode == 4) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Finishes without setting a result, so callers see a cancelled result.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customeradd);
        // Binding must come first because bindListeners and initDependencies both dereference the
        // bound fields.
        ButterKnife.bind(this);
        bindListeners();
        initDependencies();
        //添加通讯录图片
        Drawable dra = getResources().getDrawable(R.drawable.tongxunludaoru);
        // setCompoundDrawables uses the drawable's own bounds, so they are set first; the icon
        // side scales with screen width, e.g. a 1080-pixel width gives 1080 * 48 / 750 = 69
        // pixels.
        dra.setBounds(0, 0, AppConfig.screenWidth * 48 / 750, AppConfig.screenWidth * 48 / 750);
        // 设置图标的位置
        LinearLayout linearLayout = (LinearLayout) addBytongxunBtn.getParent();
        // The button and its parent row each take a quarter of the screen width, e.g. 270 pixels
        // on a 1080-pixel screen.
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT)); //重新定义LinearLayout的宽高
        linearLayout.setGravity(Gravity.CENTER_VERTICAL); //设置线性布局内部的对齐方式
        addBytongxunBtn.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT)); //设置按钮的宽高
        addBytongxunBtn.setCompoundDrawablePadding(20);                                           //设置从文本的位置，平移20
        addBytongxunBtn.setCompoundDrawables(null, dra, null, null);
    }
}
