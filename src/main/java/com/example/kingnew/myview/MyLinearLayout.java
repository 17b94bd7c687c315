/*
 * Fills one row of the options page with the entries of one group. The constructor inflates a
 * layout that holds six text cells. bindItems copies the entries of one group from
 * Constants.ONLIST_POINT into chosen cells, giving each cell the group's background and storing
 * the entry as the cell's tag. Which cells are filled depends on the group's tag and on
 * AppConfig.isBoss; cells that are not filled keep the visibility the layout gives them. A click
 * reads the tag back, records the entry's number with StatCodeHelper, starts the entry's activity
 * with the number as the "flag" extra, and broadcasts "stoptheoptions".
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.kingnew.model.Constants;
import com.example.kingnew.model.OneTubiao;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.stats.StatCodeHelper;
import com.example.kingnew.util.AppConfig;

import me.kingnew.nongdashi.R;

/**
 * 
 * 功能:更多页面中的item布局，所需条目动态添加
 *  
 */
public class MyLinearLayout extends LinearLayout implements View.OnClickListener {
	/**
	 * Kept so that onClick can start activities and send the broadcast from this view.
	 */
	private Context context;
	/**
	 * Ids of the six cells in slot order. bindItems addresses cells by their index into this
	 * array, so reordering it moves entries between cells.
	 */
	private int[] textIds = {R.id.item_tv0,R.id.item_tv1,R.id.item_tv2,R.id.item_tv3,R.id.item_tv4,R.id.item_tv5};
	private TextView[] textViews;
	private LinearLayout subLine;
	/**
	 * Indexed by group position. bindItems uses backgrounds[position] after any staff remapping,
	 * so each position it receives must stay within these five entries.
	 */
	private int[] backgrounds = { R.drawable.menu_btnshape_blue,
			R.drawable.menu_btnshape_orange, R.drawable.menu_btnshape_pink,
			R.drawable.menu_btnshape_blue_deep, R.drawable.menu_btnshape_green };

	public MyLinearLayout(Context context) {
		this(context, null);
	}

	public MyLinearLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MyLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this view as root attaches the layout's children to it directly, so
		// initViews can look them up with findViewById straight after.
		mInflater.inflate(R.layout.mylinearlayout, this);
		initViews();
		
	}

	/**
	 * 功能:初始化布局
	 */
	private void initViews() {
		subLine = (LinearLayout) findViewById(R.id.sub_line2);
		textViews = new TextView[6];
		// Every cell shares this view as its click listener, and onClick relies on the TubiaoMes
		// tag that bindItems puts on a cell.
		for(int i=0;i<6;i++){
			textViews[i] = (TextView) findViewById(textIds[i]);
			textViews[i].setOnClickListener(this);
		}
	}

	/**
	 * For a boss, position indexes ONLIST_POINT directly; otherwise any position above 0 is
	 * shifted by one, so staff positions 0, 1, 2 and 3 read groups 0, 2, 3 and 4. Each branch
	 * places entries by its own slot pattern. In the boss "xiaoshou" or "jinhuo" case, entries 0
	 * and 1 go to cells 1 and 2, and entry 2 goes to cell 4, which leaves cells 0 and 3 untouched.
	 */
	public void bindItems(int position) {

		if (AppConfig.isBoss) {
			OneTubiao onTubiao = Constants.ONLIST_POINT.get(position);
			int size = onTubiao.getTwolist().size();
			if (onTubiao.getTag().equals("xiaoshou") || onTubiao.getTag().equals("jinhuo")) {
				for (int j = 0; j < size; j++) {
					TubiaoMes map = onTubiao.getTwolist().get(j);
					if (j < 2) {
						textViews[j + 1].setText(map.getTubiaoname());
						textViews[j + 1].setTag(map);
						textViews[j + 1].setBackgroundResource(backgrounds[position]);
						textViews[j + 1].setVisibility(View.VISIBLE);
					} else {
						textViews[j + 2].setText(map.getTubiaoname());
						textViews[j + 2].setTag(map);
						textViews[j + 2].setBackgroundResource(backgrounds[position]);
						textViews[j + 2].setVisibility(View.VISIBLE);
					}
				}
			}else if(onTubiao.getTag().equals("kucun")){
				// Entries 0 to 2 fill cells 0 to 2, and entry 3 goes to cell 5, which skips cells
				// 3 and 4.
				for (int j = 0; j < size; j++) {
					TubiaoMes map = onTubiao.getTwolist().get(j);
					if (j < 3) {
						textViews[j].setText(map.getTubiaoname());
						textViews[j].setTag(map);
						textViews[j].setBackgroundResource(backgrounds[position]);
						textViews[j].setVisibility(View.VISIBLE);
					} else {
						textViews[j + 2].setText(map.getTubiaoname());
						textViews[j + 2].setTag(map);
						textViews[j + 2].setBackgroundResource(backgrounds[position]);
						textViews[j + 2].setVisibility(View.VISIBLE);
					}
				}
				
			}else if(onTubiao.getTag().equals("others")){
				// Entries 0 to 2 fill cells 0 to 2, and entries from 3 on shift by one, so cell 3
				// stays untouched and entry 3 lands in cell 4.
				for (int j = 0; j < size; j++) {
					TubiaoMes map = onTubiao.getTwolist().get(j);
						if (j < 3) {
							textViews[j].setText(map.getTubiaoname());
							textViews[j].setTag(map);
							textViews[j].setBackgroundResource(backgrounds[position]);
							textViews[j].setVisibility(View.VISIBLE);
						} else {
							textViews[j + 1].setText(map.getTubiaoname());
							textViews[j + 1].setTag(map);
							textViews[j + 1].setBackgroundResource(backgrounds[position]);
							textViews[j + 1].setVisibility(View.VISIBLE);
						}
				}
			} else {
				// Any other tag fills cells in order from cell 0, one entry per cell.
				for (int j = 0; j < size; j++) {
					TubiaoMes map = onTubiao.getTwolist().get(j);
						textViews[j].setText(map.getTubiaoname());
						textViews[j].setTag(map);
						textViews[j].setBackgroundResource(backgrounds[position]);
						textViews[j].setVisibility(View.VISIBLE);
				}
			}
		} else {
			// Staff rows have no second group, so position 1 reads group 2, and so on. The shifted
			// position also picks the background, so a group keeps the same colour it has for a
			// boss.
			if(position>0){
				position += 1;
			}
			OneTubiao onTubiao = Constants.ONLIST_POINT.get(position);
			int size = onTubiao.getTwolist().size();
			
			if (onTubiao.getTag().equals("xiaoshou") || onTubiao.getTag().equals("jichuguanli")) {
				// index counts only the entries that are placed, so skipped entries leave no gap.
				// If the entry at j=0 is numbered 1053, the entry at j=1 still lands in cell 1.
				int index = 0;
				for (int j = 0; j < size; j++) {
					TubiaoMes map = onTubiao.getTwolist().get(j);
					// Entries numbered 1053 or 1056 are left out and do not advance index.
					if(map.getNumber()==1053||map.getNumber()==1056){
						continue;
					}else if (index < 2) {
						textViews[index + 1].setText(map.getTubiaoname());
						textViews[index + 1].setTag(map);
						textViews[index + 1].setBackgroundResource(backgrounds[position]);
						textViews[index + 1].setVisibility(View.VISIBLE);
					} else {
						textViews[index + 2].setText(map.getTubiaoname());
						textViews[index + 2].setTag(map);
						textViews[index + 2].setBackgroundResource(backgrounds[position]);
						textViews[index + 2].setVisibility(View.VISIBLE);
					}
					// Reached only for placed entries, because the skip branch continues before
					// it.
					index++;
				}
			}else if(onTubiao.getTag().equals("kucun")){
				// Placement here follows the entry number rather than list order: 1031 goes to
				// cell 1, 1033 to cell 2 and 1034 to cell 5. No other entry is shown.
				for (int j = 0; j < size; j++) {
					TubiaoMes map = onTubiao.getTwolist().get(j);
					if(map.getNumber()==1031){
						textViews[1].setText(map.getTubiaoname());
						textViews[1].setTag(map);
						textViews[1].setBackgroundResource(backgrounds[position]);
						textViews[1].setVisibility(View.VISIBLE);
					}else if(map.getNumber()==1033){
						textViews[2].setText(map.getTubiaoname());
						textViews[2].setTag(map);
						textViews[2].setBackgroundResource(backgrounds[position]);
						textViews[2].setVisibility(View.VISIBLE);
					}else if(map.getNumber()==1034){
						textViews[5].setText(map.getTubiaoname());
						textViews[5].setTag(map);
						textViews[5].setBackgroundResource(backgrounds[position]);
						textViews[5].setVisibility(View.VISIBLE);
					}
				}
				
			}else if(onTubiao.getTag().equals("others")){
				int index = 0;
				for (int j = 0; j < size; j++) {
					TubiaoMes map = onTubiao.getTwolist().get(j);
					// Entries numbered 1046 and 1047 are dropped without advancing index. The
					// remaining entries fill cells 0 to 2, and the fourth placed entry goes to
					// cell 5.
					if(map.getNumber() == 1046){
						continue;
					}else if(map.getNumber() == 1047){
						continue;
					}else if (index < 3) {
						textViews[index].setText(map.getTubiaoname());
						textViews[index].setTag(map);
						textViews[index].setBackgroundResource(backgrounds[position]);
						textViews[index].setVisibility(View.VISIBLE);
					} else {
						textViews[index + 2].setText(map.getTubiaoname());
						textViews[index + 2].setTag(map);
						textViews[index + 2].setBackgroundResource(backgrounds[position]);
						textViews[index + 2].setVisibility(View.VISIBLE);
					}
					index++;
				}
			}
		}

	}

	@Override
	public void onClick(View v) {
		// The tag is the TubiaoMes stored by bindItems. Its number is tracked and also passed to
		// the started activity as the "flag" extra.
		TubiaoMes map = (TubiaoMes) v.getTag();
		StatCodeHelper.trackPurchaseCode(context, map.getNumber());
		Intent intent = new Intent(context, map.getActivity());
		intent.putExtra("flag", map.getNumber());
		context.startActivity(intent);
		// OptionsActivity registers a receiver for this action that finishes it, so opening an
		// entry also closes the options page.
		Intent stopIntent = new Intent("stoptheoptions");
		((Context) context).sendBroadcast(stopIntent);
	}

}
