/*
 * Opens a song's lyric page in a browser, and in the free version limits how many times. The song
 * is looked up from the holder's current position at click time, and only http or https links are
 * opened. Free users get ten views, counted in the activity's shared preferences; after that an
 * upgrade dialog appears instead of the browser.
 */
package com.vallador.zettygmp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.vallador.zettygmp.com.PopSong;

final class LyricClickListener implements View.OnClickListener {

    final PopSongViewHolder holder;
    final PopSongAdapter adapter;

    LyricClickListener(PopSongViewHolder popSongViewHolder, PopSongAdapter popSongAdapter) {

        this.holder = popSongViewHolder;
        this.adapter = popSongAdapter;
    }

    /*
     * 팝송 가사 보기 버튼 클릭 시 동작
     *
     */
    @Override
    public final void onClick(View view) {

        /* 선택한 팝송 */
        PopSong popSong = (PopSong) holder.adapter.fragment.items.get(holder.getAdapterPosition());
        Uri lyricUri = popSong.lyric_url == null ? null : Uri.parse(popSong.lyric_url);
        String scheme = lyricUri == null ? null : lyricUri.getScheme();
        // A null URL gives a null scheme, so a missing or non-web link returns without any
        // feedback.
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return;
        }
        Main activity = holder.adapter.fragment.activity;
        int lyricShowCount = activity.prefs.getInt("KEY_LYRIC_SHOW_CNT", 0);

        /*
            구매하지 않은 무료 버전에서만 가사 보기 횟수 제한
         */
        if (Main.isPurchased == false && Main.isPaidVersion == false) {
            // Trace: a stored count of 0 becomes 1 and the toast says 9 left; at 9 it becomes 10
            // and says 0 left; the next tap finds 10 and shows the dialog.
            if (lyricShowCount >= 10) {
                android.support.v7.app.AlertDialog.Builder alertDialogBuilder = new android.support.v7.app.AlertDialog.Builder(holder.adapter.fragment.context);
                alertDialogBuilder.setTitle("가사 링크 맛보기 종료") // 다이얼로그 제목
                        .setMessage("계속 사용하시려면 업그레이드가 필요합니다.") // 다이얼로그 내용
                        .setPositiveButton("업그레이드", new UpdateLyricDialogListener(this)) // 업그레이드 버튼 생성
                        .setNegativeButton("나중에...", new CancelLyricDialogListener(this));
                alertDialogBuilder.create().show(); // 대화상자 객체 생성 후 표시
                return;

            }

            lyricShowCount += 1;
            Toast.makeText(this.holder.adapter.fragment.context, "가사링크 맛보기 이용중입니다. " + (10 - lyricShowCount) + "회 남음.", Toast.LENGTH_LONG).show();
            activity.prefsEditor.putInt("KEY_LYRIC_SHOW_CNT", lyricShowCount).apply();
        }


        // Adding the browsable category limits matching activities to those that accept links
        // opened from a browser.
        Intent intent = new Intent(Intent.ACTION_VIEW, lyricUri);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        holder.adapter.fragment.startActivity(intent);
    }
}
