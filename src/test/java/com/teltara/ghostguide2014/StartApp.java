/*
 * Starts MainActivity in Robolectric after Host.setUp and prints its title, class name and view
 * tree to standard output. print walks the tree depth first and writes one line per view.
 */
package com.teltara.ghostguide2014;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the launcher activity in Robolectric with the stand-ins running and prints what
 * its screen shows (mvn -q test -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.setUp();
		Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		System.out.println("== " + activity.getTitle() + " (" + activity.getLocalClassName() + ") ==");
		print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "");
	}

	static void print(View view, String indent) {
		// Views without an id report View.NO_ID (-1), so only positive ids are looked up by
		// resource entry name.
		String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		String background = view.getBackground() != null ? " background=" + view.getBackground().getClass().getSimpleName() : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text + background
				+ (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level adds two spaces of indent, so a grandchild of the content view prints
				// four spaces in.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
