/*
 * Main-thread runnable posted by PopListCallback that shows a long "no data" toast when the parsed
 * song list is null or empty.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class ShowEmptyListToast implements Runnable {

    final PopListCallback owner;

    ShowEmptyListToast(PopListCallback popListCallback) {

        this.owner = popListCallback;
    }

    @Override
    public final void run() {

        Toast.makeText(this.owner.fragment.context, "자료가 없습니다.", Toast.LENGTH_LONG).show();
    }
}
