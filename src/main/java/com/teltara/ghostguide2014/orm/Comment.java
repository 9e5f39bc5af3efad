/*
 * Holds one comment on a place: alias, date, time, text, rating, approval flag and the ids linking
 * it to its place. It travels between components as a Parcelable. The parcel constructor reads
 * fields in exactly the order writeToParcel writes them, with approval encoded as the int 1 or 0.
 * CommentCreator is the CREATOR that calls that constructor, and ResponseParser builds instances
 * through the field constructor.
 */
package com.teltara.ghostguide2014.orm;

import android.os.Parcel;
import android.os.Parcelable;

public class Comment implements Parcelable {
	public static final Creator CREATOR = new CommentCreator();
	private float rating;
	private String alias;
	private String date;
	int id;
	int placeId;
	private String time;
	private String text;
	private boolean approved;

	public Comment(int id, int placeId, String alias, String date, String time,
			String text, float rating, boolean isApproved) {
		setAlias(alias);
		setDate(date);
		setTime(time);
		setText(text);
		setRating(rating);
		setId(id);
		setPlaceId(placeId);
		setApproved(isApproved);
	}

	/**
	 * Reads must keep the order and types used by writeToParcel: alias, date, time, text, rating,
	 * id, placeId, approval. Any other order shifts every later value.
	 */
	public Comment(Parcel parcel) {
		String alias = parcel.readString();
		String date = parcel.readString();
		String time = parcel.readString();
		String comment = parcel.readString();
		float rating = parcel.readFloat();
		int id = parcel.readInt();
		int placeId = parcel.readInt();
		// Only 1 means approved; any other int read here gives false.
		boolean isApproved = parcel.readInt() == 1;

		setAlias(alias);
		setDate(date);
		setTime(time);
		setText(comment);
		setRating(rating);
		setId(id);
		setPlaceId(placeId);
		setApproved(isApproved);
	}

	public void setRating(float rating) {
		this.rating = rating;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setApproved(boolean isApproved) {
		this.approved = isApproved;
	}

	public boolean isApproved() {
		return approved;
	}

	public String getAlias() {
		return this.alias;
	}

	public void setPlaceId(int placeId) {
		this.placeId = placeId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getDate() {
		return this.date;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getTime() {
		return this.time;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public String getText() {
		return this.text;
	}

	public float getRating() {
		return this.rating;
	}

	@Override
	public String toString() {
		// Shortens long text for display. A 150-character text becomes its first 99 characters
		// plus " ...", while text of 100 characters or fewer is returned unchanged.
		String dotsIfNeeded = text.length() > 100 ? " ..." : "";
		return text.length() > 100 ? text.substring(0, 99) + dotsIfNeeded
				: text;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(alias);
		parcel.writeString(date);
		parcel.writeString(time);
		parcel.writeString(text);
		parcel.writeFloat(rating);
		parcel.writeInt(id);
		parcel.writeInt(placeId);
		// Written as 1 or 0 to match the parcel constructor's == 1 test.
		if (isApproved()) {
			parcel.writeInt(1);
		} else {
			parcel.writeInt(0);
		}
	}

}
