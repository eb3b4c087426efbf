/*
 * Sends a memo's word and meaning to a separate word-study app. sendToWordtalk first picks the
 * installed package, trying the pro package before the free one. It then compares that package's
 * version code with the minimum for that package. It shows an install prompt when neither package
 * is present and an upgrade prompt when the version is too low; otherwise it starts the add-word
 * intent. installedPackage is state set by sendToWordtalk and read by isVersionSufficient, so the
 * version check is meaningful only after that choice.
 */
package com.vallador.zettygmp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.vallador.zettygmp.com.MemoInfo;

import java.util.List;

public final class WordTalkSender {
    private final String wordtalkPackage = "com.vallador.wordtalk";
    private final String wordtalkProPackage = "com.vallador.wordtalk.pro";
    /**
     * Holds the package chosen by sendToWordtalk, or null when neither is installed.
     */
    String installedPackage = null;
    /**
     * Minimum version codes for the free and pro packages, chosen in isVersionSufficient by which
     * package was picked.
     */
    private final int wordtalkMinVersion = 117;
    private final int proMinVersion = 25;
    /**
     * Same string as the action used when the add-word intent is built.
     */
    private final String addWordAction = "com.vallador.zettygmp.addword";
    Context context;

    public WordTalkSender(Context context) {
        this.context = context;
    }

    /**
     * True only if the picked package's versionCode is at least its minimum. The free package at
     * 116 fails against 117, and pro at 25 passes. A package that can't be found gives false.
     */
    private boolean isVersionSufficient() {
        boolean sufficient = false;
        int minCode = 0;
        try {
            PackageManager packageManager = this.context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(this.installedPackage, 0);
            // Any other package, which here can only be the pro one, gets the lower minimum.
            if (this.installedPackage.equals(wordtalkPackage)) {
                minCode = this.wordtalkMinVersion;
            } else {
                minCode = this.proMinVersion;
            }
            if (packageInfo.versionCode >= minCode) {
                sufficient = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return sufficient;
    }

    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = this.context.getPackageManager();

        // Walks the whole installed-application list for an exact package-name match.
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);

        boolean installed = false;
        for (ApplicationInfo appInfo : packages) {
            if (packageName.equals(appInfo.packageName)) {
                installed = true;
                break;
            }
        }

        return installed;
    }

    public void sendToWordtalk(MemoInfo memo) {
        // The pro package is tried first, so with both installed the pro package is picked and its
        // lower minimum applies.
        if (isPackageInstalled(this.wordtalkProPackage)) {
            this.installedPackage = this.wordtalkProPackage;
        } else if (isPackageInstalled(this.wordtalkPackage)) {
            this.installedPackage = this.wordtalkPackage;
        } else {
            this.installedPackage = null;
        }

        if (this.installedPackage == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
            builder.setTitle("워드톡으로 보내기");
            // The positive button hands this sender to WordTalkInstallListener, and the negative
            // one just cancels the dialog.
            builder.setMessage("워드톡이 설치되지 않았습니다. 워드톡은 반복 학습을 통하여 영어 단어와 문장을 내것으로 만드는 매우 효과적인 학습 어플입니다. 게다가 무료입니다.").setCancelable(true).setPositiveButton("지금 설치", new WordTalkInstallListener(this));
            builder.setNegativeButton("나중에...", new WordTalkNotNowListener(this));
            builder.create().show();
        } else {
            if (!this.isVersionSufficient()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
                builder.setTitle("워드톡으로 보내기");
                builder.setMessage("워드톡 보내기를 이용하시려면 워드톡을 업그레이드 하여야 합니다.").setCancelable(true).setPositiveButton("업그레이드", new WordTalkUpgradeListener(this));
                builder.setNegativeButton("나중에...", new WordTalkUpgradeCancelListener(this));
                builder.create().show();
            } else {
                // Implicit intent with the add-word action and default category. It carries a work
                // mode, the target wordbook, and the memo's title and content as word and mean.
                // startActivity throws ActivityNotFoundException if no installed activity accepts
                // it.
                Intent intent = new Intent("com.vallador.zettygmp.addword");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("work_mode", "insert_word_from_dic");
                intent.putExtra("insert_wordbook", "굿모닝팝스");
                intent.putExtra("word", memo.title);
                intent.putExtra("mean", memo.content);
                this.context.startActivity(intent);
            }
        }
    }
}
