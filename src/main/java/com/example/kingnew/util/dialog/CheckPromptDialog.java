/*
 * Runs as a small prompt activity that takes a year and month from its launch intent and records
 * the checkbox choice when either button is pressed. With the box ticked, the year and month are
 * written to shared preferences under keys prefixed by AppConfig.userId. With it unticked, only
 * the in-memory AppConfig.promptChecked flag is set. The OK button also returns RESULT_OK, while
 * the cancel icon finishes without setting a result.
 */
package com.example.kingnew.util.dialog;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.example.kingnew.model.Constants;
import com.example.kingnew.util.AppConfig;

import me.kingnew.nongdashi.R;

public class CheckPromptDialog extends Activity implements View.OnClickListener {
    @Bind(R.id.check_dialog_cancel)
    ImageView checkDialogCancel;
    @Bind(R.id.check_dialog_box)
    CheckBox checkDialogBox;
    @Bind(R.id.check_dialog_ok)
    Button checkDialogOk;
    /**
     * Kept in step with the checkbox by the change listener and read only by saveDate.
     */
    private boolean isChecked = false;
    private String year = "";
    private String month = "";

    private void initListeners() {
        checkDialogCancel.setOnClickListener(this);
        checkDialogOk.setOnClickListener(this);
        checkDialogBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                isChecked = checked;
            }
        });
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so the "" defaults are overwritten with
        // null in that case.
        year = intent.getStringExtra("yy");
        month = intent.getStringExtra("m");
    }

    private void saveDate() {
        if (isChecked){
            SharedPreferences.Editor editor= getSharedPreferences(Constants.SP_NAME_COMPANY,0).edit();
            editor.putString(AppConfig.userId+"year",year);
            editor.putString(AppConfig.userId+"month",month);
            editor.apply();
        }else {
            // isChecked is always false in this branch, so the flag is always set to false.
            AppConfig.promptChecked=isChecked;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.check_dialog_cancel:
                saveDate();
                finish();
                // Passing 0 for both animations suppresses the closing transition; this has to be
                // called right after finish to take effect.
                overridePendingTransition(0, 0);
                break;
            case R.id.check_dialog_ok:
                saveDate();
                setResult(RESULT_OK,new Intent());
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside finishes the activity without calling saveDate, so neither the
        // preferences nor the flag change.
        setFinishOnTouchOutside(true);
        setContentView(R.layout.check_prompt_dialog);
        // Binding must follow setContentView, which supplies the views, and precede initListeners,
        // which dereferences the bound fields.
        ButterKnife.bind(this);
        initListeners();
        readIntentExtras();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
