/*
 * Holds one place: identity, coordinates, address, story, links, type, average rating, review
 * count and submitting user. ResponseParser builds it from JSON, and it is passed between
 * components as a Parcelable. writeToParcel and the parcel constructor must list the same fields
 * in the same order with the same types. PlaceCreator is the CREATOR that calls the parcel
 * constructor, and toString returns the name, so anything that renders a Place through toString
 * shows the place name.
 */
package com.teltara.ghostguide2014.orm;

import android.os.Parcel;
import android.os.Parcelable;

public class Place implements Parcelable {

	/**
	 * The framework looks up this static field to rebuild Place objects from a parcel, as the
	 * Parcelable contract requires.
	 */
	public static final Creator CREATOR = new PlaceCreator();
	private int id;
	private String name;
	private int reviewCount;
	private double latitude;
	private double longitude;
	private String city;
	private String state;
	private String zip;
	private String story;
	private String url;
	private String imageUrl;
	private String type;
	private String userName;
	/**
	 * Stored as a double, but the field constructor takes a float, so ratings built from JSON keep
	 * only float precision.
	 */
	private double rating;

	/**
	 * The float rating is widened into the double field. ResponseParser passes 0 for reviewCount.
	 */
	public Place(int id, String name, double latitude, double longitude,
			String city, String state, String zip, String story, String url,
			String imageUrl, String type, float rating,
			int reviewCount, String userName) {
		this.id = id;
		this.name = name;
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.story = story;
		this.url = url;
		this.imageUrl = imageUrl;
		this.type = type;
		this.rating = rating;
		this.reviewCount = reviewCount;
		this.userName = userName;
	}

	/**
	 * Reads in the exact order writeToParcel writes: id, name, latitude, longitude, city, state,
	 * zip, story, url, imageUrl, type, rating, userName. A new field must be added at the same
	 * position in both methods.
	 */
	public Place(Parcel parcel) {
		int id = parcel.readInt();
		String name = parcel.readString();
		double latitude = parcel.readDouble();
		double longitude = parcel.readDouble();
		String city = parcel.readString();
		String state = parcel.readString();
		String zip = parcel.readString();
		String story = parcel.readString();
		String url = parcel.readString();
		String imageUrl = parcel.readString();
		String type = parcel.readString();
		double rating = parcel.readDouble();
		String userName = parcel.readString();

		this.setId(id);
		this.setName(name);
		this.setLatitude(latitude);
		this.setLongitude(longitude);
		this.setCity(city);
		this.setState(state);
		this.setZip(zip);
		this.setStory(story);
		this.setUrl(url);
		this.setImageUrl(imageUrl);
		this.setType(type);
		this.setRating(rating);
		this.setReviewCount(reviewCount);
		this.setUserName(userName);
	}

	public double getRating() {
		return rating;
	}

	public void setRating(double rating) {
		this.rating = rating;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getType() {
		return this.type;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return this.imageUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public int getId() {
		return this.id;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getName() {
		return this.name;
	}

	public void setState(String state) {
		this.state = state;
	}

	public double getLatitude() {
		return this.latitude;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public double getLongitude() {
		return this.longitude;
	}

	public void setStory(String story) {
		this.story = story;
	}

	public String getCity() {
		return this.city;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getState() {
		return this.state;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getZip() {
		return this.zip;
	}

	public String getStory() {
		return this.story;
	}

	public String getUrl() {
		return this.url;
	}

	public String getUserName() {
		return this.userName;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeInt(this.id);
		parcel.writeString(this.name);
		parcel.writeDouble(this.latitude);
		parcel.writeDouble(this.longitude);
		parcel.writeString(this.city);
		parcel.writeString(this.state);
		parcel.writeString(this.zip);
		parcel.writeString(this.story);
		parcel.writeString(this.url);
		parcel.writeString(this.imageUrl);
		parcel.writeString(this.type);
		parcel.writeDouble(this.rating);
		parcel.writeString(this.userName);
	}

	@Override
	public String toString() {
		return this.name;
	}

}
