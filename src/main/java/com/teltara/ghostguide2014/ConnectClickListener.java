package com.teltara.ghostguide2014;

import android.view.View;

/**
 * Forwards clicks to LoginActivity.connect.
 */
class ConnectClickListener implements View.OnClickListener {
    final LoginActivity activity;

    ConnectClickListener(LoginActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.connect();
    }
}
