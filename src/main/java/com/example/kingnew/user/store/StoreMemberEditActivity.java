/*
 * Edits one store member passed in through the intent as a serialized StoreMemberBean. onCreate
 * binds the views, sets up the presenter, reads the bean and fills in the name, phone, role,
 * permission checkbox, note and join time. Save copies the edited name, note and permission back
 * into the same bean and sends it to PresenterStoreMemberEdit. The showLoading4 callback then
 * returns the updated bean to the caller and closes the page.
 */
package com.example.kingnew.user.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.ReportView;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.present.PresenterStoreMemberEdit;
import com.example.kingnew.user.assistant.PermissionDetailActivity;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.timearea.TimeFormats;

import java.util.Date;

import me.kingnew.nongdashi.R;

/**
 * 店铺成员修改
 */

public class StoreMemberEditActivity extends BaseActivity implements View.OnClickListener, ReportView {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.btn_delete)
    TextView btnDelete;
    @Bind(R.id.name_et)
    EditText nameEt;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.type_tv)
    TextView typeTv;
    @Bind(R.id.btn_permission_detail)
    Button btnPermissionDetail;
    @Bind(R.id.note_et)
    EditText noteEt;
    @Bind(R.id.text_time)
    TextView textTime;
    @Bind(R.id.btn_save)
    Button btnSave;
    @Bind(R.id.checkbox_permission)
    CheckBox checkboxPermission;

    private Context context;
    private StoreMemberBean memberBean;

    PresenterStoreMemberEdit presenter;

    /**
     * A null bean leaves every field empty. The name falls back to the screen name when it is
     * empty or "未填写", and the screen name is also shown as the phone.
     */
    private void fillMemberInfo(StoreMemberBean memberBean) {
        if (memberBean != null) {

            String name = memberBean.getName();
            if (TextUtils.isEmpty(name)||name.equals("未填写"))
                name = memberBean.getScreenName();
            if(!TextUtils.isEmpty(name)) {
                int length = name.length();
                // Names of 20 characters or more are cut to their first 19; for example, a
                // 25-character name becomes 19 characters. The cursor is then placed at the end.
                if (length >= 20) {
                    name = name.substring(0, 19);
                    length=19;
                }
                nameEt.setText(name);
                nameEt.setSelection(length);
            }
            phoneTv.setText(memberBean.getScreenName());

            // The owner's permission checkbox is disabled, and its checked state is not set from
            // viewOwn.
            if (memberBean.getType().equals("Owner")) {
                typeTv.setText("店主");
                checkboxPermission.setEnabled(false);
            } else {
                typeTv.setText("店员");
                // viewOwn "0" means checked, which matches the mapping used when saving.
                if (memberBean.getViewOwn().equals("0"))
                    checkboxPermission.setChecked(true);
                else
                    checkboxPermission.setChecked(false);
            }

            noteEt.setText(memberBean.getNote());

            // The join date is held as a string of epoch milliseconds and is parsed before
            // formatting.
            textTime.setText(TimeFormats.minuteFormat.format(new Date(Long.parseLong(memberBean.getJoinDate()))));

        }
    }

    private void initDependencies() {
        idBtnback.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnPermissionDetail.setOnClickListener(this);
    }


    /**
     * Sends the edited bean back under the same "storeMemberBean" key it arrived with, marked
     * RESULT_OK, so the caller can update its copy.
     */
    @Override
    public void showLoading4() {
        Intent intent = new Intent();
        intent.putExtra("storeMemberBean",memberBean);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void showToast(String message) {
        ErrorMessageHelper.showToast(context,message);
    }

    @Override
    public void showError(String message) {
        showToast(message);
    }

    @Override
    public void hideLoading() {
        super.hideLoading2();

    }

    @Override
    public void showLoading5() {
        super.showLoading5();
    }

    @Override
    public Context getActivityContext() {
        return context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.btn_permission_detail:
                startActivity(new Intent(this, PermissionDetailActivity.class));
                break;
            // The bean is changed in place before the presenter call, so the edits are kept in it
            // even if the update later fails.
            case R.id.btn_save:
                memberBean.setName(nameEt.getText().toString());
                if(checkboxPermission.isChecked())
                    memberBean.setViewOwn("0");
                else
                    memberBean.setViewOwn("1");
                memberBean.setNote(noteEt.getText().toString());

                presenter.upDateMemberEditedInfo(memberBean);
                break;
        }
    }


    /**
     * The presenter gets this view before the bean is read, and the views are bound before
     * fillMemberInfo writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_member_edit);
        ButterKnife.bind(this);
        presenter = mActivityComponent.getStoreMemberEditPresenter();
        presenter.setView(this);
        context = this;
        initDependencies();
        memberBean= (StoreMemberBean) getIntent().getSerializableExtra("storeMemberBean");
        fillMemberInfo(memberBean);
    }
}
