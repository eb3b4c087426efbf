/*
 * Callback for a memo row's buttons. It receives the clicked view, whose id tells the buttons
 * apart, and the row's memo.
 */
package com.vallador.zettygmp;

import android.view.View;

import com.vallador.zettygmp.com.MemoInfo;

public interface MemoActionListener {
    void onMemoAction(View view, MemoInfo memo);
}
