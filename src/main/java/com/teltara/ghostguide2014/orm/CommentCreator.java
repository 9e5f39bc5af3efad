package com.teltara.ghostguide2014.orm;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Comment objects from a parcel for Comment.CREATOR. The untyped Creator methods delegate
 * to the typed readComment and newCommentArray.
 */
class CommentCreator implements Parcelable.Creator {
	public Comment readComment(Parcel parcel) {
		return new Comment(parcel);
	}

	public Comment[] newCommentArray(int size) {
		return new Comment[size];
	}

	@Override
	public Object createFromParcel(Parcel source) {
		return readComment(source);
	}

	@Override
	public Object[] newArray(int size) {
		return newCommentArray(size);
	}
}
