package com.vallador.zettygmp;

/**
 * Callbacks from the script list: the list was updated, or a script row was tapped.
 */
public interface ScriptSelectionListener {
    void onListUpdated();

    void onScriptSelected(TranslationResult selectedScript);
}
