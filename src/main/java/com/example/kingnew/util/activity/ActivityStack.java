/*
 * Keeps a static record of activities, newest on top; each stays referenced until removeActivity
 * drops it.
 */
package com.example.kingnew.util.activity;

import android.app.Activity;

import java.util.Stack;

public class ActivityStack {

    private static final Stack<Activity> activities = new Stack<>();

    public static void addActivity(Activity activity) {
        activities.push(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public static Activity getTopActivity() {
        // Null when no activity is recorded.
        return activities.isEmpty() ? null : activities.peek();
    }
}
