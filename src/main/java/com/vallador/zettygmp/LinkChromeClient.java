/*
 * Chrome client for the link screen. Its only override passes progress changes on to the default
 * handling. It keeps the activity reference but does not read it.
 */
package com.vallador.zettygmp;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

public final class LinkChromeClient extends WebChromeClient {
	
    final LinkActvity activity;
    
    public LinkChromeClient(LinkActvity activity) {
		super();
		this.activity = activity;
	}
    
	@Override
    public final void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }

}
