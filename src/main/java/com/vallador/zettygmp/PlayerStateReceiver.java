package com.vallador.zettygmp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 브로드캐스트 리시버 (하는일:플레이어 상태 정보 수신하여 콜백 메서드 호출)
 */

final class PlayerStateReceiver extends BroadcastReceiver {

    /**
     * 수신한 플레이어 상태를 전달받는 매니저
     */
    final BroadcastManager manager;

    PlayerStateReceiver(BroadcastManager broadcastManager) {

        this.manager = broadcastManager;
    }

    /**
     * 수신된 PlayerState의 Intent 정보로 MediaItem, PlayerState를 만들고
     * 매니저에 전달
     * @see {@link PlayerState}
     * @see {@link MediaItem}
     */
    @Override
    public final void onReceive(Context context, Intent intent) {

        /* 액션 검증 */
        if (intent == null || intent.getAction().equals("com.vallador.zettygmp.action.BORADCAST") == false) {
            // Null intents and intents with any other action are dropped, so nothing is
            // dispatched.
            return;
        }

        /* 미디어 아이템 생성 */
        String file_path = intent.getStringExtra("key_file_path");/* 파일 경로 */
        String file_title = intent.getStringExtra("key_file_title");/* 파일 타이틀 */
        // Missing duration or progress extras become 0. Missing path or title extras stay null.
        int file_duration = intent.getIntExtra("key_file_duration", 0);/* 전체 시간 */
        int file_progress = intent.getIntExtra("key_file_progress", 0);/* 현재 재생 시점 */
        MediaItem file = new MediaItem(file_title, file_path, file_duration, file_progress);

        /* 플레이어 상태 생성 */
        String state = intent.getStringExtra("key_player_state");/* 플레이어 상태 */
        // Looping defaults to false when the sender leaves the flag out.
        boolean isLooping = intent.getBooleanExtra("key_player_is_looping", false);/* 반복 재생 여부 */
        PlayerState playerState = new PlayerState(state, isLooping, file);
        // Each accepted broadcast builds a fresh MediaItem and PlayerState for the manager.
        manager.dispatch(playerState);
    }


}
