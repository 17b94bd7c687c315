/*
 * Callback that hands a caller a message string to show as a toast.
 */
package com.example.kingnew.network;

/**
 * 操作结果Listener
 */
public interface ResultListener {
    void showToast(String string);
}
