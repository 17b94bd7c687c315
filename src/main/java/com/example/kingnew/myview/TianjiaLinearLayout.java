/*
 * Panel that inflates view_tianjia_layout into itself and fills its two rows with CircleBadgeView
 * icons that can be selected by tapping. setTubiaochoseList must be called before setSubList,
 * because createItemView reads chosenTags to set each icon's starting selection. setSubList
 * chooses a row arrangement from the group's tag and AppConfig.isBoss, then builds each icon
 * through createItemView. onClick flips an icon's selection and records it on the TubiaoMes, the
 * badge, and either the showShipinShuoming preference or DataManager plus chosenTags.
 */
package com.example.kingnew.myview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.model.OneTubiao;
import com.example.kingnew.model.TubiaoMes;
import com.example.kingnew.stats.DataManager;
import com.example.kingnew.util.AppConfig;

import java.util.HashSet;

import me.kingnew.nongdashi.R;

public class TianjiaLinearLayout extends LinearLayout implements View.OnClickListener {
    //箭头位置
    private int[] arrawIds = new int[]{R.id.arraw_up_iv1, R.id.arraw_up_iv2, R.id.arraw_up_iv3, R.id.arraw_up_iv4};
    private Context context;
    @Bind(R.id.content_ll_first)
    LinearLayout contentLlFirst;
    @Bind(R.id.content_ll_second)
    LinearLayout contentLlSecond;
    //内容布局
    @Bind(R.id.content_ll)
    LinearLayout contentLl;

    /**
     * The "first_pref" preferences file, which holds the showShipinShuoming flag.
     */
    private SharedPreferences prefs;

    /**
     * 用于保存图标选择状态
     */
    private DataManager selectionStore;
    /**
     * 已选择的图标tags
     */
    private HashSet<String> chosenTags;

    public TianjiaLinearLayout(Context context) {
        this(context, null);
    }

    public TianjiaLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TianjiaLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with this view as root attaches the layout's children, so ButterKnife.bind can
        // then find the three row ids.
        inflater.inflate(R.layout.view_tianjia_layout, this);
        ButterKnife.bind(this);
        init();
    }


    /**
     * 创建图标，isPlaceholder为true时只创建占位的空图标
     */
    private CircleBadgeView createItemView(TubiaoMes oneMes, boolean isPlaceholder) {
        CircleBadgeView badgeView = new CircleBadgeView(context);
        // Each icon is a quarter screen wide minus a tenth, with a twentieth of the width as
        // margin on each side. On a 1080-pixel screen that is 162 + 54 + 54 = 270 per slot, so
        // four slots fill a row.
        LinearLayout.LayoutParams linearLp = new LinearLayout.LayoutParams(AppConfig.screenWidth / 4 - AppConfig.screenWidth / 10,
                AppConfig.screenWidth / 4 - AppConfig.screenWidth / 10);
        linearLp.setMargins(AppConfig.screenWidth / 20, AppConfig.screenWidth / 40, AppConfig.screenWidth / 20, AppConfig.screenWidth / 40);
        badgeView.setLayoutParams(linearLp);
        // A placeholder gets no text, tag or listener. Its onDraw draws nothing, so it only takes
        // up a slot.
        if (!isPlaceholder) {
            badgeView.setTextAndColor(oneMes.getTubiaoname(), Color.parseColor(oneMes.getTubiaocolor()));
            badgeView.setTag(oneMes);
            //初始化设置选中
            if (chosenTags.contains(oneMes.getTubiaotag())) {
                oneMes.setIschose(true);
                badgeView.setIsSelected(true);
            } else {
                oneMes.setIschose(false);
                badgeView.setIsSelected(false);
            }
            // Replaces CircleBadgeView's own redraw-only listener.
            badgeView.setOnClickListener(this);
        }
        return badgeView;
    }

    private void init() {
        prefs = context.getSharedPreferences("first_pref", Context.MODE_PRIVATE);
        selectionStore = DataManager.getInstance(context);
    }

    public View getContentView() {
        return contentLl;
    }

    @Override
    public void onClick(View v) {
        // Only badges built by createItemView get this listener, so the casts of the view and its
        // tag hold.
        CircleBadgeView badgeView = (CircleBadgeView) v;
        TubiaoMes tubiaoMes = (TubiaoMes) badgeView.getTag();
        if (!tubiaoMes.isIschose()) {
            badgeView.setIsSelected(true);
            // Icon 1061 is stored as the showShipinShuoming boolean rather than in DataManager or
            // chosenTags.
            if (tubiaoMes.getNumber() == 1061) {
                //视频说明
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("showShipinShuoming", true);
                edit.apply();
            } else {
                //写入可选功能图标
                selectionStore.addTubiaoChoseIfAbsent((tubiaoMes.getTubiaotag()));
                chosenTags.add(tubiaoMes.getTubiaotag());
            }
        } else {
            badgeView.setIsSelected(false);
            if (tubiaoMes.getNumber() == 1061) {
                //视频说明
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean("showShipinShuoming", false);
                edit.apply();
            } else {
                //移除可选功能图标
                selectionStore.removeTubiaoChose((tubiaoMes.getTubiaotag()));
                chosenTags.remove(tubiaoMes.getTubiaotag());
            }
        }
        // Both branches test the old value, so the flag is flipped only after them.
        tubiaoMes.setIschose(!tubiaoMes.isIschose());
    }

    public void setArrawPosition(int position) {
        // For example, position 6 selects index 2, arraw_up_iv3. Arrows are only ever shown here,
        // never hidden.
        ImageView arrawUpIv = (ImageView) findViewById(arrawIds[position % 4]);
        arrawUpIv.setVisibility(VISIBLE);
    }

    public void setSubList(OneTubiao oneTubiaoMes) {
        if (AppConfig.isBoss) {
            int size = oneTubiaoMes.getTwolist().size();
            String tag = oneTubiaoMes.getTag();
            int which = -1;
            // An unmatched tag leaves which at -1, which leads to the default arrangement below.
            switch (tag) {
                case "xiaoshou":
                    which = 0x00;
                    break;
                case "jinhuo":
                    which = 0x01;
                    break;
                case "jichuguanli":
                    which = 0x02;
                    break;
                case "kucun":
                    which = 0x03;
                    break;
                default:
                    break;
            }
            switch (which) {
                case 0x00:
                case 0x01:
                case 0x02:
                    // Icons alternate between rows: with 5 icons, indices 0, 2 and 4 go to row one
                    // and 1 and 3 to row two.
                    for (int j = 0; j < size; j++) {
                        TubiaoMes oneMes = (TubiaoMes) oneTubiaoMes.getTwolist().get(j);
                        CircleBadgeView badgeView = createItemView(oneMes, false);
                        if (j % 2 == 0) {
                            contentLlFirst.addView(badgeView);
                        } else {
                            contentLlSecond.addView(badgeView);
                        }
                    }
                    break;
                case 0x03:
                    // The first three icons fill row one. Each later icon is preceded by two
                    // placeholders in row two; with 4 icons, row two holds blank, blank, icon 3,
                    // which puts that icon in the third column.
                    for (int j = 0; j < size; j++) {
                        TubiaoMes oneMes = (TubiaoMes) oneTubiaoMes.getTwolist().get(j);
                        CircleBadgeView badgeView = createItemView(oneMes, false);
                        if (j < 3) {
                            contentLlFirst.addView(badgeView);
                        } else {
                            contentLlSecond.addView(createItemView(oneMes, true));
                            contentLlSecond.addView(createItemView(oneMes, true));
                            contentLlSecond.addView(badgeView);
                        }
                    }
                    break;
                default:
                    // For other tags, the first three icons go to row one and the rest to row two.
                    for (int j = 0; j < size; j++) {
                        TubiaoMes oneMes = (TubiaoMes) oneTubiaoMes.getTwolist().get(j);
                        CircleBadgeView badgeView = createItemView(oneMes, false);
                        if (j < 3) {
                            contentLlFirst.addView(badgeView);
                        } else {
                            contentLlSecond.addView(badgeView);
                        }
                    }
                    break;
            }
        } else {
            int size = oneTubiaoMes.getTwolist().size();
            String tag = oneTubiaoMes.getTag();
            int which = -1;
            switch (tag) {
                case "xiaoshou":
                    which = 0x00;
                    break;
                case "jichuguanli":
                    which = 0x01;
                    break;
                case "shiyongshuoming":
                    which = 0x02;
                    break;
                case "kucun":
                    which = 0x03;
                    break;
                case "gongju":
                    which = 0x04;
                    break;
                default:
                    break;
            }
            switch (which) {
                case 0x00:
                case 0x01:
                    //跳过编号1053和1056的图标
                    int z = 0;
                    for (int j = 0; j < size; j++) {
                        TubiaoMes oneMes = (TubiaoMes) oneTubiaoMes.getTwolist().get(j);
                        if (oneMes.getNumber() != 1053 && oneMes.getNumber() != 1056) {
                            CircleBadgeView badgeView = createItemView(oneMes, false);
                            if (z % 2 == 0) {
                                contentLlFirst.addView(badgeView);
                            } else {
                                contentLlSecond.addView(badgeView);
                            }
                            z++;
                        }
                    }
                    break;
                    
                case 0x02:
                    //使用说明
                    int index = 0;
                    for (int j = 0; j < size; j++) {
                        TubiaoMes oneMes = (TubiaoMes) oneTubiaoMes.getTwolist().get(j);
                        CircleBadgeView badgeView = createItemView(oneMes, false);
                        if (index < 2) {
                            contentLlFirst.addView(badgeView);
                        } else {
                            contentLlSecond.addView(badgeView);
                        }
                        index++;
                    }
                    break;
                    
                case 0x03:
                    //库存
                    for (int j = 0; j < size; j++) {
                        TubiaoMes oneMes = (TubiaoMes) oneTubiaoMes.getTwolist().get(j);
                        //跳过编号1035的图标
                        if (oneMes.getNumber() != 1035) {
                            CircleBadgeView badgeView = createItemView(oneMes, false);
                            if (j < 3) {
                                contentLlFirst.addView(badgeView);
                            } else {
                                // A single placeholder comes before each icon in row two.
                                contentLlSecond.addView(createItemView(oneMes, true));
                                contentLlSecond.addView(badgeView);
                            }
                        }
                    }
                    break;
                    
                case 0x04:
                    //工具
                    for (int j = 0; j < size; j++) {
                        TubiaoMes oneMes = (TubiaoMes) oneTubiaoMes.getTwolist().get(j);
                        CircleBadgeView badgeView = createItemView(oneMes, false);
                        // Positions 0, 1 and 3 go to row one. With 5 icons, row two gets positions
                        // 2 and 4.
                        if (j < 2 || j == 3) {
                            contentLlFirst.addView(badgeView);
                        } else {
                            contentLlSecond.addView(badgeView);
                        }
                    }
                    break;
                    
                // For a non-boss user, unmatched tags add no icons at all.
                default:
                    break;
            }
        }
    }

    /**
     * Keeps the caller's set itself, so the additions and removals made in onClick are visible to
     * the caller.
     */
    public void setTubiaochoseList(HashSet<String> tubiaochoseList) {
        this.chosenTags = tubiaochoseList;
    }
}
