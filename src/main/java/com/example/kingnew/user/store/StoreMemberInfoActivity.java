/*
 * Shows the details of one store member passed in through the intent extra "storeMemberBean" and
 * offers back, delete, permission detail and edit actions. onCreate binds the views, makes this
 * activity the presenter's view and fills the screen through showMember. Delete goes through a
 * confirmation dialog whose confirm callback shows loading and asks the presenter to delete the
 * member by user id. A call to showLoading2 on this view closes the screen. Edit opens the edit
 * screen with request code 1 and redraws from the bean it returns with RESULT_OK.
 */
package com.example.kingnew.user.store;

import android.content.Context;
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
import com.example.kingnew.contract.OrderListView;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.present.PresenterAssistantInfo;
import com.example.kingnew.user.assistant.PermissionDetailActivity;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.timearea.TimeFormats;

import java.util.Date;

import me.kingnew.nongdashi.R;

/**
 * Description : 店员详情
 */
public class StoreMemberInfoActivity extends BaseActivity implements View.OnClickListener, OrderListView, CommonDialog.DialogCallback {
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.btn_delete)
    TextView btnDelete;
    @Bind(R.id.name_tv)
    TextView nameTv;
    @Bind(R.id.phone_tv)
    TextView phoneTv;
    @Bind(R.id.type_tv)
    TextView typeTv;
    @Bind(R.id.other_tv)
    TextView otherTv;
    @Bind(R.id.note_tv)
    TextView noteTv;
    @Bind(R.id.text_time)
    TextView textTime;
    @Bind(R.id.btn_permission_detail)
    Button btnPermissionDetail;
    @Bind(R.id.btn_edit)
    Button btnEdit;
    @Bind(R.id.other_ll)
    LinearLayout otherLl;
    /**
     * Taken from the activity component, and setView must run before any presenter call so that
     * its callbacks reach this activity.
     */
    private PresenterAssistantInfo presenter;
    /**
     * The member now on screen: onActivityResult replaces it with the edited copy, and its user id
     * is what delete sends.
     */
    private StoreMemberBean storeMember;
    /**
     * Kept as this activity so getActivityContext can hand a context to the presenter.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_member_info);
        // Binding must follow setContentView because the views are looked up in the inflated
        // layout, and initDependencies and showMember rely on these fields.
        ButterKnife.bind(this);
        presenter = mActivityComponent.getAssistantInfoPresenter();
        context = this;
        presenter.setView(this);
        // Null when the extra is absent, in which case showMember returns early and the screen
        // stays unfilled.
        storeMember = (StoreMemberBean) getIntent().getSerializableExtra("storeMemberBean");
        initDependencies();
        showMember(storeMember);
    }

    private void showMember(StoreMemberBean bean) {
        if (bean == null) {
            return;
        }
        String name = bean.getName();
        // Falls back to the screen name when the name is empty or the placeholder "未填写"; for
        // example, name "未填写" with screen name "abc" shows "abc".
        if(TextUtils.isEmpty(name)||name.equals("未填写")){
            name = bean.getScreenName();
        }
        nameTv.setText(name);
        phoneTv.setText(bean.getScreenName());
        // Only type "Owner" is labelled owner, and its delete button is made INVISIBLE, which
        // keeps its space in the layout; any other type is labelled staff and can be deleted.
        if (bean.getType().equals("Owner")) {
            typeTv.setText("店主");
            btnDelete.setVisibility(View.INVISIBLE);
        } else {
            typeTv.setText("店员");
            btnDelete.setVisibility(View.VISIBLE);
        }
        String viewText;
        // A viewOwn of "0" means the member sees only their own documents, and otherLl is shown;
        // any other value hides it with GONE.
        if (bean.getViewOwn().equals("0")) {
            viewText = "只可查看本人开的单据";
            otherLl.setVisibility(View.VISIBLE);
        } else {
            viewText = "可以查看其他人开的单据";
            otherLl.setVisibility(View.GONE);
        }
        otherTv.setText(viewText);
        noteTv.setText(bean.getNote());
        // joinDate holds epoch milliseconds as a string, and it is parsed to a long and formatted
        // to the minute; a non-numeric value throws NumberFormatException.
        textTime.setText(TimeFormats.minuteFormat.format(new Date(Long.parseLong(bean.getJoinDate()))));
    }

    private void initDependencies() {
        idBtnback.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnPermissionDetail.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }

    /**
     * The dialog uses tag 0 and this activity as its callback, so onConfirm and onCancel receive
     * its buttons, and back cannot dismiss it.
     */
    private void showDeleteDialog() {
        CommonDialog confirmDialog2 = CommonDialog.newInstance();
        confirmDialog2.setTitle("提示");
        confirmDialog2.setContent("删除后该店员将无法登录您的店铺，是否删除？");
        confirmDialog2.setBackCancelable(false);
        confirmDialog2.setCallbackWithTag(this, 0);
        DialogUtil.showDialog(getSupportFragmentManager(), confirmDialog2, CommonDialog.TAG2);
    }

    private void openPermissionDetail() {
        Intent intent = new Intent(this, PermissionDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Here showLoading2 closes the screen instead of showing anything.
     */
    @Override
    public void showLoading2() {
        finish();
    }

    @Override
    public void onConfirm(int posi, int tag) {
        // Only position 0 triggers deletion, and the tag is not checked.
        switch (posi){
            case 0:
                // Loading is shown before the request, and hideLoading maps to hideLoading2 to
                // clear it.
                super.showLoading5();
                presenter.deleteAssistant(storeMember.getUserId());
                break;
        }
    }

    @Override
    public void showToast(String msg) {
        ErrorMessageHelper.showToast(this, msg);
    }

    @Override
    public void showMessage(String message) {
        showToast(message);
    }

    /**
     * Cancel leaves the member untouched.
     */
    @Override
    public void onCancel(int posi, int tag) {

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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK for request code 1, the edit screen started in onClick, updates the
        // screen, and the returned bean replaces storeMember only when it is present.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data.hasExtra("storeMemberBean")) {
                        storeMember = (StoreMemberBean) data.getSerializableExtra("storeMemberBean");
                        if (storeMember != null) {
                            showMember(storeMember);
                        }
                    }
                    break;
                default:
                    break;
            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.btn_delete:
                showDeleteDialog();
                break;
            case R.id.btn_permission_detail:
                openPermissionDetail();
                break;
            case R.id.btn_edit:
                // Passes the current bean, and request code 1 is what onActivityResult checks
                // before taking the edited copy.
                Intent intent = new Intent(this, StoreMemberEditActivity.class);
                intent.putExtra("storeMemberBean", storeMember);
                startActivityForResult(intent, 1);
                break;
        }
    }
}
