/*
 * Closes the given dialog on click and changes nothing else; used for "Remind me later", so the
 * prompt comes back later.
 */
package com.teltara.ghostguide2014;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {
	final private Dialog dialog;

	DismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
