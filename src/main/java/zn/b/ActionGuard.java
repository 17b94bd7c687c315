package zn.b;

import android.app.Activity;

/**
 * What was checked before going on is not visible in the code: the callback runs at once.
 */
public class ActionGuard {

    private static final ActionGuard INSTANCE = new ActionGuard();

    public static ActionGuard getInstance() {
        return INSTANCE;
    }

    public void check(Activity activity, ActionGuardCallback callback) {
        callback.onPassed();
    }
}
