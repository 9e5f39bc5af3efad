/*
 * Robolectric tests of the places list in HomeFragmentActivity, run against three stored places
 * and a saved location. They cover sorting by distance, row text and units, a comma-decimal
 * locale, and name search. They also cover the phone and tablet tap paths.
 */
package com.teltara.ghostguide2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.SearchManager;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teltara.ghostguide2014.fragmentActivity.PlaceDetailsActivity;
import com.teltara.ghostguide2014.fragments.CommentsFragment;
import com.teltara.ghostguide2014.fragments.HomeFragmentActivity;
import com.teltara.ghostguide2014.fragments.PlaceDetailsFragment;
import com.teltara.ghostguide2014.fragments.PlacesListFragment;
import com.teltara.ghostguide2014.orm.Place;
import com.teltara.ghostguide2014.webservice.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlacesListTest {
	/**
	 * Measured from the saved point 36.15, -97.06, NEAR is about 0.01 degree off on each axis, MID
	 * about 0.35 and 0.44, and FAR about 3.85 and 2.94, so the sorted order is NEAR, MID, FAR.
	 */
	static final Place FAR = place(11, "Far Hotel", 40.0, -100.0, "Hotel");
	static final Place NEAR = place(12, "Near Church", 36.16, -97.05, "Church");
	static final Place MID = place(13, "Mid Inn", 36.5, -97.5, "Misc");

	/**
	 * Every place shares the city, the 3.8 rating and the image URL, so only id, name, position
	 * and type vary.
	 */
	static Place place(int id, String name, double latitude, double longitude, String type) {
		return new Place(id, name, latitude, longitude, "Stillwater", "OK", "74074", "A story of " + name,
				"", "http://localhost:8089/image/placeholder.png", type, 3.8f, 0, "");
	}

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		Application app = RuntimeEnvironment.getApplication();
		// Host.setUp has just cleared the database singleton, so getInstance builds a new helper
		// for this test's application.
		HauntedDbHelper.getInstance(app).savePlaces(new ArrayList<Place>(Arrays.asList(FAR, NEAR, MID)));
		Location here = new Location("");
		here.setLatitude(36.15);
		here.setLongitude(-97.06);
		// PlacesListFragment parses this saved position back with Double.parseDouble on each
		// resume to sort the list.
		Prefs.saveLocation(app, here);
	}

	static ListView list(FragmentActivity activity) {
		return ((PlacesListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_left_frame))
				.getListView();
	}

	@Test
	public void listShowsPlacesNearestFirstAndTapOpensDetails() {
		HomeFragmentActivity activity = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		ListView listView = list(activity);
		// NEAR comes first though it was stored second, showing the list is sorted rather than
		// kept in storage order.
		assertEquals(3, listView.getAdapter().getCount());
		assertEquals(NEAR.getName(), ((Place) listView.getAdapter().getItem(0)).getName());
		assertEquals(MID.getName(), ((Place) listView.getAdapter().getItem(1)).getName());
		assertEquals(FAR.getName(), ((Place) listView.getAdapter().getItem(2)).getName());

		View row = listView.getAdapter().getView(0, null, listView);
		assertEquals(NEAR.getName(), ((TextView) row.findViewById(R.id.place_txtPlaceName)).getText().toString());
		// Near rows read in yards and the far row in miles; the 3.8 rating shows as 3 on the row
		// bar.
		assertTrue(((TextView) row.findViewById(R.id.txtDistance)).getText().toString().endsWith(" yards"));
		assertEquals(3f, ((RatingBar) row.findViewById(R.id.average_ratingbar)).getRating(), 0);
		View farRow = listView.getAdapter().getView(2, null, listView);
		assertTrue(((TextView) farRow.findViewById(R.id.txtDistance)).getText().toString().endsWith(" miles"));

		// On a phone the tap starts PlaceDetailsActivity with the tapped place as a parcelable
		// extra.
		listView.performItemClick(row, 0, NEAR.getId());
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlaceDetailsActivity.class.getName(), details.getComponent().getClassName());
		Place extra = details.getParcelableExtra(activity.getString(R.string.extra_place));
		assertEquals(NEAR.getId(), extra.getId());
	}

	/**
	 * Under German, where the decimal mark is a comma, the distance must still format and end in
	 * yards.
	 */
	@Test
	@Config(qualifiers = "de-rDE")
	public void distancesShowUnderACommaDecimalLocale() {
		HomeFragmentActivity activity = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		ListView listView = list(activity);
		View row = listView.getAdapter().getView(0, null, listView);
		assertTrue(((TextView) row.findViewById(R.id.txtDistance)).getText().toString().endsWith(" yards"));
	}

	@Test
	public void searchQueryNarrowsTheListByName() {
		// The lower-case query inn still matches Mid Inn alone, so the name search ignores case.
		Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "inn");
		HomeFragmentActivity activity = Robolectric.buildActivity(HomeFragmentActivity.class, search).setup().get();
		ListView listView = list(activity);
		assertEquals(1, listView.getAdapter().getCount());
		assertEquals(MID.getName(), ((Place) listView.getAdapter().getItem(0)).getName());
	}

	/**
	 * The xlarge-land qualifier gives the tablet layout, where the centre frame is visible;
	 * Host.setUp cleared the cached device type so this qualifier is read afresh.
	 */
	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletTapOpensDetailsAndCommentsInSidePanes() {
		HomeFragmentActivity activity = Robolectric.buildActivity(HomeFragmentActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.home_center_frame).getVisibility());
		ListView listView = list(activity);
		// Position 1 is MID after sorting; on a tablet the tap replaces the centre frame with
		// details and the right frame with comments instead of starting an activity.
		listView.performItemClick(null, 1, MID.getId());
		// Fragment transactions commit on the main looper, so it is idled before the frames are
		// checked.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.home_center_frame) instanceof PlaceDetailsFragment);
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.home_right_frame) instanceof CommentsFragment);
		assertEquals(MID.getName(), ((TextView) activity.findViewById(R.id.place_name)).getText().toString());
	}
}
