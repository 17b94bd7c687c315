/*
 * A process-wide singleton holds an alpha and a colour, set through chainable setters. apply joins
 * the colour's red, green and blue with the stored alpha and installs the result as the window
 * background of the given activity. The values persist between calls, so a later apply reuses
 * whatever was set last.
 */
package zn.manager;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * Tints the window background of a translucent screen (alpha 0-255 over the colour).
 */
public class PermissionManager {

    private static final PermissionManager INSTANCE = new PermissionManager();
    /**
     * Starts fully opaque. color starts at 0, so apply before setColor gives opaque black.
     */
    private int alpha = 255;
    private int color;

    public static PermissionManager getInstance() {
        return INSTANCE;
    }

    public PermissionManager setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public PermissionManager setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * Any alpha inside color is ignored: setAlpha(128).setColor(0xFFFF0000) gives argb(128, 255,
     * 0, 0), a half-transparent red.
     */
    public void apply(Activity activity) {
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))));
    }
}
