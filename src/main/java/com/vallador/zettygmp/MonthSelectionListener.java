/*
 * Callback that receives the date string of a tapped month row, sent by ScriptMonthClickListener.
 */
package com.vallador.zettygmp;

public interface MonthSelectionListener {
    void onMonthSelected(String selectedMonth);
}
