package com.solrirel.jupinapp.util;

import android.webkit.WebViewClient;

/**
 * The app's WebViewClient: pages and their links open inside the WebView.
 */
public class WebViewClientUtil extends WebViewClient {
}
