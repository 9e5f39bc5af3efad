package com.teltara.ghostguide2014.orm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Place objects from a parcel for Place.CREATOR. The untyped Creator methods delegate to
 * the typed readPlace and newPlaceArray.
 */
class PlaceCreator implements Parcelable.Creator {
	public Place readPlace(Parcel parcel) {
		return new Place(parcel);
	}

	public Place[] newPlaceArray(int size) {
		return new Place[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readPlace(source);	
	}

	@Override
	public Object[] newArray(int size) {
		return newPlaceArray(size);
	}
}
