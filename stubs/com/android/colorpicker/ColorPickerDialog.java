// Stand-in for the AOSP colour picker (com.android.colorpicker, not served here): a dialog of colour swatches.
package com.android.colorpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridLayout;

public class ColorPickerDialog extends DialogFragment {

    int[] colors = new int[0];
    ColorPickerSwatch.OnColorSelectedListener selectedListener;
    ColorPickerDismissListener dialogListener;

    public void setColors(int[] colors) {
        this.colors = colors;
    }

    public void setOnColorSelectedListener(ColorPickerSwatch.OnColorSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnDismissListener(ColorPickerDismissListener listener) {
        dialogListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Plain squares in four columns with no title and no mark on a selected colour, unlike the
        // AOSP picker, which checks the selected swatch.
        GridLayout grid = new GridLayout(getActivity());
        grid.setColumnCount(4);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (final int color : colors) {
            View swatch = new View(getActivity());
            swatch.setBackgroundColor(color);
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(8, 8, 8, 8);
            grid.addView(swatch, lp);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectedListener != null) selectedListener.onColorSelected(color);
                    dismiss();
                }
            });
        }
        return new AlertDialog.Builder(getActivity()).setView(grid).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (dialogListener != null) dialogListener.onDismiss();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (dialogListener != null) dialogListener.onCancel();
    }
}
