/*
 * Resolves the launcher activity from the manifest instead of naming a class, so it follows
 * whatever activity the manifest marks. It drives that activity through Robolectric's lifecycle,
 * then walks the view tree depth-first and prints the text of each visible TextView. BASE_URL is
 * first pointed at a fresh StorefrontServer so any request the screen sends at start gets an
 * answer.
 */
package com.solrirel.jupinapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solrirel.jupinapp.util.HttpUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import storefront.StorefrontServer;

/**
 * Starts the app in its host: finds the MAIN/LAUNCHER activity through the manifest, creates it as
 * Android does and prints what shows. Run by the README's start command, not by the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() throws Exception {
		HttpUtil.BASE_URL = new StorefrontServer().url();
		android.app.Application app = RuntimeEnvironment.getApplication();
		// The package filter keeps the match to this app's own manifest entries.
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
		Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
		// setup runs create, start, postCreate, resume and visible, so the decor view is attached
		// and laid out before print walks it.
		Activity activity = Robolectric.buildActivity(type, main).setup().get();
		System.out.println("Showing " + activity.getClass().getName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view) {
		// isShown is false when this view or any ancestor is not visible, so hidden text is
		// skipped.
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  text: " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
