/*
 * Shows and removes dialog fragments by tag, committing with state loss allowed so no exception is
 * thrown after the activity has saved its state.
 */
package com.example.kingnew.util;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class DialogUtil {

    public static void showDialog(FragmentManager fm, DialogFragment dialog, String tag) {
        Fragment shown = fm.findFragmentByTag(tag);
        // Nothing is added twice: not this same dialog, nor a new one while the dialog under this
        // tag is showing.
        if (dialog.isAdded() || shown instanceof DialogFragment && ((DialogFragment) shown).getDialog() != null && ((DialogFragment) shown).getDialog().isShowing()) {
            return;
        }
        fm.beginTransaction().add(dialog, tag).commitAllowingStateLoss();
    }

    public static void removeFragment(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        if (f != null) {
            fm.beginTransaction().remove(f).commitAllowingStateLoss();
        }
    }
}
