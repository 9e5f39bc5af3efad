/*
 * Lists the comments of one place, taken from the fragment arguments under the extra_place key.
 * Each resume reloads the list through FetchCommentsTask, which reads the place field and installs
 * the adapter. Tapping a row opens CommentDetails with that comment, and the options menu's add
 * item opens AddCommentActivity for the place. A CommentTouchListener is also attached to the list
 * view.
 */
package com.teltara.ghostguide2014.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.teltara.ghostguide2014.AddCommentActivity;
import com.teltara.ghostguide2014.CommentDetails;
import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.orm.Comment;
import com.teltara.ghostguide2014.orm.Place;

public class CommentsFragment extends ListFragment implements OnItemClickListener {
	/**
	 * Set in onResume from the arguments. FetchCommentsTask reads it on a worker thread, and the
	 * add menu item acts only when it is non-null.
	 */
	Place place;

	/**
	 * Does nothing once the fragment is detached. From Honeycomb on, the task runs on the thread
	 * pool rather than AsyncTask's default serial executor, so it is not queued behind other
	 * tasks.
	 */
	private void loadComments() {
		FragmentActivity activity = getActivity();
		if (activity == null) {
			return;
		}
		FetchCommentsTask task = new FetchCommentsTask(this);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		} else {
			task.execute();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.comments, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * The menu's item opens AddCommentActivity for this fragment's place.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.add_comment && place != null) {
			Intent addComment = new Intent(getActivity(), AddCommentActivity.class);
			addComment.putExtra(getString(R.string.extra_place), place);
			startActivity(addComment);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			ListView listView = (ListView) view.findViewById(android.R.id.list);
			listView.setOnTouchListener(new CommentTouchListener(this));
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		getListView().setOnItemClickListener(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, the fragment's onCreateOptionsMenu is never called and the add item never
		// appears.
		setHasOptionsMenu(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		FragmentActivity activity = getActivity();
		Bundle extras = getArguments();
		if (activity == null || extras == null) {
			return;
		}
		// Because the load runs on every resume, the list is fetched again after returning from
		// AddCommentActivity or CommentDetails.
		place = extras.getParcelable(getString(R.string.extra_place));
		if (place == null) {
			return;
		}
		loadComments();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Comment commentItem = (Comment) parent.getAdapter().getItem(position);
		Intent commentDetailsIntent = new Intent(getActivity(), CommentDetails.class);
		commentDetailsIntent.putExtra(getString(R.string.extra_comment), commentItem);
		startActivity(commentDetailsIntent);
	}

}
