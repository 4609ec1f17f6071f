/*
 * Sends finished workouts to the Fitbit web API and to Google Fit, and reads step totals back from
 * both. PostAutomatic drives uploads: depending on the saved login flags it builds and connects a
 * Google API client, whose onConnected callback starts InsertAndVerifySessionTask, and it calls
 * postActivity, which posts through PostActivityAsynch. getAllGoogleActivity reads today's Google
 * step total, and GetAllActivitiesByPeriod reads one Fitbit day total. Each AsyncTask here hands
 * its outcome string to the IApiUpdater given to the two-argument constructor, so that constructor
 * must be used before any task is started. The Google client lives in the shared mclient field,
 * which every build replaces.
 */
package com.telvevel.mevo.fitapps;

import com.fenririx.appservercall.ServerHost;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.fitness.request.SessionReadRequest;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.fitness.result.SessionReadResult;
import com.google.gson.Gson;
import com.fenririx.appdashboard.IApiUpdater;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

public class FitbitRequestInterface {
    /**
     * Kind of activity: postActivity and insertFitnessSession treat WALK as walking and any other
     * value as a run.
     */
    public enum ProviderType {
        WALK, RUN
    }

    /**
     * Receives the result string of every AsyncTask in this class; it stays null when the
     * one-argument constructor is used.
     */
    IApiUpdater updater;
    Context interfaceContext;
    /**
     * Last response body from PostActivityAsynch, written on its background thread.
     */
    String stringres;
    /**
     * Source of the Fitbit bearer token and of the Google and Fitbit login flags read by
     * PostAutomatic.
     */
    FitSharedPrefreces interfaceFitPrefrences;
    /**
     * Sent as the activityId query value by postActivity: WALK uses ActivityTypeWalk and every
     * other activity uses this one.
     */
    public static String ActivityTypeRun = "90009";
    public static String ActivityTypeWalk = "90013";
    private static final String AUTH_PENDING = "auth_state_pending";
    /**
     * Tag used on log messages.
     */
    public static final String TAG = "BasicSessions";
    /**
     * Request code to use when launching the resolution activity
     */
    private static final int REQUEST_OAUTH = 1;
    /**
     * Each call to getAllGoogleActivity or buildFitnessClient replaces this client. The step
     * reader started by getAllGoogleActivity reads the field when it runs, so a later build also
     * changes the client it uses.
     */
    GoogleApiClient mclient = null;
    /**
     * Most recent daily step total read by getAllGoogleActivity. It starts at 0, is written on a
     * worker thread and is read on the UI thread.
     */
    long total = 0;
    /**
     * This is a name of sessions which is being created.
     */
    public static final String SAMPLE_SESSION_NAME = "Afternoon walking";
    /**
     * A custom name of dataSource.
     */
    private static final String DATA_SOURCE_NAME = SAMPLE_SESSION_NAME + "- speed";
    /**
     * Format used for timestamps in the app.
     */
    private static final String DATE_FORMAT = "yyyy.MM.dd HH:mm:ss";

    /**
     * Tracks the status of the fit request in order to encourage and handle
     * auth resolutions as necessary.
     */
    private boolean authInProgress = false;

    /**
     * Leaves updater null, and every AsyncTask here calls updater in onPostExecute, so this form
     * only suits calls that start no task, such as Login or getDate.
     */
    public FitbitRequestInterface(Context context) {
        interfaceContext = context;
       interfaceFitPrefrences = new FitSharedPrefreces(this.interfaceContext);
    }

    public FitbitRequestInterface(Context context, IApiUpdater updater) {
        interfaceContext = context;
        interfaceFitPrefrences = new FitSharedPrefreces(this.interfaceContext);
        this.updater = updater;
    }

    /**
     * Sends only when activityName is set. WALK maps to the walk id and any other value maps to
     * run. The start time uses "HH:mm:ss", a 24-hour clock, so 15:30:00 is sent as
     * "15:30:00". durationMillis is endTime - startTime, for example 61000 - 1000 = 60000.
     */
    public void postActivity(AppDataEntity appDataEntity) {
        // A null activityName sends nothing and shows no message.
        if (appDataEntity.activityName != null) {
            if (appDataEntity.activityName != null) {
                // Enum constants are singletons, so == compares them exactly.
                String type = appDataEntity.activityName == ProviderType.WALK ? ActivityTypeWalk : ActivityTypeRun;

                // All parameters go in the query string of a POST with no body. startTime is
                // formatted by getDate in the device's default time zone.
                String url = "https://api.fitbit.com/1/user/-/activities.json?activityId="
                        + type + "&manualCalories=" + appDataEntity.manualCalories + "&startTime="
                        + getDate(appDataEntity.startTime, "HH:mm:ss") + "&durationMillis="
                        + (appDataEntity.endTime - appDataEntity.startTime) + "&date=" + appDataEntity.date + "&distance=" + appDataEntity.distance;
                // Returns at once; the response reaches updater.onReponse later on the UI thread.
                new PostActivityAsynch().execute(url);
            } else {
                Toast.makeText(interfaceContext, "Invalid Request",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts one Fitbit URL with the stored bearer token while a progress dialog is shown.
     */
    public class PostActivityAsynch extends AsyncTask<String, Void, String> {
        ProgressDialog pd = null;


        @Override
        protected void onPreExecute() {
            // A ProgressDialog needs a window, so interfaceContext must be an Activity when this
            // task runs.
            pd = ProgressDialog.show(interfaceContext,
                    "Please wait", "Loading please wait..", true);
            // Cancelling only dismisses the dialog; no cancel listener is set, so the request
            // keeps running.
            pd.setCancelable(true);
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                BasicHttpParams httpParams = new BasicHttpParams();
                // 30000 ms, i.e. 30 s, both for connecting and for waiting on the socket.
                HttpConnectionParams.setConnectionTimeout(httpParams, 30000);
                HttpConnectionParams.setSoTimeout(httpParams, 30000);
                HttpClient httpclient = new DefaultHttpClient(httpParams);

                // BasicResponseHandler returns the body as a string and throws for status codes of
                // 300 or above, which the catch below turns into an "Error : " string.
                BasicResponseHandler resHandler = new BasicResponseHandler();
                // The URL is passed through ServerHost.url before the request is built.
                HttpPost httpost = new HttpPost(ServerHost.url(urls[0]));
                httpost.setHeader("Authorization", "Bearer " + interfaceFitPrefrences.getAccess_token());
                MyLogger.println("<<<< result request is : " + urls[0]);
                stringres = httpclient.execute(httpost, resHandler);
                return stringres;
            } catch (Exception e) {
                MyLogger.println("<<<< result exception in post is" + e.getMessage());
                e.printStackTrace();
                // Failures come back as text rather than being thrown, so onPostExecute still
                // receives a string.
                return "Error : " + e.getMessage();
            }
        }

        @Override
        protected void onPostExecute(String result) {
            pd.dismiss();
            MyLogger.println("<<<< result : " + result);
            // Runs on the UI thread; updater must be non-null, meaning the two-argument
            // constructor was used.
            updater.onReponse(result);

        }
    }


    public void Login() {

        Intent getLoginIntent = new Intent(Intent.ACTION_VIEW);
        getLoginIntent
                .setData(Uri
                        .parse("https://www.fitbit.com/oauth2/authorize?response_type=token&client_id=YOUR_CLIENT_ID&scope=activity+nutrition&redirect_uri=telvevel://logincallback&expires_in=31536000"));
        interfaceContext.startActivity(getLoginIntent);

    }

    /**
     * Builds and connects a new Google API client. Once the client is connected, a worker thread
     * reads today's step total, stores it in total and writes it into tv on activity's UI thread.
     */
    public long getAllGoogleActivity(TextView tv, final Activity activity) {
        mclient = new GoogleApiClient.Builder(interfaceContext)
                .addApi(Fitness.HISTORY_API).addApi(Fitness.SESSIONS_API)
                .addScope(new Scope(
                        "https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(new Scope(
                        "https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {

                        // await blocks, so the read runs on its own thread rather than on the
                        // callback's thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // readDailyTotal sums today's step deltas, and the wait is capped
                                // at 10 s.
                                DailyTotalResult result = Fitness.HistoryApi.readDailyTotal(
                                        mclient, DataType.TYPE_STEP_COUNT_DELTA
                                ).await(10, TimeUnit.SECONDS);
                                MyLogger.println("Google total step == " + result.getStatus().isSuccess());
                                // On failure, including a timeout, both total and tv keep their
                                // previous values.
                                if (result.getStatus().isSuccess()) {
                                    DataSet totalSet = result.getTotal();
                                    // An empty set means no steps were recorded today and is
                                    // stored as 0. Otherwise the first point's step field is used,
                                    // so a point of 4200 steps sets total to 4200.
                                    total = totalSet.isEmpty()
                                            ? 0
                                            : totalSet.getDataPoints().get(0).getValue(Field.FIELD_STEPS).asInt();
                                    MyLogger.println("Google total step count is == " + total);

                                    // Views may only be changed on the UI thread, hence
                                    // runOnUiThread.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            tv.setText(total + "");
                                        }
                                    });

                                }
                            }
                        }).start();
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                    }
                })
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult connectionResult) {
                                // Failures are only logged here; unlike buildFitnessClient, no
                                // resolution is started.
                                MyLogger.println("Google total step  Connection failed for google = " + connectionResult.toString());
                            }
                        }
                )
                .build();
        // connect returns at once, and the callbacks above fire later.
        mclient.connect();
        // The step total is filled in asynchronously; this returns the last known value.
        return total;
    }

    /**
     * Builds a Google API client but does not connect it, and also stores it in mclient. Its
     * onConnected starts an InsertAndVerifySessionTask for appDataEntity. The caller must call
     * connect, as PostAutomatic does.
     */
    public GoogleApiClient buildFitnessClient(final AppDataEntity appDataEntity) {
        // One-slot holder: the anonymous callback is created before the client exists, so it reads
        // the client from this array, which is filled in after build.
        final GoogleApiClient[] builtClient = new GoogleApiClient[1];
        mclient = new GoogleApiClient.Builder(interfaceContext)
                .addApi(Fitness.HISTORY_API).addApi(Fitness.SESSIONS_API)
                .addScope(new Scope(
                        "https://www.googleapis.com/auth/fitness.location.write"))
                .addScope(new Scope(
                        "https://www.googleapis.com/auth/fitness.activity.write"))
                .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                    @Override
                    public void onConnected(Bundle bundle) {
                        InsertAndVerifySessionTask task = new InsertAndVerifySessionTask();
                        // builtClient[0] is already set when onConnected runs, because connect can
                        // only be called on the returned client, after that assignment.
                        task.client = builtClient[0];
                        task.execute(appDataEntity);
                    }

                    @Override
                    public void onConnectionSuspended(int i) {
                        if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_NETWORK_LOST) {
                            MyLogger.println("<<<< inserting google data : Cause: Network Lost.");
                        } else if (i == GoogleApiClient.ConnectionCallbacks.CAUSE_SERVICE_DISCONNECTED) {
                            MyLogger.println("<<<< inserting google data : Service Disconnected");
                        }
                    }
                })
                .addOnConnectionFailedListener(
                        new GoogleApiClient.OnConnectionFailedListener() {
                            @Override
                            public void onConnectionFailed(ConnectionResult result) {
                                MyLogger.println("<<<< inserting google data Connection failed. Cauthisse:" + result.toString());
                                // Without a resolution, the error dialog is shown and nothing more
                                // happens. interfaceContext must be an Activity for this cast and
                                // the one below.
                                if (!result.hasResolution()) {
                                    // Show the localized error dialog
                                    GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), (Activity) interfaceContext, 0).show();
                                    return;
                                }
                                // The failure has a resolution. Resolve it.
                                if (!authInProgress) {
                                    // authInProgress is never cleared in this class, so only the
                                    // first resolvable failure per instance launches the
                                    // resolution activity; later ones are ignored.
                                    try {
                                        MyLogger.println("<<<< inserting google data Attempting to resolve failed connection");
                                        authInProgress = true;
                                        // The outcome arrives in that Activity's onActivityResult
                                        // with request code REQUEST_OAUTH, which is 1.
                                        result.startResolutionForResult((Activity) interfaceContext,
                                                REQUEST_OAUTH);
                                    } catch (Exception e) {
                                        Log.e("BasicSessions",
                                                "Exception while starting resolution activity", e);
                                    }
                                }
                            }
                        }
                )
                .build();
        builtClient[0] = mclient;
        return mclient;
    }


    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default time zone
     * and locale, using a new formatter on each call. For example, 0 with "yyyy-MM-dd" gives
     * 1970-01-01 where the zone is UTC.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        // Create a DateFormatter object for displaying date in specified format.
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);

        // Create a calendar object that will convert the date and time value in milliseconds to date.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    /**
     * Inserts one session into Google Fit, reads back the sessions of the same name from the last
     * two days and logs them. It then disconnects the client and reports a status string.
     */
    public class InsertAndVerifySessionTask extends AsyncTask<AppDataEntity, Void, String> {
        /**
         * Defaults to whatever mclient holds when the task is created; buildFitnessClient replaces
         * it with its own client before execute.
         */
        GoogleApiClient client = mclient;

        @Override
        protected String doInBackground(final AppDataEntity... appDataEntity) {
            // Create a new session and an associated data source using the builders
            SessionInsertRequest insertRequest = insertFitnessSession(appDataEntity[0].startTime, appDataEntity[0].endTime, appDataEntity[0].manualCalories, appDataEntity[0].steps, appDataEntity[0].distance, appDataEntity[0].activityName);
            MyLogger.println("<<<< inserting google data 0000");
            com.google.android.gms.common.api.Status insertStatus = null;
            // Any exception leaves insertStatus null, which the check below treats as a failed
            // insert.
            try {
                // Invoke the Sessions API to insert the session and await the result,
                // which is possible here because this is running as an AsyncTask.
                insertStatus =
                        Fitness.SessionsApi.insertSession(client, insertRequest)
                                .await(1, TimeUnit.MINUTES);
            } catch (Exception e) {

            }
            // Before querying the session, check to see if the insertion succeeded.
            if (insertStatus == null || !insertStatus.isSuccess()) {
                // The read-back is skipped, but onPostExecute still disconnects the client and
                // reports this text.
                return "Couldn't insert in Google Fit";
            } else {
                MyLogger.println("<<<< inserting google success ");
            }

            // Begin by creating the query.
            SessionReadRequest readRequest = readFitnessSession();

            // Invoke the Sessions API to fetch the session with the query and wait
            // for the result of the read request.
            SessionReadResult sessionReadResult =
                    Fitness.SessionsApi.readSession(client, readRequest)
                            .await(1, TimeUnit.MINUTES);

            // Get a list of the sessions that match the criteria to check the result.
            Log.i(TAG, "Session read was successful. Number of returned sessions is: "
                    + sessionReadResult.getSessions().size());
            // Each matching session is logged with its speed data sets, including sessions from
            // earlier uploads inside the window.
            for (Session session : sessionReadResult.getSessions()) {
                // Process the session
                dumpSession(session);
                // Process the data sets for this session
                List<DataSet> dataSets = sessionReadResult.getDataSet(session);
                for (DataSet dataSet : dataSets) {
                    dumpDataSet(dataSet);
                }
            }

            return "Successfull session";
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs after success and after failure alike, so the client is not left connected
            // between uploads.
            if (client != null) {
                client.disconnect();
            }
            // updater must have been supplied through the two-argument constructor.
            updater.onReponse(result);
        }
    }

    /**
     * Build the read request for the sample session over the last two days.
     *
     * @return the request for sessions with their speed data
     */
    private SessionReadRequest readFitnessSession() {

        // The window is now minus two calendar days: a call at noon reads from noon two days
        // earlier up to now. add rolls across month boundaries.
        Calendar cal = Calendar.getInstance();
        Date now = new Date();
        cal.setTime(now);
        long endTime = cal.getTimeInMillis();
        cal.add(Calendar.DAY_OF_MONTH, -2);
        long startTime = cal.getTimeInMillis();


        Log.i(TAG, "Reading History API results for session: " + SAMPLE_SESSION_NAME + " ====== " + startTime + " ===== " + endTime);


        // Only TYPE_SPEED data is requested, so the read-back shows the speed set and not the
        // aggregate points.
        SessionReadRequest readRequest =
                new SessionReadRequest.Builder()
                        .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
                        .read(DataType.TYPE_SPEED)
                        .setSessionName(SAMPLE_SESSION_NAME)
                        .build();
        return readRequest;
    }


    /**
     * Create a {@link SessionInsertRequest} using a {@link SessionInsertRequest.Builder}.
     */
    private SessionInsertRequest insertFitnessSession(long startTime, long endTime, float calories, int steps, float distance, ProviderType activityName) {
        // Builds one speed data set and three aggregate points, for calories, steps and distance,
        // each spanning startTime to endTime. On any exception it logs the error and returns null.
        try {
            Log.i(TAG, "Creating a new session for an afternoon run");
            Set<DataType> listDataType = new HashSet<>();

            listDataType.add(DataType.TYPE_SPEED);
            listDataType.add(DataType.AGGREGATE_CALORIES_EXPENDED);

            // Create a data source
            DataSource.Builder DataSourceSpeed = new DataSource.Builder()
                    .setAppPackageName(interfaceContext.getPackageName())
                    .setDataType(DataType.TYPE_SPEED)
                    .setName(DATA_SOURCE_NAME)
                    .setType(DataSource.TYPE_RAW);
            // Create a data source
            DataSource.Builder DataSourceCalories = new DataSource.Builder()
                    .setAppPackageName(interfaceContext.getPackageName())
                    .setDataType(DataType.AGGREGATE_CALORIES_EXPENDED)
                    .setName(DATA_SOURCE_NAME)
                    .setType(DataSource.TYPE_RAW);
            // Create a data source
            DataSource.Builder DataSourceSteps = new DataSource.Builder()
                    .setAppPackageName(interfaceContext.getPackageName())
                    .setDataType(DataType.AGGREGATE_STEP_COUNT_DELTA)
                    .setName(DATA_SOURCE_NAME)
                    .setType(DataSource.TYPE_RAW);
            // Create a data source
            DataSource.Builder DataSourceDistance = new DataSource.Builder()
                    .setAppPackageName(interfaceContext.getPackageName())
                    .setDataType(DataType.AGGREGATE_DISTANCE_DELTA)
                    .setName(DATA_SOURCE_NAME)
                    .setType(DataSource.TYPE_RAW);

            DataSet datasetSpeed = DataSet.create(DataSourceSpeed.build());
            DataSet datasetCalories = DataSet.create(DataSourceCalories.build());
            DataSet datasetSteps = DataSet.create(DataSourceSteps.build());
            DataSet datasetDistance = DataSet.create(DataSourceDistance.build());
            // Each aggregate point covers the whole session; for example, calories of 250 become a
            // single point of 250 for the full interval.
            DataPoint dpCal = datasetCalories.createDataPoint()
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            dpCal.getValue(Field.FIELD_CALORIES).setFloat(calories);
            datasetCalories.add(dpCal);

            DataPoint dpSteps = datasetSteps.createDataPoint()
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            dpSteps.getValue(Field.FIELD_STEPS).setInt(steps);
            datasetSteps.add(dpSteps);

            // For example, a distance of 2.5 is stored as 2500.
            DataPoint dpDistance = datasetDistance.createDataPoint()
                    .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);
            // The app's distance is in kilometres; Google Fit's distance field is in metres.
            dpDistance.getValue(Field.FIELD_DISTANCE).setFloat(distance * 1000);
            datasetDistance.add(dpDistance);
            DataPoint dataPoint =
                    datasetSpeed.createDataPoint()
                            .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);

            // The speed is a fixed value and is not taken from the entity.
            dataPoint.getValue(Field.FIELD_SPEED).setFloat(3F);
            datasetSpeed.add(dataPoint);

            // Session with the given beginning and end times, a name and a description. A WALK is
            // recorded as walking and any other activity as running, as postActivity maps them.
            Session session = new Session.Builder()
                    .setName(SAMPLE_SESSION_NAME)
                    .setDescription("Telvevel Run")
                    .setIdentifier("UniqueIdentifierHere")
                    .setActivity(activityName == ProviderType.WALK ? "walking" : "running")
                    .setStartTime(startTime, TimeUnit.MILLISECONDS
                    )
                    .setEndTime(endTime, TimeUnit.MILLISECONDS)
                    .build();

            // Build a session insert request
            SessionInsertRequest insertRequest = new SessionInsertRequest.Builder()
                    .setSession(session)
                    .addDataSet(datasetSpeed)
                    .addAggregateDataPoint(dpCal)
                    .addAggregateDataPoint(dpSteps)
                    .addAggregateDataPoint(dpDistance)
                    .build();
            // Speed travels as a data set and the other three as aggregate points. Every session
            // carries the same fixed name and identifier, and readFitnessSession matches sessions
            // by that name.
            return insertRequest;
        }catch (Exception e){
            Log.e(TAG, "Couldn't build the session insert request", e);
        }
        // Reached only after an exception.
        return null;
    }

    /**
     * Display information about a {@link DataSet} in a {@link Log}.
     */
    private void dumpDataSet(DataSet dataSet) {
        // Logs each point's type, start and end, and then every field value of its data type.
        Log.i(TAG, "Data returned for Data type: " + dataSet.getDataType().getName());
        for (DataPoint dp : dataSet.getDataPoints()) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
            Log.i(TAG, "Data point:");
            Log.i(TAG, "\tType: " + dp.getDataType().getName());
            Log.i(TAG, "\tStart: " + dateFormat.format(dp.getStartTime(TimeUnit.MILLISECONDS)));
            Log.i(TAG, "\tEnd: " + dateFormat.format(dp.getEndTime(TimeUnit.MILLISECONDS)));
            for (Field field : dp.getDataType().getFields()) {
                Log.i(TAG, "\tField: " + field.getName() +
                        " Value: " + dp.getValue(field));
            }
        }
    }

    /**
     * Display information about a {@link Session} in a {@link Log}.
     */
    private void dumpSession(Session session) {

        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Log.i(TAG, "Data returned for Session: " + session.getName()
                + "\n\tDescription: " + session.getDescription()
                + "\n\tStart: " + dateFormat.format(session.getStartTime(TimeUnit.MILLISECONDS))
                + "\n\tEnd: " + dateFormat.format(session.getEndTime(TimeUnit.MILLISECONDS)));
    }

    /**
     * Uploads one activity to each service whose login flag is set. The two checks are
     * independent, so either, both or neither upload runs. The Google path connects a newly built
     * client, and its onConnected starts the insert.
     */
    public void PostAutomatic(AppDataEntity appDataEntity) {
        if(interfaceFitPrefrences.getGoogle_login()) {
            mclient = buildFitnessClient(appDataEntity);
            mclient.connect();
        }
        if(interfaceFitPrefrences.getFitbit_login()) {
            postActivity(appDataEntity);
        }
    }
    /**
     * timestamp is epoch milliseconds as text; only its calendar day is used.
     */
    public void GetAllActivitiesByPeriod(String timestamp) {
        System.out.println("<<<checking fitbit callback 2222 : " + timestamp);
        new FetchActivitiesByPeriod().execute(timestamp);
    }

    /**
     * Fetches the Fitbit step total for the timestamp's day, stores it through
     * AppSharedData.setFitbit_step and reports the raw response.
     */
    private class FetchActivitiesByPeriod extends AsyncTask<String, Void, String> {
        ProgressDialog pd = null;
        String webServiceInfo2 = "";

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                // Non-numeric input throws NumberFormatException, which the outer catch reports as
                // an "Error : " string.
                String FirstReq = getDate(Long.parseLong(urls[0]), "yyyy-MM-dd");
                // SecondReq, today's date, appears only in the log line; the request itself covers
                // the single day FirstReq.
                String SecondReq = getDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd");

                BasicHttpParams httpParams = new BasicHttpParams();
                HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
                HttpConnectionParams.setSoTimeout(httpParams, 20000);
                HttpClient httpclient = new DefaultHttpClient(httpParams);

                // "/1d.json" asks for one day starting at FirstReq.
                HttpGet httppost = new HttpGet(ServerHost.url(
                        "https://api.fitbit.com/1/user/-/activities/steps/date/"
                                + FirstReq + "/1d.json"));
                httppost.setHeader("Authorization", "Bearer " + interfaceFitPrefrences.getAccess_token());
                MyLogger.println("<<<checking fitbit callback FetchActivitiesByPeriod = "
                        + "https://api.fitbit.com/1/user/-/activities/date/"
                        + FirstReq + "/"
                        + SecondReq + ".json");
                // The body is read whatever the status code.
                HttpResponse response = httpclient.execute(httppost);

                BufferedReader button = new BufferedReader(
                        new InputStreamReader(response.getEntity()
                                .getContent()));
                // Only the first line of the body is read. readLine returns null for an empty
                // body.
                webServiceInfo2 = button.readLine();
                button.close();
                httpclient.getConnectionManager().shutdown();
                if (webServiceInfo2 != null) {
                    MyLogger.println("<<<checking fitbit callback getHealthActivity current final response is : "
                            + webServiceInfo2);

                    // A parse failure or an empty activities-steps list is caught here: nothing is
                    // stored, but the raw response is still returned.
                    try {
                        AppSharedData appSharedData = new AppSharedData(interfaceContext);

                        Fitbit_step fitbitActivities = new Gson().fromJson(webServiceInfo2.toString(), Fitbit_step.class);
                        ArrayList<ActivitieDistance> activities = fitbitActivities.ActivitieDistance;
                        // The first entry's value, e.g. "8432", is stored as text without
                        // conversion.
                        String steps = activities.get(0).value;
                        MyLogger.println("<<<checking fitbit callback final steps : " + steps + "\t\t" + activities.get(0).dateTime);
                        appSharedData.setFitbit_step(steps);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    return webServiceInfo2;
                }
            } catch (Exception e) {

                MyLogger.println("<<<checking CustomTabsActivity.requestActivityData exception " + e.toString());
                e.printStackTrace();
                return "Error : " + e.getMessage();
            }

            // Reached only when the body was empty, so webServiceInfo2 is null and null is
            // reported.
            return webServiceInfo2;
        }

        @Override
        protected void onPostExecute(String result) {
            MyLogger.println("<<<< result : " + result);
            // updater must have been supplied through the two-argument constructor.
            updater.onReponse(result);
        }
    }
}
