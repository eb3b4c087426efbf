/*
 * Main-thread runnable that shows a long toast asking the user to check the network when a like
 * request fails.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class RegisterFailToast implements Runnable {

    final RegisterCallback owner;

    RegisterFailToast(RegisterCallback registerCallback) {

        this.owner = registerCallback;
    }

    @Override
    public final void run() {

        Toast.makeText(this.owner.fragment.context, "등록실패. 네트워크 상태등을 확인해 주세요.", Toast.LENGTH_LONG).show();
    }
}
