/*
 * Drives LoginActivity through sign-in, reopening, sign-out, disconnect, a cancelled chooser and a
 * failed registration. open() starts the screen and checks the signed-out views. signIn() plays
 * the account chooser's part by returning an email and display name, then waits for the success
 * toast that follows registration. Some tests check the stored account through AccountPref, and
 * one posts to the registration service directly with OkHttp, so they need network access to that
 * service.
 */
package com.vallador.zettygmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.vallador.zettygmp.com.AccountPref;

import java.io.IOException;
import java.util.UUID;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Success toast text that waitForToast polls for; it must equal the shown text exactly.
     */
    static final String OK_TOAST = "로그인 되었습니다.";

    /** Opens the login screen; the stand-in has no account yet, so the silent sign-in fails. */
    static LoginActivity open() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling lets the silent sign-in answer arrive before the dialog and view checks below.
        shadowOf(Looper.getMainLooper()).idle();
        // The "Loading" dialog was shown and the late failure closed it.
        assertFalse(a.progressDialog.isShowing());
        assertSignedOut(a);
        return a;
    }

    /** Taps the sign-in button and does the host's part: the account chooser returns this account. */
    static LoginActivity signIn(String email) {
        LoginActivity a = open();
        a.findViewById(R.id.sign_in_button).performClick();
        // The click is expected to start the chooser for a result; its intent is needed to route
        // the reply to the same request.
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent()
                .putExtra(GoogleSignInApi.EXTRA_EMAIL, email)
                .putExtra(GoogleSignInApi.EXTRA_DISPLAY_NAME, "Hong Gildong"));
        // Registration finishes off the main thread, so the toast is polled rather than asserted
        // once.
        waitForToast(OK_TOAST);
        return a;
    }

    static void waitForToast(String text) {
        // Polls at most 100 times with 100 ms sleeps, about ten seconds, and idles the main looper
        // each round so callbacks posted from background threads are delivered. If the text never
        // appears, the final assert reports the last toast seen.
        for (int i = 0; i < 100 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    static void assertSignedOut(LoginActivity a) {
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_notice).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.sign_out_and_disconnect).getVisibility());
    }

    /**
     * Sends the same form the registration uses, with ui holding the email. The call runs
     * synchronously on the test thread, and an unreachable server throws IOException and fails the
     * test.
     */
    static String post(String email) throws IOException {
        Request request = new Request.Builder().url("https://service.example/rest/GMP/RegUser.php")
                .post(new FormBody.Builder().add("ui", email).add("pu", "http://").build()).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    @Test
    public void signInRegistersShowsAccountAndReturnsOk() throws IOException {
        // A random address keeps each run's account new, so sign-in registers it fresh and the
        // repeat post below is answered as already registered.
        String email = "login-" + UUID.randomUUID() + "@example.com";
        LoginActivity a = signIn(email);

        assertEquals(email, ((TextView) a.findViewById(R.id.tv_email)).getText().toString());
        assertEquals("Hong Gildong", ((TextView) a.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_name).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.sign_out_and_disconnect).getVisibility());
        assertEquals("result_aledy_reg_user", post(email));
        assertEquals(email, new AccountPref(a).getUserEmail());

        // Back from a signed-in screen must finish with RESULT_OK; signOutWith checks that back
        // after signing out gives RESULT_CANCELED instead.
        a.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void signedInAccountIsFoundAgainOnReopen() {
        signIn("again-" + UUID.randomUUID() + "@example.com");
        // Clearing the first screen's toast means the wait below can only succeed on a toast from
        // the reopened screen.
        ShadowToast.reset();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitForToast(OK_TOAST);
        assertEquals(View.GONE, again.findViewById(R.id.sign_in_button).getVisibility());
    }

    /**
     * Shared by the sign-out and disconnect tests. Either button must restore the signed-out
     * views, clear the stored login flag and make back return RESULT_CANCELED.
     */
    private static void signOutWith(int button) {
        LoginActivity a = signIn("out-" + UUID.randomUUID() + "@example.com");
        a.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSignedOut(a);
        assertFalse(new AccountPref(a).getIsLogin());

        a.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
        // The sign-in stand-in forgot the account too: a new screen stays signed out.
        open();
    }

    @Test
    public void signOut() {
        signOutWith(R.id.sign_out_button);
    }

    @Test
    public void disconnect() {
        signOutWith(R.id.disconnect_button);
    }

    @Test
    public void cancelledSignInStaysSignedOut() {
        LoginActivity a = open();
        a.findViewById(R.id.sign_in_button).performClick();
        // A cancelled result with null data must leave the views signed out and store no login.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertSignedOut(a);
        assertFalse(new AccountPref(a).getIsLogin());
    }

    @Test
    public void failedRegistrationShowsToast() {
        LoginActivity a = open();
        // The network fails under the registration request.
        a.regUserCallback.onFailure(null, new IOException("unreachable"));
        waitForToast("가져오기 실패. 네트워크 상태등을 확인해 주세요.");
        assertSignedOut(a);
    }
}
