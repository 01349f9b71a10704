/*
 * Maps one JSON record to Java with Jackson annotations: an id, a QR identity string, an image
 * string, a balance, an issue time and three nested objects. It sits one level above GiftCard. The
 * GiftCard key is read into that class, which nests its own Sender and Channel, so one read of
 * this type fills the whole tree. Recipient and AccountConfig are read through CustomerModel and
 * AccountConfig, whose own mappings apply. Each level collects its own undeclared keys in its own
 * any-setter map.
 */
package com.pritano.business.model.GiftCardModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.CustomerModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Under NON_NULL, a null Balance or nested object is omitted from output, so a reader of the JSON
 * sees the same thing as a missing key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "Id",
    "QRIdentity",
    "Balance",
    "IssueTime",
    "FK_BrandAccountTypeId",
    "QRImage",
    "Recipient",
    "GiftCard",
    "AccountConfig"
})
public class GiftCardModel {

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("QRIdentity")
    private String qRIdentity;
    // Boxed so that a missing balance stays null instead of 0.0. As a double, a value such as 0.1
    // is held as the nearest binary fraction, not exactly.
    @JsonProperty("Balance")
    private Double balance;
    // Kept as raw text and not parsed here.
    @JsonProperty("IssueTime")
    private String issueTime;
    @JsonProperty("FK_BrandAccountTypeId")
    private Integer fKBrandAccountTypeId;
    // Stored exactly as received, with no decoding done by this class.
    @JsonProperty("QRImage")
    private String qRImage;
    @JsonProperty("Recipient")
    private CustomerModel recipient;
    // Unknown keys inside the nested GiftCard object land in GiftCard's own side map, not in this
    // object's map.
    @JsonProperty("GiftCard")
    private GiftCard giftCard;
    @JsonProperty("AccountConfig")
    private AccountConfig accountConfig;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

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

    @JsonProperty("Recipient")
    public CustomerModel getRecipient() {
        return recipient;
    }

    @JsonProperty("Recipient")
    public void setRecipient(CustomerModel recipient) {
        this.recipient = recipient;
    }

    @JsonProperty("GiftCard")
    public GiftCard getGiftCard() {
        return giftCard;
    }

    @JsonProperty("GiftCard")
    public void setGiftCard(GiftCard giftCard) {
        this.giftCard = giftCard;
    }

    @JsonProperty("AccountConfig")
    public AccountConfig getAccountConfig() {
        return accountConfig;
    }

    @JsonProperty("AccountConfig")
    public void setAccountConfig(AccountConfig accountConfig) {
        this.accountConfig = accountConfig;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives only unknown keys at this level, and a repeated key replaces the earlier value.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
