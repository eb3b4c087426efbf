/*
 * Shows one fixed web page in a WebView with JavaScript, DOM storage and file access enabled. Page
 * loading and browser chrome events go through LinkWebViewClient and LinkChromeClient, each given
 * this activity. The back key steps through the WebView history before closing the screen, and the
 * action bar offers up navigation and the player screen.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class LinkActvity extends AppCompatActivity {
	WebView webView;
	Context context;

	private String homeUrl = "http://service.example/link.html";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(Main.appThemeId);
		super.onCreate(savedInstanceState);
		// The slide transition is set before the layout is inflated, so it applies to this
		// screen's entry.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_out_down);
		setContentView(R.layout.link_actvity);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		context = this;

		webView = findViewById(R.id.webview);
		webView.setScrollbarFadingEnabled(true);
		webView.getSettings().setJavaScriptEnabled(true);

		// The plugin setting is applied only below API 19. Newer platforms skip it.
		if (Build.VERSION.SDK_INT < 19) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.setWebViewClient(new LinkWebViewClient(this));
		webView.setWebChromeClient(new LinkChromeClient(this));
		webView.loadUrl(homeUrl);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the page has history, back goes to the previous page and the event is consumed.
		// Otherwise the default handling closes the activity.
		if ((webView != null) && (keyCode == KeyEvent.KEYCODE_BACK)) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(Menu.NONE, R.id.action_bar_player, Menu.NONE, "Player").setIcon(R.drawable.ic_player)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.action_bar_player:
			startActivity(new Intent(getApplicationContext(), ValladorPlayer.class));
			break;
		default:
			break;
		}

		// Every item, including unknown ones, is reported as handled.
		return true;
	}
}
