/*
 * Lists the store's members, sends invitations to new members, and opens a member's details or
 * edit screen from the list. PresenterInsider fills the list through showMembers on every resume
 * and again after an invitation succeeds. PresenterInviteInsider reports to an anonymous
 * ListStateView, so its showLoading and hideLoading stay apart from the list's own. The members
 * field is shared between showMembers and both item listeners, which read from it by row position.
 */
package com.example.kingnew.user.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.contract.ListStateView;
import com.example.kingnew.contract.StoreMemberView;
import com.example.kingnew.javabean.StoreMemberBean;
import com.example.kingnew.present.PresenterInsider;
import com.example.kingnew.present.PresenterInviteInsider;
import com.example.kingnew.user.store.StoreMemberEditActivity;
import com.example.kingnew.user.store.StoreMemberInfoActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kingnew.nongdashi.R;

/**
 * 店铺助手：店员列表，邀请店员（短信验证码），点开店员详情，长按编辑。
 */
public class InsiderManager extends BaseActivity implements View.OnClickListener, StoreMemberView {
    private PresenterInsider presenter;
    private PresenterInviteInsider invitePresenter;
    private ListView memberLv;
    private View inviteLl;
    private EditText phoneEt, codeEt, nameEt, noteEt;
    private CheckBox viewOwnCb;
    /**
     * showMembers replaces this list as a whole, and item positions index into it, so it must
     * match the rows in the adapter.
     */
    private List<StoreMemberBean> members = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insider_manager);
        memberLv = (ListView) findViewById(R.id.member_lv);
        inviteLl = findViewById(R.id.invite_ll);
        phoneEt = (EditText) findViewById(R.id.invite_phone_et);
        codeEt = (EditText) findViewById(R.id.invite_code_et);
        nameEt = (EditText) findViewById(R.id.invite_name_et);
        noteEt = (EditText) findViewById(R.id.invite_note_et);
        viewOwnCb = (CheckBox) findViewById(R.id.invite_view_own_cb);
        // A single listener serves all four buttons, and onClick tells them apart by view ID.
        for (int id : new int[]{R.id.id_btnback, R.id.invite_btn, R.id.invite_code_btn, R.id.invite_confirm_btn}) {
            findViewById(id).setOnClickListener(this);
        }
        memberLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is passed as an intent extra; putExtra with an object only compiles if
                // the bean is Serializable or Parcelable.
                startActivity(new Intent(mContext, StoreMemberInfoActivity.class).putExtra("storeMemberBean", members.get(position)));
            }
        });
        memberLv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(mContext, StoreMemberEditActivity.class).putExtra("storeMemberBean", members.get(position)));
                // Returning true consumes the long press, so the short-click handler does not also
                // open the info screen.
                return true;
            }
        });
        presenter = mActivityComponent.getInsiderPresenter();
        presenter.setView(this);
        invitePresenter = mActivityComponent.getInviteInsiderPresenter();
        invitePresenter.setView(new ListStateView() {
            @Override
            public void showLoading() {
                showLoading5();
            }

            @Override
            public void hideLoading() {
                hideLoading2();
            }

            // For the invite presenter, showEmpty signals success: the invite panel closes and the
            // member list is requested again.
            @Override
            public void showEmpty() {
                showToast("邀请成功");
                inviteLl.setVisibility(View.GONE);
                presenter.onRequestInsiders();
            }

            @Override
            public void showToast(String string) {
                InsiderManager.this.showToast(string);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate and each return from the
        // info or edit screen.
        presenter.onRequestInsiders();
    }

    @Override
    public void hideLoading() {
        hideLoading2();
    }

    @Override
    public void showLoading() {
        showLoading5();
    }

    @Override
    public void showMembers(List<StoreMemberBean> storeMembers) {
        // A null result becomes an empty list, so the loop and the click handlers never see null.
        members = storeMembers == null ? new ArrayList<StoreMemberBean>() : storeMembers;
        List<Map<String, String>> rows = new ArrayList<>();
        for (StoreMemberBean m : members) {
            Map<String, String> row = new HashMap<>();
            String name = m.getName();
            // The name falls back to screenName when it is empty or the placeholder "未填写", and a
            // suffix marks type "Owner" as 店主 and every other type as 店员. For example, name "未填写",
            // screenName "u1" and type "Owner" give "u1（店主）".
            row.put("name", (TextUtils.isEmpty(name) || "未填写".equals(name) ? m.getScreenName() : name)
                    + ("Owner".equals(m.getType()) ? "（店主）" : "（店员）"));
            row.put("phone", m.getScreenName());
            rows.add(row);
        }
        // A new adapter is built on each refresh, and the row maps feed text1 and text2 of the
        // platform two-line layout.
        memberLv.setAdapter(new SimpleAdapter(mContext, rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "phone"}, new int[]{android.R.id.text1, android.R.id.text2}));
    }

    @Override
    public void onClick(View v) {
        // The phone is read and trimmed once, before the switch, for every button, including the
        // back button.
        String phone = phoneEt.getText().toString().trim();
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
            case R.id.invite_btn:
                // The invite button toggles the panel open and closed.
                inviteLl.setVisibility(inviteLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.invite_code_btn:
                if (TextHelper.isPhoneNumber(phone)) {
                    invitePresenter.onRequestVerificationCode(phone);
                } else {
                    showToast("请输入正确的手机号");
                }
                break;
            case R.id.invite_confirm_btn:
                if (!TextHelper.isPhoneNumber(phone)) {
                    showToast("请输入正确的手机号");
                } else if (TextUtils.isEmpty(codeEt.getText())) {
                    showToast("请输入验证码");
                } else {
                    Map<String, Object> params = new HashMap<>();
                    // The store identifiers come from the current session in AppConfig.
                    params.put("companyId", AppConfig.companyId);
                    params.put("groupId", AppConfig.groupId);
                    params.put("storeId", AppConfig.storeId);
                    params.put("screenName", phone);
                    params.put("verifyCode", codeEt.getText().toString());
                    params.put("name", nameEt.getText().toString());
                    params.put("note", noteEt.getText().toString());
                    // A checked box sends "0" and an unchecked box sends "1".
                    params.put("viewOwn", viewOwnCb.isChecked() ? "0" : "1");
                    invitePresenter.addInviteInsider(params);
                }
                break;
        }
    }
}
