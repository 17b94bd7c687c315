/*
 * Shows one customer account record fetched from the server and lets the user revoke it or print a
 * receipt for it over Bluetooth. onCreate binds the views, reads accountType, accountId and
 * discountAmount from the launching intent, and requests the detail. The response fills
 * customerDetail, status and the screen, and sets detailLoaded. Revoking goes through a reused
 * confirm dialog whose onConfirm sends a status update to 0. Printing first asks for coarse
 * location, then connects to the saved printer and sends the receipt built from customerDetail.
 * The caller gets RESULT_OK after a loaded detail or a successful revoke.
 */
package com.example.kingnew.basis.customer;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.CustomerDetailBean;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.user.bluetooth.BluetoothPrinter;
import com.example.kingnew.user.bluetooth.ReceiptBuilder;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.timearea.TimeFormats;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

/**
 * Handles the back, print and revert buttons through onClick, and the revoke confirmation through
 * the dialog callback.
 */
public class CustomerGoodsoutCountActivity extends BaseActivity implements View.OnClickListener
		,CommonDialog.DialogCallback{
	@Bind(R.id.pre_account_tv)
	TextView preAccountTv;//优惠金额
	@Bind(R.id.account_tv)
	TextView accountTv;//扣除优惠后的金额
	@Bind(R.id.pre_ll)
	LinearLayout preLl;//显示优惠金额和扣除优惠后金额的Layout
	@Bind(R.id.back_btn)
	Button backBtn;
	@Bind(R.id.printcustomercountbtn)
	Button printBtn;
	@Bind(R.id.customerName)
	TextView customerNameTv;
	@Bind(R.id.accountTitle)
	TextView accountTitleTv;//销账金额/收款金额/初始欠款/初始余额/退款金额title
	@Bind(R.id.accountAmount)
	TextView accountAmountTv;
	@Bind(R.id.note)
	TextView noteTv;
	@Bind(R.id.datatimeselect)
	TextView datatimeSelectTv;
	@Bind(R.id.testcexiaoimg)
	ImageView testcexiaoIv;
	@Bind(R.id.salescountmainll)
	FrameLayout salescountMainLl;
	@Bind(R.id.revert_btn)
	Button revertBtn;

	@Bind(R.id.actionbar_title)
	TextView actionbarTitleTv;


	/**
	 * Comes from the intent. A value above 0 shows the discount row and is subtracted from the
	 * collected amount. For type 2, any nonzero value switches the titles.
	 */
	private double discountAmount=0;//账款的优惠金额
	private CommonDialog confirmDialog;
	/**
	 * Starts as the intent's value. applyAccountType overwrites it for server types 2, 3, 7, 8 and
	 * 11. printReceipt picks the header and amount lines from it.
	 */
	private int accountType;
	private String accountId;
	private CustomerDetailBean customerDetail;
	/**
	 * Written only in revertAccount's outer catch.
	 */
	private String lastError;
	/**
	 * Read by onBackPressed to decide whether the caller gets RESULT_OK.
	 */
	private boolean detailLoaded=false;
	/**
	 * A new instance is created in connectAndPrint on each print. printReceipt expects it to be
	 * already connected.
	 */
	private BluetoothPrinter printer=null;
	/**
	 * Copied from the server detail before applyAccountType runs, because that method reads it to
	 * decide print visibility.
	 */
	private int status;//账款状态 0无效 1有效
	/**
	 * Reset after the header is sent, so the header text is not printed again with the body.
	 */
	private StringBuffer printBuffer=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customergoodsoutcount);
		// Must come before bindClickListeners, because the button fields stay null until binding.
		ButterKnife.bind(this);

		bindClickListeners();
		// Must run before loadCustomerDetail, because the request sends accountId.
		readIntentExtras();
		loadCustomerDetail();
	}

	/**
	 * 给相关控件添加点击事件
	 */
	private void bindClickListeners(){
		backBtn.setOnClickListener(this);
		revertBtn.setOnClickListener(this);
		printBtn.setOnClickListener(this);

	}
	/**
	 * 设置标题
	 */
	private void applyAccountType(int type) {
		//收款单打印按钮显示与隐藏问题 当无效的时候是不能打印的，故把其按钮隐藏，否则显示
		printBtn.setVisibility(View.VISIBLE);
		// The print button is made visible first, then each case may hide it. Types 3 and 7 are
		// never printable. Types 2, 8 and 11 print only when status is 1. Unknown types keep the
		// intent's accountType and the layout's titles.
		switch (type) {

			case 2://销账
				accountType=2;
				// For example, type 2 with a discount of 10 is titled 账款单详情 / 销账金额, while the same
				// type with a discount of 0 reads 收款单详情 / 收款金额.
				if(discountAmount!=0){//有优惠金额
					actionbarTitleTv.setText("账款单详情");
					accountTitleTv.setText("销账金额");
				}else{//无优惠金额
					actionbarTitleTv.setText("收款单详情");
					accountTitleTv.setText("收款金额");
				}
				if(status!=1 ){
					printBtn.setVisibility(View.GONE);
				}
				break;
			case 3://初始欠款
				accountType=3;
				actionbarTitleTv.setText("初始欠款单详情");
				accountTitleTv.setText("初始欠款");
				printBtn.setVisibility(View.GONE);
				break;
			case 7://初始余额
				accountType=7;
				actionbarTitleTv.setText("初始余额单详情");
				accountTitleTv.setText("初始余额");
				printBtn.setVisibility(View.GONE);
				break;
			case 8://退款
				accountType=8;
				actionbarTitleTv.setText("退款单详情");
				accountTitleTv.setText("退款金额");
				if(status!=1 ){
					printBtn.setVisibility(View.GONE);
				}
				break;
			case 11://账款
				accountType=11;
				actionbarTitleTv.setText("账款单详情");
				accountTitleTv.setText("销账金额");
				if(status!=1 ){
					printBtn.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}

	}
	@SuppressLint("SetTextI18n")
	private void readIntentExtras() {
		Intent intent = getIntent();
		// A missing extra gives 0 here. A missing discountAmount also gives 0, which keeps the
		// discount row hidden.
		accountType=intent.getIntExtra("accountType",0);
		accountId=intent.getStringExtra("accountId");
		discountAmount=intent.getDoubleExtra("discountAmount",0);
	}

	/**
	 * 获取账款单详情
	 */

	private void loadCustomerDetail() {
		Map<String,Object> params=new HashMap<>();
		params.put("companyId",AppConfig.companyId);
		params.put("groupId",AppConfig.groupId);
		params.put("storeId",AppConfig.storeId);
		params.put("accountId",accountId);
		// Sends the company, group and store ids from AppConfig plus accountId. When checkResponse
		// raises ErrorCodeException, its message is toasted. Any other failure toasts its mapped
		// message, or 获取数据失败 as the fallback.
		ApiClients.requestWithContext("goodsoutaccount", "get-goods-by-store-account-group", params, new CommonOkhttpReqListener(){
			@Override
			public void onSuccess(String responseText) {
				try {
					ErrorCodeException.checkResponse(responseText, mContext);
					customerDetail=JsonUtils.fromJson(responseText, CustomerDetailBean.class);
					showCustomerDetail();
					// Set only after parsing succeeded and showCustomerDetail returned. That
					// method catches its own exceptions, so a display error still counts as
					// loaded.
					detailLoaded=true;
				}catch (ErrorCodeException e){
					showToast(e.getMessage());
				} catch (Exception e) {
					e.printStackTrace();
					showToast(ErrorMessageHelper.getErrorMessageOr(e.getMessage(),mContext,"获取数据失败"));
				}
			}
			@Override
			public void onError(String errMsg) {
				showToast(ErrorMessageHelper.getErrorMessageOr(errMsg,mContext,"获取数据失败"));
			}

		},false);

	}

	/**
	 * 显示客户详情
	 */

	@SuppressLint("SetTextI18n")
	private void showCustomerDetail() {
		try{
			customerNameTv.setText(customerDetail.getCustomerName());
			// The Date constructor treats getAccountDate as milliseconds since the epoch.
			Date d=new Date(customerDetail.getAccountDate());
			datatimeSelectTv.setText(TimeFormats.minuteFormat.format(d));
			// A stored amount of -100 is shown as 100 元.
			accountAmountTv.setText(TextHelper.formatTwoDecimals(""+(StrictMath.abs(customerDetail.getAccountAmount())))+" 元");//负数需要abs转为正数显示
			noteTv.setText(customerDetail.getNote());

			//---账款状态设置-----//
			status=customerDetail.getStatus();		//判断账款单状态：有效还是无效；无效时显示“已撤销”图片，撤销按钮隐藏
			if (status==0){
				testcexiaoIv.setVisibility(View.VISIBLE);
				revertBtn.setVisibility(View.GONE);
			}
			//----最终显示账款类型Display-----//

			applyAccountType(customerDetail.getType());


			//-----优惠金额是否显示？-----//
			if(discountAmount>0){//有优惠金额

				preLl.setVisibility(View.VISIBLE);
				preAccountTv.setText(TextHelper.formatTwoDecimals(""+(discountAmount))+" 元");
				// Example: an amount of -100 with a discount of 10 gives abs(100 - 10) = 90 as the
				// actually collected amount.
				double trueFee =StrictMath.abs(-(customerDetail.getAccountAmount()) - discountAmount);
				accountTv.setText(TextHelper.formatTwoDecimals(""+(trueFee))+" 元");

			}else{//无优惠金额
				preLl.setVisibility(View.GONE);
			}
		}catch (Exception e){

			// Any exception while filling the views ends in this one toast. Views set before the
			// failure keep their new text.
			ErrorMessageHelper.showToast(mContext,"获取用户收款单错误");
		}



	}

	/**
	 * 撤销账款
	 */

	private void revertAccount() {
		try {
			Map<String, Object> params = new HashMap<>();
			params.put("accountId", accountId);
			// Per the inline note, 0 marks the record invalid, which is the revoked state.
			params.put("status", 0);//0：无效 1：有效
			ApiClients.requestWithContext("goodsoutaccount", "update-goods-out-account-status", params, new CommonOkhttpReqListener() {
				@Override
				public void onSuccess(String responseText) {
					try {
						ErrorCodeException.checkResponse(responseText, mContext);
						customerDetail = JsonUtils.fromJson(responseText, CustomerDetailBean.class);
						ErrorMessageHelper.showToast(mContext, "撤销成功");
						Intent i = new Intent();
						// The issuccess extra and RESULT_OK reach the caller when this activity
						// finishes.
						i.putExtra("issuccess", true);
						setResult(RESULT_OK, i);
						// Mirrors the status 0 layout of showCustomerDetail and also hides print,
						// so the screen shows the revoked state without reloading.
						testcexiaoIv.setVisibility(View.VISIBLE);
						printBtn.setVisibility(View.GONE);
						revertBtn.setVisibility(View.GONE);
					} catch (ErrorCodeException e) {
						showToast(e.getMessage());
					} catch (Exception e) {
						e.printStackTrace();
						showToast(ErrorMessageHelper.getErrorMessageOr(e.getMessage(), mContext, "撤销失败"));
					}

				}

				@Override
				public void onError(String errMsg) {
					showToast(ErrorMessageHelper.getErrorMessageOr(errMsg, mContext, "撤销失败"));
				}

			}, false);
		}catch (Exception ex){
			// Maps the exception message and replaces the generic request-failure text with 撤销失败.
			lastError= ErrorMessageHelper.getErrorMessage(ex.getMessage(), this.mContext);
			if (lastError.equals(ErrorMessageHelper.requestFailedMessage)) {
				lastError = "撤销失败";
			}
		}

	}

	private void connectAndPrint() {
		BluetoothAdapter adapter=BluetoothAdapter.getDefaultAdapter();
		// Three checks run in order: the adapter is enabled, a printer address is saved, and the
		// connection succeeds. Each failure toasts, opens the Bluetooth settings and returns, so
		// printReceipt runs only with a connected printer.
		if(!adapter.isEnabled()){
			ErrorMessageHelper.showToast(mContext,"您尚未连接蓝牙打印机");
			BluetoothPrinter.openSettings(CustomerGoodsoutCountActivity.this,false);
			return;
		}


		if(TextUtils.isEmpty(AppConfig.printerAddress)){
			ErrorMessageHelper.showToast(mContext,"请先在设置中连接打印机");
			BluetoothPrinter.openSettings(CustomerGoodsoutCountActivity.this,false);
			return;
		}
		printer=new BluetoothPrinter(this,AppConfig.printerAddress);


		if(!printer.connect()){
			ErrorMessageHelper.showToast(mContext,"蓝牙打印机连接失败");
			BluetoothPrinter.openSettings(CustomerGoodsoutCountActivity.this,false);
			return;
		}

		printReceipt();
	}

	@Override
	public void onConfirm(int requestCode, int which) {
		// Ignores requestCode and which. In this class only confirmDialog registers this callback,
		// so any confirmation revokes the record.
		revertAccount();
	}

	@Override
	public void onCancel(int requestCode, int which) {

	}


	/**
	 * Sends the receipt in two parts: a header wrapped in size-specific printer commands, then the
	 * whole body in one printText. It returns what printBuffer holds at the end, which never
	 * includes the header and may hold only part of the body after a failure.
	 */
	public String printReceipt() {
		try {
			printBuffer = new StringBuffer();
			ReceiptBuilder ri = new ReceiptBuilder();

			// Header
			if (AppConfig.printSize != 1) {
				if(accountType == 2){
					ri.appendCentered(AppConfig.storeName + "收款单", false, printBuffer);
				}else if(accountType == 8){
					ri.appendCentered(AppConfig.storeName + "退款单", false, printBuffer);
				}

				printer.sendCommand(4);
				printer.printText(printBuffer.toString());
				printBuffer = new StringBuffer();
				printer.sendCommand(0);
			}else{
				if(accountType == 2){
					ri.appendCenteredText(AppConfig.storeName + "收款单", false, printBuffer);
				}else if(accountType == 8){
					ri.appendCenteredText(AppConfig.storeName + "退款单", false, printBuffer);
				}


				printer.sendCommand(14);
				printer.sendCommand(15);
				printer.printText(printBuffer.toString());
				printBuffer = new StringBuffer();
				printer.sendCommand(0);
				printer.sendCommand(16);
				printer.sendCommand(17);

			}

			//单据时间
			ri.appendBlankLines(1, printBuffer );
			ri.appendDate(customerDetail.getAccountDate(), printBuffer);

			//客户信息
			ri.appendCentered("客户信息", true, printBuffer);
			// A screen name containing "ls" prints the single 零散客户 line instead of the name, phone
			// and address.
			if(!TextUtils.isEmpty(customerDetail.getScreenName())&&customerDetail.getScreenName().contains("ls")){
				ri.appendLine("零散客户", printBuffer);
			}else{
				ri.appendTwoColumns("客户名:" + customerDetail.getCustomerName(),
						"手机号:" + customerDetail.getScreenName(), printBuffer);
				ri.appendLine("地址:" + customerDetail.getAddress(), printBuffer);
			}


			//交易信息
			ri.appendCentered("交易信息", true, printBuffer);
			// Stored amounts are negated here. With -100 and a discount of 10 the receipt prints
			// 100, 10 and 90. Without the discount row it prints 预收客户款 100 instead.
			if(accountType==2||accountType==11){//收款
				if (preLl.getVisibility() == View.VISIBLE) {
					if(discountAmount>0){
						ri.appendLine("销账金额:" + TextHelper.formatTwoDecimals(""+(-(customerDetail.getAccountAmount()))) + "元", printBuffer);
						ri.appendLine("优惠金额:" + TextHelper.formatTwoDecimals(""+(discountAmount)) + "元", printBuffer);
						ri.appendLine("实收金额:" + TextHelper.formatTwoDecimals(""+(-(customerDetail.getAccountAmount())-(discountAmount))) + "元", printBuffer);
					}else{
						ri.appendLine("实收金额:" + TextHelper.formatTwoDecimals(""+(-(customerDetail.getAccountAmount()))) + "元", printBuffer);
					}

				}else {
					ri.appendLine("预收客户款:" + TextHelper.formatTwoDecimals(""+(-(customerDetail.getAccountAmount()))) + "元", printBuffer);
				}
			}else if(accountType==8){//退款

				// Refunds print the stored amount without a sign change.
				ri.appendLine("退款金额:" + TextHelper.formatTwoDecimals(""+(customerDetail.getAccountAmount())) + "元", printBuffer);
			}

			//累计欠款或余额
			double getGoodsOutAmount = Double.parseDouble(customerDetail.getGoodsOutAmount());
			if(getGoodsOutAmount>0){
				ri.appendCentered("", true, printBuffer);
				Calendar c = Calendar.getInstance();
				ri.appendLine("截止" + TimeFormats.minuteFormat.format(c.getTime()), printBuffer);
				ri.appendLine("您累计欠款总金额为:" + TextHelper.formatTwoDecimals(customerDetail.getGoodsOutAmount()) + " 元", printBuffer);
			}else if(getGoodsOutAmount<0){
				ri.appendCentered("", true, printBuffer);
				Calendar c = Calendar.getInstance();
				ri.appendLine("截止" + TimeFormats.minuteFormat.format(c.getTime()), printBuffer);
				double lastAmount = TextHelper.parseDoubleSafe(customerDetail.getGoodsOutAmount());
				ri.appendLine("您有总余额:" + TextHelper.formatTwoDecimals("" + (-lastAmount)) + " 元", printBuffer);
			}


			// Any printSize other than 0 puts the confirmation and the signature prompt on one
			// line. Size 0 splits them over two lines.
			if(AppConfig.printSize!=0){
				ri.appendLine("本人确认以上交易  客户签名:", printBuffer);
			}else{
				ri.appendLine("本人确认以上交易", printBuffer);
				ri.appendLine("收款人签名:", printBuffer);
			}
			if(!TextUtils.isEmpty(customerDetail.getNote())){
				ri.appendCentered("备注", true, printBuffer);
				ri.appendLine(customerDetail.getNote(), printBuffer);
			}

			//店铺信息
			ri.appendCentered("店铺信息", true, printBuffer);
			ri.appendLine("店名:" + AppConfig.storeName, printBuffer);
			ri.appendLine("联系方式:" + AppConfig.storePhone, printBuffer);
			ri.appendLine("地址:" + AppConfig.storeAddress, printBuffer);
			ri.appendCentered("谢谢惠顾", false, printBuffer);
			ri.appendCentered(getString(R.string.print_tips), false, printBuffer);


			ri.appendNewlines(4, printBuffer);
			printer.printText(printBuffer.toString());

		}catch(Exception ex){
			// Any failing step lands here. Text sent to the printer before the failure has already
			// printed.
			Log.i("cj","Exception: "+ex.getMessage());
			ex.printStackTrace();
			ErrorMessageHelper.showToast(mContext,"打印失败");
		}

		return printBuffer.toString();
	}




	@Override
	public void onBackPressed() {
		// Without a loaded detail the caller gets the activity's default result instead of
		// RESULT_OK.
		if(detailLoaded){
			setResult(RESULT_OK);
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back_btn://返回上一页
				onBackPressed();
				break;
			case R.id.printcustomercountbtn://打印
				// Location permission is requested before any Bluetooth use, and connectAndPrint
				// runs only when it is granted.
				requestAppPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new PermissionCallback() {
					@Override
					public void onGranted() {
						connectAndPrint();
					}

					@Override
					public void onDenied(List<String> deniedPermission) {
						ErrorMessageHelper.showToast(mContext,"权限被拒绝");
					}
				});
				break;
			case R.id.revert_btn://撤销
				// Created once and reused on later taps, keeping its content and callback.
				if(confirmDialog==null){
					confirmDialog=new CommonDialog();
					confirmDialog.setContent("确定撤销该账单？");
					confirmDialog.setCallback(this);
				}
				DialogUtil.showDialog(getSupportFragmentManager(),confirmDialog, CommonDialog.TAG2);

				break;
		}
	}


}
