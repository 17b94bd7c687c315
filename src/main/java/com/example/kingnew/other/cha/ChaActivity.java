/*
 * Main screen of the search feature. It shows three styled search tips and sends clicks to the
 * back action, a search screen, or a web page. onCreate sets the layout, binds the views with
 * ButterKnife, wires the listeners, and then builds the tips. While building the tips, the bottom
 * button area is padded by the gap between the real screen height, read via reflection, and the
 * height ResHelper reports. mContext is inherited from BaseActivity and is used for network
 * checks, toasts and intents.
 */
package com.example.kingnew.other.cha;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.user.videoweb.WebViewActivity;
import com.example.kingnew.util.text.TextHelper;
import com.example.kingnew.util.NetworkUtil;
import com.example.kingnew.util.ErrorMessageHelper;
import com.mob.tools.utils.ResHelper;

import me.kingnew.nongdashi.R;

/**
 * 功能：农查查主界面
 */
public class ChaActivity extends BaseActivity implements View.OnClickListener{
    @Bind(R.id.id_btnback) Button idBtnback;
    @Bind(R.id.bar_search_agricultural) LinearLayout barSearchAgricultural;
    @Bind(R.id.tip_search_registration) TextView tipSearchRegistration;
    @Bind(R.id.tip_search_manufacturer) TextView tipSearchManufacturer;
    @Bind(R.id.tip_search_production) TextView tipSearchProduction;
    @Bind(R.id.iv_go_farmerscheck) ImageView ivGoFarmerscheck;
    @Bind(R.id.com_button) LinearLayout comButton;

    /**
     * Wraps a tip heading in TextHelper's styled span with black text on a transparent background.
     * bindTips appends the plain content after it, so only the heading carries the style.
     */
    private SpannableString formatTip(String s) {
        return TextHelper.createStyledSpan(s, true, R.color.black, android.R.color.transparent, 1);
    }

    /**
     * comButton gets no listener here, so onClick only ever receives these three ids.
     */
    private void initDependencies(){
        idBtnback.setOnClickListener(this);
        ivGoFarmerscheck.setOnClickListener(this);
        barSearchAgricultural.setOnClickListener(this);
    }

    private void bindTips(){
        //注册号
        tipSearchRegistration.setText(formatTip(getString(R.string.tip_registration_head)));
        // append adds the body after the styled heading and keeps the heading's span. Calling
        // setText a second time instead would drop the heading.
        tipSearchRegistration.append(getString(R.string.tip_registration_content));

        //厂商
        tipSearchManufacturer.setText(formatTip(getString(R.string.tip_manufacturer_head)));
        tipSearchManufacturer.append(getString(R.string.tip_manufacturer_content));

        //生产许可证
        tipSearchProduction.setText(formatTip(getString(R.string.tip_production_head)));
        tipSearchProduction.append(getString(R.string.tip_production_content));

        // Bottom padding is the available height plus 10 px. For example, a real height of 2340
        // and ResHelper.getScreenHeight returning 2200 gives 150. If getRealMetrics fails, the real height is 0, and
        // padding is set only if 0 minus ResHelper.getScreenHeight(context) is still positive.
        if(getAvailableHeight(mContext) > 0) {
            //设置底部按钮的边距
            comButton.setPadding(0, 0, 0, getAvailableHeight(mContext) + 10);
        }
    }

    //跳转至农查查首页
    private void openNongchachaWeb(){
        // With no network this shows a toast and returns without starting WebViewActivity.
        if (!NetworkUtil.isNetworkAvailable(mContext)) {
            ErrorMessageHelper.showToast(mContext, "网络异常");
            return;
        }
        String url = getString(R.string.url_nongchacha);
        String title = getString(R.string.title_nongchacha);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // The url and title travel as extras under the keys "url" and "title".
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * Calls Display.getRealMetrics through reflection to get the full physical height, including
     * system bars. Any failure is printed and yields 0, which makes getAvailableHeight negative
     * unless ResHelper also reports 0 or less.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realMetrics = new DisplayMetrics();
        int longSideLengh = 0;
        try {
            Class.forName("android.view.Display").getMethod("getRealMetrics",
                    DisplayMetrics.class).invoke(display, realMetrics);
            longSideLengh = realMetrics.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return longSideLengh;
    }

    /**
     * Real screen height minus ResHelper.getScreenHeight(context). The result can be zero or negative.
     */
    public static int getAvailableHeight(Context context) {
        int availableHeight;
        availableHeight = getRealScreenHeight(context) - ResHelper.getScreenHeight(context);
        return availableHeight;
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    protected void setStatusBarColor() {
        // On API 14 and above the window may lay out over the whole screen, and on API 19 and
        // above the status bar becomes translucent. The content therefore draws under the status
        // bar instead of the bar being given a color.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id, and ids not listed fall through to the default and are ignored.
        switch (v.getId()){
            case R.id.id_btnback:
                onBackPressed();
                break;
            case R.id.bar_search_agricultural:
                startActivity(new Intent(mContext, ChaSearchActivity.class));
                break;
            case R.id.iv_go_farmerscheck:
                /********** 跳转至农查查首页 *******************/
                openNongchachaWeb();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cha);
        // Binding must precede initDependencies and bindTips, because both use the bound fields.
        ButterKnife.bind(this);
        initDependencies();
        bindTips();
    }
}
