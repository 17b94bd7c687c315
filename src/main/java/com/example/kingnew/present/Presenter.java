package com.example.kingnew.present;

import com.example.kingnew.network.ResultListener;

/**
 * Lifecycle-aware presenter bound to a view of type {@code T}.
 */
public interface Presenter<T extends ResultListener> {
    /**
     * Four lifecycle hooks that mirror the host screen's create, resume, pause and destroy
     * callbacks.
     */
    public void onCreate();

    public void resume();

    public void pause();

    public void onDestroy();

    /**
     * Set view which can receive the result
     * @param view new view
     */
    public void setView(ResultListener view);
}
