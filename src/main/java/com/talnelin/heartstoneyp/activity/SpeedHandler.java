/*
 * Handler that writes SpeedStats.currentSpeed, followed by kb/s, into the player's speed text view
 * when it receives message 0; all other codes are ignored.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;

import com.talnelin.heartstoneyp.net.SpeedStats;

/**
 * 网络速度消息处理类
 */
class SpeedHandler extends Handler {

    /**
     * 外部类实例（播放器活动）
     */
    final PlayerActivity activity;

    /**
     * 构造方法，初始化外部活动实例
     * @param activity 当前播放器活动
     */
    SpeedHandler(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                activity.speedTextView.setText(SpeedStats.currentSpeed + "kb/s");
                break;
            default:
                break;
        }
    }
}
