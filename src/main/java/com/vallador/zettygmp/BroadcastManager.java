/*
 * Registers a PlayerStateReceiver, built with this manager, for one broadcast action on the given
 * context, and forwards each state passed to dispatch to the single listener last set.
 */
package com.vallador.zettygmp;

import android.content.Context;
import android.content.IntentFilter;

public final class BroadcastManager {
    private Context context;
    private PlayerStateReceiver receiver;
    private PlayerStateListener listener;

    public BroadcastManager(Context context) {
        this.context = context;
        receiver = new PlayerStateReceiver(this);
    }

    public final void register() {
        IntentFilter filter = new IntentFilter("com.vallador.zettygmp.action.BORADCAST");
        context.registerReceiver(receiver, filter);
    }

    public final void setListener(PlayerStateListener listener) {
        this.listener = listener;
    }

    /**
     * setListener must run before any state is dispatched, since listener is used here without a
     * null check.
     */
    final void dispatch(PlayerState state) {
        listener.onPlayerStateChanged(state);
    }

    public final void unregister() {
        if(receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }
}
