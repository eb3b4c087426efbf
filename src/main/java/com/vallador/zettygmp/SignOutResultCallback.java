/*
 * Calls updateUI with false on the login activity once sign-out reports a result, whatever that
 * result's status.
 */
package com.vallador.zettygmp;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class SignOutResultCallback implements ResultCallback {

	final LoginActivity activity;
	
	SignOutResultCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Result result) {
		activity.updateUI(false);
	}

}
