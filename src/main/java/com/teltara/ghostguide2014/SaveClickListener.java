/*
 * Holds one LoginActivity for its lifetime, and each click on the view it is set on runs that
 * activity's user save.
 */
package com.teltara.ghostguide2014;

import android.view.View;

/**
 * Forwards clicks to LoginActivity.saveUser.
 */
class SaveClickListener implements View.OnClickListener {
    final LoginActivity activity;

    SaveClickListener(LoginActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.saveUser();
    }
}
