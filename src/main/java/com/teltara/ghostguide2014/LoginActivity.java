/*
 * Signs the user in through the base sign-in activity, then takes a user name and the signed-in
 * account name and stores both in UserPrefs. onCreate wires the buttons only when the availability
 * check passes. onSignedIn fills accountName and the name field, and when both are non-empty it
 * calls saveUser() at once. saveUser() saves the pair, signs out of the client, closes this screen
 * and reopens the screen named by the "action" extra, "submit-place" or "submit-comment". The
 * progress view shows while signed in and hides otherwise.
 */
package com.teltara.ghostguide2014;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teltara.ghostguide2014.fragmentActivity.PlaceFormActivity;
import com.teltara.ghostguide2014.orm.user.UserPrefs;
import com.google.android.gms.common.SignInButton;

public class LoginActivity extends BaseSignInActivity {

	private View signOutButtons;
	private SignInButton signInButton;
	/**
	 * Null until onSignedIn runs; saveUser() refuses to save while it is empty.
	 */
	private String accountName;
	

	final void saveUser(){
		
		
		EditText userField = (EditText) findViewById(R.id.user_name);
		final Context context = getApplicationContext();
		// Both checks show a toast and return before anything is stored, so a user name is never
		// saved without an account name, or the reverse.
		if(TextUtils.isEmpty(userField.getText())){
			Toast.makeText(context, "Pick an username", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if(TextUtils.isEmpty(accountName)){
			Toast.makeText(context, "Login with g+", Toast.LENGTH_SHORT).show();
			return;
		}
		UserPrefs.setUserName(context, userField.getText().toString());
		UserPrefs.setUserMail(context, accountName);
		
		
		Intent intent = getIntent();
		// From here on, other screens check the stored mail, not the client session, so the client
		// can be signed out right after saving.
		signOut();
		finish();
		if(intent != null){
			
			String action = intent.getStringExtra("action");
			// A missing or unknown action only closes the login screen.
			if(action != null){

				if(action.equals("submit-place")){
					startActivity(new Intent(context, PlaceFormActivity.class));

				}
				
				else if(action.equals("submit-comment")){
					
					startActivity(new Intent(context, AddCommentActivity.class).putExtras(intent));
					
				}
				
				
			}
			
			
			
		}
		
		
		
	}
	
	@Override
	protected void updateUi() {

		final boolean signedIn = getGoogleApiClient().c();

		// Null when onCreate skipped setup because the availability check failed; in that case
		// this method changes nothing.
		if (this.signOutButtons != null) {
			this.signOutButtons.setVisibility(signedIn ? View.VISIBLE
					: View.GONE);

			this.signInButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);

		}

	}

	@Override
	protected void onSignInStateChanged(boolean newSignInState) {
		showProgress(newSignInState);
	}

	@Override
	protected void onSignedOut() {

	}

	View progressView;

	/**
	 * On API level 13 and later the view also fades its alpha to 1 or 0 over the platform's short
	 * animation time; older versions only toggle visibility.
	 */
	public void showProgress(boolean show) {
		final int shortAnimationDuration;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
			shortAnimationDuration = getResources().getInteger(
					android.R.integer.config_shortAnimTime);

			progressView.setVisibility(show ? View.VISIBLE : View.GONE);
			progressView
					.animate()
					.setDuration(shortAnimationDuration)
					.alpha(show ? 1 : 0)
					.setListener(
							new VisibilityAnimatorListener(this, show));
		} else {
			progressView.setVisibility(show ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected void onSignInError() {
	}

	@Override
	protected void onSignedIn() {
		findViewById(R.id.plus_disconnect_button)
				.setOnClickListener(new SignOutClickListener(this));

		accountName = com.google.android.gms.plus.d.h.b(client);

		com.google.android.gms.plus.a.b.a profile = com.google.android.gms.plus.d.g.a(client);
	    if (profile != null) {
	    	String name = profile.n();
	    	
	    	EditText userField = (EditText) findViewById(R.id.user_name);
	    	userField.setText(name);
	    	// Submits without a tap on save when the profile gave both a name and an account name.
	    	if(!TextUtils.isEmpty(name) && !TextUtils.isEmpty(accountName)){
	    		saveUser();
	    	}
	    }

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		signInButton = (SignInButton) findViewById(R.id.plus_sign_in_button);

		boolean playServicesAvailable = isPlayServicesAvailable();

		// When the check fails, no listeners are set and progressView and signOutButtons stay
		// null.
		if (playServicesAvailable) {

			signInButton.setOnClickListener(new SignInClickListener(this));

			final View saveButton = findViewById(R.id.save);
			if (saveButton != null) {
				saveButton.setOnClickListener(new SaveClickListener(this));
			}

			progressView = findViewById(R.id.login_progress);

			this.signOutButtons = findViewById(R.id.plus_sign_out_buttons);

		} else {
			signInButton.setVisibility(View.GONE);
		}
	}
	
	// Returns whether Google Play Services is available on this device.
	private boolean isPlayServicesAvailable(){
		// Only a result of 0 counts as available; every other code returns false.
		return com.google.android.gms.common.h
				.a(this) == 0;
	}

}
