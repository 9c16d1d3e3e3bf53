/*
 * Process-wide list of activities: they are added through addActivity, and exit finishes them in
 * the order added, then empties the list.
 */
package com.solrirel.jupinapp;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * Keeps the activities that leaving the app must close.
 */
public class ExitApplication {
	/**
	 * Created lazily under the class lock in getInstance, so every caller shares one list.
	 */
	private static ExitApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	public static synchronized ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * Finishes every registered activity. The process is left running.
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		// Clearing drops the finished activities, so a later exit does not finish them again.
		activityList.clear();
	}
}
