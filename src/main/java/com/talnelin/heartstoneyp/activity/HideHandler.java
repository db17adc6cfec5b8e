/*
 * Handler that hides the player's volume panel when it receives message 0; all other message codes
 * are ignored.
 */
package com.talnelin.heartstoneyp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 隐藏音量面板的消息处理类
 */
class HideHandler extends Handler {

    /**
     * 外部类实例（播放器活动）
     */
    final PlayerActivity activity;

    /**
     * 构造方法，初始化外部活动实例
     * @param activity 当前播放器活动
     */
    HideHandler(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // INVISIBLE, not GONE, so the panel keeps its space in the layout.
                activity.volumeLayout.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }
}
