/*
 * Shows a place's details above its comments. On first creation it adds the fragments for codes
 * 103 and 105 into two containers of its layout, and both get the same intent extras. The view
 * with id scroll_view is scrolled back to the top after a fresh creation and again whenever a
 * place image reports that it has loaded.
 */
package com.teltara.ghostguide2014.fragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ScrollView;

import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.fragments.FragmentNavigator;
import com.teltara.ghostguide2014.fragments.PlaceImageListener;

public class PlaceDetailsActivity extends FragmentActivity implements PlaceImageListener {

	@Override
	public void onPlaceImageLoaded() {
		// If scroll_view is not a ScrollView, the cast fails and only a stack trace is printed.
		try {
			ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
			scrollView.scrollTo(0, 0);
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.places_details_activity);

		// Skipped on recreation because the fragment manager restores the fragments it already
		// holds; adding them again would duplicate them.
		if (savedInstanceState == null) {
			FragmentNavigator.openFragment(this, 103, "NONE", "add", getIntent().getExtras(), R.id.place_detail_fragment);
			FragmentNavigator.openFragment(this, 105, "NONE", "add", getIntent().getExtras(), R.id.place_comments_fragment);
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		if (savedInstanceState == null) {
			try {
				ScrollView scrollView = (ScrollView) findViewById(R.id.scroll_view);
				scrollView.scrollTo(0, 0);
			} catch (ClassCastException e) {
				e.printStackTrace();
			}
		}
	}

}
