/*
 * Gates the data-clearing flow behind a disclaimer checkbox. The checkbox state is mirrored into
 * mag and into the clear button's background and clickability. Only when mag is true does a click
 * on the clear button log an analytics event, open CleanSMSActivity for SMS verification and close
 * this screen. init must run before setListener, because the listeners attach to the views that
 * init looks up.
 */
package com.example.kingnew.user.clean;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.example.kingnew.BaseActivity;
import com.example.kingnew.util.ErrorMessageHelper;

import me.kingnew.nongdashi.R;

public class CleanDataActivity extends BaseActivity implements View.OnClickListener {
    private Button backBtn;
    private Button cleanDataBtn;
    private CheckBox checkBox;
    /**
     * Mirrors the checkbox and starts false, so the clear button starts gray until the box is
     * ticked.
     */
    private boolean mag = false;

    private void init() {
        backBtn = (Button) findViewById(R.id.id_btnback);
        checkBox = (CheckBox) findViewById(R.id.checkbox);
        cleanDataBtn = (Button) findViewById(R.id.cleandata);
        setBtn();
    }

    private void setBtn() {
        // Applies mag once at startup. Later changes go through the checkbox listener, which
        // repeats the same two branches.
        if (mag) {
            cleanDataBtn.setBackgroundResource(R.drawable.common_red_btn);
            cleanDataBtn.setClickable(true);
        } else {
            cleanDataBtn.setBackgroundResource(R.drawable.common_gray_btn);
            cleanDataBtn.setClickable(false);
        }
    }

    private void setListener() {
        backBtn.setOnClickListener(this);
        cleanDataBtn.setOnClickListener(this);

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mag = true;
                    cleanDataBtn.setBackgroundResource(R.drawable.common_red_btn);
                    cleanDataBtn.setClickable(true);
                } else {
                    mag = false;
                    cleanDataBtn.setBackgroundResource(R.drawable.common_gray_btn);
                    cleanDataBtn.setClickable(false);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cleandata);
        init();
        setListener();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_btnback:
                finish();
                break;

            case R.id.cleandata:
                // setListener runs after setBtn, and attaching a click listener makes a view
                // clickable again, so the gray button can still report clicks. This check is what
                // enforces the disclaimer, showing a toast when it is unticked.
                if (mag) {
                    //清空数据事件
                    /**
                     * 事件ID:  100101
                     **/
                    com.umeng.analytics.MobclickAgent.onEvent(mContext, "100101");
                    // Finishing here means that pressing back on the SMS screen skips this
                    // disclaimer.
                    startActivity(new Intent(this, CleanSMSActivity.class));
                    finish();
                } else {
                    ErrorMessageHelper.showToast(this, "请勾选免责声明");
                }
                break;

            default:
                break;
        }
    }

}
