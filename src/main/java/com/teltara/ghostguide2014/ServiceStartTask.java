/*
 * Starts HauntedService from a background thread while a progress dialog is shown, then keeps the
 * dialog up for a fixed ten seconds before dismissing it. The dialog lives in the activity's
 * progressDialog field, so the activity and this task share it.
 */
package com.teltara.ghostguide2014;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;

import com.teltara.ghostguide2014.webservice.HauntedService;

class ServiceStartTask extends AsyncTask<Void, Void, Void> {
    final MainActivity activity;

    ServiceStartTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {                                                                 //Start progress dialog
        activity.progressDialog = ProgressDialog.show(activity, "",
                "Please Wait...");
    }

    @Override
    protected Void doInBackground(Void... params) {                                                 //Start HauntedService in background
        Intent i = new Intent(activity, HauntedService.class);
        activity.startService(i);
        try {                                                                                       //Wait 10 seconds
            // The wait is fixed and does not follow the service's own work. An interrupt ends it
            // early, and onPostExecute still runs.
            Thread.sleep(10000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onPostExecute(Void result) {                                                     //Dismiss progress dialog
        // The field is shared with the activity, so it may be null or already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }
    }
}
