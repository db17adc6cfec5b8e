/*
 * Forwards the agree request's response unchanged to an OnAgreeListener, null included, so that
 * listener decides how to handle failure.
 */
package com.jalnorix.demo.app.list;

import com.jalnorix.bbs.http.callback.ResponseCallback;
import com.jalnorix.bbs.http.response.AgreeResponse;
import com.jalnorix.bbs.ui.OnAgreeListener;

/**
 * 点赞请求返回的响应处理回调
 */
class AgreeCallback implements ResponseCallback<AgreeResponse> {
    /**
     * The click listener that created this callback.
     */
    final AgreeClickListener clickListener;
    private final OnAgreeListener callback;

    AgreeCallback(AgreeClickListener clickListener, OnAgreeListener callback) {
        this.clickListener = clickListener;
        this.callback = callback;
    }

    @Override
    public void onResponse(AgreeResponse response) {
        callback.onAgree(response);
    }
}
