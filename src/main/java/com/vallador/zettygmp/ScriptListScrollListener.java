/*
 * Registered on the script list in ScriptListFragment.onCreateView; because it overrides neither
 * callback, scrolling triggers nothing.
 */
package com.vallador.zettygmp;

/**
 * Only keeps a reference to the fragment. It declares no other members.
 */
final class ScriptListScrollListener extends android.support.v7.widget.RecyclerView.OnScrollListener {
    final ScriptListFragment fragment;

    ScriptListScrollListener(ScriptListFragment fragment) {
        this.fragment = fragment;
    }
}
