/*
 * Shows a comments list by having FragmentNavigator add the code-105 fragment over the content
 * area on first creation only, passing the launching intent's extras.
 */
package com.teltara.ghostguide2014.fragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.teltara.ghostguide2014.fragments.FragmentNavigator;

public class CommentsListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			FragmentNavigator.openFragment(this, 105, "NONE", "add", getIntent().getExtras());
		}
	}

}
