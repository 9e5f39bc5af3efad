/*
 * Sends each click to signOut on the LoginActivity given at construction.
 */
package com.teltara.ghostguide2014;

import android.view.View;

class SignOutClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SignOutClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.signOut();
    }
}
