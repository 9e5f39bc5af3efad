/*
 * Tests syncing against Host's HTTP server: Host.sync runs a sync, and the tests then read the
 * places stored by HauntedDbHelper and the timestamps kept by Prefs. The first test checks that a
 * second sync brings back only what changed on the server. The second checks that a server error
 * keeps the old timestamp. The third checks that the comment screen's refresh menu starts
 * HauntedService.
 */
package com.teltara.ghostguide2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.teltara.ghostguide2014.orm.Place;
import com.teltara.ghostguide2014.webservice.HauntedService;
import com.teltara.ghostguide2014.webservice.HttpFetcher;
import com.teltara.ghostguide2014.webservice.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SyncTest {

	@Before
	public void setUp() throws Exception {
		Host.setUp();
	}

	@Test
	public void firstSyncStoresSeedPlacesAndSecondAsksOnlyForChanges() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Host.sync();
		HauntedDbHelper db = HauntedDbHelper.getInstance(app);
		ArrayList<Place> places = db.getAllPlaces();
		assertTrue(places.size() >= 7);
		Place bridge = db.searchPlaces("Crybaby").get(0);
		assertEquals("Bridge", bridge.getType());
		assertEquals("Perkins", bridge.getCity());
		assertFalse(Prefs.isFirstRun(app));
		assertFalse(Prefs.isUpdatePending(app));
		// The first sync replaces the initial timestamp value with one from the server.
		assertFalse("1970-01-01 00:00:01".equals(Prefs.getLastUpdateTimestamp(app)));

		// Emptying the local table means the next sync stores exactly what the server reports as
		// changed.
		db.getWritableDatabase().delete("Places", null, null);
		// Fills the add-comments URL template with the bridge's id and sample values, so only that
		// place changes on the server.
		String comment = String.format(app.getString(R.string.web_service_add_comments_url),
				String.valueOf(bridge.getId()), "tester", "01-02-2014", "10:00-PM", "cold", "4.0", "t@example.com");
		assertFalse(new HttpFetcher().fetchUrl(comment).isEmpty());
		Host.sync();
		places = db.getAllPlaces();
		// Only the commented place comes back, now with a rating above zero.
		assertEquals(1, places.size());
		assertEquals(bridge.getId(), places.get(0).getId());
		assertTrue(places.get(0).getRating() > 0);
	}

	@Test
	public void failedDownloadOrTimestampLeavesTheLastTimestampForTheNextSync() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		String last = Prefs.getLastUpdateTimestamp(app);
		for (String path : new String[] {"/places", "/timestamp"}) {
			// Temporarily maps the path to a handler that answers status 500 with no body (length
			// -1), so that one request of the sync fails.
			Host.server.createContext(path, exchange -> {
				exchange.sendResponseHeaders(500, -1);
				exchange.close();
			});
			try {
				Host.sync();
			} finally {
				// Removing the context in finally restores the normal handler even if sync throws,
				// so the next loop pass and later tests reach a working server.
				Host.server.removeContext(path);
			}
			// The path serves as the assertion message, naming which failure changed the
			// timestamp.
			assertEquals(path, last, Prefs.getLastUpdateTimestamp(app));
		}
		// Failed syncs also leave the stored places untouched.
		assertTrue(HauntedDbHelper.getInstance(app).getAllPlaces().size() >= 7);
	}

	@Test
	public void addCommentScreenMenuStartsSync() {
		AddCommentActivity activity = Robolectric.buildActivity(AddCommentActivity.class).setup().get();
		// Clicking refresh is expected to start HauntedService, which Robolectric records as the
		// next started service.
		shadowOf(activity).clickMenuItem(R.id.refresh);
		assertEquals(HauntedService.class.getName(),
				shadowOf(activity).getNextStartedService().getComponent().getClassName());
	}
}
