// Stand-in for Google Play services (not served here): the Google sign-in button, a plain labelled button.
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.android.gms.common.api.Scope;

public final class SignInButton extends Button {
    public static final int SIZE_STANDARD = 0;

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain text button; the real one draws the Google logo.
        setText("Sign in with Google");
    }

    /** One size only here. */
    public void setSize(int size) {
    }

    /** The label does not change with the scopes here. */
    public void setScopes(Scope[] scopes) {
    }
}
