/*
 * Shows one Comment, passed as a Parcelable extra, read-only: the date and time joined, the alias,
 * the text and the rating. Each text field is set only when its value is non-null, so missing
 * parts keep the layout's default text. A missing extra leaves the whole screen at its defaults.
 * Tablets are locked to landscape.
 */
package com.teltara.ghostguide2014;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import com.teltara.ghostguide2014.fragments.FragmentNavigator;
import com.teltara.ghostguide2014.orm.Comment;

public class CommentDetails extends Activity {
	private RatingBar ratingBar;
	private TextView dateView;
	private TextView aliasView;
	private TextView commentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment_details_activity);
		if (FragmentNavigator.isTablet(this)) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		
		dateView = (TextView) findViewById(R.id.txtDate);
		aliasView = (TextView) findViewById(R.id.txtAlias);
		commentView = (TextView) findViewById(R.id.txtComment);
		ratingBar = (RatingBar) findViewById(R.id.comment_ratingbar);

		 Intent intent = getIntent();
		 if(intent != null) {
			 Comment comment = intent.getParcelableExtra(getString(R.string.extra_comment));
			 if(comment != null)
			 {
				 // Date and time are joined as "date, time"; with no date but a time such as
				 // 07:05-PM, the result is ", 07:05-PM".
				 StringBuilder dateTimeString = new StringBuilder();
				 if(comment.getDate() != null)
				 {
					 dateTimeString.append(comment.getDate());
				 }
				 
				 if(comment.getTime() != null)
				 {
					 dateTimeString.append(", " + comment.getTime());
				 }
				 
				 dateView.setText(dateTimeString.toString());
				 if(comment.getAlias() != null)
				 {
					 aliasView.setText(comment.getAlias());
				 }
				 
				 if(comment.getText() != null)
				 {
					 commentView.setText(comment.getText());
				 }
				 
				 ratingBar.setRating(comment.getRating());
			 }
		 }

	}
}
