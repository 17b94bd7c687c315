/*
 * Shows a DatePicker and returns the picked day as a yyyy-MM-dd string, together with the
 * millisecond times of that day at 00:00:00 and at 23:59:59. The from extra chooses which passed
 * time opens the picker: 1 uses startDateTime and 2 uses endDateTime, each falling back to the
 * current time when it is missing or 0. Any other value leaves the picker at its default. Back,
 * the back button and touches outside close the screen with no result set.
 */
package com.example.kingnew.util.timearea;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.example.kingnew.BaseActivity;

import java.util.Calendar;

import me.kingnew.nongdashi.R;

public class DataTimeSelect extends BaseActivity {
    protected DatePicker datePicker;
    /**
     * Chooses which preset is used; it stays 0 when the Intent lacks the extra.
     */
    private int from = 0;
    private int startYear;
    private int startMonth;
    private int startDay;
    private int endYear;
    private int endMonth;
    private int endDay;
    private long startDateTime;
    private long endDateTime;
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private void initDependencies() {
        Intent intent = getIntent();
        from = intent.getIntExtra("from", 0);
        if (from == 1) {
            startDateTime = intent.getLongExtra("startDateTime", 0);
            if (startDateTime == 0)
                startDateTime = System.currentTimeMillis();
            // Year, month and day are read back out of the millisecond time through the shared
            // TimeFormats patterns and parsed to ints, so a month printed as 03 gives 3.
            String year = TimeFormats.yearFormat.format(startDateTime);
            String startMonth_s = TimeFormats.monthFormat.format(startDateTime);
            String startDay_s = TimeFormats.dayFormat.format(startDateTime);
            startYear = Integer.parseInt(year);
            startMonth = Integer.parseInt(startMonth_s);
            startDay = Integer.parseInt(startDay_s);
        } else if (from == 2) {
            endDateTime = intent.getLongExtra("endDateTime", 0);
            if (endDateTime == 0)
                endDateTime = System.currentTimeMillis();
            String year = TimeFormats.yearFormat.format(endDateTime);
            String startMonth_s = TimeFormats.monthFormat.format(endDateTime);
            String startDay_s = TimeFormats.dayFormat.format(endDateTime);
            endYear = Integer.parseInt(year);
            endMonth = Integer.parseInt(startMonth_s);
            endDay = Integer.parseInt(startDay_s);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_datatimeselect);
        initDependencies();

        Button btn = (Button) findViewById(R.id.btn_back);
        btn.setOnClickListener(backClickListener);

        datePicker = (DatePicker) findViewById(R.id.dpPicker);
        // DatePicker months are zero-based, so a parsed month of 3 is passed as 2.
        if (from == 1)
            datePicker.updateDate(startYear, startMonth - 1, startDay);
        else if (from == 2)
            datePicker.updateDate(endYear, endMonth - 1, endDay);

        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                datePicker.clearFocus();
                Calendar cal2 = Calendar.getInstance();
                // cal2 is first set to 00:00:00 of the picked day in the default time zone for
                // resultymd and timelong, and only then moved to 23:59:59 for timelongend, so the
                // order of the extras matters.
                cal2.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 0, 0, 0);
                Intent intent = new Intent();
                intent.putExtra("resultymd", TimeFormats.dateFormat.format(cal2.getTime()));
                intent.putExtra("timelong", cal2.getTimeInMillis());
                cal2.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(), 23, 59, 59);
                intent.putExtra("timelongend", cal2.getTimeInMillis());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }
}
