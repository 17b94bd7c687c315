/*
 * Flow layout that places children left to right with a spacing gap and wraps to a new row when
 * the next child would pass the right edge minus spacing. onMeasure counts the rows against
 * AppConfig.screenWidth and sets an exact height of rows times (spacing plus the last child's
 * height). onLayout repeats the same wrapping against the group's actual width.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.DensityUtil;

public class MyViewGroup extends ViewGroup {
	/**
	 * The constructors replace this with 10dp in pixels, but height has already been initialised
	 * from this 20 by then.
	 */
	private int spacing = 20;
	private int height = spacing;
	private int rowCount = 1;

	public MyViewGroup(Context context) {
		super(context);
		spacing = DensityUtil.dpToPx(context, 10.0F);
	}

	public MyViewGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		spacing = DensityUtil.dpToPx(context, 10.0F);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int tempr = 0;
		int tempb = 0;
		int groupWdith = r - l;
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			int cWidth = child.getMeasuredWidth();
			int cHeight = child.getMeasuredHeight();
			if (i == 0) {
				tempb = spacing + cHeight;
			}
			tempr += spacing + cWidth;
			// Wrap case: the child starts the next row at x = spacing. With width 300, spacing 10
			// and children 100 wide, the rows end at x = 110 and 220, then 330 > 290, so the third
			// child wraps and ends at 110 on row two.
			if (tempr > groupWdith - spacing) {
				tempr = spacing + cWidth;
				tempb += spacing + cHeight;
				height = tempb;
				
			}
			int child_l = tempr - cWidth;
			int child_t = tempb - cHeight;
			int child_r = tempr;
			int child_b = tempb;
			child.layout(child_l, child_t, child_r, child_b);

		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int tempw = 0;
		int temph = 0;

		int childCount = getChildCount();

		for (int i = 0; i < childCount; i++) {
			View child = getChildAt(i);
			// 先测量子view的大小
			child.measure(0, 0);

			int cHeight = child.getMeasuredHeight();
			temph = cHeight;

			int cWidth = child.getMeasuredWidth();
			tempw += cWidth + spacing;
			if (tempw > AppConfig.screenWidth - spacing) {
				tempw = child.getMeasuredWidth() + spacing;
				rowCount++;
			}

		}
		
		height = (spacing + temph) * rowCount;
		// Reset so that the next measure pass starts counting rows from one again.
		rowCount = 1;
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
	}

}
