/*
 * Screen that records a loss report for one goods item. onCreate binds the views, wires the
 * listeners, stamps the creation time and fills the item from the launching intent. Tapping the
 * item row opens a goods picker with request code 1; its result flows through onActivityResult
 * into fillGoodsFromIntent, which parses the goods JSON into itemId and the labels. Save validates
 * the item and quantity, then posts the report with the button disabled until a reply comes back.
 * Back, the back button and the new button all ask for confirmation before closing.
 */
package com.example.kingnew.repertory.reportedloss;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.goodsout.order.GoodsitemSelectActivity;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import me.kingnew.nongdashi.R;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsfrmlossAddActivity extends BaseActivity implements View.OnClickListener{
	@Bind(R.id.id_btnback)
	Button backBtn;
	@Bind(R.id.new_btn)
	Button newBtn;
	@Bind(R.id.itemname)
	TextView itemNameTv;
	@Bind(R.id.packingQuantity)
	TextView packingQuantityTv;
	@Bind(R.id.itemnamell)
	LinearLayout itemnameLl;
	@Bind(R.id.quantity)
	ClearableEditText quantityEt;
	@Bind(R.id.quantityunit)
	TextView quantityunitTv;
	@Bind(R.id.lossAmount)
	EditText lossAmountEt;
	@Bind(R.id.description)
	ClearableEditText descriptionEt;
	@Bind(R.id.datatimeselect)
	EditText datatimeselectEt;
	@Bind(R.id.goodsfrmlosssave)
	Button saveBtn;

	/**
	 * Set only by fillGoodsFromIntent. Save checks the name label rather than this field.
	 */
	private String itemId;//商品Id
	/**
	 * Milliseconds captured once in onCreate. Save sends it in seconds using integer division, so
	 * 5,999 ms becomes 5, and the report date is when the screen opened rather than when it was
	 * saved.
	 */
	private long createTime;//创建时间

	// Reformats the entered quantity when the field loses focus
	View.OnFocusChangeListener quantityFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// The text is read on every focus change, but it is reformatted only on losing focus
			// with non-empty text.
			String s = quantityEt.getText().toString();
			if (!hasFocus && !s.equals("")) {
				if (quantityEt.getInputType() == 2) {
					quantityEt.setText(TextHelper.formatUpTo4Decimals(s));
				}else {
					quantityEt.setText(TextHelper.formatUpTo4Decimals(s));
				}
			}
		}
	};
	@SuppressLint("SetTextI18n")
	private void fillGoodsFromIntent(Intent data) {
		String goodmesJson;
		if(data != null && data.hasExtra("goodmes")) {
			try{
				// Cleared first because the single-unit branch never sets it, so a unit from an
				// earlier item would otherwise remain.
				quantityunitTv.setText("");
				goodmesJson = data.getExtras().getString("goodmes");
				JSONObject goodmes = new JSONObject(goodmesJson);
				itemId = goodmes.get("itemId").toString();
				itemNameTv.setText(goodmes.get("name").toString());
				// An empty accessoryUnit selects the single-unit display: packingQuantity 1 with
				// primaryUnit kg shows "1 kg".
				if (goodmes.get("accessoryUnit").toString().equals("")) {
					packingQuantityTv.setText(goodmes.get("packingQuantity").toString()+" "+goodmes.get("primaryUnit").toString());
					// integer number input
					quantityEt.setInputType(2);
					// Quantity already typed is reformatted when the item changes. The cursor is
					// moved to the end because setText resets it.
					if (!quantityEt.getText().toString().equals("")) {
					quantityEt.setText(TextHelper.formatUpTo4Decimals(quantityEt.getText().toString()));
					quantityEt.setSelection(quantityEt.getText().toString().length());
					}
				}else {
					// Two-unit display: packingQuantity 10, accessoryUnit box and primaryUnit
					// bottle show "10 box/bottle", and the primary unit labels the quantity field.
					packingQuantityTv.setText(goodmes.get("packingQuantity").toString()+" "+goodmes.get("accessoryUnit").toString()+"/"+goodmes.get("primaryUnit").toString());
					quantityunitTv.setText(goodmes.get("primaryUnit").toString());
					// decimal number input
					quantityEt.setInputType(8194);
					if (!quantityEt.getText().toString().equals("")) {
						quantityEt.setText(TextHelper.formatUpTo4Decimals(quantityEt.getText().toString()));
						quantityEt.setSelection(quantityEt.getText().toString().length());
					}
				}
			}catch (JSONException e) {
				// The network message is chosen by matching the exception text; any other parse
				// failure shows the generic message.
				if (e.toString().contains("java.net.ConnectException")){
					ErrorMessageHelper.showToast(mContext, "网络异常");
				}else{
					ErrorMessageHelper.showToast(mContext,"获取商品失败");
				}
			}
		}
	}
	
	/**
	 * Must run after ButterKnife.bind because it dereferences the bound views. The filter
	 * constrains typed characters, while the focus listener tidies the value on exit.
	 */
	private void initDependencies() {
		backBtn.setOnClickListener(this);
        newBtn.setOnClickListener(this);
        itemnameLl.setOnClickListener(this);
        saveBtn.setOnClickListener(this);
        
        quantityEt.setOnFocusChangeListener(quantityFocusListener);
        quantityEt.setFilters(new InputFilter[] {TextHelper.decimalFilter4});
	}
	
	private void initData() {
		Intent aIntent = getIntent();
		fillGoodsFromIntent(aIntent);
	}
	
	private void saveGoodsFrmLoss(){
		try {
			// The checks run in order and only the first failure is shown. For example, "0" or
			// "-1" passes the empty check but fails the greater-than-zero check.
			if(itemNameTv.getText().toString().equals("")) {
            	ErrorMessageHelper.showToast(mContext, "请选择商品");
            }else if (quantityEt.getText().toString().equals("")) {
            	ErrorMessageHelper.showToast(mContext, "请输入报损数量");
			}else if (TextHelper.parseDoubleSafe(quantityEt.getText().toString()) <= 0) {
            	ErrorMessageHelper.showToast(mContext, "报损数量应大于0");
			} else {
				// Disabled so repeated taps cannot send duplicate reports. Every reply path below
				// enables it again.
				saveBtn.setEnabled(false);
				Map<String, Object> map = new HashMap<>();
				map.put("groupId",  AppConfig.groupId);
				map.put("frmLossDate", createTime/1000L);
				// Quantity is sent as the typed text, not the parsed number. lossAmount and
				// frmLossStatus are fixed values.
				map.put("quantity", quantityEt.getText().toString());
				map.put("lossAmount", "0");
				map.put("description", descriptionEt.getText().toString());
				map.put("itemId", itemId);
				map.put("frmLossStatus", 0);
				map.put("serviceContext", "{}");
				ApiClients.request("goodsfrmloss", "add-goods-frm-loss-with-app", map, new CommonOkhttpReqListener() {
					@Override
					public void onSuccess(String strJson) {
						try{
							// An error response makes checkResponse throw ErrorCodeException; its
							// message is shown and the screen stays open.
							ErrorCodeException.checkResponse(strJson,mContext);
							saveBtn.setEnabled(true);
							ErrorMessageHelper.showToast(mContext, "报损成功");
							// No setResult is called here, so the caller receives RESULT_CANCELED.
							finish();
						}catch (ErrorCodeException e) {
							saveBtn.setEnabled(true);
							ErrorMessageHelper.showToast(mContext, e.getMessage());
						}catch (Exception e) {
							saveBtn.setEnabled(true);
							ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(e.getMessage(),mContext,"报损失败"));
							e.printStackTrace();
						}
					}

					@Override
					public void onError(String error) {
						// Re-enabled on a failed request so the user can retry.
						saveBtn.setEnabled(true);
						ErrorMessageHelper.showToast(mContext, ErrorMessageHelper.getErrorMessageOr(error,mContext,"报损失败"));
					}
				});
			}
		} catch (Exception e) {
			// Catches anything thrown while building or sending the request. The generic
			// request-failed message is swapped for the loss-specific one.
			String errorMes = ErrorMessageHelper.getErrorMessage(e.getMessage(), mContext);
			if (errorMes.equals(ErrorMessageHelper.requestFailedMessage)) {
				errorMes = "报损失败";
			}
			saveBtn.setEnabled(true);
			ErrorMessageHelper.showToast(mContext,errorMes);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only the picker started with request code 1 is handled. A cancelled pick leaves the
		// current item unchanged.
		if(data != null && resultCode == RESULT_OK && requestCode == 1) {
			fillGoodsFromIntent(data);
		}
	}
	
	@Override
	public void onBackPressed() {
		// Replaces the default back handling. Confirming finishes with RESULT_OK and
		// issuccess=true; cancelling keeps the screen open.
		CommonDialog dialog = new CommonDialog();
		dialog.setContent(getString(R.string.order_cancel_tip));
		dialog.setCancelText("取消");
		dialog.setOkText("确定");
		dialog.setCallback(new CommonDialog.DialogCallback() {
			@Override
			public void onConfirm(int requestCode, int which) {
				Intent intent = new Intent();
				intent.putExtra("issuccess", true);
				setResult(RESULT_OK, intent);
				finish();
			}

			@Override
			public void onCancel(int requestCode, int which) {
			}
		});
		DialogUtil.showDialog(getSupportFragmentManager(), dialog, CommonDialog.TAG2);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_btn:
		case R.id.id_btnback:
			onBackPressed();
			break;
		case R.id.itemnamell:
			// Request code 1 must match the check in onActivityResult. finishAfterChoose makes the
			// picker close after one choice.
			Intent aIntent = new Intent(mContext, GoodsitemSelectActivity.class);
			aIntent.putExtra("returngood", true);
			aIntent.putExtra("finishAfterChoose", true);// 是否返回关闭
			aIntent.putExtra("flag", 1033);
			startActivityForResult(aIntent, 1);
			break;
		case R.id.goodsfrmlosssave:
			// The analytics event is logged on every save tap, even when validation then rejects
			// it.
			MobclickAgent.onEvent(mContext, "060601");
			saveGoodsFrmLoss();
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: the layout must be set before bind, bind must run before initDependencies
		// and initData, and createTime must be set before it is displayed and later sent.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goodsfrmlossadd);
		ButterKnife.bind(this);
		initDependencies();
		createTime = System.currentTimeMillis();
		datatimeselectEt.setText(TimeFormats.minuteFormat.format(createTime));
		initData();
	}

	

}
