/*
 * Applies an agree result to one reply row. On success it writes the new vote state and count into
 * the adapter's reply at the captured position and redraws the icon and count. A null response
 * shows a failure toast.
 */
package com.jalnorix.demo.app.list;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalnorix.bbs.common.BbsUtils;
import com.jalnorix.bbs.http.response.AgreeResponse;
import com.jalnorix.bbs.ui.OnAgreeListener;
import com.jalnorix.demo.app.R;

/**
 * 请求完成后用于更新界面的投票回调。
 */
class ReplayVoteCallback implements OnAgreeListener {
    final ReplayAdapter adapter;
    int position;
    ImageView agreeIcon;
    TextView countView;

    public ReplayVoteCallback(ReplayAdapter adapter, int position, ImageView agreeIcon, TextView countView) {
        this.adapter = adapter;
        this.position = position;
        this.agreeIcon = agreeIcon;
        this.countView = countView;
    }

    @Override
    public void onAgree(AgreeResponse response) {
        if (response == null) {
            BbsUtils.showToast(adapter.context, "操作失败");

        } else if (response.Ok) {
            adapter.replays.get(position).UserVoteGood = response.Result.UserVoteGood;
            adapter.replays.get(position).VoteGoodCount = response.Result.VoteGoodCount;

            agreeIcon.setBackgroundResource(response.Result.UserVoteGood ? R.drawable.agree_on : R.drawable.agree_off);
            countView.setText(response.Result.VoteGoodCount + "");
        }
        // The refresh runs even on failure and rebinds rows from the model. That restores the icon
        // AgreeClickListener flipped before the result arrived, and gives each row a listener
        // holding the current vote state.
        adapter.notifyDataSetChanged();// 按数据重新绑定：图标与下次投票
    }
}
