/*
 * Lets the user choose a store's region and town and type a street line, then sends these to the
 * server as the store's address. Region picking goes to CitySelect (request code 1) and town
 * picking to City_ZhenSelect (request code 2). Towns are loaded from the local SQLite table
 * wheelcity by matching regionid prefixes. The name and code fields are shared state:
 * onActivityResult fills them, buildAddressJson reads them, and the save listener copies them into
 * storeBean. Saving runs saveAddress on a LoadingTask background thread, and onPostExecute reads
 * the saveError field to decide between showing a toast and returning a result.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.LoginHelper;
import com.example.kingnew.util.timearea.CitySelect;
import com.example.kingnew.util.timearea.City_ZhenSelect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyStorePlaceActivity extends BaseActivity {

	/**
	 * Names default to "" and codes to 0; a provinceCode of 0 means no region is chosen yet, so
	 * placeClickListener then passes no current selection.
	 */
	protected String provinceName = "", cityName = "", districtName = "", townName = "";

	protected int provinceCode = 0, cityCode = 0, districtCode = 0, townCode = 0;
	private EditText cityEdit, districtEdit, street1Edit;
	private Button saveButton;
	/**
	 * An addressId of "0" means the store has no saved address; the value is sent with each save
	 * and replaced by the addressId the server returns.
	 */
	private String storeId = "", addressId = "0";
	/**
	 * Holds the town names for the current region, or {""} when the region has no towns;
	 * saveAddress then does not demand a town.
	 */
	protected String[] townNames;
	/**
	 * Maps a position in townNames to the town's regionid (column 0), so a picker index can be
	 * turned back into a code.
	 */
	protected Map<Integer, Integer> townCodeMap = new HashMap<Integer, Integer>();
	private JSONArray addressArray = new JSONArray();
	private JSONObject addressObject = new JSONObject();
	private ArrayList<String> townList = new ArrayList<String>();
	private LinearLayout selectDistrictLayout;
	private LinearLayout selectPlaceLayout;
	private UserLoginBean.StoresBean storeBean;
	/**
	 * Written by saveAddress or buildAddressJson on the background thread, then read and reset to
	 * null in onPostExecute; null or empty means the save succeeded.
	 */
	private String saveError;


	/**
	 * 初始化依赖
	 */
	private void initDependencies() {
		// An explicit "mStoreBean" extra takes priority over the globally current store.
		if (getIntent().hasExtra("mStoreBean")) {
			storeBean = (UserLoginBean.StoresBean) getIntent().getSerializableExtra("mStoreBean");
		} else {
			storeBean = AppConfig.currentStore;
		}

		// Only a bean whose addressId is not "0" pre-fills the form; otherwise every field keeps
		// its default and just storeId is taken from the bean (AppConfig's when there is none).
		if (storeBean != null && !storeBean.getAddressId().equals("0")) {
			storeId = storeBean.getStoreId();
			addressId = storeBean.getAddressId();

			provinceName = storeBean.getProvince();
			provinceCode = storeBean.getProvinceCode();
			cityName = storeBean.getCity();
			cityCode = storeBean.getCityCode();
			districtName = storeBean.getCounty();
			districtCode = storeBean.getCountyCode();
			townName = storeBean.getTown();
			townCode = storeBean.getTownCode();

			// The region box shows province, city and district names joined, and only when a
			// province name exists.
			if (!TextUtils.isEmpty(provinceName)) {
				cityEdit.setText(provinceName + cityName + districtName);
			}

			if (!TextUtils.isEmpty(townName)) {
				districtEdit.setText(townName);
			}

			if (!TextUtils.isEmpty(storeBean.getStreet1())) {
				street1Edit.setText(storeBean.getStreet1());
			}
		} else {
			storeId = storeBean == null ? AppConfig.storeId : storeBean.getStoreId();
		}
	}

	/**
	 * 绑定 Views
	 */
	private void bindViews() {
		saveButton = (Button) findViewById(R.id.savenongziplace);
		cityEdit = (EditText) findViewById(R.id.cityselect);
		districtEdit = (EditText) findViewById(R.id.districtselect);
		street1Edit = (EditText) findViewById(R.id.street1);
		selectDistrictLayout = (LinearLayout) findViewById(R.id.selectdistrictll);
		selectPlaceLayout = (LinearLayout) findViewById(R.id.selectplacell);
	}

	/**
	 * 绑定 Listeners
	 */
	private void bindListeners() {
		saveButton.setOnClickListener(saveClickListener);
		cityEdit.setOnFocusChangeListener(cityFocusListener);
		districtEdit.setOnFocusChangeListener(districtFocusListener);
		cityEdit.setOnClickListener(placeClickListener);
		selectPlaceLayout.setOnClickListener(placeClickListener);
		districtEdit.setOnClickListener(townClickListener);
		selectDistrictLayout.setOnClickListener(townClickListener);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mynongziplace);
		bindViews();
		bindListeners();
		// Must run after bindViews because it writes into the EditTexts.
		initDependencies();
	}

	private void saveAddress() {
		// Checks run in order and the first failure sets saveError and skips the request. The town
		// check applies only once towns have been loaded and some exist. For example, a
		// 31-character street passes the empty check but fails the 30-character limit.
		try {
			if (TextUtils.isEmpty(cityEdit.getText().toString())) {
				saveError = "请先选择地区";
			} else if (TextUtils.isEmpty(districtEdit.getText().toString())
					&& townNames != null
					&& !townNames[0].equals("")) {
				saveError = "请选择乡镇";
			} else if (TextUtils.isEmpty(street1Edit.getText().toString())) {
				saveError = "请输入详细地址";
			} else if (street1Edit.getText().toString().length() > 30) {
				saveError = "详细地址不能超过30字";
			} else {
				buildAddressJson();

				JSONObject params = new JSONObject();
				// A bean with an empty store id falls back to the globally current store id.
				if (TextUtils.isEmpty(storeId)) {
					storeId = AppConfig.storeId;
				}
				params.put("storeId", storeId);
				params.put("addresses", addressArray);


				// This is a synchronous call, which is fine on this background thread. Any
				// failure, including a response without addressId, lands in the catch below.
				Object object = AppConfig.apiClient.invoke("organization", "update-store-address", params);
				JSONObject jobj = new JSONObject(object.toString());
				addressId = jobj.getString("addressId");

			}
		} catch (Exception e) {
			Log.i("dev", "setSavenongziplace: e = " + e.toString());

			// The raw exception message is mapped to a user-facing text through
			// ErrorMessageHelper.
			saveError = ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext);
		}
	}

	private void buildAddressJson() {
		try {
			// A fresh one-element array is built on each call, so repeated saves never send
			// duplicate entries.
			addressArray = new JSONArray();
			if (townName.equals("")) {
				// An empty town becomes "无". Because this rewrites the field itself, the saved
				// storeBean also gets "无".
				townName = "无";
			}
			addressObject = new JSONObject();
			if (addressId != null) {
				addressObject.put("addressId", addressId);
			}
			addressObject.put("provinceCode", provinceCode);
			addressObject.put("province", provinceName);
			addressObject.put("cityCode", cityCode);
			addressObject.put("city", cityName);
			addressObject.put("countyCode", districtCode);
			addressObject.put("county", districtName);
			addressObject.put("townCode", townCode);
			addressObject.put("town", townName);
			if (TextUtils.isEmpty(street1Edit.getText().toString())) {
				// In org.json, put with a null value removes the key, so street1 is left out of
				// the request entirely.
				addressObject.put("street1", null);
			} else {
				addressObject.put("street1", street1Edit.getText().toString());
			}
			addressArray.put(addressObject);
		} catch (JSONException e) {
			saveError = "城市转JSON串失败";
		}
	}

	public void btnback(View v) {
		MyStorePlaceActivity.this.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results carrying data are handled; request 1 comes from the region picker and
		// request 2 from the town picker.
		if (data != null)
			if (requestCode == 1) {
				String result = data.getExtras().getString("result");
				cityEdit.setText(result);
				boolean same = false;
				// same is true only when the picker returned the province, city and district codes
				// already held. Only then is the town it returned kept; otherwise the first town
				// of the new list is chosen.
				if (data.getExtras().getInt("CurrentProviceNameId") == provinceCode
						&& data.getExtras().getInt("CurrentCityNameId") == cityCode
						&& data.getExtras().getInt("CurrentDistrictId") == districtCode) {
					same = true;
				}

				provinceName = data.getExtras().getString("CurrentProviceName");
				provinceCode = data.getExtras().getInt("CurrentProviceNameId");
				cityName = data.getExtras().getString("CurrentCityName");
				cityCode = data.getExtras().getInt("CurrentCityNameId");
				districtName = data.getExtras().getString("CurrentDistrictName");
				districtCode = data.getExtras().getInt("CurrentDistrictId");

				townList = new ArrayList<String>();
				Cursor cursor = null;
				SQLiteDatabase sqLiteDatabase = mContext.openOrCreateDatabase("kingnewTest", MODE_PRIVATE, null);

				// SQL LIKE's '_' matches exactly one character. With no district, towns are
				// regionids made of cityCode plus any five characters; otherwise they are
				// districtCode plus three. For example, cityCode 1234 matches "1234" followed by
				// five more characters.
				if (districtCode == 0) {
					cursor = sqLiteDatabase.rawQuery("select * from wheelcity where regionid like '" + cityCode + "_____'", null);// 由cityid获取地区
					int p = 0;
					while (cursor.moveToNext()) {
						// Column 2 is the town name and column 0 its code, stored under the same
						// list position.
						townList.add(cursor.getString(2));
						townCodeMap.put(p, cursor.getInt(0));
						p++;
					}
				} else {
					cursor = sqLiteDatabase.rawQuery("select * from wheelcity where regionid like '" + districtCode + "___'", null);// 由districtId获取地区
					int p = 0;
					while (cursor.moveToNext()) {
						townList.add(cursor.getString(2));
						townCodeMap.put(p, cursor.getInt(0));
						p++;
					}
				}
				cursor.close();
				sqLiteDatabase.close();

				townNames = new String[townList.size()];
				for (int k = 0; k < townList.size(); k++) {
					townNames[k] = townList.get(k);
				}

				// With no towns, the array becomes {""} so saving is not blocked, the box shows
				// "无" and the code is reset to 0.
				if (townList.size() == 0) {
					townNames = new String[]{""};
					districtEdit.setText("无");
					townName = "无";
					townCode = 0;
				} else {
					if (data.hasExtra("CurrentZhenName") && same) {
						townName = data.getExtras().getString("CurrentZhenName");
						districtEdit.setText(data.getExtras().getString("CurrentZhenName"));
						townCode = data.getExtras().getInt("CurrentZhenNameId");
					} else {
						townName = townNames[0];
						districtEdit.setText(townNames[0]);
						// Position 0 is the first town loaded by the query above.
						townCode = townCodeMap.get(0);
					}
				}
			} else if (requestCode == 2) {
				String result = data.getExtras().getString("result");
				townName = result;
				districtEdit.setText(result);
				// The picker returns an index into the townNames it was given, which townCodeMap
				// turns into the town code.
				int dex = data.getExtras().getInt("CurrentZhenNamenum");
				townCode = townCodeMap.get(dex);
			}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	//region Listeners

	private View.OnFocusChangeListener cityFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus)
				cityEdit.performClick();
		}
	};

	private View.OnFocusChangeListener districtFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus)
				districtEdit.performClick();
		}
	};

	private View.OnClickListener placeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent i = new Intent(mContext, CitySelect.class);
			// The current selection is handed to the picker only after a province has been chosen;
			// otherwise it starts blank.
			if (provinceCode != 0) {
				i.putExtra("CurrentProviceName", provinceName);
				i.putExtra("CurrentProviceNameId", provinceCode);
				i.putExtra("CurrentCityName", cityName);
				i.putExtra("CurrentCityNameId", cityCode);
				i.putExtra("CurrentDistrictName", districtName);
				i.putExtra("CurrentDistrictId", districtCode);
				i.putExtra("CurrentZhenName", townName);
				i.putExtra("CurrentZhenNameId", townCode);
			}
			startActivityForResult(i, 1);
		}
	};


	//重新加载乡镇列表
	private View.OnClickListener townClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Reloads the towns with the same query as onActivityResult. When there are none it
			// shows "无" without opening a picker and leaves townCode as it was. Otherwise it opens
			// the town picker, whose answer arrives as request 2.
			if (TextUtils.isEmpty(cityEdit.getText().toString())) {
				ErrorMessageHelper.showToast(mContext,"请先选择地区");
			} else {
				townList = new ArrayList<String>();
				Cursor cursor = null;
				SQLiteDatabase sqLiteDatabase = mContext.openOrCreateDatabase("kingnewTest", MODE_PRIVATE, null);

				if (districtCode == 0) {
					cursor = sqLiteDatabase.rawQuery("select * from wheelcity where regionid like '" + cityCode + "_____'", null);// 由cityid获取地区
					int p = 0;
					while (cursor.moveToNext()) {
						townList.add(cursor.getString(2));
						townCodeMap.put(p, cursor.getInt(0));
						p++;
					}
				} else {
					cursor = sqLiteDatabase.rawQuery("select * from wheelcity where regionid like '" + districtCode + "___'", null);// 由districtId获取地区
					int p = 0;
					while (cursor.moveToNext()) {
						townList.add(cursor.getString(2));
						townCodeMap.put(p, cursor.getInt(0));
						p++;
					}
				}
				cursor.close();
				sqLiteDatabase.close();

				townNames = new String[townList.size()];
				for (int k = 0; k < townList.size(); k++) {
					townNames[k] = townList.get(k);
				}

				if (townList.size() == 0) {
					townNames = new String[]{""};
					districtEdit.setText("无");
					townName = "无";
				} else {
					Intent t = new Intent(mContext, City_ZhenSelect.class);
					t.putExtra("zhenDatas", townNames);
					t.putExtra("CurrentZhenName", townName);
					startActivityForResult(t, 2);
				}
			}
		}
	};

	private View.OnClickListener saveClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// saveAddress runs in doInBackground, and the UI work happens in onPostExecute on the
			// main thread.
			new LoadingTask(mContext) {
				@Override
				protected Object doInBackground(Object... params) {
					saveAddress();
					return null;
				}

				@Override
				protected void onPostExecute(Object o) {
					super.onPostExecute(o);

					if (!TextUtils.isEmpty(saveError)) {
						ErrorMessageHelper.showToast(mContext, saveError);
						// Clearing the error lets the next save attempt start clean.
						saveError = null;
					} else {
						ErrorMessageHelper.showToast(mContext, "保存成功");

						// When there is no bean yet, a new one is created and filled with the
						// saved values.
						if (null == storeBean) {
							storeBean = new UserLoginBean.StoresBean();
						}

						storeBean.setAddressId(addressId);
						storeBean.setProvinceCode(provinceCode);
						storeBean.setProvince(provinceName);
						storeBean.setCityCode(cityCode);
						storeBean.setCity(cityName);
						storeBean.setCountyCode(districtCode);
						storeBean.setCounty(districtName);
						storeBean.setTownCode(townCode);
						storeBean.setTown(townName);
						storeBean.setStreet1(street1Edit.getText().toString());

						// The full address text joins all region names, the town and the street.
						String dianpuplace = provinceName + cityName + districtName + townName + street1Edit.getText().toString();

						// Global state is updated only when the edited store is the app's current
						// store.
						if (storeId.equals(AppConfig.storeId)) {
							AppConfig.currentStore = storeBean;
							AppConfig.storeAddress = dianpuplace;
							AppConfig.countyTownAddress = LoginHelper.getCountyTownAddress(storeBean);
						}

						// The bean is returned under "mStoreBean", the same key initDependencies
						// reads.
						Intent i = new Intent();
						i.putExtra("dianpuplace", dianpuplace);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("mStoreBean", storeBean);
						i.putExtras(mBundle);
						MyStorePlaceActivity.this.setResult(RESULT_OK, i);
						MyStorePlaceActivity.this.finish();
					}
				}
			}.execute();
		}
	};

	//endregion
}
