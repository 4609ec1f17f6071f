/*
 * Reads step counts from the Google Fit history service through a GoogleApiClient that either
 * constructor builds with the history and sessions APIs and fitness write scopes. The listener
 * constructor connects and sets the Google login flag in FitSharedPrefreces once connected. It
 * then reads the steps for the day in DashBoardDemoFragment.dateValue on a background thread and
 * passes any non-negative result to the listener. getGoogleSteps reads today's daily total
 * synchronously, and only while the client is connected. Both reads store the counts they parse
 * through AppSharedData.setGoogleFitCount.
 */
package com.telvevel.mevo.fitapps;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DailyTotalResult;
import com.google.android.gms.fitness.result.DataReadResult;
import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleFit {

    /**
     * Receives the step count for the requested day; onStep runs on the worker thread started by
     * the second constructor, not the main thread, and is skipped when the read fails.
     */
    public interface IGoogleStepsListner{
       public void onStep(long step);
    };


    Context mContext;
    FitSharedPrefreces fitPrefrences;
    IGoogleStepsListner stepListner;
    /**
     * Last total read by getGoogleSteps; it is left as is when the client is disconnected or the
     * read fails, so such calls return the previous value, or 0 before any success.
     */
    long total=0;    
	GoogleApiClient mclient = null;
    AppSharedData sharedData;

	/**
	 * Connects only briefly, since the connected callback disconnects at once; this constructor
	 * leaves mContext, fitPrefrences and sharedData null.
	 */
	public GoogleFit(Context context) {

		if (mclient == null) {
			mclient = new GoogleApiClient.Builder(context)
					.addApi(Fitness.HISTORY_API).addApi(Fitness.SESSIONS_API)
					.addScope(new Scope(Scopes.FITNESS_LOCATION_WRITE))
					.addScope(new Scope(Scopes.FITNESS_ACTIVITY_WRITE))
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

						@Override
						public void onConnectionSuspended(int i) {
						}

						@Override
						public void onConnected(Bundle arg0) {

							mclient.disconnect();

						}
					})
					.addOnConnectionFailedListener(
							new GoogleApiClient.OnConnectionFailedListener() {
								@Override
								public void onConnectionFailed(
										ConnectionResult result) {
                                    MyLogger.println("Connection failed for google = "+result.toString());
								}
							}).build();
		}
		mclient.connect();


	}

    public GoogleFit(Context context, final IGoogleStepsListner listner) {

        mContext=context;
        fitPrefrences=new FitSharedPrefreces(mContext);
        sharedData = new AppSharedData(mContext);

            mclient = new GoogleApiClient.Builder(context)
                    .addApi(Fitness.HISTORY_API).addApi(Fitness.SESSIONS_API)
                    .addScope(new Scope(Scopes.FITNESS_LOCATION_WRITE))
                    .addScope(new Scope(Scopes.FITNESS_ACTIVITY_WRITE))
                    .addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {

                        @Override
                        public void onConnectionSuspended(int i) {
                        }

                        @Override
                        public void onConnected(Bundle arg0) {

                           // Set before the read starts, so the flag is recorded even if the step
                           // read later fails.
                           fitPrefrences.setGoogle_login(true);
                            // fetchStepsOnDate blocks on await, so it runs on its own thread
                            // rather than in the connection callback.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    final long entry =  fetchStepsOnDate(DashBoardDemoFragment.dateValue);
                                    // -1 marks a failed or timed-out read; a 0 from an empty
                                    // result still reaches the listener.
                                    if (entry >= 0) {
                                        listner.onStep(entry);
                                    }

                                }
                            }).start();

                        }
                    })
                    .addOnConnectionFailedListener(
                            new GoogleApiClient.OnConnectionFailedListener() {
                                @Override
                                public void onConnectionFailed(
                                        ConnectionResult result) {
                                    MyLogger.println("Connection failed for google = "+result.toString());
                                }
                            }).build();

        mclient.connect();


    }

	
	/**
	 * Blocks the calling thread for up to 10 seconds while waiting for the daily total of step
	 * deltas.
	 */
	public long getGoogleSteps() {

		if (mclient != null && mclient.isConnected()) {

			PendingResult<DailyTotalResult> stepCountResult = Fitness.HistoryApi
					.readDailyTotal(mclient, DataType.TYPE_STEP_COUNT_DELTA);

			DailyTotalResult totalResult = stepCountResult.await(10,
					TimeUnit.SECONDS);

            MyLogger.println("Google total step == " + totalResult.getStatus().isSuccess());

            if (totalResult.getStatus().isSuccess()) {
				DataSet totalSet = totalResult.getTotal();

                // An empty data set counts as 0 steps; otherwise the steps field of the first
                // point is taken as the day's total.
                total = (totalSet.isEmpty() ? 0 : totalSet.getDataPoints()
						.get(0).getValue(Field.FIELD_STEPS).asInt());

                MyLogger.println("Google total step count is == " + total);

				sharedData.setGoogleFitCount(total);

			}
		}
		return total;
	}


    /**
     * Builds the day window around milis in the default time zone by zeroing hour, minute and
     * second, then adding one calendar day for the end. For 15:42 on a given day this gives 00:00
     * of that day through 00:00 of the next, and Calendar.add rolls over month and year ends.
     */
    private long  fetchStepsOnDate(long milis){


        Calendar calNow  = Calendar.getInstance();
        calNow.setTimeInMillis(milis);
        calNow.set(Calendar.HOUR_OF_DAY, 0);
        calNow.set(Calendar.MINUTE, 0);
        calNow.set(Calendar.SECOND, 0);

        long startTime = calNow.getTimeInMillis();



        calNow.add(Calendar.DATE, 1);

        long endTime = calNow.getTimeInMillis();
        DateFormat dateFormat = DateFormat.getDateInstance();


        // One-day buckets over a one-day window, so the aggregated answer is expected in a single
        // bucket.
        DataReadRequest readRequest = new DataReadRequest.Builder()
                .aggregate(DataType.TYPE_STEP_COUNT_DELTA, DataType.AGGREGATE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.DAYS)
                .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
                .build();

        // Waits at most one second; a timeout gives an unsuccessful status and so returns -1.
        DataReadResult dataReadResult = Fitness.HistoryApi.readData( mclient, readRequest).await(1, TimeUnit.SECONDS);
        if (!dataReadResult.getStatus().isSuccess()) {
            return -1L;
        }



        // Only the first data set of the first bucket is read, because the loop returns on its
        // first pass; with no buckets and no data sets the result is 0.
        if (dataReadResult.getBuckets().size() > 0) {

            for (Bucket bucket : dataReadResult.getBuckets()) {
                List<DataSet> dataSets = bucket.getDataSets();
                for (DataSet dataSet : dataSets) {
                    long steps= showDataSet(dataSet);
                    return steps;
                }
            }

        }
        else if (dataReadResult.getDataSets().size() > 0) {
            //Used for non-aggregated data
            for (DataSet dataSet : dataReadResult.getDataSets()) {
                long steps= showDataSet(dataSet);
                return steps;

            }
        }
        return 0L;
    }

    /**
     * Scans every point for fields named steps, ignoring case, and parses the text form of each
     * value to a long. A value that fails to parse is skipped, so the last value that parses wins
     * and 0 comes back if none does; each parsed value is also written to AppSharedData.
     */
    private long showDataSet(DataSet dataSet) {

        long step=0;
        DateFormat dateFormat = DateFormat.getDateInstance();
        DateFormat timeFormat = DateFormat.getTimeInstance();

        for (DataPoint dp : dataSet.getDataPoints()) {

            MyLogger.println("Value are ==" + dp);

            for(Field field : dp.getDataType().getFields()) {

                if (field.getName().equalsIgnoreCase("steps")) {



                    Value value = dp.getValue(field);

                    try {
                        long parsedStep= Long.parseLong(value.toString());
                        sharedData.setGoogleFitCount(parsedStep);
                        step=parsedStep;

                    } catch (Exception e) {
                    }

                    MyLogger.println("Value are12321 ==" + dp.getValue(field));
                }
            }

        }


        return step;
    }

}
