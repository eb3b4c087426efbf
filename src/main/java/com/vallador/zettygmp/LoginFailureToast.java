/*
 * Shows a long toast on the login activity's context saying the fetch failed. The request callback
 * posts it to the main looper, so it runs on the UI thread.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class LoginFailureToast implements Runnable {

	final LoginRequestCallback callback;

	LoginFailureToast(LoginRequestCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void run() {
		Toast.makeText(
			callback.activity.context,
			"가져오기 실패. 네트워크 상태등을 확인해 주세요.",
			Toast.LENGTH_LONG).show();
	}
}
