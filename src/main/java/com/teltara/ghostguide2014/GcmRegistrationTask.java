package com.teltara.ghostguide2014;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;

/**
 * Registers the device for push messages off the UI thread and stores the returned ID.
 */
class GcmRegistrationTask extends AsyncTask<Void, Void, String> {
    final MainActivity activity;

    GcmRegistrationTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String doInBackground(Void... params) {
        String msg = "";
        try {
            if (activity.gcmInstance == null) {
                activity.gcmInstance = com.google.android.gms.b.a.a(activity);
            }
            activity.regId = activity.gcmInstance.a("YOUR_GCM_SENDER_ID");
            msg = "Device registered, registration ID=" + activity.regId;

            // Persist the registration ID.
            activity.storeRegistrationId(activity, activity.regId);

            // Called from the background thread after the ID is stored, since the task it starts
            // reads the stored ID.
            activity.registerWithServer();
        } catch (IOException ex) {
            // On failure nothing is stored and the error text is only logged.
            msg = "Error :" + ex.getMessage();
        }
        return msg;
    }

    @Override
    protected void onPostExecute(String msg) {
        Log.d("Ghost Guide", msg);
    }
}
