/*
 * Handles a tap on a reply's agree button. When signed out, it opens login and sends nothing.
 * Otherwise it flips the button image at once and sends the opposite vote state for that reply,
 * routing the result through AgreeCallback to the given listener.
 */
package com.jalnorix.demo.app.list;

import android.view.View;

import com.jalnorix.bbs.common.BbsConfig;
import com.jalnorix.bbs.common.BbsUtils;
import com.jalnorix.bbs.http.request.AgreeRequest;
import com.jalnorix.bbs.ui.OnAgreeListener;
import com.jalnorix.demo.app.R;

/**
 * 用于响应点赞按钮点击事件的监听器。
 */
class AgreeClickListener implements View.OnClickListener {
    final ReplayAdapter adapter;
    /**
     * The vote state at bind time; a new listener is made on each bind, so this follows the model
     * rather than earlier taps.
     */
    private final boolean agreed;
    private final String replayId;
    private final OnAgreeListener voteCallback;

    AgreeClickListener(final ReplayAdapter adapter, boolean agreed, String replayId, OnAgreeListener voteCallback) {
        this.adapter = adapter;
        this.agreed = agreed;
        this.replayId = replayId;
        this.voteCallback = voteCallback;
    }

    @Override
    public void onClick(View v) {

        if (!BbsConfig.isLoggedIn) {
            BbsUtils.startLogin(adapter.context);
            return;
        }

        // One AgreeRequest is created lazily on the first tap and then shared by every row of the
        // adapter.
        if (adapter.agreeRequest == null) adapter.agreeRequest = new AgreeRequest(adapter.context);

        // Optimistic toggle: agreed true shows agree_off and sends "0"; agreed false shows
        // agree_on and sends "1".
        v.setBackgroundResource(agreed ? R.drawable.agree_off : R.drawable.agree_on);
        adapter.agreeRequest.agree(replayId, agreed ? "0" : "1", new AgreeCallback(this, voteCallback));
    }
}
