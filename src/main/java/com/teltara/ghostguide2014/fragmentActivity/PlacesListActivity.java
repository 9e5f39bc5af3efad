/*
 * Shows the places list by adding the code-102 fragment over the content area on first creation
 * only, with the launching intent's extras.
 */
package com.teltara.ghostguide2014.fragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.teltara.ghostguide2014.fragments.FragmentNavigator;

public class PlacesListActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState == null) {
			FragmentNavigator.openFragment(this, 102, "NONE", "add", getIntent().getExtras());
		}
	}

}
