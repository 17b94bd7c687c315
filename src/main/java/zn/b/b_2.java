package zn.b;

import android.app.Activity;

/**
 * What was checked before going on is not visible in the code: the callback runs at once.
 */
public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 a() {
        return INSTANCE;
    }

    public void a(Activity activity, c_2 callback) {
        callback.a();
    }
}
