/*
 * Lets the user scan for Bluetooth devices, pick one, pair with it and keep it as the printer.
 * Scans are started by startDiscovery. Found devices, the start and end of discovery, and bond
 * changes all come back through one broadcast receiver registered in the constructor. A tap on a
 * row goes through onDeviceClick. That method either finishes at once for an already bonded
 * device, or starts bonding and waits for the bond broadcast to call onDeviceBonded. release must
 * be called to unregister the receiver.
 */
package com.example.kingnew.user.bluetooth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.BluetoothDeviceAdapter;
import com.example.kingnew.myadapter.BluetoothDeviceAdapter.OnDeviceClickListener;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;

import zn.view.RecyclerViewWithMaxHeight;

public class BondDeviceManager implements OnDeviceClickListener {
	// 待配对设备
	private static BluetoothDevice pendingDevice;
	
	private static BluetoothSocket socket = null;
	/**
	 * 上下文
	 */
	private Context context = null;
	/**
	 * 蓝牙适配器
	 */
	private BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	/**
	 * 蓝牙设备
	 */
	private ArrayList<BluetoothDevice> devices = null;
	private ArrayList<BluetoothDevice> pairedDevices = null;
	
	private Button searchButton = null;
	private Button toggleButton = null;
	private RecyclerViewWithMaxHeight deviceList = null;
	private BluetoothDeviceAdapter adapter;
	private TextView statusText;
	private CustomProgressDialog loadingDialog ;
	/**
	 * Set only when createBond is started. While it is true, onDeviceClick drops taps, and the
	 * receiver clears it on BOND_BONDED or BOND_NONE.
	 */
	private boolean connecting = false;//是否正在配对

	public BondDeviceManager(Context context, RecyclerViewWithMaxHeight deviceList, 
			TextView statusText, Button toggleButton) {
		this.context = context ;
		this.deviceList = deviceList ;
		this.statusText = statusText ;
	
		devices = new ArrayList<BluetoothDevice>();
		pairedDevices = new ArrayList<BluetoothDevice>();
		
		this.toggleButton = toggleButton ;
		registerReceiver();
		adapter = new BluetoothDeviceAdapter(this.context, devices);
		this.deviceList.setLayoutManager(new LinearLayoutManager(context));
		this.deviceList.setAdapter(adapter);
		adapter.setOnDeviceClickListener(this);
		// A device for the saved printer address is built through BluetoothDevice's hidden String
		// constructor, so onDeviceBonded can put it back into the list later. If reflection fails,
		// targetDevice stays null.
		if (!TextUtils.isEmpty(AppConfig.printerAddress)) {
			// 根据上一次配对的地址创建设备
			try {
				Constructor<BluetoothDevice> constructor = BluetoothDevice.class.getDeclaredConstructor(String.class);
			    constructor.setAccessible(true);
				targetDevice = constructor.newInstance(AppConfig.printerAddress);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@SuppressLint("InlinedApi")
	private void registerReceiver() {
		IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		context.registerReceiver(receiver, filter);
	}
	
	/**
	 * The device saved as printer. onDeviceBonded puts it back into the list before replacing it
	 * with pendingDevice.
	 */
	private BluetoothDevice targetDevice;
	private int position;
	/**
	 * Needs a non-null pendingDevice. Saves its address and name to AppConfig and to the
	 * DEVICEADDRESSPREFERENCES file. Shows the name in statusText, or the address when the name is
	 * empty, and marks the tapped row as bonded.
	 */
	@SuppressLint("CommitPrefEdits")
	private synchronized void onDeviceBonded() {
		AppConfig.printerAddress = pendingDevice.getAddress();
		AppConfig.deviceName = pendingDevice.getName() ;
		// 保存设备
		SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.DEVICEADDRESSPREFERENCES, Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("deviceAddress", AppConfig.printerAddress);
		editor.putString("deviceName", AppConfig.deviceName);
		editor.commit();
		if (statusText != null) {
			if(TextUtils.isEmpty(pendingDevice.getName())) {
				statusText.setText(AppConfig.printerAddress);
			} else {
				statusText.setText(AppConfig.deviceName);;
			}
		}
		// The old printer is re-added before targetDevice is overwritten below; swapping the order
		// would re-add the new device instead.
		if (targetDevice != null) {
			adapter.addDevice(targetDevice);
		}
		adapter.setBondedPosition(position);

		targetDevice = pendingDevice;
		ErrorMessageHelper.showToast(context,"已连接");
		hideLoading();
	}

	private void showLoading() {
		if (loadingDialog == null) {
			loadingDialog = new CustomProgressDialog(context, "请稍候...");
			loadingDialog.setCancelable(true);
			loadingDialog.setCanceledOnTouchOutside(false);
		}
		loadingDialog.show();
	}

	/**
	 * Does nothing when the dialog was never created or is already hidden, so each end path can
	 * call it.
	 */
	private void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	/**
	 * Call once per instance: Context.unregisterReceiver throws IllegalArgumentException for a
	 * receiver that is not registered.
	 */
	public void release() {
		context.unregisterReceiver(receiver);
		if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
	}
	
	/**
	 * 广播接收蓝牙设备信息
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) { // 发现设备
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// A device whose address equals the saved printer is not listed; its name, or its
				// address if it has no name, goes to statusText instead. When there is no saved
				// address or no statusText, every device is listed.
				hideLoading();
				// 查找到已保存地址的设备
				if (TextUtils.isEmpty(AppConfig.printerAddress)
						|| !AppConfig.printerAddress.equals(device.getAddress())
						|| statusText == null) {
					adapter.addDevice(device);
					adapter.notifyDataSetChanged();
				} else {
					if(!TextUtils.isEmpty(device.getName())) {
						statusText.setText(device.getName());
					} else {
						statusText.setText(device.getAddress());
					}
				}
			} else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) { // 开始搜索
				showLoading();
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {// 结束搜索
				hideLoading();
			} else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) { // 状态改变
				Log.i("bluetooth", "onReceive: ACTION_STATE_CHANGED bluetoothAdapter.getState() = " + bluetoothAdapter.getState());
			} else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {// 蓝牙配对状态改变
				BluetoothDevice bondDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Bond broadcasts for devices other than pendingDevice, or ones arriving before
				// any tap, are ignored.
				if (pendingDevice == null || bondDevice == null
						|| !pendingDevice.getAddress().equals(bondDevice.getAddress())) {
					return;
				}
				// BOND_BONDING matches neither branch, so the dialog stays up and connecting stays
				// set until bonding ends.
				int con = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, 0);
				intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE, 0);
				if (con == BluetoothDevice.BOND_BONDED) {
					// 配对成功
					onDeviceBonded();
				} else if (con == BluetoothDevice.BOND_NONE) {
					// 配对失败
					ErrorMessageHelper.showToast(context,"连接失败");
					hideLoading();
				}
				// Cleared once bonding ends, either bonded or failed,
				// so taps are accepted again from then on.
				if (con == BluetoothDevice.BOND_BONDED || con == BluetoothDevice.BOND_NONE) {
					connecting = false;
				}
				
			}
		}
	};

	/**
	 * A tap cancels any scan and records the device and its position. It then either finishes at
	 * once for a bonded device, or calls the hidden createBond by reflection and waits for the
	 * bond broadcast. Any exception shows a failure toast.
	 */
	@Override
	public synchronized void onDeviceClick(int position, BluetoothDevice device) {
		if (connecting) {
			return;
		}
			try {
				showLoading() ;
				// 取消搜索
				if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
					bluetoothAdapter.cancelDiscovery();
				}
				pendingDevice = device;
				this.position = position;
				// 配对
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					// Set before invoking, so that taps made during bonding are dropped.
					connecting = true;
					Method createBond = BluetoothDevice.class.getMethod("createBond");
					createBond.invoke(device);
				} else {
					onDeviceBonded();
				}
				
			} catch (Exception e) {
				e.printStackTrace();
				ErrorMessageHelper.showToast(context,"连接失败");
				hideLoading();
			}

	}
	
	/**
	 * 开启蓝牙
	 */
	public void requestEnableBluetooth(Activity activity) {
		// Request code 1; the result reaches the activity's onActivityResult, not this class.
		Intent open = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		activity.startActivityForResult(open, 1);
	}
	
	public void setStatusText(TextView statusText) {
		this.statusText = statusText ;
	}
	
	/**
	 * 关闭蓝牙
	 */
	public void disableBluetooth() {
		bluetoothAdapter.disable();
	}
	
	public boolean isBluetoothEnabled() {
		return bluetoothAdapter.isEnabled();
	}
	
	/**
	 * Empties both device lists and restarts any running scan; results arrive as ACTION_FOUND
	 * broadcasts.
	 */
	public void startDiscovery() {
		pairedDevices.clear();
		devices.clear();
		// 取消搜索
		if (bluetoothAdapter.isDiscovering()) {
			bluetoothAdapter.cancelDiscovery();
		}
		// 开始搜索
		bluetoothAdapter.startDiscovery();
	}
}
