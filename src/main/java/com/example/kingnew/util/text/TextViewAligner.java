package com.example.kingnew.util.text;

import android.view.Gravity;
import android.widget.TextView;

/**
 * Shows a value right-aligned while it fits on one line, left-aligned when it wraps.
 */
public class TextViewAligner {

    public static void setAlignedText(final TextView view, String text) {
        view.setText(text);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setGravity((view.getLineCount() > 1 ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL);
            }
        });
    }
}
