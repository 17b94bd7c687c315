/*
 * Base DialogFragment that tints the host activity's status bar when the fragment is created and
 * gives its dialog window a transparent background. If no dialog exists when the activity is
 * created, the fragment switches to being shown as an ordinary embedded fragment.
 */
package com.example.kingnew;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.kingnew.util.StatusBarTint;

import me.kingnew.nongdashi.R;

public class BaseDialogFragment extends DialogFragment implements View.OnClickListener {
    public static final String TAG = BaseDialogFragment.class.getSimpleName();

    /**
     * Changes the host activity's window, not the dialog's, so the effect outlasts the fragment.
     * getActivity() is non-null from onCreate onward.
     */
    protected void setupWindow() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getActivity().getWindow();
            WindowManager.LayoutParams winParams = window.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            window.setAttributes(winParams);
        }
        StatusBarTint tint = new StatusBarTint(getActivity());
        tint.setStatusBarTintEnabled(true);
        tint.setStatusBarTintResource(R.color.the_theme_color);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Cleared before super.onActivityCreated runs, so the superclass treats the fragment as a
        // plain one instead of trying to attach its view to a missing dialog.
        if (getDialog() == null) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Does nothing here; subclasses that register themselves as a click listener override it.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupWindow();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ColorDrawable(0) is fully transparent, so only the content's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
