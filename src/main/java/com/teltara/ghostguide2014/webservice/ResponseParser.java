/*
 * Turns a JSON array from the web service into Comment or Place objects. The constructor parses
 * the whole response once. Each parse method walks the array in order and maps one element to one
 * object, using opt getters so a missing field gives a default instead of throwing.
 */
package com.teltara.ghostguide2014.webservice;

import android.util.Log;

import com.teltara.ghostguide2014.orm.Comment;
import com.teltara.ghostguide2014.orm.Place;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Expects a top-level JSON array; a response that does not parse, such as the empty string of a
 * failed download, throws, so a failure is never read as an empty list.
 */
public class ResponseParser {
	private final String tag = getClass().getName();
	private JSONArray json;

	public ResponseParser(String response) throws JSONException {
		json = new JSONArray(response);
	}

	public ArrayList<Comment> parseComments() throws JSONException {
		ArrayList<Comment> comments = new ArrayList<Comment>();
		// Unlike parsePlaces, a non-object element throws JSONException out of the whole call, and
		// the comments parsed so far are not returned.
		for (int i = 0; i < json.length(); i++) {
			JSONObject result = json.getJSONObject(i);
			// optInt gives 0 for a missing or non-numeric ID.
			int id = result.optInt("ID");
			int placeId = result.optInt("Place_ID");
			String alias = result.optString("Alias");
			String date = result.optString("Date");
			String time = result.optString("Time");
			String comment = result.optString("Comment");
			// Only the number 1 counts as approved; a missing field reads as 0, so it gives false.
			boolean isApproved = result.optInt("approved") == 1;
			// A missing rating gives NaN from optDouble, and the cast keeps it as Float.NaN.
			float rating = (float) result.optDouble("rating");
			Log.v("is approved", String.valueOf(isApproved));
			comments.add(new Comment(id, placeId, alias, date, time, comment,
					rating, isApproved));
		}
		return comments;
	}

	public ArrayList<Place> parsePlaces() {
		ArrayList<Place> places = new ArrayList<Place>();

		Log.d(tag, "length:" + json.length());
		for (int i = 0; i < json.length(); i++) {
			// Each element is handled separately, so a non-object element is skipped with a stack
			// trace and the rest are still returned.
			try {
				JSONObject result = json.getJSONObject(i);
				int id = result.optInt("ID");
				String name = result.optString("Name");
				// Missing coordinates become NaN, since optDouble without a fallback returns NaN.
				double latitude = result.optDouble("Latitude");
				double longitude = result.optDouble("Longitude");
				String city = result.optString("City");
				String state = result.optString("State");
				String zip = result.optString("Zip");
				String story = result.optString("Story");
				String url = result.optString("URL");
				String imageUrl = result.optString("imageURL");
				String type = result.optString("type");
				// Unlike the coordinates, a missing average rating falls back to 0.
				double rating = result.optDouble("rating_avg", 0);
				String userName = result.optString("user_name", "");
				// Review count is always passed as 0, since none of the fields read here supplies
				// it.
				places.add(new Place(id, name, latitude, longitude, city, state,
						zip, story, url, imageUrl, type, (float) rating,
						0, userName));
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return places;
	}
}
