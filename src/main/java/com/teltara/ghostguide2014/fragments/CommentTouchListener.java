package com.teltara.ghostguide2014.fragments;

import android.view.MotionEvent;
import android.view.View;

/**
 * Keeps a touched comments list scrolling itself instead of the ScrollView around it, until the
 * finger lifts.
 */
class CommentTouchListener implements View.OnTouchListener {
	final CommentsFragment fragment;

	CommentTouchListener(CommentsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getActionMasked();
		v.getParent().requestDisallowInterceptTouchEvent(
				action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
		return false;
	}
}
