/*
 * Shows one fixed web page in a WebView with JavaScript, DOM storage, zoom, and an app cache in
 * the app's cache directory. back takes a View, so a layout can bind it as a click handler, and it
 * only finishes the activity.
 */
package com.solrirel.jupinapp.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.util.WebViewClientUtil;

public class YouBiAboutActivity extends BaseActivity {

	private WebView webProtocol;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youbi);
		webProtocol = (WebView) this.findViewById(R.id.web_youbi);
		webProtocol.getSettings().setJavaScriptEnabled(true);
		// Sends a fixed user-agent string in place of the WebView default, so the server receives
		// this value.
		webProtocol.getSettings().setUserAgentString("gwcUrl");
		webProtocol.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webProtocol.getSettings().setDomStorageEnabled(true);
		String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
		webProtocol.getSettings().setAppCachePath(appCachePath);
		webProtocol.getSettings().setAllowFileAccess(true);
		webProtocol.getSettings().setAppCacheEnabled(true);
		webProtocol.getSettings().setBlockNetworkImage(false);
		
		webProtocol.getSettings().setSupportZoom(true);
		webProtocol.requestFocus();
		webProtocol.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webProtocol.getSettings().setBuiltInZoomControls(true);
		webProtocol.setWebViewClient(new WebViewClientUtil() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return true;
			}

		});
		webProtocol.loadUrl("http://wx.storefront.example/PolyProducts2.0/m/dist/j-expect.html");
	}
	
	public void back(View v){
		finish();
	}
	
   	
}
