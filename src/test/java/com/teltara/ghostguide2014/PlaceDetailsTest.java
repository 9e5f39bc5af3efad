/*
 * Robolectric tests of the place screens, using places built by PlacesListTest.place. The details
 * screen shows text, image and comments, and its map button passes the id. A comment added from
 * the menu shows in a reloaded list and in its own details screen. Adding a comment without a
 * stored user detours through login and returns with the same place.
 */
package com.teltara.ghostguide2014;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teltara.ghostguide2014.fragmentActivity.CommentsListActivity;
import com.teltara.ghostguide2014.fragmentActivity.PlaceDetailsActivity;
import com.teltara.ghostguide2014.fragments.CommentsFragment;
import com.teltara.ghostguide2014.orm.Comment;
import com.teltara.ghostguide2014.orm.Place;
import com.teltara.ghostguide2014.orm.user.UserPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaceDetailsTest {
	Application app;

	@Before
	public void setUp() throws Exception {
		Host.setUp();
		app = RuntimeEnvironment.getApplication();
	}

	/** A seed place of the web-service stand-in. */
	Intent placeIntent(Class<?> screen, int id) {
		// Name and coordinates come from this helper rather than the server, which is why the
		// details name asserted later is Seed 3.
		Place place = PlacesListTest.place(id, "Seed " + id, 36.0, -97.0, "Church");
		return new Intent(app, screen).putExtra(app.getString(R.string.extra_place), place);
	}

	/**
	 * Returns null until the fragment has set its adapter, which the await conditions rely on; the
	 * frame id differs between the details screen and the list screen.
	 */
	static ListAdapter comments(android.support.v4.app.FragmentActivity activity, int frame) {
		ListView list = ((CommentsFragment) activity.getSupportFragmentManager().findFragmentById(frame)).getListView();
		return list.getAdapter();
	}

	@Test
	public void detailsShowPlaceImageCommentsAndMapAction() throws Exception {
		PlaceDetailsActivity activity = Robolectric.buildActivity(PlaceDetailsActivity.class,
				placeIntent(PlaceDetailsActivity.class, 3)).setup().get();
		assertEquals("Seed 3", ((TextView) activity.findViewById(R.id.place_name)).getText().toString());
		ImageView image = (ImageView) activity.findViewById(R.id.place_image);
		// Both the image and the comments arrive from background tasks, so the test polls until
		// each is present.
		Host.await(() -> image.getDrawable() != null && comments(activity, R.id.place_comments_fragment) != null);
		// After that content arrives, the outer scroll view must still sit at the top.
		assertEquals(0, activity.findViewById(R.id.scroll_view).getScrollY());

		activity.findViewById(R.id.place_map).performClick();
		Intent map = shadowOf(activity).getNextStartedActivity();
		assertEquals(MapScreen.class.getName(), map.getComponent().getClassName());
		// The map intent carries the place id, 3 here, under extra_place_id.
		assertEquals(3, map.getIntExtra(activity.getString(R.string.extra_place_id), 0));
	}

	@Test
	public void commentAddedFromTheMenuShowsInCommentsAndOpensItsDetails() throws Exception {
		// A stored name and mail let AddCommentActivity open normally; the last test shows the
		// login detour that happens without them.
		UserPrefs.setUserName(app, "Casper");
		UserPrefs.setUserMail(app, "casper@example.com");
		CommentsListActivity list = Robolectric.buildActivity(CommentsListActivity.class,
				placeIntent(CommentsListActivity.class, 4)).setup().get();
		shadowOf(list).clickMenuItem(R.id.add_comment);
		Intent add = shadowOf(list).getNextStartedActivity();
		assertEquals(AddCommentActivity.class.getName(), add.getComponent().getClassName());

		AddCommentActivity activity = Robolectric.buildActivity(AddCommentActivity.class, add).setup().get();
		((EditText) activity.findViewById(R.id.txtComment)).setText("Footsteps in room 12");
		((RatingBar) activity.findViewById(R.id.add_comments_ratingbar)).setRating(4);
		// The send runs in the background and the screen finishes once it is done, hence polling
		// on isFinishing.
		activity.findViewById(R.id.btnAdd).performClick();
		Host.await(() -> activity.isFinishing());

		// A new list screen loads the comments afresh; its fragment sits in android.R.id.content.
		CommentsListActivity again = Robolectric.buildActivity(CommentsListActivity.class,
				placeIntent(CommentsListActivity.class, 4)).setup().get();
		Host.await(() -> comments(again, android.R.id.content) != null
				&& comments(again, android.R.id.content).getCount() > 0);
		ListAdapter adapter = comments(again, android.R.id.content);
		// The newest comment is expected at the end of the list.
		int last = adapter.getCount() - 1;
		Comment comment = (Comment) adapter.getItem(last);
		assertEquals("Footsteps in room 12", comment.getText());
		// The alias is the stored user name, not anything typed on the add screen.
		assertEquals("Casper", comment.getAlias());
		assertEquals(4f, comment.getRating(), 0);

		ListView listView = ((CommentsFragment) again.getSupportFragmentManager()
				.findFragmentById(android.R.id.content)).getListView();
		// Clicking the new comment starts CommentDetails, which shows its text, its date and time
		// joined by a comma and a space, and its rating.
		listView.performItemClick(null, last, 0);
		Intent detailsIntent = shadowOf(again).getNextStartedActivity();
		CommentDetails details = Robolectric.buildActivity(CommentDetails.class, detailsIntent).setup().get();
		assertEquals("Footsteps in room 12", ((TextView) details.findViewById(R.id.txtComment)).getText().toString());
		assertEquals(comment.getDate() + ", " + comment.getTime(),
				((TextView) details.findViewById(R.id.txtDate)).getText().toString());
		assertEquals(4f, ((RatingBar) details.findViewById(R.id.comment_ratingbar)).getRating(), 0);
	}

	@Test
	public void addingACommentWithoutAUserGoesThroughLoginAndBackWithThePlace() {
		AddCommentActivity activity = Robolectric.buildActivity(AddCommentActivity.class,
				placeIntent(AddCommentActivity.class, 5)).setup().get();
		// With no user stored, the add screen finishes at once and starts login with action
		// submit-comment and the place still attached.
		assertTrue(activity.isFinishing());
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals("submit-comment", login.getStringExtra("action"));
		Place place = login.getParcelableExtra(app.getString(R.string.extra_place));
		assertEquals(5, place.getId());

		shadowOf(AccountManager.get(app)).addAccount(new Account("ghost@example.com", "com.google"));
		LoginActivity loginActivity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) loginActivity.findViewById(R.id.user_name)).setText("Casper");
		loginActivity.findViewById(R.id.save).performClick();
		// After saving, login sends the user back to AddCommentActivity with place 5, so the
		// comment can be written for the same place.
		Intent back = shadowOf(loginActivity).getNextStartedActivity();
		assertEquals(AddCommentActivity.class.getName(), back.getComponent().getClassName());
		assertEquals(5, ((Place) back.getParcelableExtra(app.getString(R.string.extra_place))).getId());
	}
}
