/*
 * Robolectric tests of the full-screen image viewer, opened with image URLs in "date" and a start
 * index in "currentPage". They cover the dot indicators, the save dialog from a long press and
 * from the menu, writing a JPEG under SAVE_PATH, and the ways of closing it. setUp gives MyVolley
 * a new queue so each test's images load.
 */
package com.solrirel.jupinapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Application;
import com.solrirel.jupinapp.Backend;
import com.solrirel.jupinapp.Waits;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewPagerImageShowTest {
	@Rule
	public Backend backend = new Backend();

	@Before
	public void setUp() throws Exception {
		Waits.newImageQueue();
	}

	private ViewPagerImageShow open() {
		ArrayList<String> urls = new ArrayList<String>();
		for (String name : Arrays.asList("p1", "p2", "p3")) {
			// Three image URLs on the Backend server, opened at index 1.
			urls.add(backend.url() + "img/" + name + ".png");
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerImageShow.class)
				.putExtra("date", urls).putExtra("currentPage", 1);
		return Robolectric.buildActivity(ViewPagerImageShow.class, intent).setup().get();
	}

	private static int dot(LinearLayout tips, int i) {
		return shadowOf(tips.getChildAt(i).getBackground()).getCreatedFromResId();
	}

	@Test
	public void dotsFollowThePageAndTheSaveDialogWritesTheImage() throws Exception {
		ViewPagerImageShow activity = open();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_image_show);
		LinearLayout tips = (LinearLayout) activity.findViewById(R.id.tipsBox);
		assertEquals(1, pager.getCurrentItem());
		assertEquals(3, tips.getChildCount());
		// On page 1, dot 1 carries dot_normal and the others dot_focus; after moving to page 2 the
		// same pattern moves to dot 2.
		assertEquals(R.drawable.dot_normal, dot(tips, 1));
		assertEquals(R.drawable.dot_focus, dot(tips, 0));
		pager.setCurrentItem(2);
		assertEquals(R.drawable.dot_normal, dot(tips, 2));
		assertEquals(R.drawable.dot_focus, dot(tips, 1));

		final ImageView page = (ImageView) pager.getChildAt(1);
		// Waits for that page's image to arrive before the long press.
		Waits.until(() -> page.getDrawable() instanceof BitmapDrawable);
		// A long press on a page opens the save dialog; cancel closes it without saving.
		page.performLongClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btn_cancle).performClick();
		assertFalse(dialog.isShowing());

		pager.setCurrentItem(1); // page 0 comes back, to the left of the one shown
		// Back on page 1, all three pages are held again.
		assertEquals(3, pager.getChildCount());
		Waits.until(() -> activity.im.getDrawable() instanceof BitmapDrawable);
		activity.findViewById(R.id.iv_more).performClick();
		dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Counting files before and after copes with images left by earlier runs; a missing folder
		// gives null, so exactly one file is expected then.
		File[] before = new File(Application.SAVE_PATH + "/myImage/").listFiles();
		dialog.findViewById(R.id.btn_save).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("保存成功，请在jupinapp/myImage文件夹中查看", ShadowToast.getTextOfLatestToast());
		File[] saved = new File(Application.SAVE_PATH + "/myImage/").listFiles();
		assertEquals(before == null ? 1 : before.length + 1, saved.length);
		File jpeg = saved[saved.length - 1];
		assertTrue(jpeg.getName().endsWith(".jpg"));
		Bitmap image = BitmapFactory.decodeFile(jpeg.getPath());
		// The expected colour is read from the file of p2, the image at index 1 that is shown.
		int shown = BitmapFactory.decodeFile("stubs/storefront/img/p2.png").getPixel(5, 5);
		int written = image.getPixel(image.getWidth() / 2, image.getHeight() / 2);
		// Compares the blue, green and red bytes (shifts 0, 8 and 16) one at a time, each within
		// 2.
		for (int shift = 0; shift < 24; shift += 8) {
			assertEquals(shown >> shift & 0xff, written >> shift & 0xff, 2); // JPEG rounds a little
		}
	}

	@Test
	public void aTapOrAKeyClosesTheViewer() {
		// Tapping the pager closes the viewer, and so do tapping its frame and a key event, here
		// volume up.
		ViewPagerImageShow tapped = open();
		tapped.findViewById(R.id.vp_image_show).performClick();
		assertTrue(tapped.isFinishing());
		ViewPagerImageShow framed = open();
		framed.findViewById(R.id.fl_my).performClick();
		assertTrue(framed.isFinishing());
		ViewPagerImageShow keyed = open();
		keyed.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertTrue(keyed.isFinishing());
	}
}
