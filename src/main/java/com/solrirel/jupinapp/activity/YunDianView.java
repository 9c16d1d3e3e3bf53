/*
 * Shows a store category web page for the shop id held in Application.DIAN_ID, with a back bar
 * that closes the screen. A JavaScript alert from the page swaps the web content for a text
 * message. The back key steps back through the WebView's history before it leaves the activity.
 */
package com.solrirel.jupinapp.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrirel.haoyilian.R;
import com.solrirel.jupinapp.Application;

public class YunDianView extends BaseActivity {

	private WebView webContent;
	private TextView textwushuju;
	private LinearLayout linerlayout;
	private LinearLayout btnback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.yun_dian);
		initView();
	}

	private void initView() {
		textwushuju = (TextView) findViewById(R.id.textwushuju);
		linerlayout = (LinearLayout) findViewById(R.id.linerlayout);
		webContent = (WebView) findViewById(R.id.web_protocoltwo);
		webContent.getSettings().setJavaScriptEnabled(true);
		webContent.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webContent.getSettings().setDomStorageEnabled(true);
		String appCachePath = getApplicationContext().getCacheDir()
				.getAbsolutePath();
		webContent.getSettings().setAppCachePath(appCachePath);
		webContent.getSettings().setAllowFileAccess(true);
		webContent.getSettings().setAppCacheEnabled(true);
		webContent.getSettings().setBlockNetworkImage(false);

		webContent.getSettings().setSupportZoom(true);
		webContent.requestFocus();
		webContent.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webContent.getSettings().setBuiltInZoomControls(true);

		// The screen starts with the web content shown and the message text hidden. Only onJsAlert
		// swaps them.
		linerlayout.setVisibility(View.VISIBLE);
		textwushuju.setVisibility(View.GONE);
		webContent.setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				// A non-empty JavaScript alert is shown as a message in place of the web content.
				// Every alert is confirmed. Returning true stops the default alert dialog.
				debug("222222222222222222222222222");
				debug("222222" + message.toString());
				if (message != null && !"".equals(message)) {
					linerlayout.setVisibility(View.GONE);
					textwushuju.setText(message);
					textwushuju.setVisibility(View.VISIBLE);
				}
				result.confirm();
				return true;
			}
		});
		// DIAN_ID is read once, when the view is built, so a later change to it has no effect on
		// this page.
		String url = "http://m.storefront.example/m/class.html?id="+Application.DIAN_ID;
		webContent.loadUrl(url);
		debug(url);

		btnback = (LinearLayout) findViewById(R.id.btn_back);
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes to the previous web page while there is one. On the first page, or for any
		// other key, the default handling runs, so back then closes the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webContent.canGoBack()) {
			webContent.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
