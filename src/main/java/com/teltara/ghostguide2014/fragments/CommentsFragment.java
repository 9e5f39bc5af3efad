package com.teltara.ghostguide2014.fragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.teltara.ghostguide2014.CommentDetails;
import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.orm.Comment;
import com.teltara.ghostguide2014.orm.Place;

/**
 * Lists comments for the parcelable place in the arguments and opens comment details on tap.
 */
public class CommentsFragment extends ListFragment implements OnItemClickListener {
	Place place;

	/**
	 * Skipped while detached; the task reads the place from this fragment when it runs.
	 */
	private void loadComments() {
		FragmentActivity activity = h();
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

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		try {
			ListView listView = (ListView) view.findViewById(android.R.id.list);
			listView.setOnTouchListener(new CommentTouchListener(this));
		} catch (ClassCastException e) {
			e.printStackTrace();
		}

		a().setOnItemClickListener(this);
	}

	@Override
	public void a_(Bundle savedInstanceState) {
		super.a_(savedInstanceState);
		// Turns on this fragment's options menu so the comments menu is inflated.
		d(true);
	}

	@Override
	public void o() {
		super.o();
		FragmentActivity activity = h();
		Bundle extras = g();
		// Without arguments or a place nothing is loaded and the list keeps its empty state.
		if (activity == null || extras == null) {
			return;
		}
		place = extras.getParcelable(a(R.string.extra_place));
		if (place == null) {
			return;
		}
		loadComments();
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The adapter holds Comment items, so this cast holds for any row.
		Comment commentItem = (Comment) parent.getAdapter().getItem(position);
		Intent commentDetailsIntent = new Intent(h(), CommentDetails.class);
		commentDetailsIntent.putExtra(a(R.string.extra_comment), commentItem);
		startActivity(commentDetailsIntent);
	}

}
