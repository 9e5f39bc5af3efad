/*
 * Builds the settings from the general preferences plus a logout or a login section, chosen by
 * whether UserPrefs holds a user mail. The login state is recorded at pause and compared at
 * resume, so signing in or out elsewhere rebuilds the screen with the other section.
 */
package com.teltara.ghostguide2014.fragmentActivity;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.orm.user.UserPrefs;

public class SettingsActivity extends PreferenceActivity {
	private boolean wasLoggedIn;

	private void updatePreferences() {
		addPreferencesFromResource(R.xml.pref_general);
		if (UserPrefs.hasUserMail(this)) {
			addPreferencesFromResource(R.xml.pref_user_logout);
		} else {
			addPreferencesFromResource(R.xml.pref_user_login);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		wasLoggedIn = UserPrefs.hasUserMail(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		updatePreferences();
	}

	@Override
	protected void onResume() {
		super.onResume();

		if (wasLoggedIn != UserPrefs.hasUserMail(this)) {
			// Cleared first because addPreferencesFromResource appends, so rebuilding without this
			// would show every section twice.
			getPreferenceScreen().removeAll();
			updatePreferences();
		}
	}
}
