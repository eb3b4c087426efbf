/*
 * A plain holder for one file's title, path, duration and position, set by the package-private
 * constructor; the fields are not final.
 */
package com.vallador.zettygmp;

/**
 * 재생 파일 정보 (제목, 경로, 전체시간, 재생위치; 시간은 ms)
 */
public final class MediaItem {
    String title;
    String filePath;
    int duration;
    int progress;

    MediaItem(String title, String filePath, int duration, int progress) {
        this.title = title;
        this.filePath = filePath;
        this.duration = duration;
        this.progress = progress;
    }
}
