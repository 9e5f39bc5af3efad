/*
 * Sends each click to signIn on the LoginActivity given at construction.
 */
package com.teltara.ghostguide2014;

import android.view.View;

class SignInClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SignInClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signIn();
    }
}
