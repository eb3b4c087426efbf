/*
 * Forwards every click on the view it is attached to to the About activity's handleClick method,
 * ignoring which view was clicked.
 */
package com.vallador.zettygmp;

import android.view.View;

final class AboutClickListener implements View.OnClickListener {

	final About activity;

	AboutClickListener(About activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.handleClick();
	}

}
