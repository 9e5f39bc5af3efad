/*
 * Robolectric tests of MainActivity. Start-up saves the last known location and registers for push
 * in the background, and sounds play at start and on tap. An error dialog does not survive
 * recreation. The menu routes to share, to login or the place form, to the map and to settings.
 */
package com.teltara.ghostguide2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.preference.PreferenceManager;

import android.view.Menu;

import com.teltara.ghostguide2014.fragmentActivity.PlaceFormActivity;
import com.teltara.ghostguide2014.fragmentActivity.SettingsActivity;
import com.teltara.ghostguide2014.fragments.HomeFragmentActivity;
import com.teltara.ghostguide2014.orm.user.UserPrefs;
import com.teltara.ghostguide2014.webservice.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void tapOpensHomeAndStartSavesLocationAndRegistersForPush() throws Exception {
		// Set before the activity is built so the start-up location read sees it; the saved
		// strings checked below echo these values.
		Host.locate(36.15, -97.06);
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Records players in creation order, so index 0 is the start-up sound and index 1 the tap
		// sound.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Registration finishes in the background, so the test polls until this flag is set before
		// reading the stored id.
		Host.await(() -> prefs.getBoolean("registeredInServer", false));

		assertEquals("36.15", Prefs.getSavedLatitude(activity));
		assertEquals("-97.06", Prefs.getSavedLongitude(activity));
		// The id held by the activity is the one persisted under registration_id.
		assertEquals(activity.regId, prefs.getString("registration_id", null));

		assertTrue(players.get(0).isPlaying());
		assertFalse(players.get(1).isPlaying());
		activity.findViewById(R.id.main_RL).performClick();
		assertTrue(players.get(1).isPlaying());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeFragmentActivity.class.getName(), next.getComponent().getClassName());
		controller.pause();
	}

	@Test
	public void storedIdUnknownToTheServerIsOnlySentAgain() throws Exception {
		android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		int version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionCode;
		// With the id stored beside the current versionCode, start-up is expected to send this
		// same id again: after registration the stored id is still stored-id.
		prefs.edit().putString("registration_id", "stored-id").putInt("appVersion", version).commit();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Host.await(() -> prefs.getBoolean("registeredInServer", false));
		assertEquals("stored-id", prefs.getString("registration_id", null));
		controller.pause();
	}

	@Test
	public void errorDialogClosesWhenTheScreenIsRecreated() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.get().a(new com.google.android.gms.common.a(2, null));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// Once the dialog is showing, recreating the activity must leave no fragment tagged
		// Location Updates behind.
		controller.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(controller.get().getFragmentManager().findFragmentByTag("Location Updates"));
		controller.pause();
	}

	@Test
	public void menuSharesOpensScreensAndWaitsForPendingUpdate() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		ShadowActivity shadow = shadowOf(activity);

		shadow.clickMenuItem(R.id.main_share);
		// Sharing starts a chooser whose EXTRA_INTENT is the actual send intent, carrying the
		// package id in its text.
		Intent chooser = shadow.getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.teltara.ghostguide2014"));

		// With no stored mail, submitting a place goes to login tagged submit-place; once a mail
		// is set, the same item opens the place form directly.
		shadow.clickMenuItem(R.id.submit_place);
		Intent login = shadow.getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("submit-place", login.getStringExtra("action"));
		UserPrefs.setUserMail(activity, "casper@example.com");
		shadow.clickMenuItem(R.id.submit_place);
		assertEquals(PlaceFormActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		shadow.clickMenuItem(R.id.map_view);
		assertEquals(MapScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
		shadow.clickMenuItem(R.id.settings);
		assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		// A pending update disables the map item; a fresh menu is built and prepared so that the
		// flag is read.
		Prefs.setUpdatePending(activity, true);
		Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		activity.onPrepareOptionsMenu(menu);
		assertFalse(menu.findItem(R.id.map_view).isEnabled());
		controller.pause();
	}
}
