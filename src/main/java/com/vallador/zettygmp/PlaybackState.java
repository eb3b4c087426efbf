/*
 * States of the playback service; the receivers compare against these to choose between play and
 * pause.
 */
package com.vallador.zettygmp;

public enum PlaybackState {
    Retrieving,

    Playing,

    Stopped,

    Preparing,

    Paused;
}
