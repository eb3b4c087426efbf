/*
 * Main-thread runnable posted by PopListCallback when the list request fails, showing a long toast
 * that asks the user to check the network.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class ShowNetworkErrorToast implements Runnable {

    final PopListCallback owner;

    ShowNetworkErrorToast(PopListCallback popListCallback) {

        this.owner = popListCallback;
    }

    @Override
    public final void run() {

        Toast.makeText(this.owner.fragment.context, "가져오기 실패. 네트워크 상태등을 확인해 주세요.", Toast.LENGTH_LONG).show();
    }
}
