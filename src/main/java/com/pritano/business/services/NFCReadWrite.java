/*
 * Reads a card identifier from an NFC tag and looks it up on the server, then opens a gift card or
 * loyalty card screen for it. The host activity first calls enableForegroundDispatch so that tag
 * intents return to it. It then passes each intent to readNFCCard, which decodes the first text
 * record and calls getCardHolderInfo. The decoded cardData, the session info map and the progress
 * dialog are instance state that the asynchronous callback uses later. Helpers that build an NDEF
 * text record in the same layout the reader decodes, and that write it to a tag, sit alongside.
 */
package com.pritano.business.services;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.os.Parcelable;
import android.util.Log;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pritano.business.Enums.Enums;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.GiftCardModels.GiftCardModel;
import com.pritano.business.networkmanager.NetworkCallback;
import com.pritano.business.networkmanager.NetworkManager;
import com.pritano.business.networkmanager.RemoteDbHandler;
import com.pritano.business.view.GiftCard.GiftCardProfile;
import com.pritano.business.view.MsgPopup;
import com.pritano.business.view.loyalty.LoyaltyCard;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class NFCReadWrite {

    private String objCardDataResult;
    String className;
    private JSONObject jsonObject;
    private Context context;
    private RemoteDbHandler remoteDbHandler;
    private NetworkManager networkManager;
    private SessionManager session;
    private String contactNo;
    private PopupWindow allowCardPopup;
    private String tagId;
    private int brandId;
    private int brandBranchId;
    private int merchant_brandFk;
    /**
     * Text decoded from the last tag read. It becomes the last URL segment of the lookup and is
     * also passed to the offline fallback screen.
     */
    private String cardData;
    private HashMap<String, Integer> offersSession;
    private HashMap<String, String> info;
    /**
     * Exposed only through isTagRed and setTagRed. It starts true and nothing else in this class
     * changes it.
     */
    private boolean readTag = true;
    private JSONObject nfcCodeData = new JSONObject();

    private String brandIdWithinCard;
    private String customerIdWithinCard;
    private String checksumId;
    private String targetedIdWithCheckSum;
    /**
     * Created by readTextFromMessage and dismissed by the lookup callback's branches, so it spans
     * the network round trip.
     */
    private ProgressDialog progressDialog;
    private int noOfGetCardHolderInfoError = 0;

    private String tag;

    /**
     * The context must be an Activity: enableForegroundDispatch casts it, and it hosts the dialogs
     * and starts screens. The session info read here is read again on each tag scan.
     */
    public NFCReadWrite(Context context, String className) {
        this.context = context;
        this.remoteDbHandler = RemoteDbHandler.getInstance(this.context);
        this.networkManager = NetworkManager.getInstance(this.context);
        this.session = new SessionManager(this.context, className);
        this.info = this.session.getUserInfo();
        this.offersSession = this.session.getLoyaltyOffersId();
        this.className = className;
    }

    /**
     * Only the first NDEF message is used. An intent with no NDEF extras, such as one for an
     * unformatted tag, does nothing, and no dialog is shown.
     */
    public void readNFCCard(Intent intNFC) {

        Parcelable[] parcelablesNFC = intNFC.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (parcelablesNFC != null && parcelablesNFC.length > 0) readTextFromMessage((NdefMessage) parcelablesNFC[0]);

    }

    public void setBrandId(int brandId) {
        this.brandId = brandId;
    }

    public void setBrandBranchId(int brandBranchId) {
        this.brandBranchId = brandBranchId;
    }

    public void setBrandFk(int brandFk) {
        this.merchant_brandFk = brandFk;
    }

    public void setNfcJsonData(JSONObject jsonData) {
        this.nfcCodeData = jsonData;
    }

    /**
     * The context must be an Activity because of the cast below. SINGLE_TOP delivers later tag
     * intents to the running instance instead of starting a new one. FLAG_MUTABLE is required on
     * Android 12 and later so the system can add the tag extras to the intent.
     */
    public void enableForegroundDispatch(String className, NfcAdapter nfcAdapter) {

        Intent intent = null;
        try {
            intent = new Intent(this.context, Class.forName(className));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (intent != null) intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_MUTABLE);
        IntentFilter filter = new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED);
        IntentFilter[] filters = new IntentFilter[]{filter,};

        nfcAdapter.enableForegroundDispatch((Activity) this.context, pendingIntent, filters, null);
    }

    private void readTextFromMessage(NdefMessage nfcMessage) {
        // Re-reads the session so the lookup URL uses the current BrandId rather than the one
        // captured at construction.
        info = session.getUserInfo();
        NdefRecord[] ndefRecords = nfcMessage.getRecords();

        // The last two arguments are indeterminate=false and cancelable=false. The user cannot
        // dismiss the dialog; only a callback branch or the empty-record case closes it.
        progressDialog = ProgressDialog.show(context, "", "Verification...", false, false);

        if (ndefRecords != null && ndefRecords.length > 0) {

            // Only the first record's text is treated as the card identifier; any other records
            // are ignored.
            NdefRecord ndefRecord = ndefRecords[0];

            cardData = getTextFromNdefRecord(ndefRecord);

            getCardHolderInfo();

        } else {
            Toast.makeText(context, "Card does not recognize.", Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Decodes an NFC Forum text record. The first payload byte is a status byte: bit 7 selects the
     * encoding and the low 6 bits give the language code length. The text follows the status byte
     * and the language code. The payload must hold at least one byte, because only encoding errors
     * are caught here, and those yield an empty string.
     */
    private String getTextFromNdefRecord(NdefRecord ndefRecord) {
        String tagContent = "";
        try {
            byte[] payload = ndefRecord.getPayload();
            // Worked example: status byte 0x02 has bit 7 clear, so the encoding is UTF-8 and
            // languageSize is 2. A 20-byte payload such as 0x02,'e','n',... gives text starting at
            // offset 3 with length 20-2-1=17.
            String textEncoding = ((payload[0] & 128) == 0) ? "UTF-8" : "UTF-16";
            int languageSize = payload[0] & 0x3F;
            tagContent = new String(payload, languageSize + 1, payload.length - languageSize - 1, textEncoding);
        } catch (UnsupportedEncodingException e) {
            Toast.makeText(context, "Unsupported Encoding: " + e.toString(), Toast.LENGTH_LONG).show();
        }
        return tagContent;
    }

    public boolean isTagRed() {
        return readTag;
    }

    public void setTagRed(boolean tagRed) {
        this.readTag = tagRed;
    }

    /**
     * Wraps one text record into a single-record message for writeTag.
     */
    private NdefMessage createMessage(JSONObject data) {
        NdefRecord ndefRecord = createRecord(data);
        NdefMessage ndefMessage = new NdefMessage(new NdefRecord[]{ndefRecord});
        return ndefMessage;
    }

    /**
     * Builds the payload that getTextFromNdefRecord reads back: a status byte, the default
     * locale's language code, then the JSON text in UTF-8. Any exception returns null.
     */
    private NdefRecord createRecord(JSONObject data) {
        try {
            byte[] language = Locale.getDefault().getLanguage().getBytes(StandardCharsets.UTF_8);
            byte[] text = data.toString().getBytes(StandardCharsets.UTF_8);
            int languageSize = language.length;
            int textLength = text.length;
            ByteArrayOutputStream payload = new ByteArrayOutputStream(1 + languageSize + textLength);

            // The status byte holds only the language length, so bit 7 stays clear and the reader
            // picks UTF-8. For locale "en" the payload begins 0x02,'e','n', followed by the JSON
            // bytes.
            payload.write((byte) languageSize);
            payload.write(language, 0, languageSize);
            payload.write(text, 0, textLength);

            // Uses a well-known Text record type with an empty id; the language and text live only
            // in the payload.
            NdefRecord ndefRecord = new NdefRecord(NdefRecord.TNF_WELL_KNOWN, NdefRecord.RTD_TEXT, new byte[0], payload.toByteArray());
            return ndefRecord;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns true only after a successful write or format. A non-writable tag, a tag too small
     * for the message, or an I/O failure returns false; the first two also show a toast.
     */
    private boolean writeTag(Tag tag, NdefMessage ndefMessage) {
        // Uses the full serialized message length, not the payload length, because that is what
        // must fit within the tag's NDEF capacity.
        int size = ndefMessage.toByteArray().length;
        try {
            Ndef ndef = Ndef.get(tag);
            if (ndef != null) {
                // The connection must be open before the writable check and the write. The finally
                // block closes it on every return path.
                ndef.connect();
                try {
                    if (!ndef.isWritable()) {
                        Toast.makeText(context, "Error: tag not writable", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    if (ndef.getMaxSize() < size) {
                        Toast.makeText(context, "Error: tag too small", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                    ndef.writeNdefMessage(ndefMessage);
                    return true;
                } finally {
                    try {
                        ndef.close();
                    } catch (IOException ignored) {
                    }
                }
            } else {
                // A tag that has no NDEF area yet but can be formatted is formatted with the
                // message in one step. A tag that supports neither falls through to return false.
                NdefFormatable ndefFormatable = NdefFormatable.get(tag);
                if (ndefFormatable != null) {
                    try {
                        ndefFormatable.connect();
                        ndefFormatable.format(ndefMessage);
                        ndefFormatable.close();
                        return true;
                    } catch (IOException e) {
                        return false;
                    }
                }
            } return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Asks the server who holds the card and routes the result. Info.Status 200 branches on
     * AccountType, 404 explains a missing loyalty offer, and any other status rejects the card. A
     * Volley error opens the card screen in local-database mode instead.
     */
    private void getCardHolderInfo() {
        // For example, BrandId "7" and card text "ABC" give
        // "/api/LoyaltyAccountHolder/getCardInfo/7/ABC".
        String cardHolderUrl = "/api/LoyaltyAccountHolder/getCardInfo/" + info.get("BrandId") + "/" + cardData;

        networkManager.getRequest(cardHolderUrl, new NetworkCallback() {

            @Override
            public void onSuccess(String result) {
                // Stores the raw response on the instance; the loyalty branch forwards the same
                // text to the next screen.
                objCardDataResult = result;
                Log.wtf("NFC -> getCardHolderInfo -> success -> ", result);

                try {
                    JSONObject obj = new JSONObject(result);
                    JSONObject infoObj = obj.getJSONObject("Info");
                    if (infoObj.getInt("Status") == 200) {

                        JSONObject dataObj = obj.getJSONObject("Data");

                        ObjectMapper objectMapper = new ObjectMapper();

                        // Compared with the enum constant names, so the server must send exactly
                        // "GiftCard" or "Loyalty". Any other value gives the "not valid" toast.
                        String checker = infoObj.getString("AccountType");

                        Log.wtf("NFCReader", "This is -----> "+checker + Enums.GiftCardTypes.GiftCard.name());

                        if(checker.equals(Enums.GiftCardTypes.GiftCard.name()))
                        {
                            progressDialog.dismiss();
                            // Jackson maps the Data object into GiftCardModel. A mapping failure
                            // is handled by the JsonMappingException catch below, after the dialog
                            // has already been dismissed.
                            GiftCardModel giftCardModel=objectMapper.readValue(dataObj.toString(), GiftCardModel.class);
                            Log.wtf("QRscanner", "giftcard data"+giftCardModel);

                            // The gift card screen receives only two ids as strings, its own Id
                            // and its account config's Id, not the response body.
                            context.startActivity(new Intent(context, GiftCardProfile.class).putExtra("ID",giftCardModel.getId().toString()).putExtra("ACCOUNT_CONFIG_ID",giftCardModel.getAccountConfig().getId().toString()));

                        }

                        else if(checker.equals(Enums.GiftCardTypes.Loyalty.name())){

                            // throws if the card data carries no Id
                            dataObj.getInt("Id");
                            // A missing LoyaltyAccount object or Type field throws a
                            // JSONException, which dismisses the dialog with no toast.
                            JSONObject loyaltyAccountObj = dataObj.getJSONObject("LoyaltyAccount");
                            String cardType = loyaltyAccountObj.getString("Type");
                            progressDialog.dismiss();
                            // The whole response goes along as CardInfo, and Tag "NFC" marks the
                            // scan source for LoyaltyCard.
                            context.startActivity(new Intent(context, LoyaltyCard.class)
                                    .putExtra("CardInfo", result)
                                    .putExtra("Tag", "NFC")
                                    .putExtra("CardType", cardType));

                        }
                        else {
                            progressDialog.dismiss();
                            Toast.makeText(context, "This card is not valid.", Toast.LENGTH_SHORT).show();
                        }



                    } else if (infoObj.getInt("Status") == 404) {
                        progressDialog.dismiss();
                        // When IsLoyaltyAccountOffer is false, the brand has no loyalty offer set
                        // up, and a fixed prompt replaces the server message. The two remaining
                        // branches both show the server's Message.
                        if (!infoObj.getBoolean("IsLoyaltyAccountOffer")) {
                            Toast.makeText(context, "Please setup loyalty account offer first.", Toast.LENGTH_SHORT).show();
                        } else if (infoObj.getInt("NoOfLoyaltyAccountOffers") > 1) {
                            Toast.makeText(context, infoObj.getString("Message"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, infoObj.getString("Message"), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(context, "This card is not valid.", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                } catch (JsonMappingException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "This card is not valid.", Toast.LENGTH_SHORT).show();
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(VolleyError volleyError) {
                progressDialog.dismiss();
                context.startActivity(new Intent(context, LoyaltyCard.class)
                        .putExtra("Tag", "NfcScanLocalDb")
                        .putExtra("CardHolderIdentity", cardData)
                        .putExtra("CardType", "Standard"));
            }
        });
    }

    /**
     * Maps a Volley error subclass to a titled popup. NoConnectionError extends NetworkError in
     * Volley, so it must be tested before NetworkError or its specific message would never appear.
     * ParseError only logs.
     */
    private void showMsgPopup(VolleyError error) {

        if (error instanceof TimeoutError) {
            Log.wtf("Error", "TimeoutError");
            new MsgPopup(context, "Timeout Error", "Request timeout error while connecting o the server. Try again.");
        } else if (error instanceof NoConnectionError) {
            new MsgPopup(context, "No Internet Connectivity", "Sorry, no internet connectivity detected. Please reconnect and try again.");
        } else if (error instanceof AuthFailureError) {
            Log.wtf("Error", "AuthFailureError");
            new MsgPopup(context, "AuthFailure Error", "Sorry, you are not authorize for this request. Try again.");
        } else if (error instanceof ServerError) {
            Log.wtf("Error", "ServerError");
            new MsgPopup(context, "Internal Server Error", "The operation couldn't be completed due to the unknown error on server. Try again.");
        } else if (error instanceof NetworkError) {
            new MsgPopup(context, "Network Error", "Sorry, check your network and try again.");
        } else if (error instanceof ParseError) {
            Log.wtf("Error", "ParseError");
        }
    }

}
