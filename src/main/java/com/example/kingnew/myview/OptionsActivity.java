/*
 * Options screen that lists group icons in a ListView, where each icon toggles a prebuilt
 * MyLinearLayout panel with a slide animation. setupViews binds five panels for a boss, or four
 * panels and a shorter icon list otherwise, and the adapter pairs each icon position with
 * lines[position]. Choosing an icon records the selection and calls notifyDataSetChanged, and the
 * getView pass that follows slides out every other visible panel. The screen closes with an
 * animation on back, on the exit button or on any touch the views below leave unconsumed. It
 * closes at once when the "stoptheoptions" broadcast sent by MyLinearLayout arrives.
 */
package com.example.kingnew.myview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kingnew.model.Constants;
import com.example.kingnew.util.AppConfig;

import me.kingnew.nongdashi.R;
import zn.manager.PermissionManager;

/**
 * 
 * 功能:更多页面
 * 
 */
public class OptionsActivity extends Activity {

	private ListView listView;
	private OptionsAdapter adapter;
	private int[] iconIds = { R.drawable.point_more_xiaoshou,
			R.drawable.point_more_jinhuo, R.drawable.point_more_kucun,
			R.drawable.point_more_others, R.drawable.point_more_jichuguanli };
	private int[] lineIds = { R.id.line0, R.id.line1, R.id.line2, R.id.line3,
			R.id.line4 };
	private LinearLayout optionsLayout;
	private MyLinearLayout[] lines;
	/**
	 * -99 matches no position, so before the first click getView slides out every visible panel.
	 */
	private int selectedIndex = -99;
	/**
	 * The last toggled panel. closeWithAnimation hides it first so it does not stay on screen over
	 * the closing list.
	 */
	private View selectedPanel;
	private TextView exitButton;

	// 动画执行1
	private void slideInView(View v) {
		Animation slideIn = AnimationUtils.loadAnimation(this,
				R.anim.slide_in_right);
		v.startAnimation(slideIn);
	}

	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	BroadcastReceiver finishReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	private void registerStopReceiver() {
		IntentFilter filter = new IntentFilter("stoptheoptions");
		registerReceiver(finishReceiver, filter);
	}

	// 动画执行2
	private void slideOutView(View v) {
		Animation slideOut = AnimationUtils.loadAnimation(this,
				R.anim.slide_out_right);
		v.startAnimation(slideOut);
	}

	/**
	 * 功能:退出时执行的动画
	 */
	private void closeWithAnimation() {
		if (selectedPanel != null && selectedPanel.getVisibility() == View.VISIBLE) {
			selectedPanel.setVisibility(View.INVISIBLE);
		}

		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.push_bottom_out);
		listView.startAnimation(anim);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// finish runs only in onAnimationEnd, so the activity ends after the list has slid out
		// rather than at the moment of the tap.
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				optionsLayout.setVisibility(View.GONE);
				finish();
			}
		});

	}

	/**
	 * 功能:初始化布局
	 */
	public void setupViews() {
		if (android.os.Build.VERSION.SDK_INT >= 19) {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
					WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
		if (AppConfig.isBoss) {
			// Each line is bound with its own index, so line i shows group i.
			lines = new MyLinearLayout[5];
			for (int i = 0; i < 5; i++) {
				lines[i] = (MyLinearLayout) findViewById(lineIds[i]);
				lines[i].bindItems(i);
			}
		} else {
			// Without boss rights the second icon is dropped. lines still has five slots, but only
			// the first four are filled, from line1 to line4, and bound with positions 0 to 3. The
			// fifth slot is never read, because getCount then returns four.
			iconIds = new int[] { R.drawable.point_more_xiaoshou,
					R.drawable.point_more_kucun, R.drawable.point_more_others,
					R.drawable.point_more_jichuguanli };
			lines = new MyLinearLayout[5];
			for (int i = 1; i < 5; i++) {
				lines[i - 1] = (MyLinearLayout) findViewById(lineIds[i]);
				lines[i - 1].bindItems(i - 1);
			}
		}

		adapter = new OptionsAdapter(this);
		listView = (ListView) findViewById(R.id.list_options_id);
		listView.setAdapter(adapter);
		optionsLayout = (LinearLayout) findViewById(R.id.options_layout_id);
		exitButton = (TextView) findViewById(R.id.mexitbtn);
		exitButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeWithAnimation();
			}
		});

	}

	@Override
	public void onBackPressed() {
		closeWithAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_options);
		PermissionManager.getInstance().setAlpha(80).setColor(Color.parseColor("#F2E1E1"))
				.apply(this);

		setupViews();
		registerStopReceiver();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(finishReceiver);
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child consumes reach this method, so tapping outside the list closes the
		// screen. The event is still passed on to the superclass.
		closeWithAnimation();
		return super.onTouchEvent(event);
	}

	/**
	 * 功能:更多页面item对应的item对应的类
	 */
	private class OptionsAdapter extends BaseAdapter {
		Context context;

		public OptionsAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			// One row per icon: five rows for a boss, four once setupViews has replaced iconIds.
			return iconIds.length;
		}

		@Override
		public Object getItem(int arg0) {
			return iconIds[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ItemViewHolder holder;
			// Icon image, name and click listener are set only when the row view is first created.
			// A reused view gets only its panel refreshed below.
			if (convertView == null) {
				convertView = LayoutInflater.from(OptionsActivity.this).inflate(
						R.layout.adapter_options_item, null);
				holder = new ItemViewHolder();
				holder.icon = (ImageView) convertView
						.findViewById(R.id.item_icon_id);
				holder.panel = lines[position];
				holder.icon.setImageResource(iconIds[position]);
				// The name of the group whose panel the icon opens; a staff member's four icons skip the
				// second group (进货), as MyLinearLayout does.
				((TextView) convertView.findViewById(R.id.item_name_id)).setText(Constants.ONLIST_POINT
						.get(AppConfig.isBoss || position == 0 ? position : position + 1).getName());
				holder.icon.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Recording the selection before notifyDataSetChanged lets the next
						// getView pass hide any other open panel.
						selectedIndex = position;
						selectedPanel = holder.panel;
						notifyDataSetChanged();
						// A visible panel slides out and becomes INVISIBLE, and a hidden one
						// becomes VISIBLE and slides in. INVISIBLE keeps the panel's space in the
						// layout.
						if (holder.panel.getVisibility() == View.VISIBLE) {
							slideOutView(holder.panel);
							holder.panel.setVisibility(View.INVISIBLE);
						} else {
							holder.panel.setVisibility(View.VISIBLE);
							slideInView(holder.panel);
						}

					}
				});
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}

			holder.panel = lines[position];
			// Slides out any visible panel that is not the selected one, so the other panels close
			// when a new icon is chosen.
			if (selectedIndex != position
					&& holder.panel.getVisibility() == View.VISIBLE) {
				slideOutView(holder.panel);
				holder.panel.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

	}

	/**
	 * Holds a row's icon and the panel that the icon toggles.
	 */
	private static class ItemViewHolder {
		private ImageView icon;
		private LinearLayout panel;
	}

}
