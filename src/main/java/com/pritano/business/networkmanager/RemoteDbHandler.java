package com.pritano.business.networkmanager;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.pritano.business.controller.VolleyCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls for merchant sign-up and sign-in checks, brands and branches, image uploads, loyalty cards,
 * referrals, appointments and the loyalty card counts. Every request goes through NetworkManager,
 * so it uses the same queue, Helper.domain and token. Text that goes into a path (usernames,
 * e-mails, passwords, names) is percent-encoded.
 */
public class RemoteDbHandler {

    private static RemoteDbHandler instance;

    private final NetworkManager networkManager;

    private RemoteDbHandler(Context context) {
        networkManager = NetworkManager.getInstance(context);
    }

    public static synchronized RemoteDbHandler getInstance(Context context) {
        if (instance == null) {
            instance = new RemoteDbHandler(context);
        }
        return instance;
    }

    /*------------------------------------ merchant ------------------------------------*/

    /**
     * The answer is the bare text true when a merchant with this username and password exists,
     * false otherwise.
     */
    public void checkMerchantLogin(String username, String password, VolleyCallback callback) {
        String url = "/api/Merchant/checkMerchantLogin/" + Uri.encode(username) + "/" + Uri.encode(password);
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, callback);
    }

    public void registerMerchant(String username, String password, String role, String status, int brandBranchId,
                                 VolleyCallback callback) {
        JSONObject merchantObj = new JSONObject();
        try {
            merchantObj.put("MerchantUsername", username);
            merchantObj.put("MerchantPassword", password);
            merchantObj.put("MerchantRole", role);
            merchantObj.put("MerchantStatus", status);
            merchantObj.put("FK_BrandBranchId_Merchant", brandBranchId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("RemoteDbHandler -> registerMerchant -> JSONException -> ", e.getMessage());
        }
        networkManager.jsonObjectRequest(merchantObj, "/api/Merchant/registerMerchant", Request.Method.POST, callback);
    }

    /**
     * The answer is the bare text true when the username is already taken, false when it is free.
     */
    public void isMerchantUsernameAvailable(String username, NetworkCallback callback) {
        networkManager.getRequest("/api/Merchant/isMerchantUsernameAvailable/" + Uri.encode(username), callback);
    }

    /**
     * The answer is the merchant with its branch and brand:
     * {"BRAND_BRANCHES": {"BrandBranchLogo": ..., "BRAND": {"BrandName": ...}}, ...}.
     */
    public void getMerchantInfoFromDB(String username, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/Merchant/getMerchantInfo/" + Uri.encode(username), Request.Method.GET, callback);
    }

    /**
     * Merchants of the branch still waiting for a role, a page at a time:
     * {"Paging": {"Returned": n, ...}, "Data": [{"MerchantUsername": ...}, ...]}.
     */
    public void getMerchantPendingRequest(int brandBranchId, int startFrom, int size, VolleyCallback callback) {
        String url = "/api/Merchant/getMerchantPendingRequest/" + brandBranchId + "/" + startFrom + "/" + size;
        networkManager.jsonObjectRequest(null, url, Request.Method.GET, callback);
    }

    /**
     * role is the button the owner pressed: "Manager", "Assistant" or "Reject".
     */
    public void updateMerchantRole(String username, String role, VolleyCallback callback) {
        String url = "/api/Merchant/updateMerchantRole/" + Uri.encode(username) + "/" + Uri.encode(role);
        networkManager.jsonObjectRequest(null, url, Request.Method.PUT, callback);
    }

    public void updateMerchantPassword(String username, String newPassword, VolleyCallback callback) {
        JSONObject passwordObj = new JSONObject();
        try {
            passwordObj.put("MerchantUsername", username);
            passwordObj.put("MerchantPassword", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("RemoteDbHandler -> updateMerchantPassword -> JSONException -> ", e.getMessage());
        }
        networkManager.jsonObjectRequest(passwordObj, "/api/Merchant/updateMerchantPassword", Request.Method.PUT, callback);
    }

    /*------------------------------------ brand and branch ------------------------------------*/

    /**
     * The answer is the bare text true when a brand of this name already exists, false otherwise.
     */
    public void isBrandNameAvailable(String brandName, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/Brand/isBrandNameAvailable/" + Uri.encode(brandName), Request.Method.GET, callback);
    }

    /**
     * Adds the brand with its first branch. The answer is the new brand id as a bare number.
     */
    public void addBrandToDB(String brandName, String brandCategory, String address, String webLink, String logoUrl,
                             VolleyCallback callback) {
        JSONObject brandObj = new JSONObject();
        try {
            brandObj.put("BrandName", brandName);
            brandObj.put("BrandCategory", brandCategory);
            brandObj.put("BrandBranchAddress", address);
            brandObj.put("BrandBranchWebLink", webLink);
            brandObj.put("BrandBranchLogo", logoUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("RemoteDbHandler -> addBrandToDB -> JSONException -> ", e.getMessage());
        }
        networkManager.jsonObjectRequest(brandObj, "/api/Brand/addBrandToDB", Request.Method.POST, callback);
    }

    /**
     * The answer is a JSON array of every brand: [{"BrandId": 1, "BrandName": ...}, ...].
     */
    public void getBrandsName(VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/Brand/getBrandsName", Request.Method.GET, callback);
    }

    /**
     * The answer is the id of the brand's branch as a bare number.
     */
    public void getBrandBranchId(int brandId, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/BrandBranch/getBrandBranchId/" + brandId, Request.Method.GET, callback);
    }

    /**
     * The answer is the branch of the merchant with this username: {"BrandBranchId": ..., ...}.
     */
    public void getBrandBranchInfoFromDB(String username, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/BrandBranch/getBrandBranchInfo/" + Uri.encode(username), Request.Method.GET, callback);
    }

    /**
     * Stores the uploaded logo URL on the branch.
     */
    public void updateBrandBranchLogo(String logoUrl, int brandBranchId, VolleyCallback callback) {
        JSONObject logoObj = new JSONObject();
        try {
            logoObj.put("BrandBranchLogo", logoUrl);
            logoObj.put("BrandBranchId", brandBranchId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("RemoteDbHandler -> updateBrandBranchLogo -> JSONException -> ", e.getMessage());
        }
        networkManager.jsonObjectRequest(logoObj, "/api/BrandBranch/updateBrandBranchInfo", Request.Method.PUT, callback);
    }

    /*------------------------------------ images ------------------------------------*/

    /**
     * Uploads a JPEG. The answer is the stored file name as a JSON string ("\"name.jpg\""); the
     * callers strip the quotes and put their image base URL in front.
     */
    public void uploadImageToServer(byte[] image, VolleyCallback callback) {
        networkManager.uploadImage("/api/UploadImage/uploadImage", image, callback);
    }

    /**
     * Same as uploadImageToServer, for brand logos and card images.
     */
    public void uploadDealImageToServer(byte[] image, VolleyCallback callback) {
        networkManager.uploadImage("/api/UploadImage/uploadDealImage", image, callback);
    }

    /*------------------------------------ loyalty ------------------------------------*/

    public void generateCard(Integer discount, Integer pointsToAvail, int brandBranchId, VolleyCallback callback) {
        generateCard(null, discount, pointsToAvail, brandBranchId, callback);
    }

    /**
     * Adds a loyalty card design for the branch; a null image URL is left out of the body.
     */
    public void generateCard(String cardImageUrl, Integer discount, Integer pointsToAvail, int brandBranchId,
                             VolleyCallback callback) {
        JSONObject cardObj = new JSONObject();
        try {
            cardObj.put("LoyaltyCardImage", cardImageUrl);
            cardObj.put("LoyaltyCardDiscount", discount);
            cardObj.put("LoyaltyCardPointsToAvail", pointsToAvail);
            cardObj.put("FK_BrandBranchId_LoyaltyCard", brandBranchId);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("RemoteDbHandler -> generateCard -> JSONException -> ", e.getMessage());
        }
        networkManager.jsonObjectRequest(cardObj, "/api/LoyaltyCard/generateCard", Request.Method.POST, callback);
    }

    /**
     * Creates the brand's loyalty accounts, after which /api/LoyaltyAccount/getLoyaltyOffers/
     * answers with them.
     */
    public void createLoyalty(int brandId, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/LoyaltyAccount/createLoyalty/" + brandId, Request.Method.POST, callback);
    }

    /**
     * Attaches the customer's details to the card with this identity; the body uses the names of
     * the /api/LoyaltyAccountHolder/updateCard request.
     */
    public void addCardHolderInfo(String identity, String email, String firstName, String lastName, String mobile,
                                  VolleyCallback callback) {
        JSONObject holderObj = new JSONObject();
        try {
            JSONObject customerObj = new JSONObject();
            customerObj.put("CustomerEmail", email);
            customerObj.put("CustomerFirstName", firstName);
            customerObj.put("CustomerLastName", lastName);
            customerObj.put("CustomerMobile", mobile);
            holderObj.put("Identity", identity);
            holderObj.put("Customer", customerObj);
        } catch (JSONException e) {
            e.printStackTrace();
            Log.wtf("RemoteDbHandler -> addCardHolderInfo -> JSONException -> ", e.getMessage());
        }
        networkManager.jsonObjectRequest(holderObj, "/api/LoyaltyAccountHolder/addCardHolderInfo", Request.Method.PUT, callback);
    }

    /*------------------------------------ loyalty card counts ------------------------------------*/

    /**
     * Same report as CustomerDashboard's weekly issued cards:
     * {"Info": {"Status": 200}, "Data": {"WeeklyIssuedCards": {day: n}, "WeeklyNoOfPoints": {day: n}}}.
     */
    public void getWeeklyIssuedLoyaltyCards(int brandId, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/Brand/getWeeklyIssuedCardAndPointReport/" + brandId, Request.Method.GET, callback);
    }

    /**
     * Same report as CustomerDashboard's monthly issued cards ("MonthlyIssuedCards",
     * "MonthlyNoOfPoints").
     */
    public void getMonthlyIssuedLoyaltyCards(int brandId, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/Brand/getMonthlyIssuedCardAndPointReport/" + brandId, Request.Method.GET, callback);
    }

    /**
     * Cards of the branch loaded with points in each of the last twelve months:
     * {"Info": {"Status": 200}, "Data": {"MonthlyLoadedLoyaltyCards": {month: n}}}.
     */
    public void getMonthlyLoadedLoyaltyCards(int brandBranchId, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/LoyaltyAccountHolderHistory/getMonthlyLoadedLoyaltyCards/" + brandBranchId,
                Request.Method.GET, callback);
    }

    /**
     * Cards of the branch that redeemed in each of the last twelve months:
     * {"Info": {"Status": 200}, "Data": {"MonthlyRedeemedLoyaltyCards": {month: n}}}.
     */
    public void getMonthlyRedeemedLoyaltyCards(int brandBranchId, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/LoyaltyAccountHolderHistory/getMonthlyRedeemedLoyaltyCards/" + brandBranchId,
                Request.Method.GET, callback);
    }

    /**
     * Same report as CustomerDashboard's weekly used cards: the brand's cards loaded, and those
     * redeemed, on each of the last seven days:
     * {"Info": {"Status": 200}, "Data": {"WeeklyLoadedLoyaltyCards": {day: n}, "WeeklyRedeemedLoyaltyCards": {day: n}}}.
     */
    public void getWeeklyLoadedRedeemedLoyaltyCards(int brandId, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/LoyaltyAccountHolderHistory/getWeeklyLoadedRedeemedReport/" + brandId,
                Request.Method.GET, callback);
    }

    /*------------------------------------ referrals and appointments ------------------------------------*/

    /**
     * {"Paging": {"Returned": n, ...}, "Data": [{ReferralId, ReferralFirstName, ReferralLastName,
     * ReferralMobile, ReferralEmail, ReferralStatus, ReferralReferTime, FK_ReferralBrandId,
     * FK_ReferralRefereeEmail, CustomerFirstName, CustomerLastName, CustomerMobile}, ...]}.
     */
    public void getListOfReferrals(int brandId, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/Referral/getListOfReferrals/" + brandId, Request.Method.GET, callback);
    }

    public void updateReferralStatus(int referralId, String status, VolleyCallback callback) {
        String url = "/api/Referral/updateReferralStatus/" + referralId + "/" + Uri.encode(status);
        networkManager.jsonObjectRequest(null, url, Request.Method.PUT, callback);
    }

    /**
     * {"Data": {CustomerFirstName, PreferenceSecondDate, PreferenceSecondTimeSpan,
     * PreferenceThirdDate, PreferenceThirdTimeSpan, ...}}.
     */
    public void getSpecificAppointment(int appointmentId, VolleyCallback callback) {
        networkManager.jsonObjectRequest(null, "/api/Appointment/getSpecificAppointment/" + appointmentId, Request.Method.GET, callback);
    }

    public void updateAppointmentStatus(int appointmentId, String status, VolleyCallback callback) {
        String url = "/api/Appointment/updateAppointmentStatus/" + appointmentId + "/" + Uri.encode(status);
        networkManager.jsonObjectRequest(null, url, Request.Method.PUT, callback);
    }
}
