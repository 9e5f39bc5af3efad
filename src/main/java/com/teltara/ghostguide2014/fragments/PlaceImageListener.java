package com.teltara.ghostguide2014.fragments;

/**
 * Told by PlaceDetailsFragment once the place's image is shown.
 */
public interface PlaceImageListener {
	void onPlaceImageLoaded();
}
