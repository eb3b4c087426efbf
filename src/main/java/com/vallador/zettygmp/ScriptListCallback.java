package com.vallador.zettygmp;

/**
 * Only keeps a reference to the fragment. It declares no other members.
 */
final class ScriptListCallback implements android.support.v7.widget.ej {
    final ScriptListFragment fragment;

    ScriptListCallback(ScriptListFragment fragment) {
        this.fragment = fragment;
    }
}
