package com.pritano.business.networkmanager;

import android.content.Context;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.controller.VolleyCallback;
import com.pritano.business.helper.Helper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * The one Volley request queue of the app, held on the application context. Callers pass a path
 * such as "/api/Order/..."; it is sent to Helper.domain + path, read at the time of the call.
 * Requests after sign-in carry the session's access token as "Authorization: Bearer ...". The
 * answer reaches the caller's callback on the main thread: the raw body for NetworkCallback and
 * VolleyCallback (so an empty 200/204 body, a JSON array or a bare value arrives as it is), a
 * parsed JSONObject for VolleyServerCallback.
 */
public class NetworkManager {

    final String className = getClass().getSimpleName();

    private static final String JSON_CONTENT_TYPE = "application/json; charset=utf-8";

    private static NetworkManager instance;

    private final RequestQueue requestQueue;
    private final SessionManager session;

    /**
     * Outcome of a request whose answer is a JSON object: onSuccess gets the parsed object,
     * onError a message (the error body when the server sent one, otherwise the error itself).
     */
    public interface VolleyServerCallback {
        void onSuccess(JSONObject result);

        void onError(String result);
    }

    private NetworkManager(Context context) {
        Context appContext = context.getApplicationContext();
        requestQueue = Volley.newRequestQueue(appContext);
        session = new SessionManager(appContext, className);
    }

    /**
     * Only the first call creates the instance; its context is reduced to the application context,
     * so an activity passed here is not kept.
     */
    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /*------------------------------------ general requests ------------------------------------*/

    /**
     * Sends the JSON object (or no body when it is null) with the given Volley method. The answer
     * is delivered as its raw text, so bodies that are not a JSON object still arrive.
     */
    public void jsonObjectRequest(JSONObject jsonObject, String url, int method, final NetworkCallback callback) {
        send(method, url, jsonBody(jsonObject), JSON_CONTENT_TYPE, null, true, toListener(callback), toErrorListener(callback));
    }

    public void jsonObjectRequest(JSONObject jsonObject, String url, int method, final VolleyCallback callback) {
        send(method, url, jsonBody(jsonObject), JSON_CONTENT_TYPE, null, true, toListener(callback), toErrorListener(callback));
    }

    /**
     * Same request, with the answer parsed into a JSONObject. A body that is not a JSON object goes
     * to onError with the parse message.
     */
    public void jsonObjectRequest(JSONObject jsonObject, String url, int method, final VolleyServerCallback callback) {
        send(method, url, jsonBody(jsonObject), JSON_CONTENT_TYPE, null, true,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        JSONObject result;
                        try {
                            result = new JSONObject(response);
                        } catch (JSONException e) {
                            Log.wtf("NetworkManager -> jsonObjectRequest -> ", "answer is not a JSON object -> " + e.getMessage());
                            callback.onError(e.toString());
                            return;
                        }
                        callback.onSuccess(result);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(errorMessage(error));
                    }
                });
    }

    /**
     * Like jsonObjectRequest, with form parameters (or none) instead of a JSON body; used where the
     * answer is a bare value.
     */
    public void stringRequest(Map<String, String> params, String url, int method, final NetworkCallback callback) {
        send(method, url, null, null, params, true, toListener(callback), toErrorListener(callback));
    }

    public void getRequest(String url, final NetworkCallback callback) {
        send(Request.Method.GET, url, null, null, null, true, toListener(callback), toErrorListener(callback));
    }

    public void getStringRequest(String url, final NetworkCallback callback) {
        send(Request.Method.GET, url, null, null, null, true, toListener(callback), toErrorListener(callback));
    }

    /**
     * Sign-in request (/Token): the params (grant_type, username, password) go form-encoded in a
     * POST, without a token. The answer is the token JSON.
     */
    public void getRequestWithParams(String url, final HashMap<String, String> params, final NetworkCallback callback) {
        send(Request.Method.POST, url, null, null, params, false, toListener(callback), toErrorListener(callback));
    }

    /**
     * Form-encoded POST made before the user has a token (account registration).
     */
    public void authenticationPostRequest(String url, final Map<String, String> params, final VolleyCallback callback) {
        send(Request.Method.POST, url, null, null, params, false, toListener(callback), toErrorListener(callback));
    }

    public void postRequest(String url, final Map<String, String> params, final NetworkCallback callback) {
        send(Request.Method.POST, url, null, null, params, true, toListener(callback), toErrorListener(callback));
    }

    /**
     * Form-encoded POST of a recipe form to the given path.
     */
    public void RecipeRequest(final Map<String, String> params, final VolleyCallback callback, String url) {
        send(Request.Method.POST, url, null, null, params, true, toListener(callback), toErrorListener(callback));
    }

    public void putJsonRequest(JSONArray jsonArray, String url, final NetworkCallback callback) {
        byte[] body = jsonArray == null ? null : jsonArray.toString().getBytes(StandardCharsets.UTF_8);
        send(Request.Method.PUT, url, body, JSON_CONTENT_TYPE, null, true, toListener(callback), toErrorListener(callback));
    }

    /**
     * Uploads the JPEG bytes as a multipart part named "image". The answer is the stored file name
     * as a JSON string (with its quotes), which the callers strip.
     */
    void uploadImage(String url, byte[] image, final VolleyCallback callback) {
        String boundary = "----PritanoBoundary" + System.currentTimeMillis();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            body.write(("--" + boundary + "\r\n"
                    + "Content-Disposition: form-data; name=\"image\"; filename=\"image.jpg\"\r\n"
                    + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            body.write(image);
            body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // ByteArrayOutputStream does not throw; kept for the checked signature.
            e.printStackTrace();
        }
        send(Request.Method.POST, url, body.toByteArray(), "multipart/form-data; boundary=" + boundary, null, true,
                toListener(callback), toErrorListener(callback));
    }

    /*------------------------------------ named endpoints ------------------------------------*/

    /**
     * Uploads the loyalty card holders kept offline ({"Obj0": {Identity, Units, BrandId}, ...}).
     */
    public void offlineSync(JSONObject dataObj, final NetworkCallback callback) {
        jsonObjectRequest(dataObj, "/api/LoyaltyAccountHolder/offlineSync", Request.Method.POST, callback);
    }

    public void updateOrderStatus(int orderId, String status, final VolleyCallback callback) {
        jsonObjectRequest(null, "/api/Order/updateOrderStatus/" + orderId + "/" + status, Request.Method.PUT, callback);
    }

    /**
     * Status change that also names the order's payment type and the button used ("CARD" or
     * "NOT_CARD").
     */
    public void updateOrderStatusV2(int orderId, String status, String paymentType, String buttonTag, final VolleyCallback callback) {
        String url = "/api/Order/v2/updateOrderStatus/" + orderId + "/" + status + "/" + paymentType + "/" + buttonTag;
        jsonObjectRequest(null, url, Request.Method.PUT, callback);
    }

    /**
     * Sets the bill of the order payment (the id OrderCompletion reads from getOrderPaymentInfo).
     */
    public void updateOrderBill(int paymentId, double bill, final NetworkCallback callback) {
        jsonObjectRequest(null, "/api/OrderDetail/updateOrderBill/" + paymentId + "/" + bill, Request.Method.PUT, callback);
    }

    public void updateProductStatus(Integer productId, String status, final NetworkCallback callback) {
        jsonObjectRequest(null, "/api/Product/updateProductStatus/" + productId + "/" + status, Request.Method.PUT, callback);
    }

    /**
     * Makes the product a deal at the new price. The answer is the id of the deal's campaign.
     */
    public void updateProductAsDeal(Integer productId, Float newPrice, final VolleyCallback callback) {
        jsonObjectRequest(null, "/api/Product/updateProductAsDeal/" + productId + "/" + newPrice, Request.Method.PUT, callback);
    }

    /**
     * Adds a deal product. The answer is the id of the deal's campaign.
     */
    public void uploadProduct(String title, String price, String newPrice, String imageUrl, String content,
                              String category, int brandId, String postTime, final VolleyCallback callback) {
        JSONObject productObj = new JSONObject();
        try {
            productObj.put("Title", title);
            productObj.put("OriginalPrice", price);
            productObj.put("NewPrice", newPrice);
            productObj.put("Image", imageUrl);
            productObj.put("Content", content);
            productObj.put("Category", category);
            productObj.put("BrandId", brandId);
            productObj.put("PostTime", postTime);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("NetworkManager -> uploadProduct -> JSONException -> ", e.getMessage());
        }
        jsonObjectRequest(productObj, "/api/Product/uploadProduct", Request.Method.POST, callback);
    }

    public void updateReward(int rewardId, boolean status, final NetworkCallback callback) {
        jsonObjectRequest(null, "/api/Rewards/updateRewardStatus/" + rewardId + "/" + status, Request.Method.PUT, callback);
    }

    public void updateRewardHistory(int rewardHistoryId, boolean status, final NetworkCallback callback) {
        jsonObjectRequest(null, "/api/Reward/updateRewardHistory/" + rewardHistoryId + "/" + status, Request.Method.PUT, callback);
    }

    /**
     * Changes only the branch fields given; a null field is left out of the body (org.json drops
     * keys put with null) and stays as it is on the server.
     */
    public void updateBrandBranchInfo(String logo, String address, String contact, Integer brandBranchId, final NetworkCallback callback) {
        JSONObject branchObj = new JSONObject();
        try {
            branchObj.put("BrandBranchId", brandBranchId);
            branchObj.put("BrandBranchLogo", logo);
            branchObj.put("BrandBranchAddress", address);
            branchObj.put("BrandBranchContact", contact);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("NetworkManager -> updateBrandBranchInfo -> JSONException -> ", e.getMessage());
        }
        jsonObjectRequest(branchObj, "/api/BrandBranch/updateBrandBranchInfo", Request.Method.PUT, callback);
    }

    /**
     * Sets the campaign's channel: "InApp" when inApp is true, otherwise "InStore".
     */
    public void addChannelToCampaign(boolean inApp, int campaignId, final VolleyCallback callback) {
        JSONObject channelObj = new JSONObject();
        try {
            channelObj.put("CampaignId", campaignId);
            channelObj.put("CampaignChannel", inApp ? "InApp" : "InStore");
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("NetworkManager -> addChannelToCampaign -> JSONException -> ", e.getMessage());
        }
        jsonObjectRequest(channelObj, "/api/Campaign/addChannelToCampaign", Request.Method.PUT, callback);
    }

    /**
     * Suggests a product in place of an order line; the body uses the SuggestionModel names.
     */
    public void addOrderProductSuggestion(String reason, int orderDetailId, Integer productId, String status, final NetworkCallback callback) {
        JSONObject suggestionObj = new JSONObject();
        try {
            suggestionObj.put("SuggestionReason", reason);
            suggestionObj.put("SuggestionOrderDetailId", orderDetailId);
            suggestionObj.put("SuggestionProductId", productId);
            suggestionObj.put("SuggestionStatus", status);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("NetworkManager -> addOrderProductSuggestion -> JSONException -> ", e.getMessage());
        }
        jsonObjectRequest(suggestionObj, "/api/OrderDetail/addOrderProductSuggestion", Request.Method.POST, callback);
    }

    /**
     * Issues the scanned card (its identity) on the loyalty account; the body uses the
     * LoyaltyAccountHolderModel names.
     */
    public void allowCard(String identity, int points, int loyaltyAccountId, int customerId, String qrImageUrl,
                          String issueTime, final NetworkCallback callback) {
        JSONObject cardObj = new JSONObject();
        try {
            cardObj.put("Identity", identity);
            cardObj.put("Points", points);
            cardObj.put("FK_LoyaltyAccountId", loyaltyAccountId);
            cardObj.put("FK_CustomerId", customerId);
            cardObj.put("QrImageUrl", qrImageUrl);
            cardObj.put("IssueTime", issueTime);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("NetworkManager -> allowCard -> JSONException -> ", e.getMessage());
        }
        jsonObjectRequest(cardObj, "/api/LoyaltyAccountHolder/allowCard", Request.Method.POST, callback);
    }

    /*------------------------------------ request plumbing ------------------------------------*/

    /**
     * Builds and queues one request. Either body (with its content type) or params (sent
     * form-encoded by Volley) is used; Volley sends a body only for POST, PUT and PATCH.
     */
    private void send(int method, String url, byte[] body, String bodyContentType, Map<String, String> params,
                      boolean withToken, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        Map<String, String> headers = new HashMap<>();
        if (withToken) {
            Object accessToken = session.getTokenResult().get("access_token");
            if (accessToken != null) {
                headers.put("Authorization", "Bearer " + accessToken);
            }
        }
        requestQueue.add(new TextRequest(method, toUrl(url), body, bodyContentType, params, headers, listener, errorListener));
    }

    /**
     * Helper.domain + path. Spaces (as in typed search words) are sent as %20, as Android's
     * HttpURLConnection does.
     */
    private static String toUrl(String path) {
        return Helper.domain + path.replace(" ", "%20");
    }

    private static byte[] jsonBody(JSONObject jsonObject) {
        return jsonObject == null ? null : jsonObject.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String errorMessage(VolleyError error) {
        if (error.networkResponse != null && error.networkResponse.data != null) {
            return new String(error.networkResponse.data, StandardCharsets.UTF_8);
        }
        return error.toString();
    }

    private static Response.Listener<String> toListener(final NetworkCallback callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        };
    }

    private static Response.ErrorListener toErrorListener(final NetworkCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.onError(error);
            }
        };
    }

    private static Response.Listener<String> toListener(final VolleyCallback callback) {
        return new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                callback.onSuccess(response);
            }
        };
    }

    private static Response.ErrorListener toErrorListener(final VolleyCallback callback) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.wtf("NetworkManager -> onErrorResponse -> ", error.toString());
                callback.onError();
            }
        };
    }

    /**
     * A request whose answer is the response body as text, decoded with the charset of the
     * response (UTF-8 when none is given).
     */
    private static class TextRequest extends Request<String> {

        private final byte[] body;
        private final String bodyContentType;
        private final Map<String, String> params;
        private final Map<String, String> headers;
        private final Response.Listener<String> listener;

        TextRequest(int method, String url, byte[] body, String bodyContentType, Map<String, String> params,
                    Map<String, String> headers, Response.Listener<String> listener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.body = body;
            this.bodyContentType = bodyContentType;
            this.params = params;
            this.headers = headers;
            this.listener = listener;
        }

        @Override
        public Map<String, String> getHeaders() {
            return headers;
        }

        @Override
        protected Map<String, String> getParams() {
            return params;
        }

        @Override
        public String getBodyContentType() {
            return bodyContentType != null ? bodyContentType : super.getBodyContentType();
        }

        @Override
        public byte[] getBody() throws AuthFailureError {
            return body != null ? body : super.getBody();
        }

        @Override
        protected Response<String> parseNetworkResponse(NetworkResponse response) {
            String parsed;
            try {
                parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            } catch (UnsupportedEncodingException e) {
                parsed = new String(response.data, StandardCharsets.UTF_8);
            }
            return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
        }

        @Override
        protected void deliverResponse(String response) {
            listener.onResponse(response);
        }
    }
}
