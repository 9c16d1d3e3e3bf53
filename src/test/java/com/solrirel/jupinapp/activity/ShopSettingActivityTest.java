/*
 * Robolectric tests of the brand grid screen against the Backend server. They cover loading and
 * tapping a brand, a signed-out reply that sends the user to login, and the double back-press
 * exit. Native graphics mode lets the test read real pixels from a decoded logo.
 */
package com.solrirel.jupinapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Application;
import com.solrirel.jupinapp.Backend;
import com.solrirel.jupinapp.Waits;
import com.solrirel.jupinapp.util.HttpUtil;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopSettingActivityTest {
	@Rule
	public Backend backend = new Backend();

	@Test
	public void gridShowsEachBrandAndATapOpensItsSettings() throws Exception {
		ShopSettingActivity activity = Robolectric.setupActivity(ShopSettingActivity.class);
		// Read right after setup, while the load is still out, so this is the loading dialog shown
		// at creation.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertEquals("请稍后...", shadowOf(dialog).getMessage().toString());
		final GridView grid = (GridView) activity.findViewById(R.id.setting_shop_girdView);
		// Waits for both cells and for the second logo too, since logos come from separate image
		// requests after the list arrives.
		Waits.until(() -> grid.getChildCount() == 2 && logo(grid, 1) != null);
		// By now the response has been handled, so the dialog must be gone.
		assertFalse(dialog.isShowing());
		assertEquals("花间集", ((TextView) grid.getChildAt(0).findViewById(R.id.item_setting_shop_name)).getText().toString());
		assertEquals("木子坊", ((TextView) grid.getChildAt(1).findViewById(R.id.item_setting_shop_name)).getText().toString());
		// Reads a pixel of the decoded second logo; the expected colour is that of the image the
		// server returns for that brand.
		assertEquals(Color.rgb(0x3F, 0x51, 0xB5), ((BitmapDrawable) logo(grid, 1)).getBitmap().getPixel(10, 10));

		// Tapping position 1 stores that brand's id, 2 here, in Application.cntBrandID and opens
		// the settings screen.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		assertEquals(2, Application.cntBrandID);
		assertEquals(ShopSettingActivityTwo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static Object logo(GridView grid, int position) {
		return ((ImageView) grid.getChildAt(position).findViewById(R.id.item_setting_shop_image)).getDrawable();
	}

	@Test
	public void rs300OpensLogin() throws Exception {
		// A server on loopback at a free port that answers every path with rs 300; it replaces the
		// Backend for this test only.
		HttpServer signedOut = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		signedOut.createContext("/", exchange -> {
			byte[] body = "{\"rs\":\"300\"}".getBytes();
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		signedOut.start();
		// Set after the Backend rule has set its own address, so this server wins; the trailing
		// slash keeps BASE_URL's form.
		HttpUtil.BASE_URL = "http://" + signedOut.getAddress().getAddress().getHostAddress() + ":" + signedOut.getAddress().getPort() + "/";
		try {
			final ShopSettingActivity activity = Robolectric.setupActivity(ShopSettingActivity.class);
			// peek leaves the intent queued so the next line can still take it.
			Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
			Intent next = shadowOf(activity).getNextStartedActivity();
			assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
			// The screen finishes itself when it opens login.
			assertTrue(activity.isFinishing());
		} finally {
			// Stopped in finally so a failed assertion does not leave the port bound.
			signedOut.stop(0);
		}
	}

	@Test
	public void aSecondBackWithinTwoSecondsClosesEveryRegisteredScreen() {
		ShopSettingActivity first = Robolectric.setupActivity(ShopSettingActivity.class);
		ShopSettingActivity second = Robolectric.setupActivity(ShopSettingActivity.class);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// First press: the flag is set and the toast is shown.
		second.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// 2.1 s passes the 2 s reset, so the next press counts as a first press again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		// Clearing recorded toasts means the next check sees only the new one.
		ShadowToast.reset();
		second.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(second.isFinishing());
		// 1.5 s is inside the window, so this press exits and finishes both screens, the first
		// included, through ExitApplication.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		second.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertTrue(first.isFinishing());
		assertTrue(second.isFinishing());
	}
}
