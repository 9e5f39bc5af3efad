/*
 * Static helpers over SharedPreferences for sync and location state. Most values live in the file
 * named by R.string.pref_name. The last update timestamp lives in its own file, whose name is also
 * its key. Each setter commits synchronously and returns whether the write succeeded, and each
 * getter supplies a default when the key is absent.
 */
package com.teltara.ghostguide2014.webservice;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.location.Location;

import com.teltara.ghostguide2014.R;

public class Prefs {
	public static boolean isUpdatePending(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getString(R.string.pref_name),
				Context.MODE_PRIVATE);
		// Defaults to false when no sync has ever started.
		return prefs.getBoolean(context.getString(R.string.pref_update), false);
	}

	/**
	 * Stores both coordinates as strings. A null location writes nothing and returns false.
	 */
	public static boolean saveLocation(Context context, Location location) {
		boolean result = false;
		if (location != null) {
			SharedPreferences prefs = context.getSharedPreferences(
					context.getString(R.string.pref_name),
					Context.MODE_PRIVATE);
			Editor editor = prefs.edit();
			editor.putString(context.getString(R.string.pref_long),
					String.valueOf(location.getLongitude()));
			editor.putString(context.getString(R.string.pref_latitude),
					String.valueOf(location.getLatitude()));
			result = editor.commit();
		}
		return result;
	}

	/**
	 * Uses the file named by last_update_timestamp rather than pref_name, so the value is only
	 * visible through getLastUpdateTimestamp.
	 */
	public static boolean saveLastUpdateTimestamp(Context context,
			String dateTime) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getString(R.string.last_update_timestamp),
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putString(context.getString(R.string.last_update_timestamp),
				dateTime);
		return editor.commit();
	}

	public static boolean setUpdatePending(Context context,
			boolean isUpdatePending) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getString(R.string.pref_name),
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean(context.getString(R.string.pref_update),
				isUpdatePending);
		return editor.commit();
	}

	public static boolean isFirstRun(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getString(R.string.pref_name),
				Context.MODE_PRIVATE);
		// Defaults to true, so a fresh install reports a first run until LoadPlacesTask sets it to
		// false.
		return prefs.getBoolean(context.getString(R.string.pref_first_run),
				true);
	}

	public static boolean setFirstRun(Context context, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getString(R.string.pref_name),
				Context.MODE_PRIVATE);
		Editor editor = prefs.edit();
		editor.putBoolean(context.getString(R.string.pref_first_run), value);
		return editor.commit();
	}

	public static String getSavedLongitude(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getString(R.string.pref_name),
				Context.MODE_PRIVATE);
		// Returns "0" when no location was ever saved, so callers get 0 rather than null.
		return prefs.getString(context.getString(R.string.pref_long), "0");
	}

	public static String getSavedLatitude(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getString(R.string.pref_name),
				Context.MODE_PRIVATE);
		return prefs.getString(context.getString(R.string.pref_latitude), "0");
	}

	public static String getLastUpdateTimestamp(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(
				context.getString(R.string.last_update_timestamp),
				Context.MODE_PRIVATE);
		// Until a run succeeds, this default is the timestamp LoadPlacesTask puts into the places
		// URL.
		return prefs.getString(
				context.getString(R.string.last_update_timestamp),
				"1970-01-01 00:00:01");
	}

}
