/*
 * Robolectric tests of the sign-in path. Settings point to LoginActivity, and saving with a device
 * account stores the name and mail and moves on. A rebuilt settings screen then offers logout, and
 * LogoutActivity clears the mail. Without an account, save stores nothing.
 */
package com.teltara.ghostguide2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.EditText;

import com.teltara.ghostguide2014.fragmentActivity.PlaceFormActivity;
import com.teltara.ghostguide2014.fragmentActivity.SettingsActivity;
import com.teltara.ghostguide2014.orm.user.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		// Resets the database and device-type singletons so no state carries over from an earlier
		// test.
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void settingsLeadToLoginWhichStoresTheAccountAndLogoutClearsIt() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Sound and notifications start checked, and logout is hidden while no user is stored.
		assertTrue(((CheckBoxPreference) settings.findPreference("enable_sound")).isChecked());
		assertTrue(((CheckBoxPreference) settings.findPreference("enable_notifications")).isChecked());
		Preference login = settings.findPreference("login");
		assertEquals(LoginActivity.class.getName(), login.getIntent().getComponent().getClassName());
		assertNull(settings.findPreference("logout"));

		// The account is added before the activity is built; the second test builds with no
		// account and gets a different result from the same save.
		shadowOf(AccountManager.get(app)).addAccount(new Account("ghost@example.com", "com.google"));
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class,
				new Intent(app, LoginActivity.class).putExtra("action", "submit-place")).setup().get();
		// Runs posted main-thread work so the sign-in state is settled before it is checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(activity.getGoogleApiClient().c());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.plus_sign_out_buttons).getVisibility());
		((EditText) activity.findViewById(R.id.user_name)).setText("Casper");
		// Saving takes the typed name and the account's address as mail, then finishes, and
		// because the action extra is submit-place it starts PlaceFormActivity.
		activity.findViewById(R.id.save).performClick();
		assertEquals("Casper", UserPrefs.getUserName(app));
		assertEquals("ghost@example.com", UserPrefs.getUserMail(app));
		assertTrue(activity.isFinishing());
		assertEquals(PlaceFormActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// A fresh settings screen reads the stored mail and now shows logout instead of hiding it.
		settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		Preference logout = settings.findPreference("logout");
		assertEquals(LogoutActivity.class.getName(), logout.getIntent().getComponent().getClassName());
		// Creating LogoutActivity is enough on its own to drop the stored mail.
		Robolectric.buildActivity(LogoutActivity.class).setup();
		assertFalse(UserPrefs.hasUserMail(app));
	}

	@Test
	public void withoutAnAccountSaveStoresNothing() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(activity.getGoogleApiClient().c());
		((EditText) activity.findViewById(R.id.user_name)).setText("Casper");
		// With no account the same save leaves no mail and keeps the screen open.
		activity.findViewById(R.id.save).performClick();
		assertFalse(UserPrefs.hasUserMail(app));
		assertFalse(activity.isFinishing());
	}
}
