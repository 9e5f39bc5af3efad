package com.teltara.ghostguide2014.fragments;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Toast;

import com.teltara.ghostguide2014.AddCommentTask;
import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.orm.user.UserPrefs;
import com.teltara.ghostguide2014.webservice.HttpFetcher;
import com.google.android.gms.maps.model.LatLng;

/**
 * Sends the form's title, story and centre point with the stored user name and mail to the web
 * service in the background, as AddCommentTask sends a comment. An empty title sends nothing; a
 * non-empty reply closes the form, an empty one shows an error toast.
 */
class SubmitClickListener implements View.OnClickListener {
	final PlaceFormFragment fragment;

	SubmitClickListener(PlaceFormFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		final FragmentActivity activity = fragment.getActivity();
		if (activity == null || fragment.titleField.getText().length() == 0 || fragment.centerMarker == null) {
			return;
		}
		LatLng point = fragment.centerMarker.a();
		final String url = String.format(activity.getString(R.string.web_service_add_place_url),
				AddCommentTask.encode(fragment.titleField.getText().toString()),
				AddCommentTask.encode(fragment.storyField.getText().toString()),
				String.valueOf(point.latitude), String.valueOf(point.longitude),
				AddCommentTask.encode(UserPrefs.getUserName(activity)),
				AddCommentTask.encode(UserPrefs.getUserMail(activity)));
		final ProgressDialog progressDialog = ProgressDialog.show(activity, "", "Sending...");
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return new HttpFetcher().fetchUrl(url);
			}

			@Override
			protected void onPostExecute(String response) {
				progressDialog.dismiss();
				if (response.length() >= 1) {
					activity.finish();
				} else {
					Toast.makeText(activity, "An error occurred", Toast.LENGTH_LONG).show();
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
}
