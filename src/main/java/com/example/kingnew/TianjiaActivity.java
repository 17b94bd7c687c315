/*
 * Shows a grid of shortcut tiles with an expandable sub list under the tapped tile. onCreate binds
 * the views, then initData loads the chosen shortcut names and filters Constants.ONLIST by role.
 * buildGrid then lays out rows of four tiles and creates one TianjiaLinearLayout per item. The
 * tile's view ID is used as its index into itemLayouts when it is tapped. After 300 ms, a weakly
 * held handler clicks the first tile, so its sub list opens automatically.
 */
package com.example.kingnew;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.model.Constants;
import com.example.kingnew.model.OneTubiao;
import com.example.kingnew.myview.TianjiaLinearLayout;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;
import com.example.kingnew.util.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.kingnew.dian.TubiaoChose;
import me.kingnew.nongdashi.R;

public class TianjiaActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.linelayout)
    LinearLayout tl;

    /**
     * Static handler holding the activity weakly, so a pending message does not keep a finished
     * activity alive.
     */
    private TianjiaActivity.WeakActivityHandler handler;
    private TranslateAnimation showAnimation;
    private TranslateAnimation hideAnimation;

    /**
     * Holds one vertical container per grid row. buildGrid indexes it by row number, so it fits at
     * most two rows, which is eight items.
     */
    private LinearLayout[] rowLayouts = new LinearLayout[2];

    private int textSize;

    private View firstView;
    private int currentIndex;
    private TianjiaLinearLayout selectedLayout;
    private HashSet<String> chosenNames = new HashSet<>();
    private DataManager dbHelper;
    private SharedPreferences prefs;
    private boolean showVideoHint = false;
    private List<TianjiaLinearLayout> itemLayouts = new ArrayList<>();
    /**
     * -1 means no sub list has been opened yet.
     */
    private int selectedPosition = -1;
    private List<OneTubiao> items = new ArrayList<>();

    /**
     * If a sub list is open, it slides up and is removed when the animation ends; the tapped one
     * then opens, unless it is the same tile, so tapping the open tile simply closes it. The
     * listener is attached right after the animation starts, which is still before its end
     * callback fires.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final int position = v.getId();
            if (selectedLayout != null) {
                selectedLayout.getContentView().startAnimation(hideAnimation);
                hideAnimation.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        tl.removeView(selectedLayout);
                        selectedLayout = null;
                        if (selectedPosition != position)
                            showSubList(position);
                    }
                });
            } else {
                showSubList(position);
            }
        }
    };

    /**
     * For a first-row tile when a second row exists, the list is inserted at childCount-2, ahead
     * of the second row's pair of views appended last by buildGrid, so it opens just below the
     * first row. Otherwise it is appended at the end, below the last row.
     */
    private void showSubList(int position) {
        selectedPosition = position;
        selectedLayout = itemLayouts.get(position);
        selectedLayout.getContentView().startAnimation(showAnimation);
        if (position < 4 && items.size() > 4)
            tl.addView(selectedLayout, tl.getChildCount() - 2);
        else
            tl.addView(selectedLayout);
    }

    private void initDependencies(){
        btnBack.setOnClickListener(this);
    }

    private void initData(){
        prefs = getSharedPreferences("first_pref", MODE_PRIVATE);
        showVideoHint = prefs.getBoolean("showShipinShuoming", true);
        handler = new WeakActivityHandler(new WeakReference<TianjiaActivity>(this));
        // Type 1 is Animation.RELATIVE_TO_SELF. The show animation slides in from one own height
        // above over 200 ms, the hide animation slides up by one own height, and fillAfter keeps
        // each end position.
        showAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        showAnimation.setDuration(200);
        showAnimation.setFillAfter(true);
        hideAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        hideAnimation.setDuration(200);
        hideAnimation.setFillAfter(true);
        dbHelper = DataManager.getInstance(mContext);
        // Rebuilt from the database; the same set is handed to every item layout in buildGrid.
        chosenNames = new HashSet<>();
        List<TubiaoChose> tubiaoChoses = dbHelper.getAllTubiaoChose();
        if (!CollectionUtils.isEmpty(tubiaoChoses)) {
            for (TubiaoChose item : tubiaoChoses) {
                chosenNames.add(item.getIschosename());
            }
        }
        for (int i = 0; i < Constants.ONLIST.size(); i++) {
            // Bosses see every entry; other users lose the "jinhuo" and "baobiao" entries.
            if(AppConfig.isBoss){
                items.add(Constants.ONLIST.get(i));
            }
            else{
                if(!Constants.ONLIST.get(i).getTag().equals("jinhuo") &&
                        !Constants.ONLIST.get(i).getTag().equals("baobiao"))
                    items.add(Constants.ONLIST.get(i));
            }
        }
    }

    /**
     * The row count is rounded up; for example, 7 items give 1 full row plus a remainder, so 2
     * rows and 8 cells, the last cell left invisible. Sizes scale with AppConfig.screenWidth: at
     * 1080 px, a cell is (1080-6)/4 = 268 wide and 1080*220/750-4 = 312 high, with top padding
     * 1080*36/750 = 51.
     */
    private void buildGrid(){
        int rowCounts = items.size() / 4;
        if (items.size() % 4 > 0)
            rowCounts++;
        for (int rowNo = 0; rowNo < rowCounts; rowNo++) {
            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            rowLayout.setGravity(Gravity.CENTER);
            tl.addView(rowLayout);
            rowLayouts[rowNo] = new LinearLayout(this);
            rowLayouts[rowNo].setOrientation(LinearLayout.VERTICAL);
            tl.addView(rowLayouts[rowNo]);
            for (int i = 0; i < 4; i++) {
                currentIndex = rowNo * 4 + i;
                TextView textView = new TextView(this);
                if (rowNo == 0 && i == 0)
                    firstView = textView;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((AppConfig.screenWidth - 6) / 4, AppConfig.screenWidth * 220 / 750 - 4);
                params.setMargins(2, 2, 2, 2);
                textView.setLayoutParams(params);

                textView.setBackgroundColor(Color.WHITE);
                // The click listener uses this ID as the index into itemLayouts. It matches
                // because only real items, which come first in index order, add a layout.
                textView.setId(currentIndex);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(0, AppConfig.screenWidth * 36 / 750, 0, 10);
                textView.setTextColor(0xFF3C3C3C);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
                rowLayout.addView(textView);
                if (currentIndex < items.size()) {
                    final OneTubiao oneTubiao = items.get(currentIndex);
                    textView.setTag(oneTubiao);
                    oneTubiao.setRowno(rowNo);
                    textView.setText(oneTubiao.getName());
                    Drawable drawable = getResources().getDrawable(oneTubiao.getR());
                    if (drawable != null) {
                        drawable.setBounds(0, 0, AppConfig.screenWidth/10, AppConfig.screenWidth/10);
                    }
                    textView.setCompoundDrawables(null, drawable, null, null);
                    textView.setCompoundDrawablePadding(35 * AppConfig.screenWidth/750);
                    textView.setOnClickListener(itemClickListener);
                    TianjiaLinearLayout itemLayout = new TianjiaLinearLayout(mContext);
                    itemLayout.setArrawPosition(currentIndex);
                    itemLayout.setTubiaochoseList(chosenNames);
                    itemLayout.setSubList(oneTubiao);
                    itemLayouts.add(itemLayout);
                } else {
                    // INVISIBLE keeps the cell's space, so a short last row still lines up in four
                    // columns.
                    textView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tianjia);
        ButterKnife.bind(this);
        textSize = 12;
        initDependencies();
        initData();
        buildGrid();
        // After 300 ms, message 1 makes the handler click the first tile, so its sub list opens by
        // itself.
        handler.sendEmptyMessageDelayed(1,300);
    }

    private static class WeakActivityHandler extends Handler{
        private WeakReference<TianjiaActivity> activityRef;
        WeakActivityHandler(WeakReference<TianjiaActivity> weakReference){
            this.activityRef = weakReference;
        }
        @Override
        public void handleMessage(Message msg) {
            // If the activity has already been collected, the message is dropped.
            if(activityRef != null) {
                TianjiaActivity activity = activityRef.get();
                if(activity != null){
                    switch (msg.what) {
                        case 1:
                            if(activity.firstView != null)
                                activity.firstView.callOnClick();
                            break;
                    }
                }
            }
        }
    }
}
