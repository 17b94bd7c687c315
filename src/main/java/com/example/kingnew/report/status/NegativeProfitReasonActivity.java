/*
 * Shows a screen listing five reasons, each drawn as a small icon, a space and a text taken from
 * string resources, with a back button that closes the screen. onCreate sets the layout, binds the
 * views, registers the click handler and then fills the five text views, in that order, because
 * each later step reads the bound fields. Each icon comes from an HTML img tag whose src is a
 * numeric drawable resource id; an image getter parses it and sizes the drawable to a square
 * matching the text size.
 */
package com.example.kingnew.report.status;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.BaseActivity;

import me.kingnew.nongdashi.R;

public class NegativeProfitReasonActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.reason_tv_1)
    TextView reasonTv1;
    @Bind(R.id.reason_tv_2)
    TextView reasonTv2;
    @Bind(R.id.reason_tv_3)
    TextView reasonTv3;
    @Bind(R.id.reason_tv_4)
    TextView reasonTv4;
    @Bind(R.id.reason_tv_5)
    TextView reasonTv5;


    /**
     * setText replaces whatever the view held, so calling this again does not pile up icons; the
     * result reads as icon, space, text.
     */
    private void setReasonText(TextView mTv, Spanned sp, String str) {
        mTv.setText(sp);
        mTv.append(" ");
        mTv.append(str);
    }

    private Spanned buildHtmlSpanned(final String text) {

        // the img source is a drawable resource id
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;

                // The tag's src must be a decimal int, because it is used directly as a drawable
                // resource id; a non-numeric src makes parseInt throw.
                int resId = Integer.parseInt(source);
                drawable = getResources().getDrawable(resId);

                if (drawable != null) {
                    // A drawable's default bounds are empty, so without this the icon would take
                    // no space; the side length is the pixel size of the 32px text-size dimension.
                    int dimens = getResources().getDimensionPixelSize(R.dimen.textsize_32px);
                    drawable.setBounds(0, 0, dimens, dimens);
                }
                return drawable;
            }
        };

        // The null tag handler means tags Html does not know are dropped instead of handled.
        Spanned sp = Html.fromHtml(text, imgGetter, null);

        return sp;
    }

    /********************
     * 初始化依赖
     *******************/
    private void initDependencies() {
        idBtnback.setOnClickListener(this);
    }

    /********************
     * 显示说明
     *******************/
    private void showReasons() {

        String str1 = getString(R.string.negative_profit_reason_1);
        String str2 = getString(R.string.negative_profit_reason_2);
        String str3 = getString(R.string.negative_profit_reason_3);
        String str4 = getString(R.string.negative_profit_reason_4);
        String str5 = getString(R.string.negative_profit_reason_5);

        // Each src holds a numeric drawable resource id that the image getter above parses; tags
        // stay in the same order as the strings, so the first icon pairs with the first reason.
        Spanned sp1 = buildHtmlSpanned("<img src='2130837846'/>");
        Spanned sp2 = buildHtmlSpanned("<img src='2130837847'/>");
        Spanned sp3 = buildHtmlSpanned("<img src='2130837848'/>");
        Spanned sp4 = buildHtmlSpanned("<img src='2130837849'/>");
        Spanned sp5 = buildHtmlSpanned("<img src='2130837850'/>");

        setReasonText(reasonTv1, sp1, str1);
        setReasonText(reasonTv2, sp2, str2);
        setReasonText(reasonTv3, sp3, str3);
        setReasonText(reasonTv4, sp4, str4);
        setReasonText(reasonTv5, sp5, str5);
    }


    @Override
    public void onClick(View v) {

        // Only the back button is registered with this listener, so its id is the only case
        // handled.
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_negative_profit_reason);
        // Binding must follow setContentView, since the views are looked up in the layout it
        // inflates; until then every bound field is null.
        ButterKnife.bind(this);

        initDependencies();

        showReasons();
    }

}
