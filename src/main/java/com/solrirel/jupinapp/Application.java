/*
 * Static values shared by every screen, plus a double-press exit. exitBy2Click sets isExit and
 * posts a reset to the main looper 2000 ms later. A press that comes while the flag is still set
 * asks ExitApplication to finish the registered activities.
 */
package com.solrirel.jupinapp;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Holds the session values that the screens share: the request parameters sent with every call,
 * the brand being managed and where saved images go.
 */
public class Application extends android.app.Application {
	public static String BRAND_ID = "";
	public static String OS = "android";
	public static String VER = "1.0";
	public static String TOKEN = "";
	public static String sessionId = "";
	/**
	 * The brand the current screens work on. Set by the brand grid and the material library.
	 */
	public static int cntBrandID;
	public static String brand_name;
	public static String DIAN_ID = "";
	public static String SAVE_PATH = Environment.getExternalStorageDirectory().getPath() + "/jupinapp";

	/**
	 * Shared by all callers and set only by a first press; only the delayed reset clears it. With
	 * presses at 0 s, 2.1 s and 3.6 s, the first two each toast and the third exits.
	 */
	private static boolean isExit = false;

	/**
	 * The first back press toasts; a second one within 2 s finishes every activity registered with
	 * ExitApplication.
	 */
	public static void exitBy2Click(Activity activity) {
		if (!isExit) {
			isExit = true;
			Toast.makeText(activity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					isExit = false;
				}
			}, 2000);
		} else {
			ExitApplication.getInstance().exit();
		}
	}
}
