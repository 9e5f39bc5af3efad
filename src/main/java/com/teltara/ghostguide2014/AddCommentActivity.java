/*
 * Collects a comment and star rating for one place and submits it in the background. onCreate
 * first sends users with no stored mail to LoginActivity with the "submit-comment" action. It then
 * wires the form and reads the Place from the intent extra. A tap on the add button builds an
 * AddCommentTask from the form, the place id and the stored user name and mail; the task finishes
 * this activity when the server reply is non-empty. Any options menu item starts HauntedService,
 * and the first item is disabled while Prefs reports an update pending.
 */
package com.teltara.ghostguide2014;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;

import com.teltara.ghostguide2014.fragments.FragmentNavigator;
import com.teltara.ghostguide2014.orm.Place;
import com.teltara.ghostguide2014.orm.user.UserPrefs;
import com.teltara.ghostguide2014.webservice.HauntedService;
import com.teltara.ghostguide2014.webservice.Prefs;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddCommentActivity extends Activity implements
		View.OnClickListener {

	private Button addButton;
	private EditText commentField;
	/**
	 * Null until onCreate finds a non-null Place extra; while it is null, onClick sends nothing.
	 */
	private Place place;
	private RatingBar ratingBar;

	@Override
	public void onClick(View v) {

		// An empty comment or a missing place makes the tap do nothing, and no message is shown.
		if (commentField.getText().length() > 0 && place != null) {

			int id = place.getId();
			Date date = new Date();
			// A month-day-year date and a 12-hour time with an AM/PM marker are taken from the
			// same instant and sent as separate fields.
			SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyy");
			SimpleDateFormat sdf2 = new SimpleDateFormat("hh:mm-a");
			String dateVal = sdf.format(date);
			String time = sdf2.format(date);

			String comment = commentField.getText().toString();
			float rating = ratingBar.getRating();
			AddCommentTask task = new AddCommentTask(this, id,
					UserPrefs.getUserName(this), dateVal, time, comment,
					rating, UserPrefs.getUserMail(this));
			// Runs on the thread pool executor, so the upload does not wait behind tasks queued on
			// the default serial executor.
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(!UserPrefs.hasUserMail(this)){
			Context context = getApplicationContext();
			// finish() only marks the activity to close; the rest of onCreate still runs, so the
			// views below are still set up.
			finish();
			Intent login = new Intent(context, LoginActivity.class);
			login.putExtra("action", "submit-comment");
			// The place goes through the login screen and back.
			login.putExtras(getIntent());
			startActivity(login);
			
		}
		
		setContentView(R.layout.add_comments_activity);

		if (FragmentNavigator.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			setTheme(android.R.style.Theme_NoTitleBar);
		}

		commentField = (EditText) findViewById(R.id.txtComment);
		ratingBar = (RatingBar) findViewById(R.id.add_comments_ratingbar);
		addButton = (Button) findViewById(R.id.btnAdd);
		addButton.setOnClickListener(this);

		
		Intent intent = getIntent();
		if (intent != null && intent.hasExtra(getString(R.string.extra_place))) {
			Place p = intent.getParcelableExtra(getString(R.string.extra_place));
			if(p != null)
			{
				place = p;
			}
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.write_comments, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuitem) {
		
		Intent updateIntent = new Intent(this, HauntedService.class);
		// The selected item is not inspected, so every menu entry triggers the same update.
		startService(updateIntent);

		return true;

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu mn) {
		// Assumes the refresh entry is the first item in the menu.
		MenuItem refreshButton = mn.getItem(0);
		
		if (Prefs.isUpdatePending(getApplicationContext())) {
			refreshButton.setEnabled(false);
		} else {
			refreshButton.setEnabled(true);
		}

		return true;

	}
}
