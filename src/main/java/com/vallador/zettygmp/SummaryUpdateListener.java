/*
 * Keeps a preference's summary in step with its new value and always accepts the change.
 */
package com.vallador.zettygmp;

import android.preference.ListPreference;
import android.preference.Preference;

final class SummaryUpdateListener implements Preference.OnPreferenceChangeListener {

    @Override
    public final boolean onPreferenceChange(Preference preference, Object value) {

        String stringValue = value.toString();

        if (preference instanceof ListPreference) {
            //For list preferences, look up the correct display value in
            //the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            int index = listPreference.findIndexOfValue(stringValue);

            // For a list, the summary is the entry label at the value's index, e.g. a value at
            // index 2 shows entries[2]; an unknown value gives -1 and clears the summary.
            preference.setSummary(index >= 0 ? listPreference.getEntries()[index] : null);
        } else {
            preference.setSummary(stringValue);
        }

        return true;
    }
}
