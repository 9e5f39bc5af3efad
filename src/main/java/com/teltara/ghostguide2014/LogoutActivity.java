/*
 * Clears the stored user from UserPrefs and closes at once without showing a screen, so the next
 * comment or place submission goes through LoginActivity again.
 */
package com.teltara.ghostguide2014;

import android.app.Activity;
import android.os.Bundle;

import com.teltara.ghostguide2014.orm.user.UserPrefs;

public class LogoutActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserPrefs.clearUser(this);
		finish();
		
	}
}
