package com.example.kingnew.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * An inline day picker; dates go in and out as ms, getDate giving 00:00 local time of the day.
 */
public class DateSelecter extends DatePicker {

    public DateSelecter(Context context) {
        super(context);
    }

    public DateSelecter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDate(long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    public long getDate() {
        return new GregorianCalendar(getYear(), getMonth(), getDayOfMonth()).getTimeInMillis();
    }
}
