/*
 * Handles clicks for a Bluetooth device screen and owns the BondDeviceManager that does the
 * scanning and pairing, exposed through the public connector field. A click on the searchDevices
 * view starts a scan only when Bluetooth is on and coarse location permission is granted. A click
 * on any other view turns Bluetooth on through the system prompt, or turns it off directly.
 */
package com.example.kingnew.user.bluetooth;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.permission.PermissionCallback;

import java.util.List;

import me.kingnew.nongdashi.R;

import zn.view.RecyclerViewWithMaxHeight;

public class SearchDeviceClickListener implements View.OnClickListener{
	private Button button = null;
	private Activity activity = null;
	private RecyclerViewWithMaxHeight deviceList = null;
	private TextView statusText = null;
	private Context context = null;
	public BondDeviceManager connector = null;
    public  SearchDeviceClickListener(Context context, RecyclerViewWithMaxHeight deviceList, TextView statusText, Button button, Activity activity){
    	this.context = context ;
    	this.deviceList = deviceList ;
    	this.statusText = statusText ;
    	this.button = button ;
    	this.activity = activity ;
    	// The manager registers its receiver here, so connector.release() has to be called when
    	// the screen goes away.
    	connector = new BondDeviceManager(context, deviceList, statusText, button);
    }

	/**
	 * Scanning runs only from onGranted; a denial shows a toast and leaves the list as it is.
	 */
	public void startSearch() {
		// 执行系统权限申请
		BaseActivity.requestAppPermissions(new String[]{
						Manifest.permission.ACCESS_COARSE_LOCATION},
				new PermissionCallback() {

					@Override
					public void onGranted() {
						connector.startDiscovery();

					}

					@Override
					public void onDenied(List<String> permissions) {
						ErrorMessageHelper.showToast(activity, "权限被拒绝");

					}
				});

	}

	public void setButton(Button button) {
		this.button = button;
	}

	/**
	 * 点击切换响应
	 */
	@Override
    public void onClick(View v) {
    	if (v.getId() == R.id.searchDevices) {
			if (connector.isBluetoothEnabled()) {
				// 搜索蓝牙
				startSearch();
			} else {
				ErrorMessageHelper.showToast(activity, "蓝牙未开启");
			}
    	} else {
    		if (!connector.isBluetoothEnabled()) {
    			// 请求激活蓝牙
    			connector.requestEnableBluetooth(activity);
    		} else {
    			// 禁用蓝牙
    			connector.disableBluetooth();
    		}
    	}
    }
}
