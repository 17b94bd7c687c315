/*
 * Callback pair: the response text on success, or a message on error.
 */
package com.example.kingnew.network.apiInterface;

public interface CommonOkhttpReqListener {

    void onSuccess(String response);

    void onError(String message);
}
