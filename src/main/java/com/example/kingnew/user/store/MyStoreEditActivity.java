/*
 * Shows one store's name, location and contact info and opens a child screen for each. The store
 * bean arrives as the selectBean extra. Each child screen answers through onActivityResult, which
 * updates the view and the bean and marks the data as changed. On leaving, a change sets RESULT_OK
 * with isNeedUpdate so the store list reloads; otherwise the default cancelled result is kept.
 */
package com.example.kingnew.user.store;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.javabean.UserLoginBean;
import com.example.kingnew.util.LoginHelper;
import com.example.kingnew.util.text.TextViewAligner;

import me.kingnew.nongdashi.R;

/**
 * 我的店铺详情页
 */
public class MyStoreEditActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.dianpuname)
    TextView dianpuName;
    @Bind(R.id.dianpunamell)
    LinearLayout dianpunamell;
    @Bind(R.id.dianpuplace)
    TextView dianpuplace;
    @Bind(R.id.dianpuplacell)
    LinearLayout dianpuplacell;
    @Bind(R.id.conactinfo_tv)
    TextView conactinfoTv;
    @Bind(R.id.conactinfo_ll)
    LinearLayout conactinfoLl;

    /**
     * Serializable copy taken from the intent; edits here change this copy, and the place screen
     * replaces it outright.
     */
    private UserLoginBean.StoresBean storeBean;
    private String storePlace;


    /**
     * The request codes tell the three child screens' results apart in onActivityResult.
     */
    private final int nameRequestCode = 1;
    private final int placeRequestCode = 2;
    private final int contactRequestCode = 3;
    /**
     * Set by any successful child result and read only in onBackPressed.
     */
    private boolean dataChanged = false;

    private void initDependencies() {
        btnBack.setOnClickListener(this);
        dianpunamell.setOnClickListener(this);
        dianpuplacell.setOnClickListener(this);
        conactinfoLl.setOnClickListener(this);
    }

    private void loadStoreInfo() {
        storeBean = (UserLoginBean.StoresBean) getIntent().getSerializableExtra("selectBean");

        if (storeBean != null) {
            //店铺名
            if (!TextUtils.isEmpty(storeBean.getName())) {
                dianpuName.setText(storeBean.getName());
            } else dianpuName.setText("未设置");
            //店铺位置
            storePlace = LoginHelper.getStoreAddress(storeBean);
            // LoginHelper builds the address from the bean; an empty one shows the not-set text,
            // and anything else is laid out by TextViewAligner.
            if (TextUtils.isEmpty(storePlace)) dianpuplace.setText("未设置");
            else {
                TextViewAligner.setAlignedText(dianpuplace, storePlace);
            }

            // 店铺联系方式
            if (TextUtils.isEmpty(storeBean.getContactInfo())) {
                conactinfoTv.setText("未设置");
            } else {
                // Appending "" turns the value into a String before it is displayed.
                TextViewAligner.setAlignedText(conactinfoTv,
                        storeBean.getContactInfo() + "");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case nameRequestCode:
                    dataChanged = true;
                    TextViewAligner.setAlignedText(dianpuName, data.getStringExtra("storeName"));
                    // The bean is updated too, so a later visit to the name screen starts from the
                    // new name.
                    storeBean.setName(data.getStringExtra("storeName"));
                    break;
                case placeRequestCode:
                    dataChanged = true;
                    // The place screen returns a whole bean plus the display address, so the bean
                    // is replaced rather than edited.
                    storeBean = (UserLoginBean.StoresBean) data.getSerializableExtra("mStoreBean");
                    storePlace = data.getStringExtra("dianpuplace");
                    TextViewAligner.setAlignedText(dianpuplace, storePlace);
                    break;
                case contactRequestCode:
                    dataChanged = true;
                    TextViewAligner.setAlignedText(conactinfoTv, data.getStringExtra("contactInfo"));
                    storeBean.setContactInfo(data.getStringExtra("contactInfo"));
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (dataChanged) {
            Intent intent = new Intent();
            // MyStoreActivity reloads its store list only when this flag is true.
            intent.putExtra("isNeedUpdate", true);
            setResult(RESULT_OK, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // The back button goes through onBackPressed, so the result is set the same way as
                // for a system back press.
                onBackPressed();
                break;
            case R.id.dianpunamell:
                Intent intent = new Intent(mContext, MyStoreNameActivity.class);
                // Passing storeId makes the name screen edit this store instead of the active one
                // in AppConfig.
                intent.putExtra("storeId", storeBean.getStoreId());
                intent.putExtra("storeName", storeBean.getName());
                startActivityForResult(intent, nameRequestCode);
                break;
            case R.id.dianpuplacell:
                Intent intent1 = new Intent(mContext, MyStorePlaceActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("mStoreBean", storeBean);
                intent1.putExtras(bundle);
                startActivityForResult(intent1, placeRequestCode);
                break;
            case R.id.conactinfo_ll:
                Intent intent2 = new Intent(mContext, MyStoreConactActivity.class);
                // Passing storeId here likewise makes the contact screen edit this store rather
                // than the active one.
                intent2.putExtra("storeId", storeBean.getStoreId());
                intent2.putExtra("contactInfo", storeBean.getContactInfo());
                startActivityForResult(intent2, contactRequestCode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_store);

        ButterKnife.bind(this);
        initDependencies();
        loadStoreInfo();
    }
}
