/*
 * Runs one incremental download of places for HauntedService. onPreExecute, on the main thread,
 * shows a notification and marks an update as pending. doInBackground fetches the server's current
 * timestamp, downloads places changed since the saved timestamp, then parses and saves them and
 * clears the pending and first-run flags. onPostExecute removes notifications and stops the
 * service. The saved timestamp moves forward only when the whole run succeeds.
 */
package com.teltara.ghostguide2014.webservice;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.teltara.ghostguide2014.MainActivity;
import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.orm.Place;

import java.util.ArrayList;

class LoadPlacesTask extends AsyncTask<Void, Void, ArrayList<Place>> {

	final HauntedService service;
	NotificationManager notificationManager;
	/**
	 * Set in the catch block of fetchPlaces. An AsyncTask runs only once, so the flag never needs
	 * resetting.
	 */
	boolean failed = false;

	LoadPlacesTask(HauntedService service) {
		this.service = service;
	}

	protected ArrayList<Place> fetchPlaces(Void... params) {
		service.lastTimestamp = Prefs.getLastUpdateTimestamp(service
				.getApplicationContext());
		HttpFetcher hf = new HttpFetcher();
		Log.e("last update time", service.lastTimestamp);
		// Taken before the download, so changes made on the server during it are asked for again.
		String currentTimestamp = hf.fetchUrl(service
				.getString(R.string.web_service_get_timestamp_url));
		Log.e("current timestamp", currentTimestamp);
		// The places URL template takes the last timestamp as its format argument, and spaces are
		// then encoded by hand, e.g. "1970-01-01 00:00:01" becomes "1970-01-01%2000:00:01".
		String destination = String.format(service
				.getApplicationContext().getString(
						R.string.web_service_get_places_url),
				service.lastTimestamp).replaceAll(" ", "%20");
		String response = hf.fetchUrl(destination);
		Log.e("rozmiar", String.valueOf(response.length()));
		Log.e("rozmiar", response);
		// Starts empty so that a failed parse or save still hands a list to onPostExecute.
		ArrayList<Place> places = new ArrayList<Place>();
		try {
			places = new ResponseParser(response).parsePlaces();
			service.db.savePlaces(places);
			service.db.close();
		} catch (Exception ex) {
			// On any download, parse or save failure the saved timestamp is left as it was, so the
			// next run asks for the same range again.
			failed = true;
			Log.e(service.tag, ex.toString());
		}
		// Cleared whether or not the run failed, so the first-run state ends after one attempt.
		if (Prefs.isFirstRun(service.getApplicationContext())) {
			Prefs.setFirstRun(service.getApplicationContext(), false);
		}

		// A failed timestamp fetch gave an empty string, which keeps the saved timestamp.
		if (failed == false && !currentTimestamp.isEmpty()) {
			Prefs.saveLastUpdateTimestamp(service.getApplicationContext(),
					currentTimestamp);
		}

		// Cleared on success and on failure, so the pending flag does not stay true after a run
		// that reached this point.
		Prefs.setUpdatePending(service.getApplicationContext(), false);
		return places;
	}

	protected void finishLoading(ArrayList<Place> places) {
		// cancelAll also removes any push-message notification that GcmIntentService posted under
		// the same id 1.
		notificationManager.cancel(1);
		notificationManager.cancelAll();
		// Stopping the service triggers its onDestroy, which closes the database.
		service.stopSelf();
	}

	@Override
	protected ArrayList<Place> doInBackground(Void... params) {
		return fetchPlaces(params);
	}

	@Override
	protected void onPostExecute(ArrayList<Place> result) {
		finishLoading(result);
	}

	@Override
	protected void onPreExecute() {
		notificationManager = (NotificationManager) service
				.getSystemService(Context.NOTIFICATION_SERVICE);
		@SuppressWarnings("deprecation")
		Notification n = new Notification(R.drawable.skull_pin,
				service.getString(R.string.app_name),
				System.currentTimeMillis());
		Intent i = new Intent(service, MainActivity.class);
		PendingIntent pi = PendingIntent.getActivity(service, 0, i, 0);
		n.setLatestEventInfo(service, service.getString(R.string.app_name),
				service.getString(R.string.notification_message), pi);
		notificationManager.notify(1, n);
		// Set on the main thread before doInBackground begins, so the pending flag is already true
		// while the download runs.
		Prefs.setUpdatePending(service.getApplicationContext(), true);
	}

}
