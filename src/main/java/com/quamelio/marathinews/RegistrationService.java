/*
 * Registers the device for GCM messages and reports the registration to a web API. Each handled
 * intent runs on the IntentService worker thread. It fetches a token for the sender id in
 * resources, sends it with the formatted local time through remoteData, then subscribes the token
 * to the /topics/all topic. If fetching the token throws, the method returns before both the API
 * call and the subscription. A Success reply clears the firstRun flag in the apicall preferences;
 * other outcomes are only logged.
 */
package com.quamelio.marathinews;

import android.annotation.SuppressLint;
import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.gcm.GcmPubSub;
import com.google.android.gms.iid.InstanceID;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class RegistrationService extends IntentService {

	/**
	 * Assigned at the start of onHandleIntent, before remoteData writes to it.
	 */
	SharedPreferences settings;
    /**
     * Holds the last response body; each remoteData call overwrites it.
     */
    private String jsonStr = null;

    public RegistrationService() {
        super("RegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        settings = getSharedPreferences("apicall", MODE_PRIVATE);
        InstanceID instanceID = InstanceID.getInstance(this);
        String registrationToken = null;

        try {
            registrationToken = instanceID.getToken(getString(R.string.gcm_defaultSenderId), "GCM", null);
        } catch (IOException e) {
            e.printStackTrace();
            // Without a token there is nothing to report or subscribe, so the rest of the handler
            // is skipped.
            return;
        }

        Log.e("Registration Token", registrationToken != null ? "received" : "null");

        //calling api with date and token
        String datetime = getTime();
        // The application id is always the literal 0. The subscription below runs whatever the API
        // replies.
        remoteData("0",registrationToken,datetime);

        GcmPubSub instance = GcmPubSub.getInstance(this);

        try {
            instance.subscribe(registrationToken, "/topics/all", null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private String getTime() {
        Calendar c = Calendar.getInstance();
        // Gives day, abbreviated month, year, 12-hour time and the AM/PM marker joined by hyphens,
        // in the default locale and time zone.
        SimpleDateFormat dateformat = new SimpleDateFormat("dd-MMM-yyyy-hh:mm:ss-aa");
        String Datetime = dateformat.format(c.getTime());
        Log.e("date time", Datetime);

        return Datetime;
    }

    private void remoteData(String appid,String insid,String time) {
        try {
            String baseurl = "http://appadmin.example/WebApi/Call?Applicationid="+appid+"&InstallationID="+insid+"&Timezone="+time;

            jsonStr = executeHttpGet(baseurl); 

            Log.e("Response: ", "> " + jsonStr); 

            if (jsonStr != null) {
                JSONObject jsonObj = new JSONObject(jsonStr);
                if (jsonObj != null) {
                    // getString throws JSONException when Message is absent, and the catch below
                    // handles it.
                    String msg = jsonObj.getString("Message");

                    // Only a reply whose Message is exactly Success after trimming, with matching
                    // case, updates the preferences.
                    if (msg.trim().equals("Success"))
                    {
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putBoolean("firstRun", false);
                        editor.commit();
                    }
                    else {
                        Log.e("error api call main", "not sucess");
                    }

                } else {
                    Log.e("error api call main", "json object null");
                }

            } else {
                Log.e("error login activity", "json string is null");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the whole response body, adding the platform line separator after every line. Returns
     * null when any exception occurs, and remoteData then logs that as a null string.
     */
    private String executeHttpGet(String URL) {
        String page = null;
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        try {
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter("http.useragent", "android");
            HttpGet request = new HttpGet();
            request.setURI(new URI(URL));
            HttpResponse response = client.execute(request);
            BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
            StringBuffer sb = new StringBuffer("");
            String NL = System.getProperty("line.separator");
            String line = null;
            while ((line = in.readLine()) != null) {
                sb.append(line + NL);
            }
            in.close();
            page = sb.toString();
            return page;

        } catch (Exception e) {
            Log.e("error json", "" + e);
        }
        return page;
    }


}
