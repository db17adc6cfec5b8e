/*
 * Callback for an activity that builds its own action bar when asked.
 */
package com.talnelin.heartstoneyp.listener;

public interface ActivityEventListener {
	void initActionBar();
}
