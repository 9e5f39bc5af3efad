/*
 * Tests the rate-the-app prompt against the "apprater" preferences. Each test seeds the launch
 * count and first-launch time directly, then calls RateAppHelper.checkAndShowRatePrompt or starts
 * MainActivity. It then inspects the shown dialog, the started intents and the stored flags.
 * Robolectric's ShadowDialog records the dialogs, so the tests can read the latest one and click
 * its buttons.
 */
package com.teltara.ghostguide2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateAppHelperTest {
	/**
	 * One day in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	static final long DAY = 24L * 60L * 60L * 1000L;
	Activity activity;
	SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		prefs = activity.getSharedPreferences("apprater", 0);
	}

	void launchedBefore(long count, long firstLaunch) {
		// Uses commit so the values are written before the helper reads them.
		prefs.edit().putLong("launch_count", count).putLong("date_firstlaunch", firstLaunch).commit();
	}

	/** Shows the prompt and clicks its button with the given index (1 rate, 2 later, 3 no). */
	Dialog promptAndClick(int button) {
		RateAppHelper.checkAndShowRatePrompt(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Steps from the window's content frame into the prompt's root layout; the button argument
		// indexes that layout's children directly.
		ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		content.getChildAt(button).performClick();
		// Each of the three buttons is expected to dismiss the prompt.
		assertFalse(dialog.isShowing());
		return dialog;
	}

	@Test
	public void thirdLaunchADayLaterPromptsOnLaunchScreen() throws Exception {
		// Records two earlier launches and a first launch just over a day ago (86,400,000 + 1,000
		// ms back), so this launch is the third and falls past the one-day mark.
		launchedBefore(2, System.currentTimeMillis() - DAY - 1000);
		// Runs the launch screen through resume and then pause; the prompt is expected by then,
		// and launch_count goes from 2 to 3.
		Robolectric.buildActivity(MainActivity.class).setup().pause();
		Dialog prompt = ShadowDialog.getShownDialogs().get(0);
		assertEquals("Please Rate Ghost Guide", shadowOf(prompt).getTitle().toString());
		assertEquals(3, prefs.getLong("launch_count", 0));
	}

	@Test
	public void noPromptBeforeThreeLaunchesOrBeforeADay() {
		// The first call has enough days but only one earlier launch; the second has five launches
		// but only half a day, so neither shows a dialog.
		launchedBefore(1, System.currentTimeMillis() - 2 * DAY);
		RateAppHelper.checkAndShowRatePrompt(activity);
		launchedBefore(5, System.currentTimeMillis() - DAY / 2);
		RateAppHelper.checkAndShowRatePrompt(activity);
		assertEquals(null, ShadowDialog.getLatestDialog());
		// With the preferences cleared, the call is expected to record a first-launch time.
		prefs.edit().clear().commit();
		RateAppHelper.checkAndShowRatePrompt(activity);
		assertTrue(prefs.getLong("date_firstlaunch", 0) > 0);
	}

	@Test
	public void buttonsRateRemindAndDecline() {
		// Three launches and two days, so every promptAndClick below finds the prompt showing.
		launchedBefore(3, System.currentTimeMillis() - 2 * DAY);
		promptAndClick(1);
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=com.teltara.ghostguide2014", store.getDataString());

		promptAndClick(2);
		// Later leaves dontshowagain false, so the prompt can come back.
		assertFalse(prefs.getBoolean("dontshowagain", false));

		promptAndClick(3);
		assertTrue(prefs.getBoolean("dontshowagain", false));
		long count = prefs.getLong("launch_count", 0);
		// After No, the call returns without counting this launch.
		RateAppHelper.checkAndShowRatePrompt(activity);
		assertEquals(count, prefs.getLong("launch_count", 0));
	}
}
