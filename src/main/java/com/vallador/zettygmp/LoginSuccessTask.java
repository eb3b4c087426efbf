/*
 * Runs on the main looper after an accepted login response. It shows a long confirmation toast on
 * the login activity's context, then calls updateUI with true.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class LoginSuccessTask implements Runnable {
	
	final LoginRequestCallback callback;
	
	LoginSuccessTask(LoginRequestCallback callback){
		this.callback = callback;
	}

	@Override
	public final void run() {
		Toast.makeText(callback.activity.context,
			"로그인 되었습니다.",
			Toast.LENGTH_LONG
		).show();
		callback.activity.updateUI(true);
	}
}
