/*
 * A started service that runs one place sync. onStart gets the shared database helper and launches
 * LoadPlacesTask on the thread pool. The task stops the service when done, which leads to
 * onDestroy closing the database.
 */
package com.teltara.ghostguide2014.webservice;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;

import com.teltara.ghostguide2014.HauntedDbHelper;

public class HauntedService extends Service {

	final String tag = getClass().getName();
	HauntedDbHelper db;

	/**
	 * Set by LoadPlacesTask from the saved timestamp before it downloads.
	 */
	String lastTimestamp;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can start this service but not bind to it.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		db.close();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		db = HauntedDbHelper.getInstance(getApplicationContext());
		new LoadPlacesTask(this).executeOnExecutor(
				AsyncTask.THREAD_POOL_EXECUTOR, new Void[] {});
	}

}
