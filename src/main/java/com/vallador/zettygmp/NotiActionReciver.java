/*
 * Receives broadcasts from the playback notification's buttons. PAUSE and PLAY pass the playing
 * file's path and title extras along with the command. NEXT, PREVIOUS, REW2, FF2 and STOP pass
 * only the action. The OPEN action starts Main instead of the service and collapses the
 * notification shade.
 */
package com.vallador.zettygmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Turns notification button actions into ValladorPlayerService commands, reusing each action string
 * unchanged. Unknown actions do nothing.
 */
public class NotiActionReciver extends BroadcastReceiver {

    private static String TAG = "NotiActionReciver";

    @Override
    public void onReceive(Context context, Intent intent) {


        String action = intent.getAction();
        // Both extras may be absent; they are forwarded only for PAUSE and PLAY.
        String filePathPlaying = intent.getStringExtra("key_file_path");
        String fileTitlePlaying = intent.getStringExtra("key_file_title");

        Log.d(TAG, "onReceive fileTitle : " + fileTitlePlaying);


        // The actions are checked one after another, and the first matching string decides which
        // single intent is sent.
        if (action.equals("com.vallador.zettygmp.action.PAUSE")){

            Intent serviceIntent = new Intent(context, ValladorPlayerService.class);
            serviceIntent.setAction("com.vallador.zettygmp.action.PAUSE");
            serviceIntent.putExtra("key_file_path", filePathPlaying);
            serviceIntent.putExtra("key_file_title", fileTitlePlaying);
            context.startService(serviceIntent);
        }
        else if (action.equals("com.vallador.zettygmp.action.PLAY")){

            Intent serviceIntent = new Intent(context, ValladorPlayerService.class);
            serviceIntent.setAction("com.vallador.zettygmp.action.PLAY");
            serviceIntent.putExtra("key_file_path", filePathPlaying);
            serviceIntent.putExtra("key_file_title", fileTitlePlaying);
            context.startService(serviceIntent);
        }
        else if (action.equals("com.vallador.zettygmp.action.NEXT")) {

            Intent serviceIntent = new Intent(context, ValladorPlayerService.class);
            serviceIntent.setAction("com.vallador.zettygmp.action.NEXT");
            context.startService(serviceIntent);
        }

        else if (action.equals("com.vallador.zettygmp.action.PREVIOUS")) {

            Intent serviceIntent = new Intent(context, ValladorPlayerService.class);
            serviceIntent.setAction("com.vallador.zettygmp.action.PREVIOUS");
            context.startService(serviceIntent);
        }

        else if (action.equals("com.vallador.zettygmp.action.REW2")) {

            Intent serviceIntent = new Intent(context, ValladorPlayerService.class);
            serviceIntent.setAction("com.vallador.zettygmp.action.REW2");
            context.startService(serviceIntent);
        }

        else if (action.equals("com.vallador.zettygmp.action.FF2")) {

            Intent serviceIntent = new Intent(context, ValladorPlayerService.class);
            serviceIntent.setAction("com.vallador.zettygmp.action.FF2");
            context.startService(serviceIntent);
        }

        else if (action.equals("com.vallador.zettygmp.action.ValladorPlayer.OPEN")){

            Intent mainIntent = new Intent(context, Main.class);
            // A receiver's context is not an activity, so NEW_TASK is required to start one.
            // CLEAR_TOP brings an existing Main to the front instead of stacking a new copy.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

            mainIntent.putExtra("key_open_actvity", "com.vallador.zettygmp.action.ValladorPlayer.OPEN");

            context.startActivity(mainIntent);

            // collapse the notification shade
            Intent closeDialog = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.sendBroadcast(closeDialog);

        }

        else if (action.equals("com.vallador.zettygmp.action.STOP")) {

            Intent serviceIntent = new Intent(context, ValladorPlayerService.class);
            serviceIntent.setAction("com.vallador.zettygmp.action.STOP");
            context.startService(serviceIntent);

        }
    }
}
