package com.vallador.zettygmp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * OkHttp calls these off the main thread, so UI work is posted to the main looper.
 */
final class LoginRequestCallback implements Callback {
	
	final LoginActivity activity;
	
	LoginRequestCallback(LoginActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onFailure(Call call, final IOException ioException) {
		// HTTP 요청을 실패한 경우 콜백을 처리하는 메소드
		// Post 메소드를 이용해 토스트 메시지 표시
		new Handler(Looper.getMainLooper()).post(
			new LoginFailureToast(this)
		);
	}
	
	@Override
	public final void onResponse(Call call, Response response)
	throws IOException {
		// The body can be read only once.
		final String result = response.body().string();
		Log.d("LoginActivity", "onResponse : " + result);
		// Any other body, including an empty one, does nothing: no toast and no UI change.
		if (!TextUtils.isEmpty(result)
			&& (result.equals("result_ok")
			|| result.equals("result_aledy_reg_user"))) {
			// result_ok 또는 result_aledy_reg_user 응답이면 로그인 성공으로 처리한다.
			new Handler(Looper.getMainLooper()).post(
				new LoginSuccessTask(this)
			);
		}
	}
}
