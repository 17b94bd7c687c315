/*
 * Drives the app's home screen, which has three parts: a banner slideshow, a grid of shortcut
 * tiles the user has chosen, and a left drawer with account, store, VIP and settings entries.
 * onCreate registers the connectivity receiver and EventBus, looks up views and binds listeners.
 * It then calls initData, which sizes the banner, may start a silent re-login, and chooses between
 * store setup, VIP status loading and first-run guides. Most state lives in the shared static
 * AppConfig fields and in the company SharedPreferences file, which this screen both reads and
 * writes. Presenters report back through the view callbacks further down, and results of started
 * screens come back through onActivityResult.
 */
package com.example.kingnew;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.example.kingnew.basis.goodsitem.GoodsItemSync;
import com.example.kingnew.contract.DetailView;
import com.example.kingnew.contract.StoreCreateView;
import com.example.kingnew.enums.States;
import com.example.kingnew.errors.ErrorCodeException;
import com.example.kingnew.javabean.CustomerSimpleBean;
import com.example.kingnew.javabean.MessageEvent;
import com.example.kingnew.model.Constants;
import com.example.kingnew.model.MessageCollectUtil;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.myview.CircleImageView;
import com.example.kingnew.myview.ClearableEditText;
import com.example.kingnew.myview.OptionsActivity;
import com.example.kingnew.myview.SlideShowView;
import com.example.kingnew.myview.SmsReminderHelper;
import com.example.kingnew.network.JsonRpcClient;
import com.example.kingnew.network.apiInterface.CommonOkhttpReqListener;
import com.example.kingnew.network.client.ApiClients;
import com.example.kingnew.other.message.MessageInitializer;
import com.example.kingnew.other.message.SignManager;
import com.example.kingnew.present.PresenterMain;
import com.example.kingnew.present.PresenterUserLogin;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.stats.StatCodeHelper;
import com.example.kingnew.user.KingnewSetting;
import com.example.kingnew.user.about.KingNewAbout;
import com.example.kingnew.user.about.UserFeedbackActivity;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.user.aboutuser.MyInfoActivity;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.user.assistant.InsiderManager;
import com.example.kingnew.user.lock.SetLockAcitivity;
import com.example.kingnew.user.print.PrintSetupActivity;
import com.example.kingnew.user.store.MyStoreActivity;
import com.example.kingnew.user.store.MyStoreVipActivity;
import com.example.kingnew.user.store.NewStoreVipActivity;
import com.example.kingnew.user.videoweb.UserShuoming;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.AppInitializer;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.DialogUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.JsonUtils;
import com.example.kingnew.util.ListViewUtil;
import com.example.kingnew.util.LoginState;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.dialog.CheckPromptDialog;
import com.example.kingnew.util.dialog.CommonDialog;
import com.example.kingnew.util.dialog.CommonDialogFullScreen;
import com.example.kingnew.util.timearea.TimeFormats;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.kingnew.dian.TubiaoChose;
import me.kingnew.dian.User;
import me.kingnew.nongdashi.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;

/**
 * Serves as its own click listener for the toolbar and drawer views and as the view for both the
 * main and login presenters. It is also the callback for each full-screen dialog that is given
 * one, and those dialogs report back with an integer tag.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener, StoreCreateView, DetailView, CommonDialog.DialogCallback {
    private AlertDialog storeDialog;
    private CommonDialogFullScreen vipDialog;
    private CommonDialogFullScreen auditDialog;
    private CommonDialogFullScreen refusedDialog;
    private CommonDialogFullScreen resetGestureDialog;
    private SlideShowView slideShowView;
    private ClearableEditText storeNameEdit;
    private Button positiveButton;
    private ImageView guideImage, guideSideImage, guideButtonImage;
    private LinearLayout menuLayout;
    private ScrollView drawerScroll;
    private TextView storeNameText, phoneText, titleText;
    private ImageView avatarImage, vipImage;

    private PresenterMain mainPresenter;
    private PresenterUserLogin loginPresenter;

    private LinearLayout aboutLayout;
    private LinearLayout userInfoLayout;
    private LinearLayout settingLayout;
    private LinearLayout printLayout;
    private LinearLayout myStoreLayout;
    private LinearLayout vipLayout;
    private LinearLayout buttonGroup;
    private DrawerLayout drawerLayout;
    private CircleImageView avatarView;
    private RelativeLayout userInfoContainer;
    private ImageButton moreButton;
    private LinearLayout shareLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout helpLayout;
    private LinearLayout insiderLayout;
    private View insiderView, vipView;

    private DataManager localData;

    /**
     * These are request codes for startActivityForResult, and onActivityResult handles logoutCode,
     * requestAddShortcut, storeCode and requestSelect. Several constants share values: logoutCode
     * and requestNewStore are both 1, createUserCode and requestAddShortcut are both 2, and
     * requestSelect and vipRefusedCode are both 5. A case label therefore matches any request
     * started with that number. Results for vipStoreCode (3) fall to the default branch.
     */
    private final int logoutCode = 1;
    private final int createUserCode = 2;
    private final int vipStoreCode = 3;
    private final int storeCode = 4;
    private final int vipRefusedCode = 5;
    private final int lockCode = 6;

    private CommonDialogFullScreen trialDialog;
    /**
     * Set once saved credentials are in AppConfig, whether they were already there or were loaded
     * from the database. hideLoading and reLoginAndGetInfo request a login only while it is true.
     */
    private boolean autoLoginReady = false;
    private final int requestNewStore = 1;
    private final int requestAddShortcut = 2;
    private final int requestWeb = 3;
    private final int requestGoods = 4;
    private final int requestSelect = 5;
    /**
     * Guards reLoginAndGetInfo so only one attempt runs at a time. It is cleared when an attempt
     * starts. It is set again when the network is down, when an exception is caught, or when
     * showError or showMessage reports a failure.
     */
    private boolean reloginEnabled = true;
    private boolean forgetGestureLock = false;
    private String currentYear = "", currentMonth = "";
    /**
     * Filled by checkArrears and read later, when the reminder prompt returns, so it must outlive
     * the request callback.
     */
    private List<CustomerSimpleBean> arrearsCustomers;
    private ConnectivityReceiver receiver;
    /**
     * Cleared on the first call to checkArrears, so refreshStatus runs the arrears check at most
     * once per activity instance.
     */
    private boolean shouldCheckArrears = true;

    /**
     * Runs only for boss accounts that are not trial accounts. If the stored month and year both
     * equal today's, the check is marked done through AppConfig.promptChecked and nothing is
     * fetched. Otherwise the server is asked only on days "01" to "03". A non-empty customer list
     * opens CheckPromptDialog for result requestSelect, and onActivityResult then sends SMS
     * reminders to those customers.
     */
    private void checkArrears() {
        // Cleared before the early returns, so even a skipped check is not retried by
        // refreshStatus.
        shouldCheckArrears = false;
        if (!AppConfig.isBoss || ListViewUtil.isTrialAccount()) {
            return;
        }
        long d = Calendar.getInstance().getTimeInMillis();
        currentYear = TimeFormats.yearFormat.format(d);
        currentMonth = TimeFormats.monthFormat.format(d);
        String currentDay = TimeFormats.dayFormat.format(d);
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
        // The last month for which arrears were checked is stored per user, under userId +
        // "year" and userId + "month".
        AppConfig.arrearsYear = sharedPreferences.getString(AppConfig.userId + "year", "");
        AppConfig.arrearsMonth = sharedPreferences.getString(AppConfig.userId + "month", "");
        // Both parts must match. A stored month equal to the current one but a different stored
        // year still lets the check continue.
        if (currentMonth.equals(AppConfig.arrearsMonth) && currentYear.equals(AppConfig.arrearsYear)) {
            AppConfig.promptChecked = true;
            return;
        }

        // Formatted day strings are compared, so the request goes out only on the first three days
        // of a month. On any later day nothing happens.
        if (currentDay.equals("01") || currentDay.equals("02") || currentDay.equals("03")) {
            Map<String, Object> params = new HashMap<>();
            params.put("companyId", AppConfig.companyId);
            params.put("groupId", AppConfig.groupId);
            params.put("storeId", AppConfig.storeId);


            ApiClients.requestWithContext("user", "get-arrears-customers-by-store", params, new CommonOkhttpReqListener() {
                @Override
                public void onError(String errMsg) {
                    ErrorMessageHelper.showToast(mContext, "获取欠款客户列表失败");
                }

                @Override
                public void onSuccess(String s) {
                    try {
                        // An ErrorCodeException raised by the response check becomes a toast with
                        // its message. A JSONException shows the fixed failure toast instead.
                        ErrorCodeException.checkResponse(s, mContext);

                        arrearsCustomers = JsonUtils.fromJson(s, new TypeToken<List<CustomerSimpleBean>>() {
                        }.getType());

                        // When the list is empty, no prompt is shown and arrearsCustomers keeps
                        // the parsed result.
                        if (!CollectionUtils.isEmpty(arrearsCustomers)) {
                            final Intent intent = new Intent(MainActivity.this, CheckPromptDialog.class);
                            // The prompt receives the current year and month under "yy" and "m".
                            intent.putExtra("yy", currentYear);
                            intent.putExtra("m", currentMonth);
                            startActivityForResult(intent, requestSelect);
                        }
                    } catch (ErrorCodeException ex) {
                        ErrorMessageHelper.showToast(mContext, ex.getMessage());
                    } catch (JSONException ex) {
                        ErrorMessageHelper.showToast(mContext, "获取欠款客户列表失败");
                    }
                }
            }, false);
        }
    }

    /**
     * Keeps the toolbar avatar button and the drawer avatar image in step. Both show the cached
     * AppConfig.avatarBitmap, or the default drawable while none is cached. Called from onResume,
     * showEmpty and on the avatar-update event.
     */
    private void refreshAvatar() {
        try {
            if (AppConfig.avatarBitmap == null) {
                avatarView.setImageResource(R.drawable.touxiang_default);
                avatarImage.setImageResource(R.drawable.touxiang_default);
            } else {
                avatarView.setImageBitmap(AppConfig.avatarBitmap);
                avatarImage.setImageBitmap(AppConfig.avatarBitmap);
            }
        } catch (Exception e) {
            ErrorMessageHelper.showToast(mContext, "更新用户头像失败");
        }
    }

    @SuppressLint("RtlHardcoded")
    private void showHelp() {
        // Records an analytics event before closing the drawer and opening the help screen. The
        // drawer help entry and helpClickListener both use this path.
        com.umeng.analytics.MobclickAgent.onEvent(mContext, "020701");
        drawerLayout.closeDrawer(Gravity.LEFT);
        Intent intent = new Intent(this.mContext, UserShuoming.class);
        startActivity(intent);
    }

    /**
     * Rebuilds the shortcut grid from scratch. The names saved in the local database decide which
     * entries of Constants.ONLIST appear, kept in ONLIST order and placed four per row. An add
     * button follows, then invisible fillers so the last row also holds four cells. Runs in
     * onResume and after the add-shortcut screen returns.
     */
    private void refreshShortcuts() {
        // Clearing first keeps repeated calls from stacking duplicate rows.
        buttonGroup.removeAllViews();
        Set<String> tubiaoTagChecked = new HashSet<String>();
        List<TubiaoChose> tubiaoChoseList = localData.getAllTubiaoChose();
        if (!CollectionUtils.isEmpty(tubiaoChoseList)) {
            for (TubiaoChose bean : tubiaoChoseList) {
                // The set holds each saved entry's chosen name. An item is shown when its tag is
                // in the set, and duplicate saved entries collapse to one.
                tubiaoTagChecked.add(bean.getIschosename());
            }
        }

        LinearLayout innerGroup = new LinearLayout(this);
        innerGroup.setOrientation(LinearLayout.HORIZONTAL);
        // Row height scales with screen width at 220/750: a 750-pixel-wide screen gives 220-pixel
        // rows, and 1080 pixels gives 316.
        LinearLayout.LayoutParams innerGroupParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.screenWidth * 220 / 750);
        innerGroup.setLayoutParams(innerGroupParams);
        // One-based position of the next tile to place. After the loop it equals the number of
        // shortcuts placed plus one.
        int innerShortcutCount = 1;

        for (int groupIndex = 0; groupIndex < Constants.ONLIST.size(); ++groupIndex) {
            final List<TubiaoMes> shortcutGroup = Constants.ONLIST.get(groupIndex).getTwolist();
            for (int shortcutIndex = 0; shortcutIndex < shortcutGroup.size(); shortcutIndex++) {
                TubiaoMes item = shortcutGroup.get(shortcutIndex);

                // 以下功能仅在 isBoss 为真时显示
                if (!AppConfig.isBoss &&
                        (item.getNumber() == 1047 ||
                                item.getNumber() == 1046 ||
                                item.getNumber() == 1021 ||
                                item.getNumber() == 1024 ||
                                item.getNumber() == 1025 ||
                                item.getNumber() == 1026 ||
                                item.getNumber() == 1035 ||
                                item.getNumber() == 1053 ||
                                item.getNumber() == 1056)) {
                    continue;
                }

                // Items not among the saved tags are skipped before the count advances, so they
                // leave no gap in the grid.
                if (!tubiaoTagChecked.contains(item.getTubiaotag()))
                    continue;
                TextView sh = createShortcutView(getResources().getDrawable(item.getR()), item.getNumber());
                sh.setText(item.getTubiaoname());
                sh.setTag(item);
                sh.setOnClickListener(shortcutClickListener);
                innerGroup.addView(sh);
                innerGroup.setGravity(Gravity.CENTER_VERTICAL);
                // After every fourth tile the full row is attached and a fresh row begins. With 8
                // shortcuts, rows close at counts 4 and 8.
                if (innerShortcutCount % 4 == 0) {
                    buttonGroup.addView(innerGroup);
                    innerGroup = new LinearLayout(this);
                    innerGroup.setOrientation(LinearLayout.HORIZONTAL);
                }
                innerShortcutCount += 1;
            }
        }

        // True only when the number of shortcuts is a nonzero multiple of four, meaning the last
        // row was filled exactly. The add button then goes into a newly created row.
        if (innerShortcutCount != 1 && (innerShortcutCount - 1) % 4 == 0) {
            buttonGroup.addView(innerGroup);
            innerGroup = new LinearLayout(this);
            innerGroup.setOrientation(LinearLayout.HORIZONTAL);
        }

        // The add tile uses addShortcutListener and carries no tag, so it never reaches the cast
        // in shortcutClickListener.
        TextView sh = createShortcutView(getResources().getDrawable(R.drawable.add_main), 1);
        sh.setText("添加快捷键");
        sh.setOnClickListener(addShortcutListener);
        innerGroup.addView(sh);

        // This is the number of invisible placeholder cells appended after the add button. With 5
        // shortcuts, innerShortcutCount is 6 and 3 - (6 - 1) % 4 = 2: the last row has one shortcut and the
        // add button, plus two placeholders, making four cells.
        final int lastGroupChildCount = 3 - (innerShortcutCount - 1) % 4;

        // 用TextView填充最后一行
        for (int i = 0; i < lastGroupChildCount; i++) {
            TextView textView = new TextView(this);
            // Fillers use the same width as a tile, (screenWidth - 6) / 4, so the visible tiles
            // keep their positions. They are made invisible rather than gone so they still take up
            // space.
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams((AppConfig.screenWidth - 6) / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(textParams);
            textView.setGravity(Gravity.CENTER);
            textView.setVisibility(View.INVISIBLE);
            innerGroup.addView(textView);
        }

        buttonGroup.addView(innerGroup);

        // An extra empty row of full row height is appended when at least 11 shortcuts exist and
        // either the account is a trial one or the last row needed no fillers. For example, 11
        // shortcuts give innerShortcutCount 12 and 3 - 11 % 4 = 0, so the spacer row is added.
        if ((ListViewUtil.isTrialAccount() || lastGroupChildCount == 0) && innerShortcutCount >= 12) {
            LinearLayout layout2 = new LinearLayout(this);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.screenWidth * 220 / 750);
            layout2.setLayoutParams(params2);
            layout2.setOrientation(LinearLayout.HORIZONTAL);
            buttonGroup.addView(layout2);
        }
    }


    private View.OnClickListener helpClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showHelp();
        }
    };

    /**
     * Reads the TubiaoMes that refreshShortcuts stored as the tile's tag to pick the target
     * activity. It passes the item's number as "flag" and records it with StatCodeHelper. When the
     * user is not logged in, it opens the login screen with "addskipbtn" set to "false" and
     * finishes this screen. Any exception is only printed.
     */
    private View.OnClickListener shortcutClickListener = new View.OnClickListener() {
        @SuppressLint("RtlHardcoded")
        @Override
        public void onClick(View view) {
            drawerLayout.closeDrawer(Gravity.LEFT);

            try {
                if (AppConfig.isLogin) {
                    TubiaoMes tag = (TubiaoMes) ((TextView) view).getTag();
                    Intent intent = new Intent(mContext, tag.getActivity());
                    intent.putExtra("flag", tag.getNumber());
                    startActivity(intent);

                    StatCodeHelper.trackSaleCode(mContext, tag.getNumber());
                } else {
                    Intent intent = new Intent(mContext, UserLoginActivity.class);
                    intent.putExtra("addskipbtn", "false");
                    startActivity(intent);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens the shortcut picker for result requestAddShortcut. onActivityResult rebuilds the grid
     * when the picker returns RESULT_OK with data.
     */
    private View.OnClickListener addShortcutListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            StatCodeHelper.trackSaleCode(mContext, 1001);

            Intent intent = new Intent(mContext, TianjiaActivity.class);
            startActivityForResult(intent, requestAddShortcut);
        }
    };

    /**
     * Paired with unregisterReceivers in onDestroy. The receiver is kept in a field so the same
     * instance can be unregistered.
     */
    private void registerNetworkReceiver() {
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        receiver = new ConnectivityReceiver();
        registerReceiver(receiver, filter);
    }

    /**
     * Also removes the EventBus registration made in onCreate.
     */
    private void unregisterReceivers() {
        unregisterReceiver(receiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Starts a silent re-login on each connectivity change while the network is available and the
     * user is not logged in. reLoginAndGetInfo's own guard drops repeat broadcasts while an
     * attempt is running.
     */
    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (NetworkUtil.isNetworkAvailable(MainActivity.this) && !AppConfig.isLogin) {
                    reLoginAndGetInfo();
                }
            }
        }
    }

    /**
     * Tries to log back in with saved credentials. It loads the user name, password and token from
     * the database if any is missing, makes a new API client, and reloads companyId and appId from
     * preferences. It then either asks for the company id first or logs in directly.
     */
    private void reLoginAndGetInfo() {
        if (!reloginEnabled) {
            return;
        }

        reloginEnabled = false;

        initLoginCallbacks();

        try {
            if (TextUtils.isEmpty(AppConfig.userName) || TextUtils.isEmpty(AppConfig.password)) {
                loadUserFromDb();
            } else {
                autoLoginReady = true;
            }

            // A new client is made on every attempt, even when the network check below then stops
            // the attempt.
            AppConfig.apiClient = new JsonRpcClient();
            SharedPreferences sharedPreferences = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
            AppConfig.companyId = sharedPreferences.getString("companyId", "");
            AppConfig.appId = sharedPreferences.getString("appId", "");

            if (!NetworkUtil.isNetworkAvailable(this)) {
                // Re-enabled so the connectivity receiver can retry once the network returns.
                reloginEnabled = true;
                return;
            }

            // Without a company id or app id, the login presenter is asked for them first.
            // hideLoading also requests a login while autoLoginReady is set.
            if (AppConfig.companyId.equals("") || AppConfig.appId.equals("")) {
                loginPresenter.onRequestCompanyID();
            } else if (autoLoginReady) {
                loginPresenter.onRequestLogin(true);
            }
        } catch (Exception e) {
            Log.i("MainLog", "reLoginAndGetInfo: e = " + e.toString());
            ErrorMessageHelper.showToast(mContext, "程序未响应，请重新登录或结束程序");
            reloginEnabled = true;
        }
    }

    private void initLoginCallbacks() {
        // The info callback ignores both outcomes; only the slide callback acts, by refreshing the
        // banner.
        LoginState.fetch(mContext, new LoginState.InfoCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(String codeError) {
            }
        });

        // Needs slideShowView, so this must run after findViews.
        LoginState.fetch(mContext, new LoginState.SlideCallback() {
            @Override
            public void onSuccess() {
                slideShowView.refresh();
            }

            @Override
            public void onFailure(String msgError) {
            }
        });
    }

    /**
     * Copies the current database user into AppConfig, base64-decoding the stored password and
     * token, then initializes messaging. With no stored user, autoLoginReady stays unchanged.
     * Errors are only logged.
     */
    private void loadUserFromDb() {
        try {
            User user = localData.getCurrentUser();
            if (user != null) {
                autoLoginReady = true;
                AppConfig.userName = user.getUsername();
                AppConfig.password = TextHelper.base64Decode(user.getPassword());
                AppConfig.userId = user.getUserid() + "";
                AppConfig.token = TextHelper.base64Decode(user.getToken());

                MessageInitializer.initialize(mContext);
            }
        } catch (Exception e) {
            Log.i("MainLog", "getUserNameFromDB: e = " + e.toString());
        }

    }


    /**
     * With no store list, or at most one store, the user is asked to name a new store. With more
     * stores, the store list opens in selection mode for result storeCode.
     */
    private void checkStore() {
        if (AppConfig.stores == null || AppConfig.stores.size() <= 1) {
            showCreateStoreDialog();
        } else {
            Intent intent = new Intent(mContext, MyStoreActivity.class);
            intent.putExtra("isSelected", true);
            startActivityForResult(intent, storeCode);
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, so the user must create a store. The window
     * content is set to the layout after show(), and the button and text field are then found
     * through the dialog. The create button blocks its own clicks and shows a loader until
     * onStoreCreated or showError2 makes it clickable again.
     */
    private void showCreateStoreDialog() {
        storeDialog = new AlertDialog.Builder(mContext, R.style.CustomDialog).create();
        storeDialog.setCancelable(false);

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_store_layout, null);
        storeDialog.setView(view);
        storeDialog.show();

        Window window = storeDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_store_layout);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The dialog is 70 percent of the display width, so a 1080-pixel display gives 756.
            lp.width = (int) (getWindowManager().getDefaultDisplay().getWidth() * 0.7);
            window.setAttributes(lp);
            positiveButton = (Button) storeDialog.findViewById(R.id.positiveButton);
            storeNameEdit = (ClearableEditText) storeDialog.findViewById(R.id.content_text);
            storeNameEdit.addTextChangedListener(storeNameWatcher);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // An empty name shows a toast instead of calling the presenter.
                    if (storeNameEdit.getText().length() > 0) {
                        positiveButton.setClickable(false);
                        showLoading5();
                        mainPresenter.onCreateNewStore(storeNameEdit.getText().toString());
                    } else {
                        ErrorMessageHelper.showToast(mContext, "请输入店铺名称");
                    }
                }
            });
        }
    }

    /**
     * Enables the create button, in the theme color, only while the name field has text; otherwise
     * it is disabled and shown in the disabled color.
     */
    private TextWatcher storeNameWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (storeNameEdit.getText().toString().length() > 0) {
                positiveButton.setTextColor(getResources().getColor(R.color.the_theme_color));
                positiveButton.setEnabled(true);
            } else {
                positiveButton.setTextColor(getResources().getColor(R.color.the_theme_color_dis));
                positiveButton.setEnabled(false);
            }
        }
    };

    /**
     * This and the dialogs below are created once on first use and reused, each shown under
     * CommonDialog.TAG2. The tag passed to setCallbackWithTag is what onConfirm and onCancel
     * switch on; tag 2 here opens registration.
     */
    private void showTrialDialog() {
        if (trialDialog == null) {
            trialDialog = new CommonDialogFullScreen();
            trialDialog.setContent("当前为体验账号，该板块仅限正式账号查看，请点击下方注册按钮使用正式账号");
            trialDialog.setOkText("注册");
            trialDialog.setCallbackWithTag(this, 2);
        }
        DialogUtil.showDialog(getSupportFragmentManager(), trialDialog, CommonDialog.TAG2);

    }

    /**
     * Tag 3 sends the user to the VIP application screen.
     */
    private void showVipDialog() {
        if (vipDialog == null) {
            vipDialog = new CommonDialogFullScreen();
            vipDialog.setContent("该功能仅限VIP使用，请前往申请VIP资质");
            vipDialog.setOkText("申请VIP");
            vipDialog.setCallbackWithTag(this, 3);
        }
        DialogUtil.showDialog(getSupportFragmentManager(), vipDialog, CommonDialog.TAG2);

    }

    /**
     * Has no callback and no cancel button.
     */
    private void showAuditDialog() {
        if (auditDialog == null) {
            auditDialog = new CommonDialogFullScreen();
            auditDialog.setContent("该功能仅限VIP用户使用，您的VIP申请正在审核中，请您耐心等待");
            auditDialog.setOkText("好的");
            auditDialog.hideCancelButton();
        }
        DialogUtil.showDialog(getSupportFragmentManager(), auditDialog, CommonDialog.TAG2);

    }

    /**
     * Tag 5 shares the VIP application path with tag 3.
     */
    private void showRefusedDialog() {
        if (refusedDialog == null) {
            refusedDialog = new CommonDialogFullScreen();
            refusedDialog.setContent("该功能仅限VIP用户使用，您未能成功通过审核，点击下方重新申请VIP");
            refusedDialog.setOkText("申请VIP");
            refusedDialog.setCallbackWithTag(this, 5);
        }
        DialogUtil.showDialog(getSupportFragmentManager(), refusedDialog, CommonDialog.TAG2);

    }

    /**
     * Tag 6: confirming opens lock setup, and cancelling turns the screen lock off in onCancel.
     */
    private void showResetGestureDialog() {
        if (resetGestureDialog == null) {
            resetGestureDialog = new CommonDialogFullScreen();
            resetGestureDialog.setContent("是否重置屏幕锁手势密码？");
            resetGestureDialog.setCancelText("关闭屏幕锁");
            resetGestureDialog.setOkText("去重置");
            resetGestureDialog.setCallbackWithTag(this, 6);
        }
        DialogUtil.showDialog(getSupportFragmentManager(), resetGestureDialog, CommonDialog.TAG2);


    }


    /**
     * Builds one grid tile. It is (screenWidth - 6) / 4 wide and screenWidth * 220 / 750 - 4 high,
     * with 2-pixel margins. The icon is scaled to 72/750 of the width and sits above the text,
     * with 55/750 top padding. On a 750-pixel screen that gives a 186 by 216 tile with a 72-pixel
     * icon.
     */
    private TextView createShortcutView(Drawable res, final int number) {
        TextView sh = new TextView(this);
        sh.setBackgroundColor(Color.WHITE);
        sh.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((AppConfig.screenWidth - 6) / 4, AppConfig.screenWidth * 220 / 750 - 4);
        params.setMargins(2, 2, 2, 2);
        sh.setLayoutParams(params);
        res.setBounds(0, 0, AppConfig.screenWidth * 72 / 750, AppConfig.screenWidth * 72 / 750);
        sh.setCompoundDrawables(null, res, null, null);
        sh.setPadding(0, AppConfig.screenWidth * 55 / 750, 0, 0);
        sh.setGravity(Gravity.CENTER);
        sh.setTextColor(Color.parseColor("#333333"));

        // Screens up to 600 pixels wide use 12dp text; wider ones use 14dp.
        if (AppConfig.screenWidth <= 600) {
            sh.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else {
            sh.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        }
        return sh;
    }

    /**
     * Reads the first-run guide flags from the company preferences. All default to false except
     * isGuideSelect, which defaults to true.
     */
    private void loadGuideFlags() {
        SharedPreferences sharedPreferences = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
        AppConfig.isGuide = sharedPreferences.getBoolean("isguide", false);
        AppConfig.isGuideSide = sharedPreferences.getBoolean("isguideside", false);
        AppConfig.isGuideAdd = sharedPreferences.getBoolean("isguideadd", false);
        AppConfig.isGuideGoods = sharedPreferences.getBoolean("isguidegoods", false);
        AppConfig.isGuideSelect = sharedPreferences.getBoolean("isguideselect", true);
    }

    /**
     * Refreshes the drawer menu state and, on the first call only, runs the arrears check.
     */
    private void refreshStatus() {
        updateMenuVisibility();
        if (shouldCheckArrears) {
            checkArrears();
        }
    }

    /**
     * Titles longer than eight characters are cut, so a ten-character name shows its first eight
     * followed by "...".
     */
    private void refreshStoreName() {
        if (TextUtils.isEmpty(AppConfig.storeName)) {
            titleText.setText("店铺名未设置");
        } else if (AppConfig.storeName.length() > 8) {
            titleText.setText(AppConfig.storeName.substring(0, 8) + "...");
        } else {
            titleText.setText(AppConfig.storeName);
        }
    }

    private DrawerLayout.DrawerListener drawerListener = new DrawerLayout.DrawerListener() {
        @Override
        public void onDrawerStateChanged(int newState) {
        }

        @Override
        public void onDrawerOpened(View drawerView) {
            // Opening the drawer is what triggers the one-time side guide.
            showSideGuide();
        }

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {
        }

        @Override
        public void onDrawerClosed(View drawerView) {
        }
    };

    /**
     * Must run after findViews, since each field is dereferenced here.
     */
    private void bindListeners() {
        drawerLayout.addDrawerListener(drawerListener);
        aboutLayout.setOnClickListener(this);
        myStoreLayout.setOnClickListener(this);
        insiderLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        printLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        userInfoContainer.setOnClickListener(this);
    }

    private void findViews() {
        titleText = (TextView) findViewById(R.id.actionbar_title);
        aboutLayout = (LinearLayout) findViewById(R.id.aboutll);
        myStoreLayout = (LinearLayout) findViewById(R.id.mynongzill);
        userInfoLayout = (LinearLayout) findViewById(R.id.usermesll);
        settingLayout = (LinearLayout) findViewById(R.id.shezhill);
        printLayout = (LinearLayout) findViewById(R.id.printll);
        shareLayout = (LinearLayout) findViewById(R.id.sharedemo);
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback);
        helpLayout = (LinearLayout) findViewById(R.id.shuoming);
        vipLayout = (LinearLayout) findViewById(R.id.myshopvip);
        insiderLayout = (LinearLayout) findViewById(R.id.managerinsiders);
        insiderView = findViewById(R.id.managerinsiders_view);
        vipView = findViewById(R.id.myshopvip_view);
        vipImage = (ImageView) findViewById(R.id.vip_img);
        buttonGroup = (LinearLayout) findViewById(R.id.buttongroup);
        avatarView = (CircleImageView) findViewById(R.id.id_btnusermes);
        userInfoContainer = (RelativeLayout) findViewById(R.id.btn_usermes_rl);
        drawerLayout = (DrawerLayout) findViewById(R.id.id_drawerlayout);
        moreButton = (ImageButton) findViewById(R.id.more_btn_id);
        slideShowView = (SlideShowView) findViewById(R.id.slideshowView);
        guideImage = (ImageView) findViewById(R.id.yindao_id);
        guideSideImage = (ImageView) findViewById(R.id.yindao_side_id);
        guideButtonImage = (ImageView) findViewById(R.id.button_yindao);
        menuLayout = (LinearLayout) findViewById(R.id.menu_i);
        drawerScroll = (ScrollView) findViewById(R.id.id_drawer);
        storeNameText = (TextView) findViewById(R.id.left_storename);
        phoneText = (TextView) findViewById(R.id.left_phonenum);
        avatarImage = (ImageView) findViewById(R.id.left_touxiang_image);
    }

    /**
     * Runs after findViews and bindListeners. A zero AppConfig.screenWidth means the display
     * metrics have not been read yet. In that case a re-login is tried if the user is logged out,
     * and the metrics are stored before the banner size is derived from them.
     */
    private void initData() {
        ShareSDK.initSDK(this);

        localData = DataManager.getInstance(this);


        AppInitializer.initialize();

        GoodsItemSync.syncGoodsItemsDaily(this);

        mainPresenter = mActivityComponent.getMainPresenter();
        mainPresenter.setView(this);

        loginPresenter = mActivityComponent.getUserLoginPresenter();
        loginPresenter.setView(this);
        if (AppConfig.screenWidth == 0) {
            if (!AppConfig.isLogin) {
                reLoginAndGetInfo();
            }
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            AppConfig.screenWidth = dm.widthPixels;
            AppConfig.screenHeight = dm.heightPixels;
            // Banner height scales at 480/750 of the width, so 1080 pixels gives 691.
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.screenWidth * 480 / 750);
            slideShowView.setLayoutParams(llp);
        } else {
            RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConfig.screenWidth * 480 / 750);
            slideShowView.setLayoutParams(llp);
        }

        loadGuideFlags();
        // A logged-in user without a store, while online, goes to store setup first. When the
        // store screen returns, the storeCode branch of onActivityResult then loads VIP status and
        // runs the guides or the arrears check.
        if (AppConfig.isLogin && TextUtils.isEmpty(AppConfig.storeId) && NetworkUtil.isNetworkAvailable(this)) {
            checkStore();
        } else {
            mainPresenter.onGetVipStatus();

            // The first-run guide replaces the arrears check on this pass, since refreshStatus is
            // not called when the guide is shown.
            if (!AppConfig.isGuide) {
                refreshStatus();
            } else {
                updateMenuVisibility();
                showMainGuide();
            }
        }

        mainPresenter.onGetSMSQuantity();
        // When the launching intent sets this extra, the gesture-lock reset dialog opens.
        forgetGestureLock = getIntent().getBooleanExtra("isForgetGestureLock", false);
        if (forgetGestureLock) {
            showResetGestureDialog();
        }
    }

    /**
     * One-shot: the flag is cleared and saved before anything is shown, so the guide appears at
     * most once per stored flag. Only boss accounts get the overlay, but the flag is cleared for
     * every account. The more button stays disabled until the overlay or its button is tapped.
     */
    private void showMainGuide() {
        if (AppConfig.isGuide) {
            AppConfig.isGuide = false;
            SharedPreferences.Editor editor_user = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE).edit();
            editor_user.putBoolean("isguide", AppConfig.isGuide);
            editor_user.apply();

            LinearLayout.LayoutParams ui = (LinearLayout.LayoutParams) guideImage.getLayoutParams();

            // The overlay height is 16/9 of the screen width, so 1080 pixels gives 1920.
            ui.height = (int) (16f / 9f * AppConfig.screenWidth);
            if (AppConfig.isBoss) {
                moreButton.setEnabled(false);
                guideImage.setVisibility(View.VISIBLE);
                guideButtonImage.setVisibility(View.VISIBLE);

                guideImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreButton.setEnabled(true);
                        guideImage.setVisibility(View.GONE);
                        guideButtonImage.setVisibility(View.GONE);
                    }
                });

                guideButtonImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        moreButton.setEnabled(true);
                        guideImage.setVisibility(View.GONE);
                        guideButtonImage.setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Follows the same one-shot pattern as showMainGuide, but for the drawer. Boss and non-boss
     * accounts get different images.
     */
    private void showSideGuide() {
        if (AppConfig.isGuideSide) {
            AppConfig.isGuideSide = false;
            SharedPreferences.Editor sideeditor = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE).edit();
            sideeditor.putBoolean("isguideside", AppConfig.isGuideSide);
            sideeditor.apply();

            if (AppConfig.isBoss) {
                guideSideImage.setBackgroundResource(R.drawable.popover_2boss);
            } else {
                guideSideImage.setBackgroundResource(R.drawable.popover_2);
            }
            LinearLayout.LayoutParams ui = (LinearLayout.LayoutParams) guideSideImage.getLayoutParams();
            ui.height = (int) (16f / 9f * AppConfig.screenWidth);
            moreButton.setEnabled(false);
            guideSideImage.setVisibility(View.VISIBLE);
            guideButtonImage.setVisibility(View.VISIBLE);

            guideSideImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    moreButton.setEnabled(true);
                    guideSideImage.setVisibility(View.GONE);
                    guideButtonImage.setVisibility(View.GONE);
                }
            });

            guideButtonImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreButton.setEnabled(true);
                    guideSideImage.setVisibility(View.GONE);
                    guideButtonImage.setVisibility(View.GONE);
                }
            });
        }
    }

    private void refreshHook() {
    }

    /**
     * The store-assistant entry and its divider show only for boss accounts. Trial accounts get
     * the login icon on the more button and a visible menu layout.
     */
    private void updateMenuVisibility() {
        if (AppConfig.isBoss) {
            insiderLayout.setVisibility(View.VISIBLE);
            insiderView.setVisibility(View.VISIBLE);
        } else {
            insiderLayout.setVisibility(View.GONE);
            insiderView.setVisibility(View.GONE);
        }

        refreshHook();

        if (ListViewUtil.isTrialAccount()) {
            moreButton.setBackgroundResource(R.drawable.point_login_icon);
            menuLayout.setVisibility(View.VISIBLE);
        } else {
            moreButton.setBackgroundResource(R.drawable.point_more__icon);
            menuLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onConfirm(int tag, int position) {
        switch (tag) {
            case 1:
                DaggerApplication.getInstance().exitApp();
                break;
            case 2:
                Intent intent = new Intent(mContext, CreateNewUserActivityStep1.class);
                intent.putExtra("fromMain", true);
                mContext.startActivity(intent);
                break;
            case 3:
            case 5:
                intent = new Intent(mContext, NewStoreVipActivity.class);
                mContext.startActivity(intent);
                break;
            case 6:
                intent = new Intent(mContext, SetLockAcitivity.class);
                intent.putExtra("locktype", 4);
                startActivity(intent);
                break;
        }
    }

    public void showNotice(String msg) {

    }

    @Override
    public void onCancel(int tag, int position) {
        // Only tag 6 has a cancel action: declining the reset turns off the gesture lock.
        switch (tag) {
            case 6:
                ErrorMessageHelper.showToast(mContext, "已关闭屏幕锁");
                // Clears the lock password in memory and writes an empty value under the userId
                // key.
                AppConfig.lockPassword = "";
                SharedPreferences.Editor editor = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE).edit();
                editor.putString(AppConfig.userId, "");
                editor.apply();
                break;
        }
    }

    @Override
    public void showError(String errMsg) {
        // Reports a failure and re-enables re-login so the connectivity receiver can try again.
        ErrorMessageHelper.showToast(mContext, errMsg);
        reloginEnabled = true;
    }

    @Override
    public void showMessage(String msg) {
        // Shows a fixed refresh-failed toast; the msg argument is not displayed.
        ErrorMessageHelper.showToast(mContext, "刷新失败");
        reloginEnabled = true;
    }

    @Override
    public void showWarning(String msg) {

    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    protected void setStatusBarColor() {
        // Replaces the base class's status bar coloring with a transparent window.
        setWindowTransparent();
    }

    @Override
    public void showError2(String errMsg) {
        // Store creation failed, so the loader is hidden and the button made clickable again. An
        // empty message or the generic request-failure text becomes a fixed toast; any other text
        // is shown as it is.
        hideLoading2();
        positiveButton.setClickable(true);
        if (TextUtils.isEmpty(errMsg) || errMsg.equals(ErrorMessageHelper.requestFailedMessage)) {
            ErrorMessageHelper.showToast(mContext, "创建店铺失败");
            return;
        }

        ErrorMessageHelper.showToast(mContext, errMsg);
    }

    @Override
    public Context getActivityContext() {
        return mContext;
    }

    /**
     * Fills the drawer's store name and phone text. The phone falls back to the stored user's name
     * when AppConfig.userName is empty, and stays unchanged when neither exists.
     */
    public void initDependencies() {
        if (AppConfig.storeName.equals("")) {
            storeNameText.setText("未填写");
        } else {
            storeNameText.setText(AppConfig.storeName);
        }

        if (!TextUtils.isEmpty(AppConfig.userName)) {
            phoneText.setText(AppConfig.userName);
        } else if (localData.getCurrentUser() != null) {
            User user = localData.getCurrentUser();
            phoneText.setText(user.getUsername());
        }
    }

    @Override
    public void showEmpty() {
        // Refreshes the avatar, drawer header and title, then sends the user to store setup when
        // no store id is set.
        refreshAvatar();

        initDependencies();

        refreshStoreName();
        if (TextUtils.isEmpty(AppConfig.storeId)) {
            checkStore();
        }
    }

    @Override
    public void hideLoading() {
        // Requests a login only while saved credentials are known.
        if (autoLoginReady) {
            loginPresenter.onRequestLogin(true);
        }
    }

    @Override
    public void onVipStatusLoaded() {
        refreshHook();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens and results without data are ignored for every request code.
        if (data == null || resultCode != RESULT_OK)
            return;

        Intent intent;

        switch (requestCode) {
            case logoutCode:
                Bundle bundle = data.getExtras();
                // Settings returns "loginout" set to true to log out. The login screen then opens
                // with its skip button, and this screen finishes.
                if (!bundle.getBoolean("loginout")) {
                    break;
                }

                intent = new Intent(mContext, UserLoginActivity.class);
                intent.putExtra("addskipbtn", "true");
                startActivity(intent);
                finish();
                break;
            case requestAddShortcut:
                refreshShortcuts();
                break;
            case storeCode:
                // After a store is picked, VIP status and the sign data are reloaded and the guide
                // flags are read again. The main guide then runs instead of the arrears check on
                // its first showing.
                mainPresenter.onGetVipStatus();

                SignManager.loadSignFromStore(mContext);

                loadGuideFlags();
                if (!AppConfig.isGuide) {
                    refreshStatus();
                } else {
                    showMainGuide();
                }

                break;
            case requestSelect:
                // Sends reminders to the customers fetched by checkArrears once the prompt returns
                // RESULT_OK with data.
                SmsReminderHelper.sendSmsToCustomers(mContext, arrearsCustomers);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app instead of returning to an earlier screen.
        DaggerApplication.getInstance().exitApp();
    }

    @SuppressLint("RtlHardcoded")
    @Override
    public void onClick(View v) {
        Intent intent;
        // Handles the toolbar and drawer views bound in bindListeners. Most drawer entries close
        // the drawer first. For trial accounts, the account, store, assistant and VIP entries show
        // the trial dialog and return before opening anything.
        switch (v.getId()) {
            // 顶部导航栏
            case R.id.btn_usermes_rl:
            case R.id.id_btnusermes:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.more_btn_id:
                // Trial accounts go to registration. Other accounts reach the options screen only
                // through the onPassed callback.
                if (ListViewUtil.isTrialAccount()) {
                    intent = new Intent(mContext, CreateNewUserActivityStep1.class);
                    intent.putExtra("fromMain", true);
                    mContext.startActivity(intent);
                } else {
                    zn.b.ActionGuard.getInstance().check(this, new zn.b.ActionGuardCallback() {
                        @Override
                        public void onPassed() {
                            Intent intent = new Intent(mContext, OptionsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(intent);
                        }
                    });
                }
                break;

            // 侧边栏
            case R.id.usermesll:
                drawerLayout.closeDrawer(Gravity.LEFT);
                if (ListViewUtil.isTrialAccount()) {
                    showTrialDialog();
                    return;
                }
                intent = new Intent(mContext, MyInfoActivity.class);
                startActivityForResult(intent, vipStoreCode);
                break;
            case R.id.mynongzill:  // 我的店铺
                drawerLayout.closeDrawer(Gravity.LEFT);
                if (ListViewUtil.isTrialAccount()) {
                    showTrialDialog();
                    return;
                }
                intent = new Intent(mContext, MyStoreActivity.class);
                startActivityForResult(intent, storeCode);
                break;
            case R.id.managerinsiders:  // 店铺助手
                drawerLayout.closeDrawer(Gravity.LEFT);
                if (ListViewUtil.isTrialAccount()) {
                    showTrialDialog();
                    return;
                }
                // Chooses a dialog or the assistant screen from the VIP state. A non-VIP or
                // expired account is asked to apply, an account under audit is told to wait, a
                // refused one is asked to reapply, and an open one goes to the assistant screen.
                // Any other state does nothing.
                if (AppConfig.vipState == States.NOTVIP || AppConfig.vipState == States.OVERDUE) {
                    showVipDialog();
                } else if (AppConfig.vipState == States.AUDIT) {
                    showAuditDialog();
                } else if (AppConfig.vipState == States.OPEN) {
                    intent = new Intent(mContext, InsiderManager.class);
                    startActivity(intent);
                } else if (AppConfig.vipState == States.REFUSED) {
                    showRefusedDialog();
                }
                break;
            case R.id.myshopvip:  // VIP管理
                drawerLayout.closeDrawer(Gravity.LEFT);
                if (ListViewUtil.isTrialAccount()) {
                    showTrialDialog();
                    return;
                }
                intent = new Intent(mContext, MyStoreVipActivity.class);
                startActivity(intent);
                break;
            case R.id.shezhill:
                drawerLayout.closeDrawer(Gravity.LEFT);
                intent = new Intent(mContext, KingnewSetting.class);
                // Started for a result so that a logout chosen in settings reaches the logoutCode
                // branch.
                startActivityForResult(intent, logoutCode);
                break;
            case R.id.printll:
                drawerLayout.closeDrawer(Gravity.LEFT);
                intent = new Intent(mContext, PrintSetupActivity.class);
                startActivity(intent);
                break;
            case R.id.aboutll:
                drawerLayout.closeDrawer(Gravity.LEFT);
                intent = new Intent(mContext, KingNewAbout.class);
                startActivity(intent);
                break;
            case R.id.shuoming:
                showHelp();
                break;
            case R.id.sharedemo:
                drawerLayout.closeDrawer(Gravity.LEFT);
                mainPresenter.onShowShare(mContext);
                break;
            case R.id.feedback:
                drawerLayout.closeDrawer(Gravity.LEFT);
                intent = new Intent(mContext, UserFeedbackActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must be set before findViews, and views must be found
        // before listeners are bound and before initData sizes them. initLoginCallbacks also needs
        // slideShowView, and it runs again inside each re-login attempt.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_main);

        registerNetworkReceiver();
        findViews();
        bindListeners();
        initData();
        initLoginCallbacks();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes both the connectivity receiver and the EventBus subscription registered in
        // onCreate.
        unregisterReceivers();
    }

    @Subscribe
    public void onEventMainThread(MessageEvent event) {
        // Only the avatar-update message is handled; others are ignored. With no threadMode set,
        // EventBus delivers the event on the thread that posted it, whatever the method is named.
        if (event.getMsg().equals(MessageCollectUtil.UPDATE_TOUXIANG_MESSAGE)) {
            refreshAvatar();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Drawer width is the screen width less the left_right_margin dimension, which depends on
        // AppConfig.screenWidth having been set in initData.
        drawerScroll.getLayoutParams().width = AppConfig.screenWidth - (int) this.getResources().getDimension(R.dimen.left_right_margin);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds everything another screen may have changed: the banner, shortcut grid, avatar,
        // drawer header and title.
        slideShowView.refresh();
        refreshShortcuts();
        refreshAvatar();
        initDependencies();
        refreshStoreName();
    }

    @Override
    public void onStoreCreated() {
        // The store was created, so the button and loader are restored, the new name is shown in
        // the drawer, and the store dialog is dismissed.
        hideLoading2();
        positiveButton.setClickable(true);
        ErrorMessageHelper.showToast(mContext, "创建店铺成功");
        storeNameText.setText(AppConfig.storeName);
        storeDialog.dismiss();
    }
}
