/*
 * Setup steps an activity implements; the interface itself enforces no call order.
 */
package com.talnelin.heartstoneyp.listener;

/**
 * Activity 创建后依次调用的初始化步骤
 */
public interface ActivityLifecycleListener {
	void initData();

	void findViews();

	void initViews();

	void setListeners();

	void loadData();

	void afterViewsInit();
}
