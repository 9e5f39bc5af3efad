/*
 * Tests the new-place form with a user name and mail stored in UserPrefs. A filled form is
 * submitted through R.id.place_submit, and the place is expected back from the server in the next
 * sync. A form with an empty title sends nothing and keeps the screen open.
 */
package com.teltara.ghostguide2014.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.teltara.ghostguide2014.HauntedDbHelper;
import com.teltara.ghostguide2014.Host;
import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.fragmentActivity.PlaceFormActivity;
import com.teltara.ghostguide2014.orm.Place;
import com.teltara.ghostguide2014.orm.user.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PlaceFormTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
		UserPrefs.setUserName(app, "Casper");
		UserPrefs.setUserMail(app, "casper@example.com");
	}

	@Test
	public void submittedPlaceAtTheMapCentreComesBackInTheNextSync() throws Exception {
		// The form is expected to take its coordinates from this location, which is why latitude
		// and longitude come back as 36.25 and -97.15.
		Host.locate(36.25, -97.15);
		PlaceFormActivity activity = Robolectric.buildActivity(PlaceFormActivity.class).setup().get();
		// Runs the pending main-thread work so the form fragment exists before it is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		PlaceFormFragment form = (PlaceFormFragment) activity.getSupportFragmentManager().findFragmentById(R.id.place_form);
		form.titleField.setText("Whispering Barn");
		// The ampersand checks that the story survives encoding in the request unchanged.
		form.storyField.setText("Voices in the hay loft & more");
		activity.findViewById(R.id.place_submit).performClick();
		// Submitting is expected to finish the activity, so the test waits for that before
		// syncing.
		Host.await(() -> activity.isFinishing());

		Host.sync();
		Place place = HauntedDbHelper.getInstance(app).searchPlaces("Whispering Barn").get(0);
		assertEquals("Voices in the hay loft & more", place.getStory());
		assertEquals(36.25, place.getLatitude(), 0);
		assertEquals(-97.15, place.getLongitude(), 0);
		// The user name stored in setUp is sent along with the place.
		assertEquals("Casper", place.getUserName());
	}

	@Test
	public void emptyTitleSendsNothing() {
		PlaceFormActivity activity = Robolectric.buildActivity(PlaceFormActivity.class).setup().get();
		activity.findViewById(R.id.place_submit).performClick();
		// With an empty title, no dialog appears and the activity stays open.
		assertEquals(null, ShadowDialog.getLatestDialog());
		assertFalse(activity.isFinishing());
	}
}
