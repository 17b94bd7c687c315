/*
 * Lets the user pick one town on a single wheel from the zhenDatas string array in the starting
 * Intent. It preselects CurrentZhenName when that extra is given. Confirming returns the chosen
 * name as result and its position as CurrentZhenNamenum.
 */
package com.example.kingnew.util.timearea;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.text.TextHelper;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import me.kingnew.nongdashi.R;

public class City_ZhenSelect extends BaseActivity {
	private WheelView zhenWheel;
	protected String selectedZhen = "";
	protected int selectedZhenIndex = 0;
	protected String [] zhenNames;
	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	/**
	 * Keeps the name and position in step with the wheel; it is added only after the initial
	 * setCurrentItem, so that call does not fire it.
	 */
	private OnWheelChangedListener wheelListener = new OnWheelChangedListener()
	{

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedZhen = zhenNames[newValue];
				selectedZhenIndex = newValue;
		}
	};

	@Override
	protected void setStatusBarColor() {
		setWindowTransparent();
	}

	@Override
	public void onBackPressed() {
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_city_zhenselect);
		zhenWheel = (WheelView) findViewById(R.id.id_zhen);
		zhenNames = this.getIntent().getExtras().getStringArray("zhenDatas");
		zhenWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, zhenNames));
		Intent intent = this.getIntent();
		if(intent.hasExtra("CurrentZhenName"))
		{
			selectedZhen  =  intent.getStringExtra("CurrentZhenName");
			// The position comes from TextHelper.indexOf and is also what is returned if the wheel
			// is never moved.
			selectedZhenIndex = TextHelper.indexOf(zhenNames, selectedZhen);
			zhenWheel.setCurrentItem(selectedZhenIndex);
		}else
		{
			// Without a preselected name the first town is used, and the index stays 0.
			selectedZhen = zhenNames[0];
		}
		zhenWheel.setVisibleItems(7);
		zhenWheel.addChangingListener(wheelListener);
		Button btn = (Button) findViewById(R.id.btn_confirm);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("result", selectedZhen);
				intent.putExtra("CurrentZhenNamenum",selectedZhenIndex);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		Button backBtn = (Button) findViewById(R.id.btn_back);
		backBtn.setOnClickListener(backClickListener);
	}


	/**
	 * Touches not consumed by a child view close the screen with no result set.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		finish();
		return true;
	}
}
