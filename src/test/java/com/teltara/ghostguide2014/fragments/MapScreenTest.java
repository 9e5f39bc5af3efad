/*
 * Tests MapScreen with two places saved to the database before each test. The map fragment is
 * found by R.id.map, and Host.await waits until it has marked both places. The tests then check
 * the markers, the centring, the info-window click and the menu items. Whether the intent carries
 * a place id decides whether the map centres on that place or waits for the first location fix.
 */
package com.teltara.ghostguide2014.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.teltara.ghostguide2014.HauntedDbHelper;
import com.teltara.ghostguide2014.Host;
import com.teltara.ghostguide2014.MapScreen;
import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.fragmentActivity.PlaceDetailsActivity;
import com.teltara.ghostguide2014.orm.Place;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
		// Saves two places near Perry with ids 21 and 22; the second passes null where the first
		// passes a text.
		HauntedDbHelper.getInstance(app).savePlaces(new ArrayList<Place>(Arrays.asList(
				new Place(21, "Old Mill", 36.2, -97.1, "Perry", "OK", "", "Wheels turn at night", "", "", "Misc", 0, 0, ""),
				new Place(22, "Grave Hill", 36.3, -97.2, "Perry", "OK", "", null, "", "", "Cemetery", 0, 0, ""))));
	}

	static MapScreenFragment map(MapScreen activity) {
		// The fragment is found through the platform FragmentManager, not the support one.
		return (MapScreenFragment) activity.getFragmentManager().findFragmentById(R.id.map);
	}

	@Test
	public void mapMarksEveryPlaceCentresOnTheGivenOneAndOpensItsDetails() throws Exception {
		// Passing place 22 under extra_place_id makes the screen centre on that place, so
		// shouldAutoCenter is expected to be false.
		Intent intent = new Intent(app, MapScreen.class).putExtra(app.getString(R.string.extra_place_id), 22);
		MapScreen activity = Robolectric.buildActivity(MapScreen.class, intent).setup().get();
		MapScreenFragment fragment = map(activity);
		// The markers arrive after setup, so the test polls until both are in markerPlaces.
		Host.await(() -> fragment.markerPlaces.size() == 2);
		assertFalse(fragment.shouldAutoCenter);

		Marker marker = null;
		// markerPlaces maps each marker to its place; this loop finds the marker for place 22.
		for (Marker each : fragment.markerPlaces.keySet()) {
			if (fragment.markerPlaces.get(each).getId() == 22) {
				marker = each;
			}
		}
		// Marker.a() returns the marker's position, which should hold the place's latitude of
		// 36.3.
		assertEquals(36.3, marker.a().latitude, 0);
		fragment.onInfoWindowClick(marker);
		Intent details = shadowOf(activity).getNextStartedActivity();
		assertEquals(PlaceDetailsActivity.class.getName(), details.getComponent().getClassName());
		// The details screen receives the whole place as a parcelable under extra_place.
		assertEquals(22, ((Place) details.getParcelableExtra(app.getString(R.string.extra_place))).getId());

		shadowOf(activity).clickMenuItem(R.id.list);
		assertEquals(HomeFragmentActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		shadowOf(activity).clickMenuItem(R.id.gps);
		// The gps item opens the system location settings.
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void withoutAPlaceTheFirstLocationFixCentresTheMap() throws Exception {
		MapScreen activity = Robolectric.buildActivity(MapScreen.class).setup().get();
		MapScreenFragment fragment = map(activity);
		Host.await(() -> fragment.markerPlaces.size() == 2);
		// With no place given, the map keeps waiting to centre on the user's position.
		assertTrue(fragment.shouldAutoCenter);

		// After Host.locate sets a location, a new screen's first fix is expected to centre the
		// map and clear shouldAutoCenter.
		Host.locate(36.1, -97.0);
		activity = Robolectric.buildActivity(MapScreen.class).setup().get();
		MapScreenFragment located = map(activity);
		Host.await(() -> !located.shouldAutoCenter);
	}
}
