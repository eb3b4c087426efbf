/*
 * Acts on the file-menu dialog for one list item. Choice 0 opens the play-mode dialog. Choice 1
 * deletes the file from disk and from the list. Choice 2 queues the item's source URL as a
 * download job and starts the download service.
 */
package com.vallador.zettygmp;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import java.io.File;

final class FileActionListener implements DialogInterface.OnClickListener {
	final FileBrowser browser;
	final int position;
	final File file;
	
	FileActionListener(FileBrowser browser, int position, File file){
		this.browser = browser;
		this.position = position;
		this.file = file;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		switch(which){
		case 0:// 재생
			FileBrowser.showPlayModeDialog(browser, position);
			break;
		case 1:// 삭제
			// The list entry is removed whenever the file exists, even if delete() returns false.
			if (file.exists()) {
				file.delete();
				// position must still point at the same item; removing it shifts every later item
				// down by one.
				browser.items.remove(position);
				// list의 변경된 데이터 표시
				browser.adapter.notifyDataSetChanged();
			}
			break;
			
		case 2:// 이어받기
			// 이어받기는 파일의 경로가 아니라 url로 관리한다.
			String url = browser.items.get(position).getSourceUrl();
			// With no URL, a toast is shown and break leaves the switch, so no job is queued but
			// the dialog is still dismissed below.
			if(url == null || url.equals("")){
				Toast.makeText(browser.context, "이어받기 정보가 없습니다. ", Toast.LENGTH_SHORT).show();
				break;
			}
			// DB에 작업 등록
			browser.db.insertJob("job_download", 
					browser.items.get(position).getSourceUrl(),
					browser.items.get(position).getFilePath(),
					null);
			// 다운로드 시작을 알린다.
			Intent intent = new Intent(browser.context, ValladorDownloadService.class);
			// The start intent carries no extras; the job details go only into the database row
			// inserted above.
			intent.setAction("com.vallador.zettygmp.ACTION_DOWN_START");
			browser.startService(intent);
			// Reloading makes the newly queued job show up in the list.
			browser.reloadList();
			break;
		}
		// Runs after every choice, including the no-URL case.
		dialog.dismiss();
	}
}
