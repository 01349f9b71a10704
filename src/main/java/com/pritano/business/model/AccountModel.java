/*
 * Holds one account record as Jackson reads it from JSON or writes it to JSON: an id, QR identity
 * and image, balance, issue time, account type id, recipient, gift card and transaction history.
 * Each field is tied to a PascalCase JSON key through @JsonProperty on the field, getter and
 * setter, so FK_BrandAccountTypeId maps to fKBrandAccountTypeId. Keys with no matching property go
 * into a side map, which is written back out with the rest.
 */
package com.pritano.business.model;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.pritano.business.model.GiftCardHistoryModels.GiftCardHistoryModel;
import com.pritano.business.model.GiftCardModels.GiftCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Null properties are left out when serializing, so unset fields and a null history produce no key
 * at all.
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
        "TransactionHistory",
})

public class AccountModel {

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("QRIdentity")
    private String qRIdentity;
    // Boxed, so a missing balance stays null and is dropped on output rather than written as zero.
    @JsonProperty("Balance")
    private Double balance;
    @JsonProperty("IssueTime")
    private String issueTime;
    @JsonProperty("FK_BrandAccountTypeId")
    private Integer fKBrandAccountTypeId;
    @JsonProperty("QRImage")
    private String qRImage;
    // Starts as null rather than empty, so an account read without this key has no list and the
    // key is omitted on output.
    @JsonProperty("TransactionHistory")
    private ArrayList<GiftCardHistoryModel> transactionHistory = null;
    @JsonProperty("Recipient")
    private CustomerModel recipient;
    @JsonProperty("GiftCard")
    private GiftCard giftCard;
    // Not a property itself; the any-setter below fills it and the any-getter flattens it into the
    // output.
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

    @JsonProperty("TransactionHistory")
    public ArrayList<GiftCardHistoryModel> getTransactionHistory() {
        return transactionHistory;
    }

    @JsonProperty("TransactionHistory")
    public void setTransactionHistory(ArrayList<GiftCardHistoryModel> transactionHistory) {
        this.transactionHistory = transactionHistory;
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

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the live map, so changes made through it show in the next serialization.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // A repeated unknown key replaces the earlier value.
        this.additionalProperties.put(name, value);
    }
}
