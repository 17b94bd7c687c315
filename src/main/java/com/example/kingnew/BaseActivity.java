/*
 * Shared base for the app's activities: onCreate wires dependency injection, applies the
 * theme-tinted status bar and registers the activity on ActivityStack, and onDestroy removes it
 * again. A static permission helper asks the top activity of that stack for whichever permissions
 * are not yet granted, and the answer comes back through onRequestPermissionsResult to the one
 * static callback it stored. The lifecycle methods also drive an advertisement prompt. onStop
 * writes a timestamp to AppConfig.pauseTime when the user is logged in and the app has left the
 * foreground, and onResume reads that shared value to decide whether showAdvertisement opens the
 * dialog activity.
 */
package com.example.kingnew;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.example.kingnew.di.ActivityComponentImpl;
import com.example.kingnew.di.ApplicationComponent;
import com.example.kingnew.di.PresenterProvider;
import com.example.kingnew.di2.ActivityModule;
import com.example.kingnew.myview.CustomProgressDialog;
import com.example.kingnew.network.ApiEndpoint;
import com.example.kingnew.util.AppComponent;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;
import com.example.kingnew.util.LoginState;
import com.example.kingnew.util.StatusBarTint;
import com.example.kingnew.util.activity.ActivityStack;
import com.example.kingnew.util.permission.PermissionCallback;
import com.example.kingnew.util.dialog.HuoDongDialog;

import java.util.ArrayList;
import java.util.List;

import me.kingnew.nongdashi.R;

/**
 * 所有Activity的基类
 */
public class BaseActivity extends FragmentActivity {

	protected AppComponent mHelper;
	/**
	 * Reused across showToast calls, so a new message replaces the text of the existing toast
	 * instead of creating another one.
	 */
	private Toast mToast = null;
	protected PresenterProvider mActivityComponent;
	protected ApiEndpoint mApiClient;
	/**
	 * Created lazily by showLoading5 and kept afterwards; hideLoading2 only dismisses it.
	 */
	protected CustomProgressDialog mLoadingDialog;

	/**
	 * Set to this only at the end of onCreate, so it is still null while injection and the status
	 * bar setup run.
	 */
	protected Context mContext;

	/**
	 * 请求获取 Android M 即以上平台所需的动态权限
	 */
	private static PermissionCallback sPermissionCallback;

	/**
	 * Only one callback is held at a time, so a second call before the first answer arrives
	 * replaces the earlier callback. onGranted fires at once when the platform is below M, when no
	 * activity is on the stack, or when every permission is already granted. Otherwise the request
	 * goes out with code 1, and the answer arrives later in the top activity's
	 * onRequestPermissionsResult.
	 */
	public static void requestAppPermissions(String[] permissions, PermissionCallback permissionCallback) {
		sPermissionCallback = permissionCallback;
		// 小于M
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			sPermissionCallback.onGranted();
			return;
		}
		// 获取栈顶Activity
		Activity activity = ActivityStack.getTopActivity();
		// 栈内无Activity
		if (activity == null) {
			sPermissionCallback.onGranted();
			return;
		}
		// activity不为null
		List<String> unGrantedList = new ArrayList<>();
		// 查询未授权的权限
		for (String permission : permissions) {
			// Example: asking for CAMERA and READ_CONTACTS with CAMERA already granted leaves only
			// READ_CONTACTS in the list, so the system dialog asks for that one alone.
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				unGrantedList.add(permission);
			}
		}
		// 所有权限已授权，请求成功
		if (CollectionUtils.isEmpty(unGrantedList)) {
			sPermissionCallback.onGranted();
		} else {
			// Request code 1 is the only code that onRequestPermissionsResult handles.
			ActivityCompat.requestPermissions(activity, unGrantedList.toArray(new String[unGrantedList.size()]), 1);
		}
	}

	/**
	 * Injects this activity from the application-wide component, then builds a per-activity
	 * component on top of it. That component's module comes from createActivityModule, which
	 * subclasses can override.
	 */
	private void initDependencies() {
		getAppComponent().injectActivity(this);
		mActivityComponent = ActivityComponentImpl.builder()
				.setApplicationComponent(getAppComponent())
				.setActivityModule(createActivityModule()).build();
	}

	public void showToast(String message) {
		if (mToast != null) {
			mToast.setText(message);
		} else {
			// Built on the application context rather than the activity. mContext must already be
			// set, so this cannot be called before onCreate finishes.
			mToast = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
		}
		mToast.show();
	}

	/**
	 * Looks for the process whose name equals the package name and returns true only when its
	 * importance is IMPORTANCE_FOREGROUND. A null process list or no matching name gives false.
	 */
	public boolean isAppInForeground() {
		ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);

		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();

		if (processInfoList == null) return false;
		for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
			if (processInfo.processName.equals(packageName)
					&& processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 显示广告
	 */
	public void showAdvertisement() {
		// 如果大于10分钟并且广告数据不为空，则显示广告
		if (System.currentTimeMillis() - getLastPauseTime() >= 600000L && AppConfig.advertisement != null && LoginState.isLoggedIn()) {
			//是否有图片连接
			if (!TextUtils.isEmpty(AppConfig.advertisement.getImageUrl())) {
				// 弹出广告框
				Intent intent = new Intent(mContext, HuoDongDialog.class);
				startActivity(intent);
			}
		}
		// Cleared whether or not the dialog opened, so each recorded absence leads to at most one
		// check. Example: after a 12-minute absence the dialog opens once; after a 5-minute
		// absence nothing opens, and the time is still cleared.
		AppConfig.pauseTime = 0;
	}

	/**
	 * 获取暂停的时间
	 *
	 * @return 返回上次暂停的时间
	 */
	public long getLastPauseTime() {
		return AppConfig.pauseTime;
	}

	/**
	 * 记录暂停的时间
	 */
	public void recordPauseTime() {
		// Called only from onStop, and only when the user is logged in and the app is in the
		// background.
		AppConfig.pauseTime = System.currentTimeMillis();
	}

	/**
	 * 设置窗口全透明状态栏
	 */
	protected void setStatusBarColor() {
		// On API 19 and above the status bar is made translucent so content can extend behind it.
		// The tint object then paints the theme colour in that area.
		if (Build.VERSION.SDK_INT >= 19) {
			Window window = getWindow();
			WindowManager.LayoutParams winParams = window.getAttributes();
			winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
			window.setAttributes(winParams);
		}
		StatusBarTint tint = new StatusBarTint(this);
		tint.setStatusBarTintEnabled(true);
		tint.setStatusBarTintResource(R.color.the_theme_color);
	}

	/**
	 * Lets the layout extend past the screen decorations. Unlike setStatusBarColor it adds no
	 * tint, and onCreate does not call it.
	 */
	protected void setWindowTransparent() {
		if (Build.VERSION.SDK_INT >= 14) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
		if (Build.VERSION.SDK_INT >= 19) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}


	protected ActivityModule createActivityModule() {
		return new ActivityModule(this);
	}

	public ApplicationComponent getAppComponent() {
		// The cast throws ClassCastException unless the running Application is a
		// DaggerApplication.
		return ((DaggerApplication) getApplication()).getComponent();
	}

	/**
	 * setCanceledOnTouchOutside(false) stops a tap outside the dialog from closing it. The same
	 * dialog is shown again on later calls.
	 */
	public void showLoading5() {
		if (mLoadingDialog == null) {
			mLoadingDialog = new CustomProgressDialog(mContext, "请稍候...");
			mLoadingDialog.setCanceledOnTouchOutside(false);
		}
		mLoadingDialog.show();
	}

	public void hideLoading2() {
		// Does nothing when the dialog was never created or is already hidden.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	public Context getActivityContext() {
		return mContext;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initDependencies();
		setStatusBarColor();
		// Registering here is what lets requestAppPermissions find this activity as the top of the
		// stack.
		ActivityStack.addActivity(this);
		mContext = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Keeps a destroyed activity from being returned as the top of the stack.
		ActivityStack.removeActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPause(this);
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode,
			String[] permissions,
			int[] grantResults
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		switch (requestCode) {
			case 1:
				// An empty grantResults array leaves the stored callback uncalled.
				if (grantResults.length > 0) {
					List<String> deniedList = new ArrayList<>();
					// permissions and grantResults are parallel arrays, so index i pairs a name
					// with its result. Example: results [GRANTED, DENIED] for [A, B] call onDenied
					// with [B].
					for (int i = 0; i < grantResults.length; i++) {
						int grantResult = grantResults[i];
						String permission = permissions[i];
						if (grantResult != PackageManager.PERMISSION_GRANTED) {
							deniedList.add(permission);
						}
					}
					if (CollectionUtils.isEmpty(deniedList)) {
						sPermissionCallback.onGranted();
					} else {
						sPermissionCallback.onDenied(deniedList);
					}
				}
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		com.umeng.analytics.MobclickAgent.onResume(this);

		// On a first launch into MainActivity, with the flag set and no recorded pause, the flag
		// is cleared so this path runs only once. Otherwise any activity resuming after onStop
		// recorded a pause runs the check. With pauseTime at 0 and the flag off, no check runs.
		if (AppConfig.showAdOnLaunch && getLastPauseTime() == 0 && mContext instanceof MainActivity) {
			AppConfig.showAdOnLaunch = false;
			showAdvertisement();
		} else if (getLastPauseTime() > 0) {
			showAdvertisement();// 显示广告
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Moving between this app's own activities normally keeps its process in the foreground,
		// so only leaving the app records a time.
		if (LoginState.isLoggedIn() && !isAppInForeground()) {
			recordPauseTime();
		}
	}
}
