/*
 * SQLite storage for places, shared through one helper that getInstance creates on first use.
 * onCreate builds the Places and Comments tables at version 5, and onUpgrade adds the later
 * columns to older databases step by step. savePlaces writes a list in one transaction, and both
 * reads turn rows back into Place objects through cursorToPlace, sorted by name. cursorToPlace
 * looks columns up by name, so the names in onCreate, savePlaces and cursorToPlace must stay in
 * step.
 */
package com.teltara.ghostguide2014;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.teltara.ghostguide2014.orm.Place;

import java.util.ArrayList;

public class HauntedDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "HauntedDB";
	/**
	 * Raising this needs a matching onUpgrade step and the same column in onCreate, or new and
	 * upgraded databases differ.
	 */
	private static final int DB_VERSION = 5;

	private static HauntedDbHelper instance;

	private HauntedDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	public static HauntedDbHelper getInstance(Context context) {
		// The singleton keeps only the application context, so it does not hold the activity
		// passed in.
		Context applicationContext = context.getApplicationContext();
		if (instance == null) {
			instance = new HauntedDbHelper(applicationContext);
		}
		return instance;
	}

	/**
	 * Reads the cursor's current row; the caller positions the cursor and closes it. The 13th
	 * Place argument is always 0 and has no column here.
	 */
	private Place cursorToPlace (Cursor cursor) {
		final int id_index = cursor.getColumnIndex("_id");
		final int name_index = cursor.getColumnIndex("name");
		final int latitude_index = cursor.getColumnIndex("latitude");
		final int longitude_index = cursor.getColumnIndex("longitude");
		final int city_index = cursor.getColumnIndex("city");
		final int state_index = cursor.getColumnIndex("state");
		final int zip_index = cursor.getColumnIndex("zip");
		final int story_index = cursor.getColumnIndex("story");
		final int url_index = cursor.getColumnIndex("url");
		final int image_url_index = cursor.getColumnIndex("image_url");
		final int place_type_index = cursor.getColumnIndex("place_type");

		final int id = cursor.getInt(id_index);
		final int average_rating_index = cursor.getColumnIndex("average_rating");
		final int user_name_index = cursor.getColumnIndex("user_name");
		final float average_rating = cursor.getFloat(average_rating_index);
		final String name = cursor.getString(name_index);
		final double latitude = cursor.getDouble(latitude_index);
		final double longitude = cursor.getDouble(longitude_index);
		final String city = cursor.getString(city_index);
		final String state = cursor.getString(state_index);
		final String zip = cursor.getString(zip_index);
		final String story = cursor.getString(story_index);
		final String url = cursor.getString(url_index);
		final String image_url = cursor.getString(image_url_index);
		final String type = cursor.getString(place_type_index);
		final String userName = cursor.getString(user_name_index);

		Place place = new Place(id, name, latitude, longitude, city, state, zip, story, url, image_url, type, average_rating, 0, userName);

		// A NULL rating reads as 0.0 from getFloat, so only stored positive ratings are logged.
		if (average_rating > 0.0f) Log.i("average_rating", "" + average_rating);

		return place;
	}

	public ArrayList<Place> getAllPlaces () {
		ArrayList<Place> places = new ArrayList<Place>();

		String selectQuery = "SELECT * FROM Places ORDER BY name";

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor c = db.rawQuery(selectQuery, null);
		Log.d("DBHelper", "cursor size:" + c.getCount());
		while (c.moveToNext()) {
			places.add(cursorToPlace(c));
		}

		c.close();

		return places;
	}

	public ArrayList<Place> searchPlaces (String keyword) {
		String selectQuery = "SELECT * FROM Places WHERE name LIKE ? ORDER BY name";
		ArrayList<Place> places = new ArrayList<Place>();

		SQLiteDatabase db = this.getReadableDatabase();
		// The keyword is wrapped in % and bound as an argument, so it matches anywhere in the name
		// and quotes in it cannot break the SQL. For example, "inn" matches "Old Inn" and
		// "Innsbruck Hall". A null keyword becomes "%null%".
		Cursor c = db.rawQuery(selectQuery, new String[]{"%" + keyword + "%"});
		while (c.moveToNext()) {
			Place place = cursorToPlace(c);
			places.add(place);
		}

		c.close();

		return places;
	}

	/**
	 * Writes all places in one transaction; null entries are skipped. A failed insert rolls back the
	 * whole batch and is thrown on to the caller.
	 */
	public void savePlaces (ArrayList<Place> places) {
		SQLiteDatabase db = this.getWritableDatabase();

		try {
			db.beginTransactionNonExclusive();

			for (Place place : places) {
				if (place != null) {

					ContentValues values = new ContentValues();
					// The row key comes from the place itself, so saving the same place again
					// replaces its row.
					values.put("_id", place.getId());
					values.put("name", place.getName());
					values.put("latitude", place.getLatitude());
					values.put("longitude", place.getLongitude());
					values.put("city", place.getCity());
					values.put("state", place.getState());
					values.put("zip", place.getZip());
					values.put("story", place.getStory());
					values.put("url", place.getUrl());
					values.put("image_url", place.getImageUrl());
					values.put("place_type", place.getType());
					// Stored in average_rating, which cursorToPlace reads back as the rating.
					values.put("average_rating", place.getRating());
					values.put("user_name", place.getUserName());


					// A place with an existing _id overwrites the stored row rather than failing.
					db.insertWithOnConflict("Places", "city", values, SQLiteDatabase.CONFLICT_REPLACE);

				}
			}
			// Must follow the loop: endTransaction commits only when this ran, and otherwise rolls
			// every insert back.
			db.setTransactionSuccessful();
			Log.e("Successful", "transaction");
		} catch (Exception e) {
			Log.e("DBHelper", e.getMessage(), e);
			// Rethrowing the caught Exception needs no throws clause because the try body throws
			// only unchecked exceptions.
			throw e;
		} finally {
			db.endTransaction();
		}
		// Reached only after a committed batch, because a failure is rethrown above.
		Log.d("DBHelper", "insertPlace done");
	}

	@Override
	public void onCreate (SQLiteDatabase sqLiteDatabase) {
		StringBuilder sql = new StringBuilder();

		//create Places table
		sql.append("CREATE TABLE Places");
		sql.append(" (\"_id\" integer PRIMARY KEY,");
		sql.append("name text NOT NULL,");
		sql.append("latitude double NOT NULL,");
		sql.append("longitude double NOT NULL,");
		sql.append("city text,");
		sql.append("state text,");
		sql.append("zip text,");
		sql.append("story text,");
		sql.append("url text,");
		sql.append("image_url text,");
		sql.append("average_rating real,");
		sql.append("place_type text,");
		sql.append("user_mail text,");
		sql.append("user_name, text)");

		sqLiteDatabase.execSQL(sql.toString());
		// Empties the builder so the Comments statement is not appended to the Places one.
		sql.setLength(0);

		//create Comments table
		sql.append("CREATE TABLE Comments (\"_id\" integer PRIMARY KEY,");
		// Comments rows point at a Places _id and follow it on delete or update.
		sql.append("\"place_id\" integer NOT NULL REFERENCES Places (\"_id\")");
		sql.append(" ON DELETE CASCADE");
		sql.append(" ON UPDATE CASCADE,");
		sql.append("alias text,");
		sql.append("\"comment_time\" text,");
		sql.append("\"comment_date\" text,");
		sql.append("\"approved\" boolean,");
		sql.append("comment text,");
		sql.append("rating real)");

		sqLiteDatabase.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade (SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
		// The steps are not exclusive: every step above the old version runs in order. A version-1
		// database gets all four ALTERs, and a version-3 one gets only user_mail and user_name.
		if (oldVersion < 2) {
			sqLiteDatabase.execSQL("ALTER TABLE Comments ADD COLUMN rating REAL");
		}

		if (oldVersion < 3) {
			sqLiteDatabase.execSQL("ALTER TABLE Places ADD COLUMN average_rating REAL");
		}

		if (oldVersion < 4) {
			sqLiteDatabase.execSQL("ALTER TABLE Places ADD COLUMN user_mail TEXT");
		}
		if (oldVersion < 5) {
			sqLiteDatabase.execSQL("ALTER TABLE Places ADD COLUMN user_name TEXT");
		}
	}
}
