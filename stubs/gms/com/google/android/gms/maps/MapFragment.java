/*
 * Stand-in for Google Maps' map fragment (stubs/, not the real library or its renderer): a plain
 * view and one GoogleMap.
 */
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class MapFragment extends Fragment {
	private GoogleMap map;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new FrameLayout(inflater.getContext());
	}

	/** The map, once the fragment is attached. */
	public final GoogleMap b() {
		if (map == null && getActivity() != null) {
			map = new GoogleMap(getActivity().getApplicationContext());
		}
		return map;
	}
}
