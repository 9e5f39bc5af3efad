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
		// Recreated by the system, the fragment no longer holds its dialog, so it closes itself.
		if (dialog == null) {
			setShowsDialog(false);
			dismissAllowingStateLoss();
		}
		return dialog;
	}
}
