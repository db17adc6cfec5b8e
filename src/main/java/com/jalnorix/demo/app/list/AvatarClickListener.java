/*
 * Opens the user center when a reply's avatar is tapped, choosing the user from the login state
 * and from whether the reply is the viewer's own.
 */
package com.jalnorix.demo.app.list;

import android.view.View;

import com.jalnorix.bbs.common.BbsConfig;
import com.jalnorix.bbs.common.BbsUtils;
import com.jalnorix.bbs.db.entity.Replay;

/**
 * 用于响应头像点击事件的监听器。
 */
class AvatarClickListener implements View.OnClickListener {
    final ReplayViewHolder holder;
    private final Replay replay;

    AvatarClickListener(ReplayViewHolder holder, Replay replay) {
        this.holder = holder;
        this.replay = replay;
    }

    @Override
    public void onClick(View v) {
        // Signed out, or with no loaded login user, this always opens the author's id. Only a
        // signed-in viewer's own reply passes 0 instead.
        if (!BbsConfig.isLoggedIn || BbsConfig.loginUser == null) {
            BbsUtils.openUserCenter(holder.context, replay.Author.Id);
        } else {
            if (replay.IsSelf) {
                BbsUtils.openUserCenter(holder.context, 0);// 查看自己
            } else {
                BbsUtils.openUserCenter(holder.context, replay.Author.Id);
            }
        }
    }
}
