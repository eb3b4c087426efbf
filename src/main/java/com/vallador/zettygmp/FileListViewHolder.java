package com.vallador.zettygmp;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Per-row view cache that FileListAdapter stores in the row's tag.
 */
final class FileListViewHolder {
	ProgressBar progressBar; // 다운 상태
	TextView fileNameView; // 파일 이름
	TextView sourceUrlView; // 파일 출처
	TextView commentView; // 파일 세부내용
	ImageView moreButton; // 세부내용 버튼
}
