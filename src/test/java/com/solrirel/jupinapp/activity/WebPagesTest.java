package com.solrirel.jupinapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
	@Test
	public void aboutPageLoadsItsPageFollowsNoLinkAndBackCloses() {
		YouBiAboutActivity activity = Robolectric.setupActivity(YouBiAboutActivity.class);
		WebView web = (WebView) activity.findViewById(R.id.web_youbi);
		assertEquals("http://wx.storefront.example/PolyProducts2.0/m/dist/j-expect.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://other.example/"));
		ViewGroup page = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		page.getChildAt(0).performClick();
		assertTrue(activity.isFinishing());
	}

	private static void back(YunDianView activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void storePageShowsAnAlertInsteadOfTheWebAndBackStepsThroughHistory() {
		Application.DIAN_ID = "12";
		YunDianView activity = Robolectric.setupActivity(YunDianView.class);
		WebView web = (WebView) activity.findViewById(R.id.web_protocoltwo);
		assertEquals("http://m.storefront.example/m/class.html?id=12", shadowOf(web).getLastLoadedUrl());

		JsResult empty = new JsResult(result -> { });
		assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, "", "", empty));
		assertTrue(empty.getResult()); // confirmed, so the page runs on
		assertEquals(View.VISIBLE, activity.findViewById(R.id.linerlayout).getVisibility());
		JsResult alert = new JsResult(result -> { });
		shadowOf(web).getWebChromeClient().onJsAlert(web, "", "暂无数据", alert);
		assertTrue(alert.getResult());
		assertEquals(View.GONE, activity.findViewById(R.id.linerlayout).getVisibility());
		TextView message = (TextView) activity.findViewById(R.id.textwushuju);
		assertEquals(View.VISIBLE, message.getVisibility());
		assertEquals("暂无数据", message.getText().toString());

		shadowOf(web).setCanGoBack(true);
		back(activity);
		assertEquals(1, shadowOf(web).getGoBackInvocations());
		assertFalse(activity.isFinishing());
		shadowOf(web).setCanGoBack(false);
		back(activity);
		assertTrue(activity.isFinishing());

		YunDianView closed = Robolectric.setupActivity(YunDianView.class);
		closed.findViewById(R.id.btn_back).performClick();
		assertTrue(closed.isFinishing());
	}
}
