/*
 * Feeds comments to a list. ArrayAdapter writes each comment's string form into the commentText
 * view, and getView also sets the row's rating bar from the comment's rating.
 */
package com.teltara.ghostguide2014.fragments;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RatingBar;

import com.teltara.ghostguide2014.R;
import com.teltara.ghostguide2014.orm.Comment;

import java.util.ArrayList;

class CommentsAdapter extends ArrayAdapter<Comment> {
	public CommentsAdapter(Context context, int resource, int textViewResourceId,
			ArrayList<Comment> data) {
		super(context, resource, textViewResourceId, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base class reuses convertView when given and fills the text view, so only the rating
		// bar is set here.
		View view = super.getView(position, convertView, parent);

		RatingBar ratingBar = (RatingBar) view.findViewById(R.id.comment_list_ratingbar);

		Comment comment = this.getItem(position);

		ratingBar.setRating(comment.getRating());
		return view;
	}
}
