/*
 * Adapter observer that tells the fragment's selection listener the list was updated each time the
 * adapter reports a full data change. Nothing happens when no listener is set.
 */
package com.vallador.zettygmp;

final class ScriptListUpdater extends android.support.v7.widget.RecyclerView.AdapterDataObserver {
    final ScriptListFragment fragment;

    ScriptListUpdater(ScriptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged() {
        if (fragment.listener != null) {
            fragment.listener.onListUpdated();
        }
    }
}
