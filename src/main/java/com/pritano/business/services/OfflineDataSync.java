/*
 * Uploads loyalty card holder records kept in the local database and deletes them after the server
 * accepts them. One process-wide instance comes from getInstance. startRepeatingTask runs syncData
 * every 15 minutes on a Handler, and stopRepeatingTask cancels it. Each run reads the pending rows
 * twice: as a list whose Ids drive deletion, and as a JSON object that NetworkManager.offlineSync
 * sends. Deletion happens only after the server reply reports Info.Status 200.
 */
package com.pritano.business.services;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.volley.VolleyError;
import com.pritano.business.DatabaseHandler.LocalDbHandler;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OfflineDataSync {
    final String className = this.getClass().getSimpleName();
    private Context context;
    private LocalDbHandler localDbHandler;
    private HashMap<String, String> brandSession;
    private SessionManager session;
    private NetworkManager networkManager;
    private RemoteDbHandler remoteDbHandler;
    private Handler mHandler;
    private Double onePointCostMonthlyUnits, onePointCostBasicUnits, onePointCost2WeeksUnits, reserveBalance, gainedPoints;
    private long lastVisitDays = 0;
    /**
     * Holds the context from the first getInstance call; contexts passed in later calls are
     * ignored.
     */
    private static OfflineDataSync instance = null;

    private OfflineDataSync(Context context) {
        Log.wtf("OfflineDataSync -> Constructor -> ", "new instance of OfflineDataSync created.");
        this.context = context;
        localDbHandler = LocalDbHandler.getInstance(this.context);
        session = new SessionManager(context, className);
        brandSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this.context);
        remoteDbHandler = RemoteDbHandler.getInstance(this.context);
    }

    /**
     * Synchronized so two threads calling at once cannot each build an instance.
     */
    public static synchronized OfflineDataSync getInstance(Context ctx) {
        if (instance == null) { //if there is no instance available... create new one
            instance = new OfflineDataSync(ctx);
            Log.wtf("OfflineDataSync -> Singleton -> ", "new instance of OfflineDataSync created.");
        }

        return instance;
    }

    /**
     * Calls stop first, so calling this twice replaces the schedule instead of running two loops.
     * The first sync runs after one full delay, not immediately.
     */
    public void startRepeatingTask() {
        Log.wtf("OfflineDataSync -> startRepeatingTask() -> ", "method called -> mHandlerTask.run()");
        try {
            stopRepeatingTask();

            // A Handler built with no Looper argument binds to the calling thread's Looper, so
            // this method must run on a thread that has one, such as the main thread.
            mHandler = new Handler();
            // 1000 ms × 60 × 15 = 900000 ms, which is 15 minutes between runs.
            final int delay = 1000 * 60 * 15; //Milliseconds
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    try {
                        // Exceptions are caught separately from the repost below, so a failing
                        // sync still schedules the next run.
                        syncData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The runnable re-posts itself, which keeps the cycle going until
                        // removeCallbacksAndMessages clears it.
                        mHandler.postDelayed(this, delay);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, delay);

        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OfflineDataSync -> startRepeatingTask() -> ", "method called -> catch (Exception e) -> " + e.getMessage());
        }
    }

    public void stopRepeatingTask() {
        Log.wtf("OfflineDataSync -> stopRepeatingTask() -> ", "method called -> mHandler.removeCallbacks(mHandlerTask)");
        try {
            if (mHandler != null) {
                // A null token removes every pending runnable and message on this handler,
                // including the self-reposting sync task.
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OfflineDataSync -> stopRepeatingTask() -> ", "method called -> catch (Exception e) -> " + e.getMessage());
        }
    }

    public void syncData() {
        Log.wtf("OfflineDataSync -> syncData() -> ", "method called.");

        try {

            // The rows sent now; only these are deleted once the server accepts them.
            final List<HashMap<String, Object>> sentRows = localDbHandler.getListOfLoyaltyCardHolderFromDb();
            // The same pending rows serialized as the upload body; an empty object means nothing
            // is sent this run.
            JSONObject dataObj = localDbHandler.getObjOfObjOfLoyaltyCardHolderFromDb();
            Log.wtf("OfflineDataSync -> syncData() -> ", "method called.");
            if (dataObj.length() != 0) {
                Log.wtf("OfflineDataSync", "dataObj from Local DB -> size -> " + dataObj.length());
                networkManager.offlineSync(dataObj, new NetworkCallback() {

                    @Override
                    public void onSuccess(String result) {
                        try {
                            Log.wtf("OfflineDataSync - syncData -> onSuccess -> ", result);
                            JSONObject objJson = new JSONObject(result);
                            JSONObject objInfo = objJson.getJSONObject("Info");
                            // The sent rows are deleted only on status 200. Any other status, or
                            // a network error, keeps them for the next run.
                            if (objInfo.getInt("Status") == 200) {
                                for (HashMap<String, Object> row : sentRows) {
                                    // Each row's "Id" must be an Integer. If a delete fails
                                    // partway, the catch below stops the loop and the remaining
                                    // rows are kept for the next run.
                                    localDbHandler.deleteSyncedData((Integer) row.get("Id"));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        volleyError.printStackTrace();

                        // Only logged; the rows stay stored and are retried on the next scheduled
                        // run.
                        Log.wtf("OfflineDataSync - syncData -> volleyError", volleyError.getMessage());
                    }

                });
            } else {
                Log.wtf("OfflineDataSync", "dataObj from Local DB -> size not greater then 0");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.wtf("OfflineDataSync -> syncData() -> ", "Exception -> " + e.getMessage());
        }
    }

    private interface Callback {
        void onSuccess();

        void onError();
    }
}
