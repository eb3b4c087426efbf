/*
 * Value object for one player status report: a state string, a looping flag and the current
 * MediaItem, with the file replaceable after creation.
 */
package com.vallador.zettygmp;

public final class PlayerState {

    private String state = "Ready";
    boolean looping = false;
    private MediaItem file;

    public PlayerState(String state, boolean looping, MediaItem file) {

        this.state = state;
        this.looping = looping;
        this.file = file;
    }

    public PlayerState() {
        state = "Ready";
    }

    public final String getState() {
        return state;
    }

    public final void setFile(MediaItem file) {
        this.file = file;
    }

    public final MediaItem getFile() {
        return file;
    }
}
