/*
 * Lets the user create or edit a supplier: name, contact person, phone, an optional region and
 * street address, a note and an enabled flag. Edit mode is chosen when the launching intent
 * carries a supplier id, and the record is then fetched in the background and copied into the form
 * and into the province/city/county/town name and id fields. Region pickers and the contacts list
 * are started for results, and onActivityResult writes their answers back into those same fields,
 * querying a local SQLite table for the towns under the chosen city or county. Both save buttons
 * run submitSupplier in a background task, which reports failures to onPostExecute through the
 * shared errorMessage field.
 */
package com.example.kingnew.basis.supplier;

import android.app.Activity;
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.basis.customer.CustomerTongXunListActivity;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.CustomToggleButton;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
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

public class SupplierAddActivity extends BaseActivity implements CustomToggleButton.OnToggleListener {
    protected String provinceName = "";
    protected int provinceId = 0;
    protected String cityName = "";
    protected int cityId = 0;
    protected String countyName = "";
    protected int countyId = 0;
    protected String townName = "";
    protected int townId = 0;
    /**
     * Maps a position in zhenNames to the town id read from the same cursor row. It is filled by
     * each town query and read when a picker result comes back, so the index a picker returns only
     * fits the query that built the names it was shown.
     */
    protected Map<Integer, Integer> townIdByIndex = new HashMap<Integer, Integer>();
    private String userId;
    /**
     * Taken from the intent in edit mode, or from the add response when the screen was opened from
     * goods-in ordering, so it can be handed back to the caller.
     */
    private String supplierId;
    /**
     * Set only from a loaded record; buildAddresses sends it back in edit mode so the existing
     * address is the one updated.
     */
    private String addressId;
    private boolean isEditMode;
    private boolean comeFromList;
    private boolean comeFromGoodsInOrder;
    /**
     * Written by background work and read, then cleared, in onPostExecute. A non-empty value means
     * the last step failed and blocks the success path.
     */
    private String errorMessage;


    /**
     * Sent as the "addresses" value when no province has been picked (provinceId is 0).
     */
    private String addressesJson = "[]";
    private JSONArray addressesArray = new JSONArray();
    private JSONObject addressObject = new JSONObject();

    @Bind(R.id.back_btn)
    Button backBtn;
    @Bind(R.id.name_tv)
    ClearableEditText nameTv;

    //客户联系人
    @Bind(R.id.contact_name)
    ClearableEditText contactName;
    //电话
    @Bind(R.id.telphone_tv)
    ClearableEditText telphoneTv;
    //通讯录导入
    @Bind(R.id.add_bytongxun_btn)
    Button addBytongxunBtn;
    //地址
    @Bind(R.id.cityselect_tv)
    EditText cityselectTv;
    @Bind(R.id.selectplace_ll)
    LinearLayout selectplaceLl;
    @Bind(R.id.district_tv)
    EditText districtTv;
    @Bind(R.id.district_select_ll)
    LinearLayout districtSelectLl;
    @Bind(R.id.street1_tv)
    ClearableEditText street1Tv;
    //备注
    @Bind(R.id.comments_tv)
    ClearableEditText commentsTv;
    //切换按钮
    @Bind(R.id.supplier_tg_btn)
    CustomToggleButton supplierTgBtn;
    //保存
    @Bind(R.id.save_btn)
    Button saveBtn;
    @Bind(R.id.save_and_add_btn)
    Button saveAndAddBtn;
    @Bind(R.id.actionbar_title)
    TextView actionbarTitle;
    @Bind(R.id.disable_tip_tv)
    TextView disableTipTv;
    @Bind(R.id.enable_ll)
    RelativeLayout enableLl;

    private ArrayList<String> zhenList = new ArrayList<String>();
    /**
     * Town names from the last town query. It is set to a single empty string when the query found
     * none, and submitSupplier reads that to decide whether a town must be chosen.
     */
    protected String[] zhenNames;

    /**
     * Opens the region picker with request code 1. The current selection is passed only once a
     * province id is set, so a first pick starts with no preselection.
     */
    private View.OnClickListener cityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent mapIntent = new Intent(SupplierAddActivity.this, CitySelect.class);
            if (provinceId != 0) {
                mapIntent.putExtra("CurrentProviceName", provinceName);
                mapIntent.putExtra("CurrentProviceNameId", provinceId);
                mapIntent.putExtra("CurrentCityName", cityName);
                mapIntent.putExtra("CurrentCityNameId", cityId);
                mapIntent.putExtra("CurrentDistrictName", countyName);
                mapIntent.putExtra("CurrentDistrictId", countyId);
                mapIntent.putExtra("CurrentZhenName", townName);
                mapIntent.putExtra("CurrentZhenNameId", townId);
            }
            startActivityForResult(mapIntent, 1);
        }
    };

    /**
     * Towns can be listed only after a region is chosen. With no county (countyId 0) the pattern
     * is cityId plus five single-character wildcards; otherwise it is countyId plus three. For
     * example, countyId 4101 gives '4101___', which matches any regionid of exactly seven
     * characters starting with 4101. Each row's column 2 is stored as the name and column 0 as the
     * id, both under the same index i.
     */
    private View.OnClickListener districtClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (TextUtils.isEmpty(cityselectTv.getText().toString())) {
                ErrorMessageHelper.showToast(mContext, "请先选择地区");
            } else {
                zhenList = new ArrayList<String>();
                SQLiteDatabase heightcitybase = openOrCreateDatabase("kingnewTest", MODE_PRIVATE, null);
                Cursor cursor;
                if (countyId == 0) {
                    cursor = heightcitybase.rawQuery("select * from "
                            + "wheelcity" + " where regionid" + " like '" + cityId + "_____'", null);
                    int i = 0;
                    while (cursor.moveToNext()) {
                        zhenList.add(cursor.getString(2));
                        townIdByIndex.put(i, cursor.getInt(0));
                        ++i;
                    }
                } else {
                    cursor = heightcitybase.rawQuery("select * from "
                            + "wheelcity" + " where regionid" + " like '" + countyId + "___'", null);
                    int i = 0;
                    while (cursor.moveToNext()) {
                        zhenList.add(cursor.getString(2));
                        townIdByIndex.put(i, cursor.getInt(0));
                        ++i;
                    }
                }
                cursor.close();
                heightcitybase.close();
                zhenNames = new String[zhenList.size()];
                for (int i = 0; i < zhenList.size(); i++) {
                    zhenNames[i] = zhenList.get(i);
                }
                // When no towns exist, "无" fills the field and the picker is not opened. The
                // single empty name tells submitSupplier that no town is required.
                if (zhenList.size() == 0) {
                    zhenNames = new String[]{""};
                    districtTv.setText("无");
                    townName = "无";
                } else {
                    Intent areaIntent = new Intent(SupplierAddActivity.this, City_ZhenSelect.class);
                    areaIntent.putExtra("zhenDatas", zhenNames);
                    areaIntent.putExtra("CurrentZhenName", townName);
                    // Request code 2: the picker's answer is an index into zhenNames, which
                    // townIdByIndex then turns into an id.
                    startActivityForResult(areaIntent, 2);
                }
            }
        }
    };

    /**
     * Typing in the street field is allowed only once region text is present. Otherwise its input
     * type is set to none so no text can be entered, and a toast asks for the region first.
     */
    private View.OnClickListener street1ClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (cityselectTv.getText().toString().equals("")) {
                street1Tv.setInputType(InputType.TYPE_NULL);
                ErrorMessageHelper.showToast(mContext, "请先选择省市，再填写详细地址");
            } else {
                street1Tv.setInputType(InputType.TYPE_CLASS_TEXT);
            }
        }
    };

    /**
     * Focus is forwarded to a click, so reaching the field by focus runs the same region check as
     * tapping it.
     */
    private View.OnFocusChangeListener street1FocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                street1Tv.performClick();
            }
        }
    };

    /**
     * Focusing the region field opens the picker exactly as a tap would, since the field takes no
     * typed input.
     */
    private View.OnFocusChangeListener cityFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                cityselectTv.performClick();
            }
        }
    };
    /**
     * Focusing the town field runs the same lookup and picker as tapping it.
     */
    private View.OnFocusChangeListener districtFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                districtTv.performClick();
            }
        }
    };
    private CompoundButton.OnCheckedChangeListener supplierToggleListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            supplierTgBtn.setChecked(b);
        }
    };

    /**
     * Must run after ButterKnife.bind, because it attaches listeners to the bound fields. Each
     * text field and its surrounding layout share one listener, so tapping either opens the same
     * picker.
     */
    private void initDependencies() {
        cityselectTv.setOnFocusChangeListener(cityFocusListener);
        districtTv.setOnFocusChangeListener(districtFocusListener);
        cityselectTv.setOnClickListener(cityClickListener);
        selectplaceLl.setOnClickListener(cityClickListener);
        districtTv.setOnClickListener(districtClickListener);
        districtSelectLl.setOnClickListener(districtClickListener);
        street1Tv.setOnFocusChangeListener(street1FocusListener);
        street1Tv.setOnClickListener(street1ClickListener);
        supplierTgBtn.setListener(this);
        saveBtn.setOnClickListener(saveClickListener);
        saveAndAddBtn.setOnClickListener(saveAndAddClickListener);
    }

    //province 省，city市，county区 town镇
    private void initViewState() {
        // Region and town fields refuse typed input; they receive values only from the pickers.
        cityselectTv.setInputType(InputType.TYPE_NULL);
        districtTv.setInputType(InputType.TYPE_NULL);
        Intent intent = getIntent();
        // Edit mode depends only on whether the extra is present, not on its value.
        isEditMode = intent.hasExtra("supplierId");
        comeFromList = intent.getBooleanExtra("comeFromList", false);
        comeFromGoodsInOrder = intent.getBooleanExtra("comefromgoodsinorder", false);
        if (isEditMode) {
            enableLl.setVisibility(View.VISIBLE);
            actionbarTitle.setText("编辑供应商");
            saveAndAddBtn.setVisibility(View.GONE);
            saveBtn.setTextColor(Color.WHITE);
            saveBtn.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
            supplierId = intent.getStringExtra("supplierId");
            // The fetch runs asynchronously, so the form is filled later, in onPostExecute.
            loadSupplier();
        }
        if (comeFromGoodsInOrder) {
            saveAndAddBtn.setVisibility(View.GONE);
            saveBtn.setTextColor(Color.WHITE);
            saveBtn.setBackgroundColor(getResources().getColor(R.color.the_theme_color));
        }
    }

    /**
     * Fetches the supplier by store id and supplier id. On an exception the response stays null
     * and errorMessage is set, so onPostExecute only shows the toast.
     */
    private void loadSupplier() {
        new LoadingTask(this) {
            @Override
            protected Object doInBackground(Object... params) {
                Object response = null;
                try {
                    JSONObject param = new JSONObject();
                    param.put("storeId", AppConfig.storeId);
                    param.put("supplierId", supplierId);
                    response = AppConfig.apiClient.invoke("user", "get-store-supplier-with-app", param);
                } catch (Exception ex) {
                    errorMessage = ErrorMessageHelper.getErrorMessage(ex.getMessage(), SupplierAddActivity.this);
                    // The helper's generic failure text means it had no specific text, so a screen-specific
                    // message is used.
                    if (!TextUtils.isEmpty(errorMessage)
                            && errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                        errorMessage = "获取供应商信息失败";
                    }
                }
                return response;
            }

            @Override
            protected void onPostExecute(Object response) {
                super.onPostExecute(response);
                if (!TextUtils.isEmpty(errorMessage)) {
                    ErrorMessageHelper.showToast(SupplierAddActivity.this, errorMessage);
                    errorMessage = null;
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        userId = jsonObject.getString("userId");
                        nameTv.setText(jsonObject.getString("supplierName"));
                        contactName.setText(jsonObject.getString("storeUserName"));
                        telphoneTv.setText(jsonObject.getString("screenName"));
                        // The address block is read only when "province" is not null. Its ids are
                        // stored so the region picker is preselected and submitSupplier sends the
                        // address array instead of the empty list.
                        if (!jsonObject.isNull("province")) {
                            cityselectTv.setText(jsonObject.getString("province") + jsonObject.getString("city") + jsonObject.getString("county"));
                            addressId = jsonObject.getString("addressId");
                            districtTv.setText(jsonObject.getString("town"));
                            street1Tv.setText(JSONObject.NULL.equals(jsonObject.get("street1")) ? "" : jsonObject.getString("street1"));
                            provinceName = jsonObject.getString("province");
                            provinceId = jsonObject.getInt("provinceCode");
                            cityName = jsonObject.getString("city");
                            cityId = jsonObject.getInt("cityCode");
                            countyName = jsonObject.getString("county");
                            countyId = jsonObject.getInt("countyCode");
                            townName = jsonObject.getString("town");
                            townId = jsonObject.getInt("townCode");
                        }
                        commentsTv.setText(JSONObject.NULL.equals(jsonObject.get("note")) ? "" : jsonObject.getString("note"));
                        // A status of "1" turns the toggle on; any other value turns it off.
                        supplierTgBtn.setChecked(jsonObject.getString("status").equals("1") ? true : false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    /**
     * Runs inside doInBackground. The checks run in order, and the first failure sets errorMessage
     * and returns before any request is made. An empty name and a whitespace-only name get
     * separate messages.
     */
    private void submitSupplier() {
        try {
            if (nameTv.getText().toString().equals("")) {
                errorMessage = "请输入供应商名称";
                return;
            }
            if (nameTv.getText().toString().trim().equals("")) {
                errorMessage = "供应商名称不能为空";
                return;
            }
            if (contactName.getText().toString().equals("")) {
                errorMessage = "请填写或选择联系人";
                return;
            }
            if (contactName.getText().toString().trim().equals("")) {
                errorMessage = "联系人名称不能为空";
                return;
            }
            if (telphoneTv.getText().toString().equals("")) {
                errorMessage = "请输入手机号";
                return;
            }
            if (!TextHelper.isPhoneNumber(telphoneTv.getText().toString())) {
                errorMessage = "请输入正确的手机号";
                return;
            }
            // Address checks apply only when at least one of the three address fields has text.
            // Then a region is required, and a town is required unless the last query found none
            // or no query has run. The street may have at most 50 characters.
            if (!cityselectTv.getText().toString().equals("")
                    || !districtTv.getText().toString().equals("")
                    || !street1Tv.getText().toString().equals("")) {
                if (cityselectTv.getText().toString().equals("")) {
                    errorMessage = "请选择城市";
                    return;
                }
                if (districtTv.getText().toString().equals("")) {
                    if (zhenNames != null && !zhenNames[0].equals("")) {
                        errorMessage = "请选择乡镇";
                        return;
                    }
                }
                if (street1Tv.getText().toString().length() > 50) {
                    errorMessage = "详细地址不能超过50字";
                    return;
                }
            }
            buildAddresses();
            JSONObject param = new JSONObject();
            param.put("companyId", AppConfig.companyId);
            param.put("storeId", AppConfig.storeId);
            param.put("screenName", telphoneTv.getText().toString());
            param.put("name", contactName.getText().toString());
            param.put("remark", "");
            param.put("membershipNumber", nameTv.getText().toString());
            // A province id of 0 means no region was picked, so the empty-array text is sent
            // instead of the built address.
            if (provinceId == 0) {
                param.put("addresses", addressesJson);
            } else {
                param.put("addresses", addressesArray);
            }
            param.put("comments", commentsTv.getText().toString());
            param.put("status", supplierTgBtn.isChecked() ? 1 : 0);
            param.put("appId", AppConfig.appId);
            // An update needs both the supplier id and the user id loaded earlier. An add reads
            // the new id from the response only for the goods-in flow, where the save listener
            // returns it to the caller.
            if (isEditMode) {
                param.put("supplierId", supplierId);
                param.put("userId", userId);
                AppConfig.apiClient.invoke("user", "update-supplier-with-app", param);
            } else {
                param.put("serviceContext", "{}");
                Object response = AppConfig.apiClient.invoke("user", "add-supplier-with-app", param);
                if (comeFromGoodsInOrder) {
                    JSONObject jsonObject = new JSONObject(response.toString());
                    supplierId = jsonObject.getString("supplierId");
                }
            }
        } catch (Exception ex) {
            errorMessage = ErrorMessageHelper.getErrorMessage(ex.getMessage(), SupplierAddActivity.this);
            if (!TextUtils.isEmpty(errorMessage)
                    && errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
                errorMessage = "添加失败";
            }
        }
    }

    /**
     * Rebuilds the array with a single address object on each call. addressId is included only in
     * edit mode with a loaded address. An empty town name is stored as "无" and also written back
     * to townName.
     */
    private void buildAddresses() {
        try {
            addressesArray = new JSONArray();
            addressObject = new JSONObject();
            if (isEditMode && addressId != null) {
                addressObject.put("addressId", addressId);
            }
            addressObject.put("provinceCode", provinceId);
            addressObject.put("province", provinceName);
            addressObject.put("cityCode", cityId);
            addressObject.put("city", cityName);
            addressObject.put("countyCode", countyId);
            addressObject.put("county", countyName);
            addressObject.put("townCode", townId);
            if (townName.equals("")) {
                townName = "无";
            }
            addressObject.put("town", townName);
            // With an empty street, putting null removes the "street1" key from the object rather
            // than storing a value.
            if (TextUtils.isEmpty(street1Tv.getText().toString())) {
                addressObject.put("street1", null);
            } else {
                addressObject.put("street1", street1Tv.getText().toString());
            }
            addressesArray.put(addressObject);
        } catch (JSONException ex) {
            errorMessage = "城市转JSON串失败";
        }
    }

    /**
     * Restores the form after save-and-add. Zeroing the ids makes the next submit send the empty
     * address list unless a new region is picked.
     */
    private void clearForm() {
        supplierTgBtn.setChecked(true);
        provinceId = cityId = countyId = townId = 0;
        contactName.setText("");
        commentsTv.setText("");
        nameTv.setText("");
        telphoneTv.setText("");
        cityselectTv.setText("");
        districtTv.setText("");
        street1Tv.setText("");
    }

    /**
     * The disable tip is shown only when the toggle is switched off while the enable row is
     * visible, which this class arranges only in edit mode.
     */
    @Override
    public void onEnableToggled(boolean isOn) {
        if (!isOn && enableLl.getVisibility() == View.VISIBLE) {
            disableTipTv.setVisibility(View.VISIBLE);
        } else {
            disableTipTv.setVisibility(View.GONE);
        }
    }

    /**
     * 通讯录
     */
    public void addbytongxun(View view) {
        // Request code 3: the contacts list returns a name and phone, which onActivityResult
        // copies into the form.
        Intent mapIntent = new Intent(SupplierAddActivity.this, CustomerTongXunListActivity.class);
        mapIntent.putExtra("isgroup", false);
        startActivityForResult(mapIntent, 3);
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        // Results without data are ignored, so backing out of a picker changes nothing.
        if (data != null) {
            if (requestCode == 1) {
                String initStringAddress = data.getExtras().getString("result");
                // Computed before the ids are overwritten. It is true only if province, city and
                // county ids all match the previous selection, and only then may the returned town
                // be kept.
                boolean b = data.getExtras().getInt("CurrentProviceNameId") == provinceId
                        && data.getExtras().getInt("CurrentCityNameId") == cityId
                        && data.getExtras().getInt("CurrentDistrictId") == countyId;
                cityselectTv.setText(initStringAddress);
                provinceName = data.getExtras().getString("CurrentProviceName");
                provinceId = data.getExtras().getInt("CurrentProviceNameId");
                cityName = data.getExtras().getString("CurrentCityName");
                cityId = data.getExtras().getInt("CurrentCityNameId");
                countyName = data.getExtras().getString("CurrentDistrictName");
                countyId = data.getExtras().getInt("CurrentDistrictId");
                zhenList = new ArrayList<String>();
                SQLiteDatabase heightcitybase = openOrCreateDatabase("kingnewTest", MODE_PRIVATE, null);
                Cursor cursor;
                if (countyId == 0) {
                    cursor = heightcitybase.rawQuery("select * from "
                            + "wheelcity" + " where regionid" + " like '" + cityId + "_____'", null);
                    int i = 0;
                    while (cursor.moveToNext()) {
                        zhenList.add(cursor.getString(2));
                        townIdByIndex.put(i, cursor.getInt(0));
                        ++i;
                    }
                } else {
                    cursor = heightcitybase.rawQuery("select * from "
                            + "wheelcity" + " where regionid" + " like '" + countyId + "___'", null);
                    int i = 0;
                    while (cursor.moveToNext()) {
                        zhenList.add(cursor.getString(2));
                        townIdByIndex.put(i, cursor.getInt(0));
                        ++i;
                    }
                }
                cursor.close();
                heightcitybase.close();
                zhenNames = new String[zhenList.size()];
                for (int i = 0; i < zhenList.size(); i++) {
                    zhenNames[i] = zhenList.get(i);
                }
                // The town is chosen in three ways. With no towns it is "无" with id 0. With an
                // unchanged region and a returned town, that town is kept. Otherwise the first
                // town is used: if county 4101 becomes 4102, b is false, so zhenNames[0] and
                // townIdByIndex.get(0) come from the 4102 query.
                if (zhenList.size() == 0) {
                    zhenNames = new String[]{""};
                    districtTv.setText("无");
                    townName = "无";
                    townId = 0;
                } else if (data.hasExtra("CurrentZhenName") && b) {
                    townName = data.getExtras().getString("CurrentZhenName");
                    districtTv.setText(data.getExtras().getString("CurrentZhenName"));
                    townId = data.getExtras().getInt("CurrentZhenNameId");
                } else {
                    townName = zhenNames[0];
                    districtTv.setText(zhenNames[0]);
                    townId = townIdByIndex.get(0);
                }
            } else if (requestCode == 2) {
                townName = data.getExtras().getString("result");
                districtTv.setText(townName);
                // The returned index is mapped back to an id through townIdByIndex, which the
                // query that built the picker's list filled.
                townId = townIdByIndex.get(data.getExtras().getInt("CurrentZhenNamenum"));
            } else if (requestCode == 3) {
                // Copies the contact picked from the contacts list into the contact and phone
                // fields.
                contactName.setText(data.getExtras().getString("username"));
                telphoneTv.setText(data.getExtras().getString("telphone"));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, so a caller waiting for one gets no success flag.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplieradd);
        // The order matters: views are bound before listeners are attached and before
        // initViewState writes to them.
        ButterKnife.bind(this);
        initDependencies();
        initViewState();

        Button btn1 = (Button) findViewById(R.id.add_bytongxun_btn);
        Drawable dra1 = getResources().getDrawable(R.drawable.tongxunludaoru);
        // The icon is scaled to screen width. For example, a 1080-pixel width gives 1080 * 48 /
        // 750 = 69 pixels square after integer division.
        dra1.setBounds(0, 0, AppConfig.screenWidth * 48 / 750, AppConfig.screenWidth * 48 / 750);
        LinearLayout btnLin = (LinearLayout) btn1.getParent();
        // The button and its parent layout each take a quarter of the screen width.
        btnLin.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        btnLin.setGravity(Gravity.CENTER_VERTICAL);
        btn1.setLayoutParams(new LinearLayout.LayoutParams(AppConfig.screenWidth / 4, LinearLayout.LayoutParams.WRAP_CONTENT));
        btn1.setCompoundDrawablePadding(20);
        btn1.setCompoundDrawables(null, dra1, null, null);//只放上面
    }

    public void supplieraddbtnback(View view) {
        // Delegates to onBackPressed, so it also finishes without a result.
        onBackPressed();
    }

    /**
     * On success in edit mode, this returns RESULT_OK with an issuccess flag. For a new supplier,
     * it opens the supplier list when the screen was not started from the list. When started from
     * the list and from goods-in ordering, it returns the supplier's name and new id. Every
     * success finishes the screen; a failure keeps it open with its toast.
     */
    private View.OnClickListener saveClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new LoadingTask(SupplierAddActivity.this) {
                @Override
                protected Object doInBackground(Object... params) {
                    submitSupplier();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ErrorMessageHelper.showToast(SupplierAddActivity.this, errorMessage);
                        errorMessage = null;
                    } else {
                        if (isEditMode) {
                            Intent returnData = new Intent();
                            returnData.putExtra("issuccess", true);
                            setResult(Activity.RESULT_OK, returnData);
                            ErrorMessageHelper.showToast(SupplierAddActivity.this, "保存成功");
                        } else {
                            if (!comeFromList) {
                                Intent intent = new Intent(SupplierAddActivity.this, SupplierListActivity.class);
                                startActivity(intent);
                                ErrorMessageHelper.showToast(SupplierAddActivity.this, "添加成功");
                            } else if (comeFromGoodsInOrder) {
                                Intent returnData = new Intent();
                                // The value sent under storeUserName is the supplier name field's
                                // text.
                                returnData.putExtra("storeUserName", nameTv.getText().toString());
                                returnData.putExtra("supplierId", supplierId);
                                setResult(Activity.RESULT_OK, returnData);
                            }
                        }
                        finish();
                    }
                }
            }.execute();
        }
    };

    /**
     * Runs the same submit as save, but on success stays open and clears the form for the next
     * entry.
     */
    private View.OnClickListener saveAndAddClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new LoadingTask(SupplierAddActivity.this) {
                @Override
                protected Object doInBackground(Object... params) {
                    submitSupplier();
                    return null;
                }

                @Override
                protected void onPostExecute(Object o) {
                    super.onPostExecute(o);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        ErrorMessageHelper.showToast(SupplierAddActivity.this, errorMessage);
                        errorMessage = null;
                    } else {
                        ErrorMessageHelper.showToast(SupplierAddActivity.this, "添加成功");

                        clearForm();
                    }
                }
            }.execute();
        }
    };
}
