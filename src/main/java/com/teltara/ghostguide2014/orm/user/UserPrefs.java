/*
 * Stores the user's name and mail in the app's default shared preferences, where an empty string
 * means "not set". Writers use commit, so the value is on disk when they return. clearUser removes
 * both keys in a single commit.
 */
package com.teltara.ghostguide2014.orm.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class UserPrefs {
	public static String getUserName(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("user_name", "");
	}

	public static void setUserName(Context context, String userName) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("user_name", userName).commit();
	}
	
	public static void setUserMail(Context context, String userMail) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("user_mail", userMail).commit();
	}
	
	/**
	 * True only when a non-empty mail is stored; a missing key reads as "" and so gives false.
	 */
	public static boolean hasUserMail(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return !prefs.getString("user_mail", "").equals("");
	}
	
	public static String getUserMail(Context context) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(context);
		return prefs.getString("user_mail", "");
	}
	
	public static void clearUser(Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit()
		.remove("user_mail").remove("user_name").commit();
	}
}
