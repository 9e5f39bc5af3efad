/*
 * Uploads one comment by fetching a URL built from the web_service_add_comments_url format string.
 * onPreExecute shows a "Sending..." dialog and doInBackground builds and fetches the URL.
 * onPostExecute closes the dialog, then either finishes the owning AddCommentActivity or shows an
 * error toast.
 */
package com.teltara.ghostguide2014;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.teltara.ghostguide2014.webservice.HttpFetcher;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AddCommentTask extends AsyncTask<Void, Void, String> {
	
	private int placeId;
	private String alias;
	private String date;
	private String time;
	private String comment;
	private float rating;
	private final String userEmail;

	ProgressDialog progressDialog;
	final AddCommentActivity activity;

	public AddCommentTask(AddCommentActivity activity, int placeId,
			String userName, String date, String time, String userComment,
			float rating, String userEmail) {
		this.activity = activity;
		this.placeId = placeId;
		this.alias = userName;
		this.date = date;
		this.time = time;
		this.comment = userComment;
		this.rating = rating;
		this.userEmail = userEmail;

	}

	// Percent-encodes a URL parameter; null stays null.
	public static String encode(String value) {
		if (value == null) {
			return null;
		}
		try {
			// Example: "a b&c" encodes to "a+b%26c" and becomes "a%20b%26c". If
			// UnsupportedEncodingException is thrown, the raw value is used.
			return URLEncoder.encode(value, "UTF-8").replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	protected String sendComment(Void... params) {

		// Arguments must follow the format string's placeholder order: place id, alias, date,
		// time, comment, rating, mail. A null alias or mail is formatted as the text "null", and a
		// rating of 3.5 becomes "3.5".
		String u = String.format(
				activity.getString(R.string.web_service_add_comments_url),
				String.valueOf(placeId), encode(alias), encode(date),
				encode(time), encode(comment),
				String.valueOf(rating), encode(userEmail));
		u = u.replaceAll(" ", "%20");

		return new HttpFetcher().fetchUrl(u);
	}

	protected void handleResult(String response)

	{
		progressDialog.dismiss();

		// Any non-empty reply counts as success; an empty reply keeps the activity open with an
		// error toast.
		if (response.length() >= 1) {
			activity.finish();
		} else {
			Toast.makeText(activity, "An error occurred", Toast.LENGTH_LONG)
					.show();
		}

	}

	@Override
	protected String doInBackground(Void... params) {

		return sendComment(params);
	}

	@Override
	protected void onPostExecute(String response) {
		handleResult(response);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity, "",
				"Sending...");
	}

}
