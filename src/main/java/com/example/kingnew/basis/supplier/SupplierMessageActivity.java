/*
 * Shows one supplier's details. Each onResume runs a background load that sends the store id and
 * the supplierId from the launching intent to the server, then fills the text views from the JSON
 * reply or shows a toast. Fields such as response1, errorMessage and supplierid are written on the
 * background thread and read on the main thread or by click handlers. The edit button opens
 * SupplierAddActivity for result and closes this screen when the edit was not cancelled. The call
 * row asks for confirmation and CALL_PHONE permission, then dials the number shown on screen.
 */
package com.example.kingnew.basis.supplier;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.LoadingTask;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextViewAligner;

import java.util.List;

import me.kingnew.nongdashi.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplierMessageActivity extends BaseActivity {

	/**
	 * Raw reply from the last successful request; read in onPostExecute only when errorMessage is
	 * empty.
	 */
	private Object response1;
	// 删除，修改按钮
	private Button btndel, btnedit;
	// 供应商名称，用户名,
	private TextView suppliername, username, telphone, cityselect, districtselect,
			street, comments, supplierstas;
	// 电话行
	private View calltwo;
	private CommonDialog callDialog;
	// 供应商id
	private String supplierid;
	/**
	 * Set only when loading fails, and cleared after its toast so a later resume can show data
	 * again.
	 */
	private String errorMessage;
	

	/**
	 * Runs inside doInBackground, so the server call happens off the main thread. Any failure,
	 * including a missing supplierId extra, ends in the catch and becomes errorMessage instead of
	 * being thrown.
	 */
	private void loadSupplierInfo() {
		try {
			Intent intent = getIntent();
			JSONObject jData = new JSONObject();
			// 商铺id
			jData.put("storeId", AppConfig.storeId);
			// 获取上个界面传递的供应商id
			supplierid = intent.getStringExtra("supplierId").toString();
			jData.put("supplierId", supplierid);
			response1 = AppConfig.apiClient.invoke("user",
					"get-store-supplier-with-app", jData);
		} catch (Exception e) {

			// If the helper returns an empty text, errorMessage stays empty and onPostExecute
			// takes the display branch.
			errorMessage = ErrorMessageHelper.getErrorMessage(e.getMessage(),
					this);
			// The generic failure text is replaced by text specific to this page.
			if (!TextUtils.isEmpty(errorMessage)
					&& errorMessage.equals(ErrorMessageHelper.requestFailedMessage)) {
				errorMessage = "获取供应商信息失败";
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Calls finish directly instead of the superclass behaviour.
		finish();
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Views and listeners are set up here, but data loading waits for onResume so that it runs
		// again when this screen comes back into view.
		setContentView(R.layout.activity_suppliermessage);

		initview();
		loadClickListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		new LoadingTask(this) {
			protected Object doInBackground(Object... params) {
				// 获取供应商信息
				loadSupplierInfo();
				return null;
			}

			protected void onPostExecute(Object result) {
				super.onPostExecute(result);
				if (!TextUtils.isEmpty(errorMessage)) {
					ErrorMessageHelper.showToast(SupplierMessageActivity.this,
							errorMessage);
					// Cleared so that the next resume starts without a leftover error.
					errorMessage = null;
				} else {
					try {
						JSONObject supplier = new JSONObject(response1
								.toString());

						// 设置供应商名称
						suppliername.setText(supplier.getString("supplierName"));
						// 设置姓名
						username.setText(supplier.getString("storeUserName"));
						// 设置电话号码text
						telphone.setText(supplier.getString("screenName"));
						// 设置地址
						if (!supplier.isNull("province")) {
							// Province, city and county are joined with no separator, and the
							// whole address block is skipped when province is null.
							cityselect.setText(supplier.getString("province")
									+ supplier.getString("city")
									+ supplier.getString("county"));
							districtselect.setText(supplier.getString("town"));
							// Street and note are set only when present and non-empty; otherwise
							// the view keeps whatever text it already had.
							if (!JSONObject.NULL.equals(supplier.get("street1"))
									&& !TextUtils.isEmpty(supplier.getString("street1"))) {
								TextViewAligner.setAlignedText(street, supplier.getString("street1"));
							}
						}
						// 设置备注
						if(!JSONObject.NULL.equals(supplier.get("note"))
								&& !TextUtils.isEmpty(supplier.getString("note"))) {
							TextViewAligner.setAlignedText(comments, supplier.getString("note"));
						}
						// 设置状态
						if (supplier.getString("status").equals("1")) {
							// Only status "1" shows as enabled; any other value shows as disabled.
							supplierstas.setText("已启用");
						} else {
							supplierstas.setText("已停用");
						}
					} catch (JSONException e) {
						// Views filled before the missing or mistyped key keep their new text.
						ErrorMessageHelper.showToast(
								SupplierMessageActivity.this, "加载供应商信息错误");
					}
				}
			}
		}.execute();
		
	}
	
	/**
	 * Request code 1 comes from the edit listener. When the edit screen reports OK without
	 * isCancel, this screen closes; otherwise it stays, and onResume reloads the data.
	 */
	protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
		switch (requestCode) {
		case 1:
			//编辑界面的结果返回
			if(resultCode == RESULT_OK) {
				boolean isCancel = data.getBooleanExtra("isCancel", false);
				if(!isCancel) {
					finish();
				}
			}
			break;
		default:
			break;
		}
	};

	private void initview() {
		// 供应商名称
		suppliername = (TextView) findViewById(R.id.suppliername);
		// 用户名
		username = (TextView) findViewById(R.id.username);
		// 电话号码
		telphone = (TextView) findViewById(R.id.telphone);
		// 地址
		cityselect = (TextView) findViewById(R.id.cityselect);
		districtselect = (TextView) findViewById(R.id.districtselect);
		street = (TextView) findViewById(R.id.street1);
		// 备注
		comments = (TextView) findViewById(R.id.comments);
		// 状态
		supplierstas = (TextView) findViewById(R.id.supplier_status_tv);
		// 删除，修改按钮
		btndel = (Button) findViewById(R.id.id_delsupplier);
		btnedit = (Button) findViewById(R.id.id_editsupplier);
		// 拨打电话
		calltwo = (View) findViewById(R.id.calltow);

	}
	
	private void loadClickListener() {
		btndel.setOnClickListener(deleteListener);
		btnedit.setOnClickListener(editListener);
		calltwo.setOnClickListener(callListener);
	}

	private android.view.View.OnClickListener deleteListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			//删除供应商，暂不处理
			
		}
	};
	
	private android.view.View.OnClickListener editListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			//编辑供应商
			Intent intent = new Intent(SupplierMessageActivity.this,SupplierAddActivity.class);
			// The same supplier id loaded here tells the edit screen which supplier to open.
			intent.putExtra("supplierId", supplierid);
			startActivityForResult(intent, 1);
		}
	};
	
	private android.view.View.OnClickListener callListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			//创建拨打电话dialog 
			if(callDialog == null) {
				callDialog = new CommonDialog();
				callDialog.setCallback(new CommonDialog.DialogCallback() {
					@Override
					public void onConfirm(int id, int rStatus) {
						// 拨打电话
						BaseActivity.requestAppPermissions(new String[]{Manifest.permission.CALL_PHONE},  new PermissionCallback() {
							@Override
							public void onGranted() {
								//拨打电话
								callPhone();
							}

							@Override
							public void onDenied(List<String> deniedPermission) {
								ErrorMessageHelper.showToast(SupplierMessageActivity.this.mContext, "权限被拒绝");
							}
						});
					}
					@Override
					public void onCancel(int id, int rStatus) {
					}
				});
			}
			// Before the first load completes, this shows the phone view's initial text.
			callDialog.setContent("确定拨打 : " + telphone.getText().toString());
			DialogUtil.showDialog(getSupportFragmentManager(), callDialog, CommonDialog.TAG2);
		}
	};
	
	/**
	 * Dials whatever text the phone view holds. The permission is checked again, and if it is not
	 * granted, nothing happens and no message is shown.
	 */
	private void callPhone() {
		Uri uri = Uri.parse("tel:" + telphone.getText().toString());
		Intent intent = new Intent(Intent.ACTION_CALL, uri);
		if(ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
			startActivity(intent);
		}
	}

	/**
	 * Public with a View parameter, the signature a layout onClick attribute needs; it closes the
	 * screen the same way as onBackPressed.
	 */
	public void btnback(View view) {
		// 结束当前的
		finish();
	}
}
