/*
 * Test timing helpers for work that finishes on background threads and posts back to the main
 * looper, which Robolectric runs only when told to.
 */
package com.solrirel.jupinapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solrirel.jupinapp.util.MyVolley;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper while background requests finish, until a condition holds or 20 s pass.
 */
public final class Waits {
	public static void until(BooleanSupplier condition) throws InterruptedException {
		// Each of up to 200 passes sleeps 100 ms of real time for worker threads, then advances
		// the main looper by 100 ms so posted callbacks and delays run; 200 × 100 ms gives the 20
		// s limit.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		// Checked once more after the loop, so a condition that came true on the last pass still
		// passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/**
	 * Gives MyVolley a new queue. Robolectric drops the delayed delivery that an earlier test left
	 * pending, and the ImageLoader that waits for it would deliver nothing again.
	 */
	public static void newImageQueue() throws Exception {
		Field queue = MyVolley.class.getDeclaredField("queue");
		queue.setAccessible(true);
		// The field is static, hence the null target; the next MyVolley call finds queue null and
		// builds a new queue and loader.
		queue.set(null, null);
	}
}
