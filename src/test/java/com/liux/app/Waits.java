/*
 * Polls a condition for up to 10 s, draining the main looper before each check and sleeping 20 ms
 * between tries.
 */
package com.liux.app;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** Lets the main looper run until the background requests have called back. */
public class Waits {
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) return;
			// The condition is checked before the deadline, so a final successful try still
			// passes.
			if (System.currentTimeMillis() > end) fail("condition not met in 10 s");
			Thread.sleep(20);
		}
	}
}
