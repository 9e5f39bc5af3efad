/*
 * Counts launches in the "apprater" preferences and offers a rating dialog once the app has been
 * launched at least three times and a day has passed since the first launch. A "No, thanks" answer
 * sets dontshowagain, which stops all further counting.
 */
package com.teltara.ghostguide2014;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class RateAppHelper {

	public static void checkAndShowRatePrompt(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		// The counter and the first-launch time go into the same editor and are committed together
		// at the end.
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		if (launch_count >= 3) {
			// 24 × 60 × 60 × 1000 = 86,400,000 ms, one day. Example: a third launch 30 hours after
			// the first shows the prompt; three launches within 2 hours do not. Once both
			// conditions hold, every launch prompts until "No, thanks" is chosen.
			if (System.currentTimeMillis() >= date_firstLaunch
					+ (24L * 60L * 60L * 1000L)) {

				showRatePrompt(mContext, editor);

			}

		}

		// Commits right after the dialog is shown, before the user answers; NoThanksListener
		// commits the same editor again later.
		editor.commit();
	}

	/**
	 * The editor is passed on so the "No, thanks" button can write dontshowagain. "Remind me
	 * later" only dismisses, so the prompt returns on the next qualifying launch.
	 */
	public static void showRatePrompt(final Context mContext, final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(mContext);
		dialog.setTitle("Please Rate Ghost Guide");

		LinearLayout ll = new LinearLayout(mContext);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(mContext);
		tv.setText("If you enjoy using Ghost Guide, please take a moment to rate it. Thanks for your support!");
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		Button b1 = new Button(mContext);
		b1.setText("Rate Ghost Guide");
		b1.setOnClickListener(new RateClickListener(mContext, dialog));
		ll.addView(b1);

		Button b2 = new Button(mContext);
		b2.setText("Remind me later");
		b2.setOnClickListener(new DismissListener(dialog));
		ll.addView(b2);

		Button b3 = new Button(mContext);
		b3.setText("No, thanks");
		b3.setOnClickListener(new NoThanksListener(editor, dialog));
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();

	}

}
