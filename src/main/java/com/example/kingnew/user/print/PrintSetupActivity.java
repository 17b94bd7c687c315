/*
 * Menu screen for printer settings: a back button and four rows that each open one print-related
 * screen.
 */
package com.example.kingnew.user.print;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.kingnew.BaseActivity;

import me.kingnew.nongdashi.R;

/**
 * 打印设置
 */
public class PrintSetupActivity extends BaseActivity{
    @Bind(R.id.id_btnback)
    Button idBtnback;
    @Bind(R.id.print_connection)
    LinearLayout printConnection;
    @Bind(R.id.print_settings)
    LinearLayout printSettings;
    @Bind(R.id.print_notesstyle)
    LinearLayout printNotesstyle;
    @Bind(R.id.print_problems)
    LinearLayout printProblems;

    /**
     * One handler serves all five views; the switch on getId picks the action, and an id outside
     * the cases does nothing.
     */
    @OnClick({R.id.id_btnback, R.id.print_connection, R.id.print_settings, R.id.print_notesstyle,
            R.id.print_problems})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.id_btnback:
                // Back just closes the menu; nothing is saved here.
                finish();
                break;
            case R.id.print_connection:
                intent = new Intent(mContext, PrintConnectionActivity.class);
                // PrintConnectionActivity reads this extra to choose which analytics event it
                // reports when opened.
                intent.putExtra("printset", true);
                startActivity(intent);
                break;
            case R.id.print_settings:
                // The settings screen and the two below are opened with no extras.
                intent = new Intent(mContext, PrintSettingsActivity.class);
                startActivity(intent);
                break;
            case R.id.print_notesstyle:
                intent = new Intent(mContext, PrintNotesstyleActivity.class);
                startActivity(intent);
                break;
            case R.id.print_problems:
                intent = new Intent(mContext, PrintProblemsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setup);
        // Binding also attaches the debounced click listeners that call onClick.
        ButterKnife.bind(this);
    }

}
