/*
 * Only inflates the place form layout as the screen content; no fragment is added in code.
 */
package com.teltara.ghostguide2014.fragmentActivity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.teltara.ghostguide2014.R;

public class PlaceFormActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_place_form);
	}
}
