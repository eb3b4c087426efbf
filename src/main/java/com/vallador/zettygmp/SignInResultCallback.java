/*
 * Receives the sign-in result, hides the login activity's progress dialog, then passes the result
 * on for handling. The cast expects a GoogleSignInResult, and any other Result type throws
 * ClassCastException.
 */
package com.vallador.zettygmp;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

final class SignInResultCallback implements ResultCallback {
	
	final LoginActivity activity;
	
	SignInResultCallback(LoginActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onResult(Result result) {
		GoogleSignInResult signInResult = (GoogleSignInResult) result;
		activity.hideProgressDialog();
		activity.handleSignInResult(signInResult);
	}
}
