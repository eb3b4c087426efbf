// Stand-in for Google Play services auth (not served here): Google Sign-In with no account of its own.
// The sign-in screen is the host's part: the caller of getSignInIntent gets back a result Intent that
// carries the chosen account in the EXTRA_* extras below (a try or a test puts them there). The signed-in
// account is kept in the app's own preferences, so silentSignIn finds it until signOut or revokeAccess.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

public final class GoogleSignInApi {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";
    public static final String EXTRA_EMAIL = "googleSignInAccount.email";
    public static final String EXTRA_DISPLAY_NAME = "googleSignInAccount.displayName";
    public static final String EXTRA_PHOTO_URL = "googleSignInAccount.photoUrl";
    private static final String PREFS = "google_sign_in";

    private Context pendingContext;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static GoogleSignInResult result(String email, String name, String photo, Status failure) {
        if (email == null) {
            return new GoogleSignInResult(null, failure);
        }
        return new GoogleSignInResult(new GoogleSignInAccount(email, name, photo), Status.RESULT_SUCCESS);
    }

    /** Done at once with the signed-in account; with none, a SIGN_IN_REQUIRED failure arrives later. */
    public OptionalPendingResult<GoogleSignInResult> silentSignIn(GoogleApiClient client) {
        SharedPreferences p = prefs(client.getContext());
        GoogleSignInResult result = result(p.getString(EXTRA_EMAIL, null), p.getString(EXTRA_DISPLAY_NAME, null),
                p.getString(EXTRA_PHOTO_URL, null), new Status(4, "SIGN_IN_REQUIRED"));
        return new OptionalPendingResult<GoogleSignInResult>(result, result.isSuccess());
    }

    public Intent getSignInIntent(GoogleApiClient client) {
        pendingContext = client.getContext();
        // An Intent with only this action: no Play services screen answers it here, so the app
        // side must return the EXTRA_* extras.
        return new Intent(ACTION_SIGN_IN);
    }

    /** Reads the account the host put into the result; none (e.g. cancelled) is SIGN_IN_CANCELLED. */
    public GoogleSignInResult getSignInResultFromIntent(Intent data) {
        Intent d = data == null ? new Intent() : data;
        GoogleSignInResult result = result(d.getStringExtra(EXTRA_EMAIL), d.getStringExtra(EXTRA_DISPLAY_NAME),
                d.getStringExtra(EXTRA_PHOTO_URL), new Status(12501, "SIGN_IN_CANCELLED"));
        // The account is saved only when getSignInIntent ran first on this object, since
        // pendingContext comes from that call.
        if (result.isSuccess() && pendingContext != null) {
            prefs(pendingContext).edit().putString(EXTRA_EMAIL, d.getStringExtra(EXTRA_EMAIL))
                    .putString(EXTRA_DISPLAY_NAME, d.getStringExtra(EXTRA_DISPLAY_NAME))
                    .putString(EXTRA_PHOTO_URL, d.getStringExtra(EXTRA_PHOTO_URL)).apply();
        }
        pendingContext = null;
        return result;
    }

    public PendingResult<Status> signOut(GoogleApiClient client) {
        prefs(client.getContext()).edit().clear().apply();
        return new OptionalPendingResult<Status>(Status.RESULT_SUCCESS, true);
    }

    /** Signs out as well; the stand-in keeps no grant apart from the account. */
    public PendingResult<Status> revokeAccess(GoogleApiClient client) {
        return signOut(client);
    }
}
