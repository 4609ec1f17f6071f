/*
 * Gets the current temperature for a location from the OpenWeatherMap current-weather API and
 * reports it through IApiUpdater.onReponse, reusing a value saved in AppSharedData for ten
 * minutes. getWeatherForecast chooses between the saved value and a new fetch. A fetch runs
 * getJSON in a RestClient background task and passes its result to the updater on the UI thread.
 * getJSON saves the temperature and fetch time only when the reply's cod field is 200, so after a
 * failed fetch the next call fetches again.
 */
package com.fenririx.appdashboard;

import com.fenririx.appservercall.ServerHost;
import android.content.Context;
import android.os.AsyncTask;

import com.telvevel.mevo.R;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class WheatherHandler {

    Context myContext;
    AppSharedData myPerfrences ;
    /**
     * 600000 ms, the window in which a saved temperature is returned instead of fetched.
     */
    int tenMinutes = 10 * 60 * 1000;
    IApiUpdater updater;

    public WheatherHandler(Context context, IApiUpdater updater) {
        myContext = context;
        myPerfrences = new AppSharedData(myContext);
        this.updater = updater;
    }

    public void getWeatherForecast(double lat, double lon) {

        // A saved time of 0 counts as no earlier fetch. Example: last successful fetch at time T;
        // a call at T + 300000 returns the saved value, and a call at T + 700000 starts a new
        // fetch.
        if (myPerfrences.getLastTempRequest() != 0) {

            if ((System.currentTimeMillis() - myPerfrences.getLastTempRequest()) < tenMinutes) {
                MyLogger.println("<<<< wheather clck 1 ");
                // This path answers synchronously on the caller's thread, before
                // getWeatherForecast returns, while both fetch paths answer later from
                // onPostExecute.
                updater.onReponse(myPerfrences.getCurrentTemp());
            } else {

                MyLogger.println("<<<< wheather clck 2 ");
                new RestClient(myContext, lat, lon).execute();
            }
        } else {
            MyLogger.println("<<<< wheather clck 3 ");
            new RestClient(myContext, lat, lon).execute();
        }
    }

    /**
     * Blocking network call, run from RestClient.doInBackground. It returns the temp value of the
     * reply's main object as text, or NA when cod is not 200 or any step throws, including network
     * errors and missing JSON fields.
     */
    public String getJSON(Context context, double lat, double lon) {
        String strcuurentTemp = "NA";
        try {
            // units=metric asks the API for the temperature in degrees Celsius.
            URL url = new URL(ServerHost.url("https://api.openweathermap.org/data/2.5/weather?lat=" + lat + "&lon=" + lon + "&units=metric"));
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            // The API key is read from the string resources and sent as a request header.
            urlConnection.addRequestProperty("x-api-key", myContext.getResources().getString(R.string.openwheaterapi_key));
            urlConnection.setRequestProperty("connection", "close");
            MyLogger.println("<<<< requesting whether api : " + url + " <<==>> " + urlConnection.getRequestMethod());
            BufferedReader reader = null;
            StringBuffer json = new StringBuffer(1024);
            try {
                reader = new BufferedReader(
                        new InputStreamReader(urlConnection.getInputStream()));

                String line = "";
                while ((line = reader.readLine()) != null)
                    json.append(line).append("\n");
            } finally {
                // The nested finally makes the connection disconnect even when closing the reader
                // throws.
                try {
                    if (reader != null) reader.close();
                } finally {
                    urlConnection.disconnect();
                }
            }

            JSONObject data = new JSONObject(json.toString());

            // getInt throws if cod is missing, which lands in the catch and yields NA.
            if (data.getInt("cod") == 200) {
                MyLogger.println("<<<< whetaher 1111 : " + data);
                JSONObject main = data.getJSONObject("main");
                // The timestamp is saved only on success, so the ten-minute reuse window counts
                // from the last good fetch.
                myPerfrences.setLastTempRequest(System.currentTimeMillis());
                myPerfrences.setCurrentTemp( main.getString("temp"));
                strcuurentTemp = main.getString("temp");

                return strcuurentTemp;
            } else {
                strcuurentTemp = "NA";
                return strcuurentTemp;
            }
        } catch (Exception e) {

            MyLogger.println("<<<< whetaher exc : " + e );
            strcuurentTemp = "NA";
            return strcuurentTemp;

        }


    }

    /**
     * Non-static inner class, so it reports to the enclosing handler's updater; execute is called
     * with no arguments because the coordinates come through the constructor.
     */
    class RestClient extends AsyncTask<String, Void, String> {

        Context context;
        double mylat, mylon;
        String stringres = "";

        public RestClient(Context context, double lat, double lon) {
            this.context = context;
            this.mylat = lat;
            this.mylon = lon;
            MyLogger.println("<<<< whetaher 0000 : " + mylat + " ==== " + mylon);
        }

        @Override
        protected String doInBackground(String... params) {
            stringres = getJSON(context, mylat, mylon);
            MyLogger.println("<<<< whetaher 0001 : " + stringres);
            return stringres;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            System.out.println("Weather is current : "+result +"==="+ updater);
            // Runs on the UI thread and forwards NA as well as real temperatures, so the updater
            // has to handle NA.
            updater.onReponse(result);
        }
    }

}
