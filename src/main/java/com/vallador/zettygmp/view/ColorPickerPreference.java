/*
 * Keeps one colour int in the preference's storage and shows it in the swatch of the widget
 * layout. setColor writes the value and asks for a rebind, and onBindView paints the swatch from
 * the stored value.
 */
package com.vallador.zettygmp.view;

import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;

import com.vallador.zettygmp.R;

/**
 * Preference holding a colour (int) under its key, shown as a swatch beside its title.
 */
public class ColorPickerPreference extends Preference {

    public ColorPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWidgetLayoutResource(R.layout.pref_color_swatch);
    }

    public void setColor(int color) {
        persistInt(color);
        // notifyChanged makes the list bind the view again, so the swatch picks up the new colour.
        notifyChanged();
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        // Until a colour is stored, the swatch shows white.
        view.findViewById(R.id.color_swatch).setBackgroundColor(getPersistedInt(Color.WHITE));
    }
}
