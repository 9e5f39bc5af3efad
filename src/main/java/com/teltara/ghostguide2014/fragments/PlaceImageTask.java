package com.teltara.ghostguide2014.fragments;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Downloads a place's image, shows it in the details fragment and tells a PlaceImageListener
 * activity.
 */
class PlaceImageTask extends AsyncTask<String, Void, Bitmap> {
	final PlaceDetailsFragment fragment;

	PlaceImageTask(PlaceDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Bitmap doInBackground(String... urls) {
		try {
			InputStream in = new URL(urls[0]).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e("PlaceImage", e.toString());
			return null;
		}
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		FragmentActivity activity = fragment.getActivity();
		// A failed download or a detached fragment shows nothing.
		if (bitmap == null || activity == null) {
			return;
		}
		fragment.imageView.setImageBitmap(bitmap);
		if (activity instanceof PlaceImageListener) {
			((PlaceImageListener) activity).onPlaceImageLoaded();
		}
	}
}
