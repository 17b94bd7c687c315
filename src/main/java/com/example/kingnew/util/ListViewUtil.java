package com.example.kingnew.util;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.kingnew.model.Constants;
import com.example.kingnew.util.text.TextHelper;

public class ListViewUtil {

    public static boolean isTrialAccount() {
        return Constants.ExperienceZH.equals(AppConfig.userName);
    }

    /** Sets the list's height to the sum of its rows and dividers. */
    public static void setListViewHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        // Before layout the list has no width yet: rows are measured at the screen's width.
        int width = listView.getWidth() > 0 ? listView.getWidth() : listView.getResources().getDisplayMetrics().widthPixels;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /** A customer without a phone to send to: none, or the walk-in customer ("ls" + phone). */
    public static boolean isEmpty(String screenName) {
        return TextUtils.isEmpty(screenName) || isScatteredCustomer(screenName);
    }

    public static boolean isScatteredCustomer(String screenName) {
        return screenName != null && screenName.startsWith("ls");
    }

    public static String formatAmount(String account) {
        return TextHelper.formatTwoDecimals(String.valueOf(Math.abs(TextHelper.parseDoubleSafe(account))));
    }

    public static String getAccountText(String account) {
        return TextHelper.parseDoubleSafe(account) > 0 ? "欠款" : "余额";
    }
}
