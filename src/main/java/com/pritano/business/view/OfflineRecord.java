/*
 * Lists records stored on the device. onCreate reads the merchant session, builds the drawer
 * layout, and looks up the views and the local database handler. It then loads rows from
 * LocalDbHandler into OfflineDataModel items and shows them in a one-column RecyclerView. An empty
 * result hides the progress bar and shows the no-record text instead. When the session holds a
 * brand logo URL, the logo is fetched through the shared Volley ImageLoader.
 */
package com.pritano.business.view;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.pritano.business.DatabaseHandler.LocalDbHandler;
import com.pritano.business.R;
import com.pritano.business.adaptors.OfflineDataAdapter;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.OfflineDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OfflineRecord extends MainDrawerActivity {

    /**
     * Simple class name, passed to SessionManager together with the application context.
     */
    final String className = getClass().getSimpleName();

    private ImageView logo;
    private ProgressBar progressBar;
    private TextView noRecord;
    private RecyclerView recyclerView;
    private OfflineDataModel offlineDataModel;
    private ArrayList<OfflineDataModel> recordList;
    private OfflineDataAdapter adapter;
    private List<HashMap<String, Object>> dataList;
    private LocalDbHandler localDbHandler;
    private SessionManager session;
    private HashMap<String, String> merchantSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The session is read before the drawer is built, so merchantSession is ready for the logo
        // lookup at the end of onCreate.
        session = new SessionManager(getApplicationContext(), className);
        merchantSession = session.getUserInfo();

        onCreateDrawer(savedInstanceState, R.layout.offline_record);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // initialization must run before getOfflineData, which uses the recyclerView, progressBar,
        // noRecord and localDbHandler set there.
        initialization();

        getOfflineData();

        if(merchantSession.get("BrandLogoUrl") != null){
            String url = merchantSession.get("BrandLogoUrl");
            // This request uses Volley's stock listener, which shows img_loading_icon until the
            // bitmap arrives and img_error_icon if the load fails.
            GlobalClass.getInstance().getImageLoader().get(url,
                    ImageLoader.getImageListener(logo,
                            R.drawable.img_loading_icon,
                            R.drawable.img_error_icon));
            GlobalClass.getInstance().getImageLoader().get(url, new ImageLoader.ImageListener(){
                @Override
                public void onErrorResponse(VolleyError error) {
                    String msg = "Image Load Error: " + error.getMessage();
                    Log.e("Error", msg);
                }
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                    // Volley can call onResponse with a null bitmap before the image has loaded,
                    // so only a non-null bitmap replaces the logo.
                    if (response.getBitmap() != null) {
                        logo.setImageBitmap(response.getBitmap());
                    }
                }
            });
        }
    }


    private void initialization(){
        logo = (ImageView) findViewById(R.id.idOfflineRecordLogo);

        progressBar = (ProgressBar) findViewById(R.id.idOfflineRecordProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        noRecord = (TextView) findViewById(R.id.idOfflineRecordNoRecord);
        noRecord.setVisibility(View.GONE);

        recyclerView = (RecyclerView) findViewById(R.id.idOfflineRecordRecyclerView);

        // A GridLayoutManager with a span count of 1 lays the items out as a single vertical
        // column.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView = (RecyclerView) findViewById(R.id.idOfflineRecordRecyclerView);

        recyclerView.setLayoutManager(layoutManager);

        localDbHandler = LocalDbHandler.getInstance(this);
    }

    private void getOfflineData(){
        dataList = localDbHandler.getListOfLoyaltyCardHolderFromDb();
        recordList = new ArrayList<>();
        // Each row must hold a String under Identity and a Double under Units; any other types
        // make the casts throw ClassCastException.
        if(dataList.size() > 0){
            for(HashMap<String, Object> recordData : dataList){

                offlineDataModel = new OfflineDataModel((String) recordData.get("Identity"),
                        (Double) recordData.get("Units"));
                recordList.add(offlineDataModel);
            }

            // The first load creates and attaches the adapter; if an adapter already exists, the
            // new records are appended to it.
            if(adapter == null){
                adapter = new OfflineDataAdapter(this, recordList);
                recyclerView.setAdapter(adapter);
            } else {
                adapter.addMoreListItemToAdapter(recordList);
            }

            progressBar.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            noRecord.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }
}
