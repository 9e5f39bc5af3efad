package com.teltara.ghostguide2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.teltara.ghostguide2014.fragments.HomeFragmentActivity;
import com.teltara.ghostguide2014.webservice.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void tapOpensHomeAndStartSavesLocationAndRegistersForPush() throws Exception {
		Host.locate(36.15, -97.06);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		Host.await(() -> prefs.getBoolean("registeredInServer", false));

		assertEquals("36.15", Prefs.getSavedLatitude(activity));
		assertEquals("-97.06", Prefs.getSavedLongitude(activity));
		assertEquals(activity.regId, prefs.getString("registration_id", null));

		activity.findViewById(R.id.main_RL).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeFragmentActivity.class.getName(), next.getComponent().getClassName());
		controller.pause();
	}
}
