package com.teltara.ghostguide2014;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.teltara.ghostguide2014.webservice.HttpFetcher;

/**
 * Reports this device's registration ID to the web service and records success.
 */
class RegisterDeviceTask extends AsyncTask<Void, Void, String> {
    final MainActivity activity;

    RegisterDeviceTask(MainActivity activity) {
        this.activity = activity;
    }

     @Override
            protected String doInBackground(Void... params) {
                Log.i("GCM", "Sending");
                // "0" is returned when no registration ID is stored, so no request is made.
                String result = "0";
                String registrationId = activity.getRegistrationId(activity);
                if (!TextUtils.isEmpty(registrationId)) {
                    // Spaces in the registration ID are encoded as %20 so the URL stays valid.
                    String url = String.format(activity.getString(R.string.web_service_get_register_device_url), registrationId).replaceAll(" ", "%20");
                    result = new HttpFetcher().fetchUrl(url);
                    Log.e("Tag", result);
                    // Only a response of exactly "1" counts as registered; null or any other reply
                    // leaves the state unchanged.
                    if (result != null && result.equals("1")) activity.storeRegisteredFlag(true);
                }
                return result;
            }

            @Override
            protected void onPostExecute(String result) {
                super.onPostExecute(result);
                if (result != null && result.equals("1")) activity.storeRegisteredFlag(true);

            }
        }
