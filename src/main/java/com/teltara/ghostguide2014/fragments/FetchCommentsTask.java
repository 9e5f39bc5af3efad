/*
 * Fetches one place's top-level comments from the web service in the background and installs them
 * as the owning CommentsFragment's list adapter. doInBackground and onPostExecute only delegate to
 * fetchComments and showComments. The failed flag is set on the worker thread and read on the UI
 * thread to report an error.
 */
package com.teltara.ghostguide2014.fragments;

import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.widget.Toast;

import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.orm.Comment;
import com.teltara.ghostguide2014.webservice.HttpFetcher;
import com.teltara.ghostguide2014.webservice.ResponseParser;

import java.util.ArrayList;

import org.json.JSONException;

class FetchCommentsTask extends AsyncTask<Void, Void, ArrayList<Comment>> {
	final CommentsFragment fragment;
	boolean failed = false;

	FetchCommentsTask(CommentsFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Returns an empty list without any request if the fragment is detached or has no place. The
	 * URL format string is filled with the place id as a string and parent id 0, and spaces become
	 * %20.
	 */
	protected ArrayList<Comment> fetchComments(Void... params) {
		FragmentActivity activity = fragment.getActivity();
		ArrayList<Comment> data = new ArrayList<Comment>();
		if(activity == null || fragment.place == null) {
			return data;
		}

		String webserviceUrl = activity.getString(R.string.web_service_get_comments_url);
		int placeId = fragment.place.getId();
		int parentCommentID = 0;

		String url = String.format(webserviceUrl, String.valueOf(placeId), parentCommentID).replaceAll(" ", "%20");
		String commentsServiceResponse = new HttpFetcher().fetchUrl(url);
		Log.v("Comments", url);

		try {
			// Any exception while parsing marks the task as failed and leaves data as the empty
			// list created above.
			data = new ResponseParser(commentsServiceResponse).parseComments();
			Log.v("Comments", String.valueOf(data.size()));
		} catch (JSONException e) {
			failed = true;
			Log.e("Comments", e.toString());
		} catch (Exception e) {
			failed = true;
			Log.e("Comments", e.toString());
		}

		return data;
	}

	protected void showComments(ArrayList<Comment> data) {
		super.onPostExecute(data);

		FragmentActivity activity = fragment.getActivity();
		if(activity == null) {
			return;
		}
		// The empty list below is still shown, but the user is told the comments did not load.
		if (failed) {
			Toast.makeText(activity, "An error occurred", Toast.LENGTH_LONG).show();
		}

		CommentsAdapter adapter = new CommentsAdapter(activity,
				R.layout.comments_item,
				R.id.commentText,
				data); 
		fragment.setListAdapter(adapter);

	}

	@Override
	protected ArrayList<Comment> doInBackground(Void... params) {
		return fetchComments(params);
	}

	@Override
	protected void onPostExecute(ArrayList<Comment> result) {
		showComments(result);
	}
}
