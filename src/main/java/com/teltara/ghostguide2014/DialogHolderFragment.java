package com.teltara.ghostguide2014;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

/**
 * Wraps a prebuilt Dialog so the fragment manager can show it; setDialog must be called before the
 * fragment is shown.
 */
public class DialogHolderFragment extends DialogFragment {
	private Dialog dialog = null;

	public void setDialog(Dialog dialog) {
			this.dialog = dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return dialog;
	}
}
