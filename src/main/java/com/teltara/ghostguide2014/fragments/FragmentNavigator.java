/*
 * Creates and shows fragments by numeric code: 102 is PlacesListFragment, 103 PlaceDetailsFragment
 * and 105 CommentsFragment. Callers either add the fragment to a container, which defaults to the
 * activity's content view, or replace what sits in a named frame of the home layout. It also
 * decides once per process whether the screen is tablet-sized and caches the answer in a static
 * field.
 */
package com.teltara.ghostguide2014.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.teltara.ghostguide2014.R;

public class FragmentNavigator {
	/**
	 * LEFT and CENTER map to their frames; any other name falls back to the right frame.
	 */
	private static int frameIdFor(String frame) {
		int frameId;
		if (frame.equals("LEFT")) {
			frameId = R.id.home_left_frame;
		} else if (frame.equals("CENTER")) {
			frameId = R.id.home_center_frame;
		} else {
			frameId = R.id.home_right_frame;
		}
		return frameId;
	}

	public static void openFragment(FragmentActivity activity, int code, String frame,
			String action, Bundle extras) {
		openFragment(activity, code, frame, action, extras, 0);
	}

	/**
	 * Any action other than "add" replaces into frameId, which stays 0 when frame is NONE. A
	 * content of 0 means android.R.id.content. Extras become arguments only when non-null. An
	 * unknown code only shows a toast, and the transaction is still committed with nothing in it.
	 */
	public static void openFragment(FragmentActivity activity, int code, String frame,
			String action, Bundle extras, int content) {
		int frameId = 0;

		if (!frame.equals("NONE")) {
			frameId = frameIdFor(frame);
		}

		FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

		Fragment fragment = null;
		switch (code) {
		case 102:
			fragment = new PlacesListFragment();
			if (extras != null) {
				fragment.setArguments(extras);
			}
			if (action.equals("add")) {
				if (content == 0) {
					content = android.R.id.content;
				}
				transaction.add(content, fragment);
			} else {
				transaction.replace(frameId, fragment);
			}
			Log.d("FM", "bundle:" + extras);
			break;
		case 103:
			fragment = new PlaceDetailsFragment();
			if (extras != null) {
				fragment.setArguments(extras);
			}
			if (action.equals("add")) {
				if (content == 0) {
					content = android.R.id.content;
				}
				transaction.add(content, fragment);
			} else {
				transaction.replace(frameId, fragment);
			}
			break;
		case 105:
			fragment = new CommentsFragment();
			if (extras != null) {
				fragment.setArguments(extras);
			}
			if (action.equals("add")) {
				if (content == 0) {
					content = android.R.id.content;
				}
				transaction.add(content, fragment);
			} else {
				transaction.replace(frameId, fragment);
			}
			break;
		default:
			Toast.makeText(activity, "Fragment not found", Toast.LENGTH_LONG).show();
			break;
		}
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.commit();
	}

	/**
	 * The cached result of isTablet, shared by every caller for the life of the process and empty
	 * until the first call.
	 */
	private static String deviceType;

	/**
	 * Computes the diagonal in inches from pixels divided by dpi on each axis. For example,
	 * 1200x1920 pixels at 213 dpi gives about 5.63 by 9.01 inches and a diagonal near 10.6, which
	 * is TABLET. Only a diagonal above 6.0 counts as a tablet.
	 */
	public static boolean isTablet(Activity activity) {
		boolean isTablet;
		if (TextUtils.isEmpty(deviceType)) {
			DisplayMetrics dm = activity.getResources().getDisplayMetrics();
			double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
			double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
			double screenInches = Math.sqrt(x + y);
			Log.d("Tablet", ":" + screenInches);
			if (screenInches > 6.0) {
				deviceType = "TABLET";
			} else {
				deviceType = "not a tablet";
			}
			isTablet = screenInches > 6.0;
		} else {
			isTablet = deviceType.equalsIgnoreCase("TABLET");
		}

		return isTablet;
	}

}
