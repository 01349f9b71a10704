/*
 * Maps a gift voucher to and from JSON. It holds the voucher's id, QR identity and image, balance,
 * issue time and brand account type id, with a nested GiftCard under "GiftCard" and a recipient
 * under "Recipient". Reading a voucher therefore also reads its GiftCard through that class's own
 * setters, and writing it writes the card the same way, with null fields omitted at each level.
 * Both constructors leave the extra-property map empty. Unmatched keys fill it on read and are
 * emitted again on write.
 */
package com.pritano.business.model.PhoneOrderGiftVoucherModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Id",
    "QRIdentity",
    "Balance",
    "IssueTime",
    "FK_BrandAccountTypeId",
    "QRImage",
    "GiftCard",
    "Recipient"
})
public class GiftVoucherModel {

    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("Id")
    private Integer id;
    // The JSON names use an upper-case "QR" prefix while the fields use qR. The annotations, not
    // the Java names, decide the keys.
    @JsonProperty("QRIdentity")
    private String qRIdentity;
    // The balance is stored as parsed into a Double, and nothing here checks its sign or range.
    @JsonProperty("Balance")
    private Double balance;
    @JsonProperty("IssueTime")
    private String issueTime;
    @JsonProperty("FK_BrandAccountTypeId")
    private Integer fKBrandAccountTypeId;
    // The image is held as an opaque string and passed through without decoding.
    @JsonProperty("QRImage")
    private String qRImage;
    @JsonProperty("GiftCard")
    private GiftCard giftCard;
    @JsonProperty("Recipient")
    private Recipient recipient;

    // Jackson needs this constructor to create the instance before filling it through the setters.
    public GiftVoucherModel() {
    }

    // Stores the GiftCard and Recipient references directly, so later changes the caller makes to
    // those objects are visible through this voucher.
    public GiftVoucherModel(Integer id, String qRIdentity, Double balance, String issueTime, Integer fKBrandAccountTypeId, String qRImage, GiftCard giftCard, Recipient recipient) {
        super();
        this.id = id;
        this.qRIdentity = qRIdentity;
        this.balance = balance;
        this.issueTime = issueTime;
        this.fKBrandAccountTypeId = fKBrandAccountTypeId;
        this.qRImage = qRImage;
        this.giftCard = giftCard;
        this.recipient = recipient;
    }

    @JsonProperty("Id")
    public Integer getId() {
        return id;
    }

    @JsonProperty("Id")
    public void setId(Integer id) {
        this.id = id;
    }

    @JsonProperty("QRIdentity")
    public String getQRIdentity() {
        return qRIdentity;
    }

    @JsonProperty("QRIdentity")
    public void setQRIdentity(String qRIdentity) {
        this.qRIdentity = qRIdentity;
    }

    @JsonProperty("Balance")
    public Double getBalance() {
        return balance;
    }

    @JsonProperty("Balance")
    public void setBalance(Double balance) {
        this.balance = balance;
    }

    @JsonProperty("IssueTime")
    public String getIssueTime() {
        return issueTime;
    }

    @JsonProperty("IssueTime")
    public void setIssueTime(String issueTime) {
        this.issueTime = issueTime;
    }

    @JsonProperty("FK_BrandAccountTypeId")
    public Integer getFKBrandAccountTypeId() {
        return fKBrandAccountTypeId;
    }

    @JsonProperty("FK_BrandAccountTypeId")
    public void setFKBrandAccountTypeId(Integer fKBrandAccountTypeId) {
        this.fKBrandAccountTypeId = fKBrandAccountTypeId;
    }

    @JsonProperty("QRImage")
    public String getQRImage() {
        return qRImage;
    }

    @JsonProperty("QRImage")
    public void setQRImage(String qRImage) {
        this.qRImage = qRImage;
    }

    @JsonProperty("GiftCard")
    public GiftCard getGiftCard() {
        return giftCard;
    }

    @JsonProperty("GiftCard")
    public void setGiftCard(GiftCard giftCard) {
        this.giftCard = giftCard;
    }

    @JsonProperty("Recipient")
    public Recipient getRecipient() {
        return recipient;
    }

    @JsonProperty("Recipient")
    public void setRecipient(Recipient recipient) {
        this.recipient = recipient;
    }

    // Hands back the live map rather than a copy.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Each unmatched input key is stored here, and a repeated name keeps only its last value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
