/*
 * Runs the launch screen: it plays the intro sound, may show the rating prompt, and picks
 * orientation and background for tablet or phone. Tapping the layout is handled by
 * MainClickListener. When the Play Services check passes, it creates the location client and runs
 * the messaging registration flow. A registration id and the app version code it was saved under
 * are kept in default preferences, together with a flag saying whether the server has the id. No
 * valid id starts GcmRegistrationTask; a valid but unsent id starts RegisterDeviceTask. onResume
 * starts ServiceStartTask once per instance. The options menu opens the map, the list, the place
 * form (logging in first if needed), sharing and settings.
 */
package com.teltara.ghostguide2014;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltara.ghostguide2014.fragmentActivity.PlaceFormActivity;
import com.teltara.ghostguide2014.fragmentActivity.SettingsActivity;
import com.teltara.ghostguide2014.fragments.FragmentNavigator;
import com.teltara.ghostguide2014.fragments.HomeFragmentActivity;
import com.teltara.ghostguide2014.orm.user.UserPrefs;
import com.teltara.ghostguide2014.webservice.Prefs;

public class MainActivity extends Activity implements com.google.android.gms.common.d,
		com.google.android.gms.common.e, android.content.DialogInterface.OnClickListener,
		MediaPlayer.OnCompletionListener {

	/**
	 * Makes onResume start the ServiceStartTask only on the first resume of this instance.
	 */
	private boolean firstRun = true;

	ProgressDialog progressDialog;
	
	private ServiceStartTask loadTask;

	private TextView textView;
	private MediaPlayer thunderSound;

	/**
	 * Created only when checkPlayServices passes; onStart and onStop check it for null.
	 */
	private com.google.android.gms.location.d locationClient;
	
	com.google.android.gms.b.a gcmInstance;

	private RegisterDeviceTask registrationTask;

	/**
	 * Saves the id together with the current version code so that getRegistrationId can discard it
	 * after an app update.
	 */
	final void storeRegistrationId(Context context, String regId) {

		final SharedPreferences prefs = getGcmPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i("Ghost Guide", "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("registration_id", regId);
		editor.putInt("appVersion", appVersion);
		editor.commit();
	}

	/**
	 * getRegistrationId clears this flag on a version change, and isRegisteredOnServer reads it.
	 */
	void storeRegisteredFlag(boolean registeredOnServer) {

		final SharedPreferences prefs = getGcmPreferences(this);
		int appVersion = getAppVersion(this);
		Log.i("Ghost Guide", "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putBoolean("registeredInServer", registeredOnServer);

		editor.commit();
	}

	/**
	 * Example: an id saved under version code 5 and read by version code 6 clears the server flag
	 * and returns "", which makes onCreate register again in the background. A missing id also
	 * returns "".
	 */
	String getRegistrationId(Context context) {

		final SharedPreferences prefs = getGcmPreferences(context);
		String registration_id = prefs
				.getString("registration_id", "");
		if (registration_id.isEmpty()) {
			Log.i("Ghost Guide", "Registration not found.");

			return "";
		}
		// Check if APP VERSION changed
		int registered_version = prefs.getInt(
				"appVersion", Integer.MIN_VALUE);
		// The MIN_VALUE default above makes an id stored without a version count as changed.
		int current_version = getAppVersion(context);
		if (registered_version != current_version) {
			// Mark as not register on server. This happen if the user have
			// updated the app.
			storeRegisteredFlag(false);
			Log.i("Ghost Guide", "App version changed.");
			return "";
		}
		return registration_id;

	}

	/**
	 * GCM data shares the app's default preferences with settings such as enable_sound.
	 */
	private SharedPreferences getGcmPreferences(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	final void openHome() {
		Intent home = new Intent(MainActivity.this, HomeFragmentActivity.class);
		startActivity(home);
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The sound is on by default when the setting was never saved.
		boolean enableSound = prefs.getBoolean("enable_sound", true);
		if (enableSound) {
			thunderSound.start();
		}
	}
	
	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			// NameNotFoundException for the app's own package becomes an unchecked exception
			// instead of a fallback version.
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// should never happen
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * Check the device to make sure it has the Google Play Services APK. If it
	 * doesn't, display a dialog that allows users to download the APK from the
	 * Google Play Store or enable it in the device's system settings.
	 */
	private boolean checkPlayServices() {
		int resultCode = com.google.android.gms.common.h
				.a(this);

		boolean canCheckPlayServices = true;

		// Any nonzero code returns false, so onCreate skips location and messaging setup. A code
		// accepted by the second check shows the library's dialog with request code 9000; any
		// other code ends the activity.
		if (resultCode != 0) {
			if (com.google.android.gms.common.h
					.b(resultCode)) {
				com.google.android.gms.common.h.a(resultCode, this,
						9000)
						.show();
			} else {
				Log.i("Ghost Guide", "This device is not supported.");
				finish();
			}
			canCheckPlayServices = false;
		}
		return canCheckPlayServices;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void registerInBackground() {

		new GcmRegistrationTask(this).execute(null, null, null);
	}

	private boolean isRegisteredOnServer() {

		final SharedPreferences prefs = getGcmPreferences(this);
		int appVersion = getAppVersion(this);
		Log.i("Ghost Guide", "Saving regId on app version " + appVersion);
		return prefs.getBoolean(
				"registeredInServer", false);
	}

	/**
	 * The task is kept in registrationTask and runs on the thread pool executor.
	 */
	final void registerWithServer() {
		registrationTask = new RegisterDeviceTask(MainActivity.this);
		registrationTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	private void showErrorDialog(int code){
		Dialog dialog = com.google.android.gms.common.h.a(
				code, this, 9000);
		// A null dialog shows nothing; otherwise the dialog is hosted in a DialogHolderFragment
		// tagged "Location Updates".
		if (dialog != null) {
			DialogHolderFragment errorFragment = new DialogHolderFragment();

			errorFragment.setDialog(dialog);
			errorFragment.show(getFragmentManager(), "Location Updates");
		}
	}

	String regId;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// No request code, 9000 included, is acted on, so every result is ignored.
		switch (requestCode) {
		default:
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only the positive button opens the location source settings; other buttons do nothing
		// here.
		if (which == DialogInterface.BUTTON_POSITIVE) {
			startActivity(new Intent(
					Settings.ACTION_LOCATION_SOURCE_SETTINGS));

		}
	}

	/**
	 * Releases the intro player once it has played.
	 */
	@Override
	public void onCompletion(MediaPlayer player) {
		player.release();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.main);
		RelativeLayout mainLayout = (RelativeLayout) this
				.findViewById(R.id.main_RL);

		textView = (TextView) findViewById(R.id.textView1);
		// Runs on every creation, so RateAppHelper counts onCreate calls, recreations included.
		RateAppHelper.checkAndShowRatePrompt(this);
		if (FragmentNavigator.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			mainLayout.setBackgroundResource(R.drawable.mainbg_tablet);
			textView.setVisibility(View.GONE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			mainLayout.setBackgroundResource(R.drawable.mainbg);
		}

		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean enableSound = prefs.getBoolean("enable_sound", true);

		// The intro player is local and is not kept, unlike thunderSound; it is released once it
		// has played.
		if (enableSound) {
			MediaPlayer mplayer = MediaPlayer.create(this, R.raw.scaryintro);
			mplayer.setOnCompletionListener(this);
			mplayer.start();
		}

		// Created before the click listener is set and before any menu exists, so openHome and
		// openMap always have a player to start.
		thunderSound = MediaPlayer.create(this, R.raw.thunder);
		findViewById(R.id.main_RL).setOnClickListener(new MainClickListener(this));

		if (checkPlayServices()) {
						
			locationClient = new com.google.android.gms.location.d(this, this, this);
			
			// Instantiate a GoogleCloudMessaging object
			gcmInstance = com.google.android.gms.b.a.a(this);			
			regId = getRegistrationId(MainActivity.this);
			// With no valid stored id the app registers in the background; an id the server has
			// not yet received is only sent to the server.
			if (regId.isEmpty()) {
				registerInBackground();
			} else {
				if(!isRegisteredOnServer())
				{
					registerWithServer();
				}
			}
	
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.mainmenu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		case R.id.map_view: {

			openMap();

			break;
		}

		case R.id.list_view: {
			
			openHome();

			break;
		}

		case R.id.submit_place: {
			// Without a stored mail the user goes through LoginActivity, which opens
			// PlaceFormActivity itself after saving because of the "submit-place" action.
			if(!UserPrefs.hasUserMail(this)){
				Intent login = new Intent(this, LoginActivity.class);
				login.putExtra("action", "submit-place");
				startActivity(login);
			}else{
				Intent submitPlace = new Intent(this, PlaceFormActivity.class);
				startActivity(submitPlace);
			}
			break;
		}

		

		case R.id.main_share: {
			
			String extraText = "Hey! Check out this Android app. You can read about haunted places!        https://market.android.com/details?id=com.teltara.ghostguide2014&feature=search_result";

			Intent sendIntent = new Intent();
			sendIntent.setAction(Intent.ACTION_SEND);
			sendIntent.putExtra(Intent.EXTRA_TEXT, extraText);
			sendIntent.setType("text/plain");
			startActivity(Intent.createChooser(sendIntent, "Share with"));
			break;

		}

		case R.id.settings: {
			startActivity(new Intent(this, SettingsActivity.class));
			break;
		}

		}
		// Every item, handled or not, is also passed to the superclass, and its result is
		// returned.
		return super.onOptionsItemSelected(item);

	}

	private void openMap() {
		Intent mapScreen = new Intent(MainActivity.this, MapScreen.class);
		startActivity(mapScreen);
		
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		boolean enableSound = prefs.getBoolean("enable_sound", true);
		if (enableSound) {
			thunderSound.start();
		}
		
	}

	@Override
	protected void onDestroy() {
		thunderSound.release();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();

		if (!loadTask.isCancelled()) {
			loadTask.cancel(true);
		}
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu mn) {
		// Assumes the first menu entry is the refresh item; it stays disabled while an update is
		// pending.
		MenuItem refreshButton = mn.getItem(0);
		if (Prefs.isUpdatePending(getApplicationContext())) {
			refreshButton.setEnabled(false);
		} else {
			refreshButton.setEnabled(true);
		}

		return super.onPrepareOptionsMenu(mn);
	}

	@Override
	protected void onResume() {

		super.onResume();
		if (firstRun) {
			firstRun = false;

			loadTask = new ServiceStartTask(this);
			loadTask.execute();
		}
		// Runs on every resume, so an unresolved problem shows its dialog again or ends the
		// activity again.
		checkPlayServices();
	}

	/*
	 * Called when the Activity becomes visible.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// The client only exists when Google Play Services was available.
		if (locationClient != null) {
			locationClient.b();
		}

	}

	/*
	 * Called when the Activity is no longer visible.
	 */
	@Override
	protected void onStop() {
		if (locationClient != null) {
			locationClient.c();
		}
		super.onStop();
	}

	

	@Override
	public void a(Bundle connectionHint) {		
		// Each time this callback runs, the value of locationClient.a() is saved through
		// Prefs.saveLocation.
		Prefs.saveLocation(this, locationClient.a());
	}

	@Override
	public void m_() {

	}

	@Override
	public void a(com.google.android.gms.common.a connectionResult) {		

		// When this is false, the code from connectionResult.b() is passed to showErrorDialog
		// instead.
		if (connectionResult.a()) {
			try {
				// Start an activity that tries to resolve the error
				connectionResult.a(this, 9000);								
					
			} catch (IntentSender.SendIntentException e) {
				// Log the error
				e.printStackTrace();
			}
		} else {
			// If no resolution is available, display a dialog to the user with
			// the error.
		
			showErrorDialog(connectionResult.b());
		}

	}
}
