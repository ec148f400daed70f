/*
 * Runs as a background work request that reads the device's last known coarse location and, when
 * one exists, posts it together with the input type string to a contest endpoint. doWork gets the
 * location through a short-lived Play Services client, builds the entry, and runs the Retrofit
 * call synchronously on the worker thread.
 */
package org.welraria.mobile.memories.worker;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import androidx.work.Worker;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;

import org.welraria.mobile.data.RetrofitClientGenerator;
import org.welraria.mobile.domain.MemoriesContestEntry;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ContestWorker extends Worker {

    private static final String LOG_TAG;

    static {
        LOG_TAG = "ContestWorker";
    }

    @NonNull
    @Override
    public Result doWork() {
        // Null when the coarse location permission is missing or no last fix exists; in that case
        // nothing is sent.
        Location location = getLocationFromConnectedClientIfAllowed();
        if (location != null) {
            MemoriesContestEntry entryData = new MemoriesContestEntry(
                    getInputData().getString("DATA_TYPE_KEY"));
            entryData.latitude = location.getLatitude();
            entryData.longitude = location.getLongitude();
            Log.d(LOG_TAG, "type: " + entryData.type + " - location: " + entryData.latitude + "," + entryData.longitude);
            // The call is built from the nested interface and executed synchronously, blocking
            // this worker thread until a response or an IOException arrives.
            Call<Void> postState = RetrofitClientGenerator.getInstance().createGsonClient(FsContestClient.class).postState(entryData);
            try {
                Response<Void> response = postState.execute();
                Log.d(LOG_TAG, String.valueOf(response));
            } catch (IOException e) {
                // A network failure is only printed; the request is not retried.
                e.printStackTrace();
            }
        }

        // Every path reports success, including a missing location or a failed post, so
        // WorkManager schedules no retry.
        return Result.SUCCESS;
    }

    private Location getLocationFromConnectedClientIfAllowed() {
        Location location = null;
        // Only the coarse permission is checked; without it no client is built and null is
        // returned.
        if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            GoogleApiClient googleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                    .addApi(LocationServices.API)
                    .build();
            // blockingConnect waits on this thread until connected, so getLastLocation reads from
            // a connected client; the client is disconnected right after that single read.
            googleApiClient.blockingConnect();
            location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
            googleApiClient.disconnect();
        }
        Log.d(LOG_TAG, "location: " + location);
        return location;
    }

    /**
     * Retrofit builds this interface; the body is Void, so only the response status reaches the
     * log.
     */
    interface FsContestClient {
        @POST("/mobile/api/v1/contest/stat")
        Call<Void> postState(@Body MemoriesContestEntry entryData);
    }
}
