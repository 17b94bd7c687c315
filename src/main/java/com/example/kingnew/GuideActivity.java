/*
 * Three-page first-run guide, moved through by left and right flings on the layout or by the
 * bottom button. mPageIndex holds the current page; animatePage fades the picture out, swaps the
 * picture, dots and button art when the fade-out ends, then fades back in. On the last page the
 * button calls goToNextPage, which picks the next screen from the isFromeUpdate flag and the login
 * state, clears the first-run flags and closes the guide. onCreate also turns on four guide flags
 * in AppConfig and saves them, and the back key is ignored.
 */
package com.example.kingnew;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.model.Constants;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.user.aboutuser.CreateNewUserActivityStep1;
import com.example.kingnew.user.aboutuser.UserLoginActivity;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.ErrorMessageHelper;
import com.example.kingnew.util.NetworkUtil;

import me.kingnew.nongdashi.R;

public class GuideActivity extends Activity implements GestureDetector.OnGestureListener, View.OnTouchListener {

	@Bind(R.id.guide_layout) RelativeLayout guideLayout;
	@Bind(R.id.iv_dots) ImageView ivDots;
	@Bind(R.id.btn_guide) Button btnGuide;
	@Bind(R.id.guide_picture) ImageView guideImageView;

	GestureDetector mGestureDetector;
	/**
	 * Holds 1, 2 or 3. It changes only in the fade-out end handler, so it still shows the old page
	 * while an animation runs.
	 */
	private int mPageIndex;

	/**
	 * Pages 1 and 2 both move forward, passing the current page so animatePage knows which page it
	 * is leaving. Page 3 leaves the guide instead of animating.
	 */
	private View.OnClickListener mNextClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (mPageIndex) {
				case 1:
					animatePage(2, mPageIndex);
					break;
				case 2:
					animatePage(2, mPageIndex);
					break;
				case 3:
					goToNextPage();
					break;
			}
		}
	};

	/**
	 * direction: 1 上一页, 2 下一页
	 */
	private void animatePage(final int direction, final int page) {
		// New animations are created on each call, each lasting 250 ms. Example: direction 2 from
		// page 2 fades out; the end handler then shows guide_page_3, dot_3 and the begin button
		// and sets mPageIndex to 3 before fading back in.
		AlphaAnimation mOutAnimationNext = new AlphaAnimation(1f, 0f);
		AlphaAnimation mInAnimationNext = new AlphaAnimation(0f, 1f);

		mOutAnimationNext.setDuration(250L);
		mInAnimationNext.setDuration(250L);

		mOutAnimationNext.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				if (direction == 1) {
					switch (page) {
						case 2:
							guideImageView
									.setBackgroundResource(R.drawable.guide_page_1);
							mPageIndex = 1;
							ivDots.setImageResource(R.drawable.dot_1);
							btnGuide.setBackgroundResource(R.drawable.btn_next_step);
							break;
						case 3:
							guideImageView
									.setBackgroundResource(R.drawable.guide_page_2);
							mPageIndex = 2;
							ivDots.setImageResource(R.drawable.dot_2);
							btnGuide.setBackgroundResource(R.drawable.btn_next_step);
							break;
					}
				} else if (direction == 2) {
					switch (page) {
						case 1:
							guideImageView
									.setBackgroundResource(R.drawable.guide_page_2);
							mPageIndex = 2;
							ivDots.setImageResource(R.drawable.dot_2);
							btnGuide.setBackgroundResource(R.drawable.btn_next_step);
							break;
						case 2:
							guideImageView
									.setBackgroundResource(R.drawable.guide_page_3);
							mPageIndex = 3;
							ivDots.setImageResource(R.drawable.dot_3);
							btnGuide.setBackgroundResource(R.drawable.btn_begin);
							break;
					}
				}
				guideImageView.startAnimation(mInAnimationNext);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationStart(Animation animation) {
				// Runs while mPageIndex still holds the page being left. The layout behind the
				// picture shows that page, so it stays visible as the picture fades.
				switch (mPageIndex) {
					case 1:
						guideLayout
								.setBackgroundResource(R.drawable.guide_page_1);
						break;
					case 2:
						guideLayout
								.setBackgroundResource(R.drawable.guide_page_2);
						break;
					case 3:
						guideLayout
								.setBackgroundResource(R.drawable.guide_page_3);
						break;
					default:
						guideLayout
								.setBackgroundResource(R.drawable.guide_page_1);
						break;
				}
			}
		});

		// 第一页不能再往前, 最后一页不能再往后
		if ((direction == 1 && page == 1)
				|| (direction == 2 && page == 3)) {
		} else {
			// Going back from page 1 or forward from page 3 starts no animation, so mPageIndex
			// stays as it is.
			guideImageView.startAnimation(mOutAnimationNext);
		}
	}

	private void initData() {
		mPageIndex = 1;
		guideLayout.setBackgroundResource(R.drawable.guide_page_1);
		// This activity is its own gesture listener; of the gesture methods, only onFling acts.
		mGestureDetector = new GestureDetector(this, this);
	}

	private void bindListeners() {
		// onTouch returns false on the down event because onDown does. Being long-clickable lets
		// the layout take that event and keep receiving the moves and the up event the detector
		// needs to see a fling.
		guideLayout.setLongClickable(true);
		guideLayout.setOnTouchListener(this);
		btnGuide.setOnClickListener(mNextClickListener);
	}

	private void markFirstRunDone() {
		SharedPreferences firstpre = getSharedPreferences(
				"first_pref", Activity.MODE_PRIVATE);
		SharedPreferences.Editor firstrun = firstpre.edit();
		// Both flags are saved as false in first_pref through apply, which writes in the
		// background.
		firstrun.putBoolean("isFirstIn", false);
		firstrun.putBoolean("isFromeUpdate", false);
		firstrun.apply();
	}

	/*************************************************** 触屏的设置 *****************************************************/
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling counts only when the pointer travels more than 50 pixels horizontally. A swipe
		// from right to left goes forward, and a swipe from left to right goes back. Example: down
		// at x=400 and up at x=300 gives 100 > 50, so the next page shows. The velocity test only
		// rules out zero horizontal speed.
		if ((e1.getX() - e2.getX()) > 50.0F
				&& Math.abs(velocityX) > 0.0F) {
			// left
			animatePage(2, mPageIndex);
		} else if ((e2.getX() - e1.getX()) > 50.0F
				&& Math.abs(velocityX) > 0.0F) {
			animatePage(1, mPageIndex);
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Every touch on the layout is passed to the detector.
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * 跳入下一个页面
	 */
	public void goToNextPage() {
		// With isFromeUpdate false the user is sent to the first account-creation step. With it
		// true, a logged-in user goes to MainActivity and any other user goes to the login screen
		// when a network is available.
		SharedPreferences firstpre = getSharedPreferences(
				"first_pref", Activity.MODE_PRIVATE);
		boolean isfromeUpdate = firstpre.getBoolean("isFromeUpdate", false);
		if (isfromeUpdate) {
			// 判断是不是登陆了
			if (isLoggedIn()) {
				startActivity(new Intent(this, MainActivity.class));
			} else {
				// 判断是否能进入用户登录页面
				if(NetworkUtil.isNetworkAvailable(this)) {
					// 跳到登录页面
					startActivity(new Intent(this, UserLoginActivity.class));
				}
				else {
					// Offline and not logged in, only a toast is shown and the guide stays open
					// with its flags kept.
					ErrorMessageHelper.showToast(getApplicationContext(), "网络异常");
					return;
				}
			}
		} else {
			startActivity(new Intent(this, CreateNewUserActivityStep1.class));
		}
		// This runs on every branch except the offline one.
		markFirstRunDone();
		// Closing the guide here means going back from the next screen does not return to it.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_guide);
		ButterKnife.bind(this);

		initData();
		bindListeners();

		// All four guide flags are turned on, both in memory and under Constants.SP_NAME_COMPANY,
		// each time this activity is created.
		AppConfig.isGuide = true;
		AppConfig.isGuideSide = true;
		AppConfig.isGuideAdd = true;
		AppConfig.isGuideGoods = true;

		SharedPreferences isguide = getSharedPreferences(Constants.SP_NAME_COMPANY, MODE_PRIVATE);
		SharedPreferences.Editor edit = isguide.edit();

		edit.putBoolean("isguide", AppConfig.isGuide);
		edit.putBoolean("isguideside", AppConfig.isGuideSide);
		edit.putBoolean("isguideadd", AppConfig.isGuideAdd);
		edit.putBoolean("isguidegoods", AppConfig.isGuideGoods);
		edit.apply();
	}

	/**
	 * Empty override, so the back key cannot close the guide; only the last page's button leaves
	 * it.
	 */
	@Override
	public void onBackPressed() {

	}

	public boolean isLoggedIn() {
		// True only when DataManager returns a current user. Any exception during the lookup is
		// logged and counts as not logged in.
		boolean flag = false;
		// 判断是否已经登录
		try {
			if (DataManager.getInstance(this).getCurrentUser() != null) {
				flag = true;
			}
		} catch (Exception e) {
			Log.i("GuideActivity", "IsLogined: exception = " + e.toString());
		}
		return flag;
	}
}
