/*
 * Lists and searches the gift cards of the merchant's brand, and lets a card's email be sent
 * again. onResume loads the first 50 cards for the session's "BrandId", and submitting a query
 * loads up to 50 matches. Both go through getGiftCards, which numbers each request so that only
 * the newest response fills the list. The adapter is built on the first successful response and
 * reused after that. It calls back onResendEmail, which posts the send-email request and reports
 * the outcome in a toast.
 */
package com.pritano.business.view.GiftCard;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.type.CollectionType;
import com.fasterxml.jackson.databind.type.TypeFactory;
import com.pritano.business.R;
import com.pritano.business.adaptors.GiftCard.GiftCardSearchAdapter;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.GiftCardModels.GiftCardModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.view.MainDrawerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftCardSearch extends MainDrawerActivity implements GiftCardSearchAdapter.GiftCardSearchAdapterListener {
    /**
     * Passed to SessionManager as the caller's name.
     */
    final String className = this.getClass().getSimpleName();
    /**
     * Find the belonging <b>MERCHANT</b> information
     */
    private SessionManager session;
    /**
     * Session user info; its "BrandId" entry is placed in every list and search URL.
     */
    private HashMap<String, String> merchantSession;

    private NetworkManager networkManager;

    private SearchView searchView;
    private TextView nothingFoundText;
    private ImageView toggleBtn;
    private RecyclerView recyclerView;
    private GiftCardSearchAdapter giftCardSearchAdapter = null;
    /**
     * Counts requests sent by getGiftCards; each callback compares its own number with this to
     * tell whether a newer request has been sent since.
     */
    private int latestRequestId = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext(),className);
        merchantSession = session.getUserInfo();
        networkManager = NetworkManager.getInstance(this);
        onCreateDrawer(savedInstanceState, R.layout.giftcard_search);
        /* remain screen on if nothing happens */
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        searchView = findViewById(R.id.idGiftCardSearchViewSearchBar);
        nothingFoundText = findViewById(R.id.idGiftCardSearchNothingFoundText);
        recyclerView = findViewById(R.id.idGiftCardSearchRecyclerView);

        recyclerView.setHasFixedSize(false);
        // A span count of 1 lays the cards out as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,1);
        recyclerView.setLayoutManager(gridLayoutManager);

        setupHeader();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // /api/GiftCard/search/{brandId}/{input}/{offset}/{limit}
                String url = "/api/GiftCard/search/" + merchantSession.get("BrandId") + "/" + Uri.encode(query) + "/0/50";
                getGiftCards(url);
                // Returning false leaves the SearchView's default submit handling in place.
                return false;
            }
            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing sends no request; only a submitted query does.
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // /api/GiftCard/get/{brandId}/{offset}/{limit}
        String url = "/api/GiftCard/get/" + merchantSession.get("BrandId") + "/0/50";
        // onResume runs after onCreate and on every return to this screen, so the unfiltered list
        // reloads then and replaces any search results.
        getGiftCards(url);
    }

    private void setupHeader() {
        toggleBtn = findViewById(R.id.idToggleBtn);
        toggleBtn.setOnClickListener(v -> openDrawerAnyWhere());

    }


    private void getGiftCards(String url) {
        // Clears the adapter before the request is sent; it is null only until the first
        // successful response.
        if (giftCardSearchAdapter != null) {
            giftCardSearchAdapter.clearAdapter();
        }
        // Only the response to the most recent request is shown; older responses are ignored.
        final int requestId = ++latestRequestId;
        Log.wtf("URL", "GiftCardSearch -> getGiftCards -> url --> " + url);
        networkManager.getRequest(url, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                // Example: a search is sent as request 1, then onResume sends request 2; if
                // response 1 arrives later, 1 != 2 and it is dropped.
                if (requestId != latestRequestId) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    // Any status other than 200 shows the nothing-found text and leaves the list
                    // as it was cleared.
                    if (object.getJSONObject("Info").getInt("Status") == 200) {
                        nothingFoundText.setVisibility(View.GONE);
                        JSONArray Data = object.getJSONArray("Data");
                        ObjectMapper objectMapper = new ObjectMapper();
                        TypeFactory typeFactory = objectMapper.getTypeFactory();
                        CollectionType collectionType = typeFactory.constructCollectionType(
                                List.class, GiftCardModel.class);
                        // The Data array is written back to text and mapped by Jackson into
                        // GiftCardModel objects.
                        ArrayList<GiftCardModel> giftCardModelArrayList = objectMapper.readValue(Data.toString(), collectionType);
                        if (!giftCardModelArrayList.isEmpty()) {
                            Log.wtf("giftCardModelArrayList", "GiftCardSearch -> getGiftCards -> onSuccess -> " + giftCardModelArrayList.get(0).getQRIdentity());
                        }
                        // Because the adapter is cleared before each request, later responses are
                        // added to the same adapter instead of creating a new one.
                        if (giftCardSearchAdapter == null) {
                            giftCardSearchAdapter = new GiftCardSearchAdapter(giftCardModelArrayList, GiftCardSearch.this, GiftCardSearch.this);
                            recyclerView.setAdapter(giftCardSearchAdapter);
                        } else {
                            giftCardSearchAdapter.addMoreListItemToAdapter(giftCardModelArrayList);
                        }
                    } else {
                        nothingFoundText.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.wtf("JSONException", "GiftCardSearch ---> getGiftCards ----> " + e.getMessage());
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    Log.wtf("JsonMappingException", "GiftCardSearch ---> getGiftCards ----> " + e.getMessage());
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                    Log.wtf("JsonProcessingException", "GiftCardSearch ---> getGiftCards ----> " + e.getMessage());
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
            }
        });
    }

    @Override
    public void onResendEmail(GiftCardModel model, boolean isReceiver) {
        sendEmail(model, isReceiver);
    }

    private void sendEmail(GiftCardModel giftCardModel, boolean senderOrReceiver) {
        // /api/GiftCard/sendEmail/{id}/{isReceiver}
        String url = "/api/GiftCard/sendEmail/" + giftCardModel.getGiftCard().getId() + "/" + senderOrReceiver;
        Log.wtf("GiftCardSearch -> sendEmail -> ", "url -> " + url);
        // POST with a null body; the card id and the flag travel in the URL.
        networkManager.jsonObjectRequest(null, url, Request.Method.POST, new NetworkCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject object = new JSONObject(result).getJSONObject("Info");
                    if (object.getInt("Status") == 200){
                        Toast.makeText(GiftCardSearch.this, "Email sent.", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        Toast.makeText(GiftCardSearch.this, "Some error occurred, status NOT 200.", Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e) {
                    Toast.makeText(GiftCardSearch.this, "Some error occurred, please try again.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                volleyError.printStackTrace();
                Toast.makeText(GiftCardSearch.this, "Network error, please try again.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back is handled by the drawer helper instead of the default activity behavior.
        onBackPressedAnyWhere();
    }
}
