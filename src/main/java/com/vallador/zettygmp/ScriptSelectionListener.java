/*
 * Callback for the script list. onListUpdated fires after the adapter data changes, and
 * onScriptSelected fires on taps of script rows.
 */
package com.vallador.zettygmp;

import com.vallador.zettygmp.com.Script;

public interface ScriptSelectionListener {
    void onListUpdated();

    void onScriptSelected(Script selectedScript);
}
