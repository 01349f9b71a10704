/*
 * Lets the merchant search bookings for the brand stored in the session and list the matches.
 * Typing in the SearchView updates mainQuery and the find button's enabled look. Submitting or
 * tapping find calls getBookingSearchResult, which posts the query and, when the body's
 * Info.Status is 200, maps the Data array with Jackson into BookingSearchModel objects for a new
 * adapter. Any other status, a parse failure or a network error shows the no-result text and
 * clears the list. bookingSearchList, bookingSearchAdapter and mainQuery are shared between the
 * listeners and the network callbacks, and onResume blanks the query each time the screen returns.
 */
package com.pritano.business.view.Booking;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.Booking.BookingSearchAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.helper.Helper;
import com.pritano.business.model.SearchBookingModels.BookingSearchModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BookingSearchActivity extends MainDrawerActivity {


    /**
     * Tag passed to SessionManager so it knows which screen is reading the session.
     */
    final String className = this.getClass().getSimpleName();
    /**
     * Replaced with a freshly parsed list on every response whose status is 200, including an
     * empty one.
     */
    private List<BookingSearchModel> bookingSearchList=new ArrayList<>();
    /**
     * Latest text seen by the change or submit listener; this is what the find button sends, so it
     * must stay in step with the SearchView.
     */
    private String mainQuery="";
    private BookingSearchAdapter bookingSearchAdapter;
    private TextView searchFindBtn, brandName, noResultText;
    private ImageView crossBtn, toggleBtn;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private ProgressBar progressBar ;
    private HashMap<String, String> merchantSession;
    private SessionManager session;
    private NetworkManager networkManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Helper.appendLogText("BookingSearchActivity - Started - onCreate()");
        super.onCreate(savedInstanceState);
        // Session values are read once here; a BrandId change elsewhere is not seen until the
        // activity is recreated.
        session=new SessionManager(getApplicationContext(), className);
        merchantSession=session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);

        // The layout is set by onCreateDrawer, so setUpHeader and initialization, which look views
        // up by id, must run after it.
        onCreateDrawer(savedInstanceState,R.layout.activity_booking_search);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setUpHeader();
        initialization();
    }


    private void setUpHeader(){

        toggleBtn=findViewById(R.id.idToggleBtn);
        brandName=findViewById(R.id.idDashboardBrandName);
        brandName.setText("Search Booking");

        toggleBtn.setOnClickListener(v->{

            Helper.appendLogText("BookingSearchActivity - Side Menu Button Clicked.");


            openDrawerAnyWhere();
        });

    }



    private  void initialization(){

        try {

            searchView=findViewById(R.id.idSearchBookingSearchBar);
            searchFindBtn=findViewById(R.id.idSearchBookingActivitySearchFindBtn);
            recyclerView=findViewById(R.id.idSearchBookingRecyclerView);
            noResultText=findViewById(R.id.idSearchBookingNoResultText);
            progressBar=findViewById(R.id.idSearchBookingProgressBar);
            crossBtn=findViewById(R.id.idCrossBtn);


            recyclerView.setHasFixedSize(false);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            noResultText.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);


            // Sets the button's starting state from whatever the SearchView already holds; an
            // empty query leaves it disabled and gray.
            setSearchFindBtnDesign(searchView.getQuery().toString());




            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    mainQuery=query;
                    getBookingSearchResult(mainQuery);

                    // Returning false lets the SearchView also run its default submit handling
                    // after the search request is sent.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    mainQuery=newText;
                    setSearchFindBtnDesign(newText);

                    // Clearing the text wipes the shown results and shows the no-result text
                    // without sending any request.
                    if (newText.isEmpty()) {

                        if (bookingSearchAdapter!=null)
                            bookingSearchAdapter.clearAdapter();

                        noResultText.setVisibility(View.VISIBLE);
                    }

                    return false;
                }
            });

            // Closing the SearchView resets the screen the same way as clearing the text.
            searchView.setOnCloseListener(new SearchView.OnCloseListener() {
                @Override
                public boolean onClose() {
                    setSearchFindBtnDesign("");

                    if (bookingSearchAdapter!=null)
                        bookingSearchAdapter.clearAdapter();


                    noResultText.setVisibility(View.VISIBLE);
                    return false;
                }
            });

            // The button is only enabled for a non-blank query (see setSearchFindBtnDesign), so
            // this normally sends a query with text in it.
            searchFindBtn.setOnClickListener(v->{

                Helper.appendLogText("BookingSearchActivity - Search Find Button Clicked. \n\nSearch Query By User -> "+mainQuery);


                getBookingSearchResult(mainQuery);
            });


            crossBtn.setOnClickListener(v->{
                finish();
            });




        }catch (Exception e){
            Helper.appendLogText("BookingSearchActivity - Exception "+ Helper.getStackTrace(e));
            e.printStackTrace();
        }


    }


    /**
     * Shows the spinner, posts {"Search": query} to the brand's reservation search path and lets
     * the callbacks below fill or clear the list; the request completes asynchronously, so the UI
     * stays in the loading state until onSuccess or onError runs.
     */
    public void getBookingSearchResult(final String query){
        Helper.appendLogText("BookingSearchActivity - getBookingSearchResult("+query+") called.");
        try {
            setSearchFindBtnDesign(searchView.getQuery().toString());

            progressBar.setVisibility(View.VISIBLE);
            noResultText.setVisibility(View.GONE);

            // Example: BrandId "12" gives "/api/Reservation/searchReservation/12"; a missing
            // BrandId makes get return null, which string concatenation turns into "null".
            String url = "/api/Reservation/searchReservation/" + merchantSession.get("BrandId");
            Log.wtf("BookingSearchActivity -> getBookingSearchResult -> search booking url -> ", url);

            JSONObject obj = new JSONObject();
            obj.put("Search", query);

            Helper.appendLogText("BookingSearchActivity - getBookingSearchResult("+query+") API Called. \nURL -> "+url+"Object sent -> "+obj.toString());



            networkManager.jsonObjectRequest(obj, url, Request.Method.POST, new NetworkCallback() {
                @Override
                public void onSuccess(String result) {
                    Helper.appendLogText("BookingSearchActivity - getBookingSearchResult("+query+") onSuccess()");

                    // The user may have edited the text while the request was pending, so the
                    // button is re-synced to the current query rather than to the one sent.
                    setSearchFindBtnDesign(searchView.getQuery().toString());

                    // Old rows are removed before parsing, so a parse failure below leaves an
                    // empty list rather than stale results.
                    if (bookingSearchAdapter!=null)
                        bookingSearchAdapter.clearAdapter();

                    progressBar.setVisibility(View.GONE);

                    try {

                        JSONObject searchData = new JSONObject(result);

                        JSONObject infoObj = searchData.getJSONObject("Info");

                        // Success is decided by the Status inside the Info object, not by the HTTP
                        // response alone.
                        if (infoObj.getInt("Status") == 200) {
                            Helper.appendLogText("BookingSearchActivity - getBookingSearchResult("+query+") onSuccess() - Status 200");

                            JSONArray bookingJsonList = searchData.getJSONArray("Data");

                            ObjectMapper objectMapper = new ObjectMapper();
                            TypeFactory tf = objectMapper.getTypeFactory();
                            // Tells Jackson to build a List of BookingSearchModel rather than a
                            // list of generic maps.
                            CollectionType collectionType = tf.constructCollectionType(List.class, BookingSearchModel.class);

                            bookingSearchList  = objectMapper.readValue(bookingJsonList.toString(), collectionType);

                            if (bookingSearchList.size()>0){
                                noResultText.setVisibility(View.GONE);

                                bookingSearchAdapter = new BookingSearchAdapter(bookingSearchList, BookingSearchActivity.this);
                                recyclerView.setAdapter(bookingSearchAdapter);
                            }
                            else {

                                // Zero results for an empty query keep the no-result text hidden;
                                // zero results for, say, "smith" show it.
                                if (query.isEmpty())
                                noResultText.setVisibility(View.GONE);

                                else
                                noResultText.setVisibility(View.VISIBLE);
                            }
                        }
                        else{
                            Helper.appendLogText("BookingSearchActivity - getBookingSearchResult("+query+") onSuccess() - Status NOT 200");

                            noResultText.setVisibility(View.VISIBLE);
                            if (bookingSearchAdapter!=null)
                                bookingSearchAdapter.clearAdapter();
                        }

                    } catch (Exception e) {
                        Helper.appendLogText("BookingSearchActivity - getBookingSearchResult("+query+") Exception "+ Helper.getStackTrace(e));
                        e.printStackTrace();
                        noResultText.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onError(VolleyError volleyError) {
                    Helper.appendLogText("BookingSearchActivity - getBookingSearchResult("+query+") onError(VolleyError volleyError) - Network Error.");


                    setSearchFindBtnDesign(searchView.getQuery().toString());

                    progressBar.setVisibility(View.GONE);
                    noResultText.setVisibility(View.VISIBLE);
                    if (bookingSearchAdapter!=null)
                        bookingSearchAdapter.clearAdapter();
                }
            });
        }catch (Exception e){

            Helper.appendLogText("BookingSearchActivity - getBookingSearchResult("+query+") Exception "+ Helper.getStackTrace(e));
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            noResultText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Enables the find button only when the query has non-whitespace text; for example "  " trims
     * to empty, so the button is disabled and drawn gray.
     */
    private void setSearchFindBtnDesign(String query){
        try {

            if (!(query.trim().isEmpty())) {
                searchFindBtn.setEnabled(true);
                searchFindBtn.setTextColor(getResources().getColor(R.color.white));
                searchFindBtn.setBackgroundResource(R.drawable.searchview_find_btn);
            }

            else {
                searchFindBtn.setEnabled(false);
                searchFindBtn.setTextColor(getResources().getColor(R.color.grayColor));
                searchFindBtn.setBackgroundResource(R.drawable.giftcard_searchview_bg);
            }


        }catch (Exception e){
        e.printStackTrace();
        }
    }


    /**
     * Back is routed through the drawer parent's shared handler instead of the default activity
     * back behavior.
     */
    @Override
    public void onBackPressed() {
        onBackPressedAnyWhere();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the query each time the screen resumes; passing false means no search is
        // submitted.
        searchView.setQuery("",false);
        setSearchFindBtnDesign("");

    }
}
