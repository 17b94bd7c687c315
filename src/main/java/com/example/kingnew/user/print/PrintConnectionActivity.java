/*
 * Screen for connecting a Bluetooth printer and choosing print on/off and the receipt paper width.
 * onCreate binds views, restores the toggle, attaches its listener, then builds the Bluetooth
 * search and paired-device helpers and the three-choice paper grid. A toggle change is saved at
 * once, but the paper choice lives only in selectedIndex until initDependencies, reached by the
 * back button or back key, saves it, releases the Bluetooth helpers and finishes.
 */
package com.example.kingnew.user.print;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.user.bluetooth.BondDeviceManager;
import com.example.kingnew.user.bluetooth.SearchDeviceClickListener;
import com.example.kingnew.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.nongdashi.R;

import zn.view.RecyclerViewWithMaxHeight;

/**
 * 打印机连接
 */
public class PrintConnectionActivity extends BaseActivity implements BillTypeAdapter.OnBillTypeSelectedListener {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.unbondDevices)
    RecyclerViewWithMaxHeight unbondDevices;// 未配对列表
    @Bind(R.id.searchDevices)
    Button searchDevices;// 搜索按钮
    @Bind(R.id.bond_device)
    TextView bondDevice;// 配对状态
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn;// 打印开关
    @Bind(R.id.print_list)
    RecyclerView printList; // 纸张种类列表
    private BillTypeAdapter billTypeAdapter;
    /**
     * Overwritten from AppConfig.printSize in setupPrinterList; it is an index into the 58/76/80
     * mm list.
     */
    private int selectedIndex = 1; // 默认中间纸张种类
    private ArrayList<BillTypeBean> billTypes = new ArrayList<BillTypeBean>();//纸张种类返回的列表数据
    private BondDeviceManager bondDeviceManager = null;
    private SearchDeviceClickListener searchClickListener = null;//蓝牙搜索点击监听

    /**
     * Stores the index under "printsize" with a synchronous commit, so the write is done before
     * initDependencies calls finish.
     */
    private void savePrintSize(int printSize) {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.PRINTPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("printsize", printSize);
        editor.commit();
    }

    /*蓝牙连接列表*/
    private void setupPrinterList() {

        //搜索按钮点击监听
        searchClickListener = new SearchDeviceClickListener(this, unbondDevices,
                bondDevice, searchDevices, this);
        // The search listener must exist before the branch below, because startSearch is called
        // on it when Bluetooth is already on.
        searchClickListener.setButton(searchDevices);

        bondDeviceManager = new BondDeviceManager(this, unbondDevices, bondDevice, searchDevices);
        bondDeviceManager.setStatusText(bondDevice);
        searchDevices.setOnClickListener(searchClickListener);

        // With Bluetooth already on, the search starts at once; otherwise the enable request is
        // made and the search waits for onActivityResult.
        if (bondDeviceManager.isBluetoothEnabled()) {
            searchClickListener.startSearch();
        } else {
            bondDeviceManager.requestEnableBluetooth(this);
        }


        //设置初始化的打印开关状态和小票纸张种类
        selectedIndex = AppConfig.printSize;
        // The toggle already holds this value from initToggleState, and CompoundButton only
        // notifies its listener when the state changes, so this call does not re-save the flag.
        printtogglebtn.setChecked(AppConfig.printEnabled);

        List<String> strings = new ArrayList<>();
        strings.add("58mm");
        strings.add("76mm");
        strings.add("80mm");
        for (int i = 0; i < strings.size(); i++) {
            BillTypeBean billTypeBean;
            // Marks exactly one entry selected when printSize is 0 to 2. For example, printSize 2
            // gives 58mm false, 76mm false and 80mm true; any other value leaves none selected.
            if (i == selectedIndex) {
                billTypeBean = new BillTypeBean(strings.get(i), true);
            } else {
                billTypeBean = new BillTypeBean(strings.get(i), false);
            }
            billTypes.add(billTypeBean);
        }
        // Three spans put the three widths on one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);
        printList.setLayoutManager(gridLayoutManager);
        // 创建Adapter，并指定数据集
        billTypeAdapter = new BillTypeAdapter(mContext);
        billTypeAdapter.setOnBillTypeSelectedListener(this);
        billTypeAdapter.setData(billTypes);
        // 设置Adapter
        printList.setAdapter(billTypeAdapter);
    }

    /*打印开关状态改变*/
    private CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @SuppressLint("CommitPrefEdits")
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Analytics event for this screen's toggle; the settings screen sends a different code
            // for the same change.
            MobclickAgent.onEvent(mContext, "100601");
            SharedPreferences sharedPreferences = getSharedPreferences(Constants.PRINTPREFERENCES,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isprint", isChecked);
            editor.commit();
            // Keeps the in-memory flag in step with the stored "isprint" value, so code reading
            // AppConfig sees the change without reloading preferences.
            AppConfig.printEnabled = isChecked;

        }
    };

    /*监听打印开关*/
    private void setupToggleListener() {
        // toggleListener is a field initializer, so it is already set by the time onCreate reaches
        // here.
        printtogglebtn.setOnCheckedChangeListener(toggleListener);
    }

    /**
     * Runs before the toggle listener is attached, so restoring the stored flag does not reach it.
     */
    private void initToggleState() {
        printtogglebtn.setChecked(AppConfig.printEnabled);

        // PrintSetupActivity passes printset=true, so the two events separate openings from that
        // menu from openings without the extra.
        if (getIntent().getBooleanExtra("printset", false)) {
            MobclickAgent.onEvent(mContext, "100301");
        } else {
            MobclickAgent.onEvent(mContext, "100401");
        }
    }

    @Override
    public void onBillTypeSelected(int position, BillTypeBean billTypeBean) {
        // Not persisted here; the value is saved only when initDependencies runs.
        this.selectedIndex = position;
    }

    /**
     * Takes a View so it can serve as a click handler, and does the same as the back key.
     */
    public void btnback(View view) {
        initDependencies();
    }

    public void initDependencies() {
        // Saves the paper choice before releasing Bluetooth and finishing. Release happens only
        // while the adapter is on, and each helper is null-checked because the fields start null
        // until setupPrinterList assigns them.
        AppConfig.printSize = selectedIndex;
        savePrintSize(AppConfig.printSize);
        // 释放蓝牙资源
        if (BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            if (bondDeviceManager != null) {
                bondDeviceManager.release();
            }
            if (searchClickListener != null
                    && searchClickListener.connector != null) {
                searchClickListener.connector.release();
            }
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK for request 1, such as the user declining, leaves the
        // search unstarted; the search button can still start it.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            searchClickListener.startSearch();
        }
    }

    // 返回系统退出键，finish当前界面activity
    @Override
    public void onBackPressed() {
        // Goes through initDependencies instead of super, so the paper choice is saved and
        // Bluetooth released before the screen closes.
        initDependencies();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_connection);
        ButterKnife.bind(this);
        initToggleState(); // 开关状态
        setupToggleListener(); // 开关监听事件
        setupPrinterList(); // 打印机列表
    }
}
