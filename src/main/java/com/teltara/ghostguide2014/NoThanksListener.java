/*
 * Closes the rating dialog on click. When an editor was given, it first sets and commits
 * dontshowagain, so RateAppHelper returns early on every later launch. A null editor only closes
 * the dialog.
 */
package com.teltara.ghostguide2014;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class NoThanksListener implements View.OnClickListener {
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;

	NoThanksListener(SharedPreferences.Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(editor!=null){
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		
		
		dialog.dismiss();
	}
}
