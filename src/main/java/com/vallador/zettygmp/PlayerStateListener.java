package com.vallador.zettygmp;

/**
 * Implemented by receivers of each PlayerState that the manager dispatches.
 */
public interface PlayerStateListener {

    /**
     * 플레이어 상태가 바뀌면 호출됨
     * @param playerState '재생','정지', Duration, Progress
     */
    void onPlayerStateChanged(PlayerState playerState);
}
