/*
 * Keeps the given MainActivity for as long as a view holds this listener, and treats every click
 * the same.
 */
package com.teltara.ghostguide2014;

import android.view.View;

/**
 * Forwards clicks to MainActivity.openHome.
 */
class MainClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openHome();
    }
}
