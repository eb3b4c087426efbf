/*
 * Main-thread runnable that shows the like request's server reply, unchanged, as a long toast in
 * the fragment's context.
 */
package com.vallador.zettygmp;

import android.widget.Toast;

final class RegisterResultToast implements Runnable {

    final String message;

    final RegisterCallback owner;

    RegisterResultToast(RegisterCallback registerCallback, String message) {

        this.owner = registerCallback;
        this.message = message;
    }

    @Override
    public final void run() {

        Toast.makeText(this.owner.fragment.context, message, Toast.LENGTH_LONG).show();
    }
}
