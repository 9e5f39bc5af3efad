/*
 * Abstract activity that runs one Play services client for its subclasses. onCreate builds the
 * client, onStart connects it and onStop disconnects it, and the client reports back through the
 * three callbacks at the end of the class. signIn and signOut drive the same client from the UI,
 * and the subclass hooks report the results. A failure whose result.a() is true is kept in
 * connectionResult and resolved through an activity started with request code 49404, whose answer
 * comes back in onActivityResult.
 */
package com.teltara.ghostguide2014;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

public abstract class BaseSignInActivity extends Activity implements
        com.google.android.gms.common.api.h, com.google.android.gms.common.api.i {

    private static final String TAG = BaseSignInActivity.class
            .getSimpleName();
    /**
     * Assigned only through setSignedIn, so onSignInStateChanged sees every change.
     */
    public boolean signedIn = false;
    protected com.google.android.gms.common.api.f client;
    /**
     * Set by signIn and by an OK result for request 49404, and cleared just before a resolution
     * starts, so a later failure is only stored until one of those sets it again.
     */
    private boolean resolvingError;
    /**
     * Null means signIn connects directly instead of resolving; it is cleared when starting the
     * resolution throws.
     */
    private com.google.android.gms.common.a connectionResult;

    private void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
        onSignInStateChanged(signedIn);
    }

    private void disconnect() {
        if (client.c()) {
            client.b();
        }
    }

    private void connect() {
        // Skipped while either c() or d() is true, so the repeated calls from onStart, signIn and
        // onActivityResult send at most one a() at a time.
        if (!client.c()
                && !client.d()) {
            client.a();
        }
    }

    private void resolveConnectionError() {
        try {
            resolvingError = false;
            // Request code 49404 is the one onActivityResult matches.
            connectionResult.a(this, 49404);
        } catch (IntentSender.SendIntentException e) {
            // The stored result could not be started, so it is dropped and a plain connect is
            // tried instead.
            connectionResult = null;
            connect();
        }
    }

    protected abstract void updateUi();
    protected abstract void onSignInStateChanged(boolean isSignedIn);
    protected abstract void onSignInError();
    protected abstract void onSignedIn();
    protected abstract void onSignedOut();

    public void signIn() {
        if (!client.c()) {
            setSignedIn(true);
            resolvingError = true;
            // A stored failure is resolved first, and only without one is a new connection
            // started.
            if (connectionResult != null) {
                resolveConnectionError();
            } else {
                connect();
            }
        }
        updateUi();
    }

    public void signOut() {
        // Nothing is done to the client unless c() is true, but the UI is still refreshed.
        if (client.c()) {
            com.google.android.gms.plus.d.h
                    .a(client);
            disconnect();
            Log.v(TAG, "Sign out successful!");
            onSignedOut();
        }
        updateUi();
    }

    public com.google.android.gms.common.api.f getGoogleApiClient() {
        return client;
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode,
                                    Intent intent) {
        updateUi();

        // An OK answer sets resolvingError and reconnects, so a further resolvable failure is
        // resolved at once. Any other answer to 49404 clears signedIn, and other request codes
        // only refresh the UI.
        if (requestCode == 49404
                && responseCode == Activity.RESULT_OK) {
            resolvingError = true;
            connect();
        } else if (requestCode == 49404
                && responseCode != Activity.RESULT_OK) {
            setSignedIn(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        client = new com.google.android.gms.common.api.g(this, this, this).a(com.google.android.gms.plus.d.c)
                .a(com.google.android.gms.plus.d.e).a(com.google.android.gms.plus.d.d).b();
    }

    @Override
    protected void onStart() {
        super.onStart();

        connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        disconnect();
    }

    // Connected
    @Override
    public void a(Bundle connectionHint) {
        updateUi();
        setSignedIn(false);
        onSignedIn();
    }

    // Connection failed
    @Override
    public void a(com.google.android.gms.common.a result) {
        updateUi();

        // When a() is false only the UI is refreshed, and any earlier connectionResult is kept.
        if (!result.a()) {
            return;
        }

        connectionResult = result;
        if (resolvingError) {
            resolveConnectionError();
        }
    }

    // Connection suspended
    @Override
    public void a_(int cause) {
        // Only cause 1 reaches onSignInError; other causes return without refreshing the UI.
        if (1 == cause) {
            updateUi();
            onSignInError();
        }
    }
}
