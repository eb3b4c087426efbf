/*
 * Mirrors the telephony call state into the receiver's inCall flag. Idle clears the flag. Off-hook
 * (a call in progress) and ringing both set it.
 */
package com.vallador.zettygmp;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

final class CallStateListener extends PhoneStateListener {
    final ScreenReceiver receiver;

    CallStateListener(ScreenReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Any state value other than these three leaves inCall as it was.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                //전화수신, 끊기...
                receiver.inCall = false;
                break;

            case TelephonyManager.CALL_STATE_OFFHOOK:
                //전화 발신, 통화시작..
                receiver.inCall = true;
                break;

            case TelephonyManager.CALL_STATE_RINGING:
                //전화벨이 울리기 시작..
                receiver.inCall = true;
                break;
        }
    }
}
