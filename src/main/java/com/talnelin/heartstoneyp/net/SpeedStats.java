/*
 * Static speed meter: each measure call stores the difference in device-wide received bytes since
 * the previous call, divided by 1024; the first call only records a baseline and reports 0.
 */
package com.talnelin.heartstoneyp.net;

import android.net.TrafficStats;

/**
 * 网络下载速度：每秒量一次本机收到的字节数
 */
public class SpeedStats {
	/** 当前速度，kb/s */
	public static long currentSpeed;
	private static long lastBytes = -1;

	public static void measure() {
		long bytes = TrafficStats.getTotalRxBytes();
		currentSpeed = lastBytes < 0 ? 0 : (bytes - lastBytes) / 1024;
		lastBytes = bytes;
	}
}
