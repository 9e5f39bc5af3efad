/*
 * When an animation ends, sets the login activity's progress view to VISIBLE or GONE according to
 * the flag fixed at construction. Only the end event is handled.
 */
package com.teltara.ghostguide2014;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    final LoginActivity activity;
    final boolean visible;

    VisibilityAnimatorListener(LoginActivity activity, boolean visible) {
        // A listener instance is bound to one activity and one target visibility.
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
