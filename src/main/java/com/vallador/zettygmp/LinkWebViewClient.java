/*
 * Web view client for the link screen. Page start, finish and error callbacks keep the default
 * behavior. Links with an http: or https: scheme are handed to an outside viewer through an
 * ACTION_VIEW intent started from the activity's context.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LinkWebViewClient extends WebViewClient {
    final LinkActvity activity;

    public LinkWebViewClient(LinkActvity activity) {
		super();
		this.activity = activity;
	}

	@Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }

    @Override
    public final void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    /**
     * Returning true tells the WebView the load was handled, so the current page stays. Other
     * schemes fall through to the default, which returns false and lets the WebView load them
     * itself.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // http(s) 링크는 외부 브라우저로 연다.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            if (!TextUtils.isEmpty(url)) {
                // Uri.parse does not validate the URL. If no app can handle the intent,
                // startActivity throws ActivityNotFoundException.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.context.startActivity(intent);
                return true;
            }
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
