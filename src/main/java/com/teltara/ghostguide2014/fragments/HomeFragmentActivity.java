/*
 * Sets up the home screen. On a tablet-sized display it locks landscape and reveals the centre
 * frame, the right frame and the hold layout. In every case it then replaces the left frame with
 * the places list. When launched with a search action, the query reaches the list as the "search"
 * extra.
 */
package com.teltara.ghostguide2014.fragments;

import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.teltara.ghostguide2014.R;

public class HomeFragmentActivity extends FragmentActivity {

	private FrameLayout centerFrame;
	private FrameLayout rightFrame;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		if (FragmentNavigator.isTablet(this)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			centerFrame = (FrameLayout) findViewById(R.id.home_center_frame);
			rightFrame = (FrameLayout) findViewById(R.id.home_right_frame);
			centerFrame.setVisibility(View.VISIBLE);
			rightFrame.setVisibility(View.VISIBLE);
			findViewById(R.id.hold_layout).setVisibility(View.VISIBLE);
		}

		// Without a search action no extra is put, so getExtras returns null and the list fragment
		// gets no arguments.
		Intent intent = new Intent();
		if (getIntent().getAction() != null && getIntent().getAction().equals(Intent.ACTION_SEARCH)) {
			intent.putExtra("search", getIntent().getStringExtra(SearchManager.QUERY));
		}
		FragmentNavigator.openFragment(this, 102, "LEFT", "replace", intent.getExtras());
	}

}
