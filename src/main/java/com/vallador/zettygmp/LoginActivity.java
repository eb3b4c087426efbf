/*
 * Google sign-in screen. onStart tries a silent sign-in, using a cached result at once or showing
 * a progress dialog while SignInResultCallback waits. The sign-in button starts Google's sign-in
 * intent under request code 9001, and its result comes back through onActivityResult. Every result
 * goes through handleSignInResult, which on success stores the account in AccountPref, fills in
 * name and email, and posts email and photo URL to the server. Leaving by back or up sets
 * RESULT_OK or RESULT_CANCELED from AccountPref's login state.
 */
package com.vallador.zettygmp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.OptionalPendingResult;
import com.squareup.picasso.Picasso;
import com.vallador.zettygmp.com.AccountPref;
import com.vallador.zettygmp.view.CircleImageView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

	private final String TAG = "LoginActivity";
	private TextView nameText;
	private TextView emailText;
	private TextView noticeText;
	private View signOutButton;
	private View disconnectButton;
	private GoogleApiClient apiClient;
	private SignInButton signInButton;
	private ConnectionResult connectionResult;
	private boolean signInInProgress;
	ProgressDialog progressDialog;
	Context context = null;

	String currentUserId = null;

	AccountPref accountPref;

	private boolean pendingLogin = false;

	/**
	 * Receives the server's reply to the registration post. OkHttp calls it on a worker thread,
	 * not the UI thread.
	 */
	public Callback regUserCallback = new LoginRequestCallback(this);

	/**
	 * Does nothing when no dialog was ever created or it is already hidden.
	 */
	void hideProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * These static bridges let outside callback classes reach the package-private handlers.
	 */
	static void deliverSignInResult(LoginActivity activity, GoogleSignInResult result) {
		activity.handleSignInResult(result);
	}

	static void refreshUi(LoginActivity activity, boolean hasUser) {
		activity.updateUI(hasUser);
	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		Log.d(TAG, "onConnectionFailed " + connectionResult.getErrorCode());
		// Failures during a sign-in in progress are ignored. Otherwise the result is kept and the
		// signed-out layout is shown.
		if (!signInInProgress) {
			this.connectionResult = connectionResult;
			updateUI(false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(Main.appThemeId);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_actvity);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setElevation(0.0F);

		setTitle("로그인");

		context = this;

		accountPref = new AccountPref(context);

		nameText = findViewById(R.id.tv_name);
		emailText = findViewById(R.id.tv_email);
		noticeText = findViewById(R.id.tv_notice);

		signOutButton = findViewById(R.id.sign_out_button);
		signOutButton.setOnClickListener(this);
		disconnectButton = findViewById(R.id.disconnect_button);
		disconnectButton.setOnClickListener(this);

		GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
				.requestProfile().requestEmail().build();

		// enableAutoManage ties the client to this activity's lifecycle and reports unresolved
		// connection failures to onConnectionFailed.
		apiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, this)
				.addApi(Auth.GOOGLE_SIGN_IN_API, signInOptions)
				.build();

		findViewById(R.id.sign_in_button).setOnClickListener(this);
		signInButton = findViewById(R.id.sign_in_button);
		signInButton.setSize(SignInButton.SIZE_STANDARD);
		// The button shows the same scopes the sign-in options request.
		signInButton.setScopes(signInOptions.getScopeArray());
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The result is set before finish so the caller receives it.
			applyLoginResult();
			finish();
			break;
		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onStart() {
		super.onStart();
		OptionalPendingResult<GoogleSignInResult> pendingResult = Auth.GoogleSignInApi.silentSignIn(apiClient);
		if (pendingResult.isDone()) {
			Log.d(TAG, "Got cached sign-in");
			handleSignInResult(pendingResult.get());
		} else {
			// The dialog is created lazily and reused across later onStart calls.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setMessage("Loading....");
				progressDialog.setIndeterminate(true);
			}
			progressDialog.show();
			pendingResult.setResultCallback(new SignInResultCallback(this));
		}
	}

	void updateUI(boolean hasUser) {
		CircleImageView userImage = findViewById(R.id.iv_user_image);
		if (hasUser) {
			String imageUrl = accountPref.getUserImageUrl();
			// Picasso rejects an empty path, so a bare scheme string is passed instead, and the
			// error drawable covers the failed load.
			if (TextUtils.isEmpty(imageUrl)) {
				imageUrl = "http://";
			}
			Picasso.with(context)
					.load(imageUrl)
					.error(R.drawable.ic_unknown_user)
					.into(userImage);

			signInButton.setVisibility(View.GONE);
			emailText.setVisibility(View.VISIBLE);
			nameText.setVisibility(View.VISIBLE);
			noticeText.setVisibility(View.INVISIBLE);
			findViewById(R.id.sign_out_and_disconnect).setVisibility(View.VISIBLE);

		} else {
			userImage.setImageResource(R.drawable.ic_unknown_user);

			signInButton.setVisibility(View.VISIBLE);
			emailText.setVisibility(View.INVISIBLE);
			nameText.setVisibility(View.INVISIBLE);
			noticeText.setVisibility(View.VISIBLE);
			findViewById(R.id.sign_out_and_disconnect).setVisibility(View.GONE);
		}
	}

	/**
	 * On success this method doesn't switch to the signed-in layout itself. That is left to a
	 * later updateUI(true), reachable through refreshUi.
	 */
	void handleSignInResult(GoogleSignInResult result) {
		Log.d(TAG, "handleSignInResult:" + result.isSuccess());
		if (!result.isSuccess()) {
			Log.d(TAG, "handleSignInResult false : " + result.getStatus().getStatusMessage() + "/" + result.getStatus().getStatusCode());
		}
		if (result.isSuccess()) {
			GoogleSignInAccount account = result.getSignInAccount();

			String name = account.getDisplayName();
			String email = account.getEmail();
			Uri photoUri = account.getPhotoUrl();

			// A missing photo uses the same bare-scheme placeholder that updateUI uses.
			String photoUrl = (photoUri == null ? "http://" : photoUri.toString());

			Log.d(TAG, "photo Uri GoogleSignInAccount");
			Log.d(TAG, "photo Uri " + name + "/" + account.getPhotoUrl());

			accountPref.loginProgress(account.getEmail(), null, account.getDisplayName(), photoUrl);

			emailText.setText(email);
			nameText.setText(name);

			// Register the signed-in user with the server
			OkHttpClient client = new OkHttpClient();
			// The server receives the email under "ui" and the photo URL under "pu". enqueue
			// returns at once, and the reply goes to regUserCallback.
			RequestBody formBody = new FormBody.Builder()
					.add("ui", email)
					.add("pu", photoUrl)
					.build();
			Request request = new Request.Builder()
					.post(formBody)
					.url("https://service.example/rest/GMP/RegUser.php")
					.build();

			Call call = client.newCall(request);
			call.enqueue(regUserCallback);

		} else {
			updateUI(false);
		}
	}

	private void applyLoginResult() {
		// The result depends only on the stored login flag, not on anything that happened in this
		// visit.
		if (accountPref.getIsLogin()) {
			setResult(RESULT_OK, getIntent());
		} else {
			setResult(RESULT_CANCELED, getIntent());
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 9001 matches the request code used when starting the sign-in intent in onClick.
		if (requestCode == 9001) {
			GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
			handleSignInResult(result);
		}
	}

	@Override
	public void onBackPressed() {
		applyLoginResult();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sign_in_button:
			Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(apiClient);
			startActivityForResult(signInIntent, 9001);
			break;
		case R.id.sign_out_button:
			// The local login state is cleared before the Google call, so it reads as logged out
			// whatever that call returns.
			accountPref.logoutPrgoress();

			Auth.GoogleSignInApi.signOut(apiClient)
					.setResultCallback(new SignOutResultCallback(this));
			break;
		case R.id.disconnect_button:
			accountPref.logoutPrgoress();
			// Revoking also withdraws the granted access. The same callback handles it as a
			// sign-out.
			Auth.GoogleSignInApi.revokeAccess(apiClient).setResultCallback(new SignOutResultCallback(this));
			break;

		default:
			break;
		}
	}

}
