/*
 * Screen for turning printing on or off and picking the receipt paper width, without the Bluetooth
 * part of PrintConnectionActivity. onCreate binds views, then initDependencies restores the toggle
 * and attaches its listener, and setupPrinterList fills a three-column grid with the 58, 76 and 80
 * mm choices. A toggle change is stored immediately under "isprint", while the width is held in
 * selectedIndex and stored under "printsize" only when the back or save button is pressed.
 */
package com.example.kingnew.user.print;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.BillTypeBean;
import com.example.kingnew.model.Constants;
import com.example.kingnew.myadapter.BillTypeAdapter;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.nongdashi.R;

/**
 * 打印设置
 */
public class PrintSettingsActivity extends BaseActivity implements BillTypeAdapter.OnBillTypeSelectedListener{
    @Bind(R.id.id_btnback)
    Button idBtnback; // 返回按钮
    @Bind(R.id.printtogglebtn)
    ToggleButton printtogglebtn; // 打印开关
    @Bind(R.id.savebtn)
    Button savebtn; // 保存
    /**
     * Replaced by AppConfig.printSize in setupPrinterList, then by each grid selection.
     */
    private int selectedIndex = 1;// 记录上次选中的种类
    private BillTypeAdapter billTypeAdapter;
    /*RecyclerView model部分*/
    @Bind(R.id.print_list)
    RecyclerView printList;
    private ArrayList<BillTypeBean> billTypes = new ArrayList<BillTypeBean>();//纸张种类返回的列表数据


    /**
     * Must run before setupPrinterList. The toggle takes the stored flag before the listener is
     * attached, so setupPrinterList's setChecked does not reach the listener.
     */
    private void initDependencies() {
        printtogglebtn.setChecked(AppConfig.printEnabled);
        // From here on, every state change of the toggle is written to preferences.
        printtogglebtn.setOnCheckedChangeListener(toggleListener);
    }

    /**
     * commit writes synchronously, so the stored value is in place before onClick calls finish.
     */
    private void savePrintSize(int printSize) {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.PRINTPREFERENCES,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("printsize", printSize);
        editor.commit();
    }

    /*打印开关状态改变*/
    private CompoundButton.OnCheckedChangeListener toggleListener = new CompoundButton.OnCheckedChangeListener() {
        @SuppressLint("CommitPrefEdits")
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // A different event code from the one the connection screen sends for the same toggle.
            MobclickAgent.onEvent(mContext, "100501");
            SharedPreferences sharedPreferences = getSharedPreferences(Constants.PRINTPREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("isprint", isChecked);
            editor.commit();
            // Updates the in-memory copy as well as the preference, so readers of AppConfig see
            // the new value at once.
            AppConfig.printEnabled=isChecked;

        }
    };


    private void setupPrinterList(){
        //设置初始化的打印开关状态和小票纸张种类
        selectedIndex=AppConfig.printSize;
        // This is the value the toggle already holds, so the listener is not called and nothing is
        // re-saved.
        printtogglebtn.setChecked(AppConfig.printEnabled);

        List<String> strings=new ArrayList<>();
        strings.add("58mm");
        strings.add("76mm");
        strings.add("80mm");
        for (int i=0;i<strings.size();i++){
            BillTypeBean billTypeBean;
            // For example, AppConfig.printSize 0 marks 58mm selected; a value outside 0 to 2
            // leaves no width selected.
            if (i==selectedIndex){
                 billTypeBean=new BillTypeBean(strings.get(i),true);
            }else {
                 billTypeBean=new BillTypeBean(strings.get(i),false);
            }
            billTypes.add(billTypeBean);
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false);

        printList.setLayoutManager(gridLayoutManager);
        // 创建Adapter，并指定数据集
        billTypeAdapter = new BillTypeAdapter(mContext);
        billTypeAdapter.setOnBillTypeSelectedListener(this);
        billTypeAdapter.setData(billTypes);
        // 设置Adapter
        printList.setAdapter(billTypeAdapter);
    }

    @Override
    public void onBillTypeSelected(int position, BillTypeBean billTypeBean) {
        // Only recorded here; it is stored when the back or save button is clicked.
        this.selectedIndex = position;
    }


    @OnClick({R.id.id_btnback, R.id.savebtn})
    public void onClick(View view) {
        // Both buttons save the width and close the screen; save also shows a confirmation toast.
        switch (view.getId()) {
            case R.id.id_btnback:
                AppConfig.printSize = selectedIndex;
                savePrintSize(AppConfig.printSize);
                finish();
                break;
            case R.id.savebtn:
                AppConfig.printSize = selectedIndex;
                savePrintSize(AppConfig.printSize);
                ErrorMessageHelper.showToast(this, "保存成功");
                finish();
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_settings);
        ButterKnife.bind(this);
        initDependencies();
        setupPrinterList();

    }

}
