/*
 * Keeps the signed-in account in private shared preferences. loginProgress sets the isLogin flag
 * and writes every field in one edit, and logoutPrgoress clears the whole file, so every getter
 * falls back to its default afterwards.
 */
package com.vallador.zettygmp.com;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Login store: the signed-in account's e-mail, name and photo, kept in the "accountPref" file.
 */
public class AccountPref {
	private final SharedPreferences prefs;

	public AccountPref(Context context) {
		prefs = context.getSharedPreferences("accountPref", Context.MODE_PRIVATE);
	}

	public void loginProgress(String email, String userId, String name, String imageUrl) {
		prefs.edit().putBoolean("isLogin", true).putString("email", email).putString("userId", userId)
				.putString("name", name).putString("imageUrl", imageUrl).apply();
	}

	public void logoutPrgoress() {
		prefs.edit().clear().apply();
	}

	public boolean getIsLogin() {
		return prefs.getBoolean("isLogin", false);
	}

	public String getUserEmail() {
		// Falls back to "" here, but to null for the image URL.
		return prefs.getString("email", "");
	}

	public String getUserImageUrl() {
		return prefs.getString("imageUrl", null);
	}
}
