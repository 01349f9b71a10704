/*
 * Binds one blocked entry, mapping each capitalised key onto a field through @JsonProperty and
 * sending any other key to additionalProperties. Each criterion is a separate nullable field, so
 * an entry that blocks only by e-mail leaves the others null. On writing, those nulls are dropped,
 * and the output carries only the fields that are set, in the @JsonPropertyOrder order.
 */
package com.pritano.business.model.Customer;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * One blocked customer entry of /api/BlockedUsersAndAddresses: any of e-mail, mobile, postcode,
 * address and IP address may be set. Not the activity view.Customer.BlockedCustomers.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "CustomerEmail",
        "CustomerMobile",
        "Postcode",
        "Address",
        "IPAddress_Block"
})
public class BlockedCustomers {

    // Integer, so an entry sent without Id keeps a null id and is written without one.
    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("CustomerEmail")
    private String customerEmail;
    @JsonProperty("CustomerMobile")
    private String customerMobile;
    @JsonProperty("Postcode")
    private String postcode;
    @JsonProperty("Address")
    private String address;
    // The JSON key IPAddress_Block and the field name differ in case. The @JsonProperty on this
    // field and on both accessors ties them, so the key is read and written as IPAddress_Block
    // whatever bean name Jackson would derive from getiPAddress_Block.
    @JsonProperty("IPAddress_Block")
    private String iPAddress_Block;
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

    @JsonProperty("CustomerEmail")
    public String getCustomerEmail() {
        return customerEmail;
    }

    @JsonProperty("CustomerEmail")
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    @JsonProperty("CustomerMobile")
    public String getCustomerMobile() {
        return customerMobile;
    }

    @JsonProperty("CustomerMobile")
    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    @JsonProperty("Postcode")
    public String getPostcode() {
        return postcode;
    }

    @JsonProperty("Postcode")
    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    @JsonProperty("Address")
    public String getAddress() {
        return address;
    }

    @JsonProperty("Address")
    public void setAddress(String address) {
        this.address = address;
    }

    @JsonProperty("IPAddress_Block")
    public String getiPAddress_Block() {
        return iPAddress_Block;
    }

    @JsonProperty("IPAddress_Block")
    public void setiPAddress_Block(String iPAddress_Block) {
        this.iPAddress_Block = iPAddress_Block;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        // Any key outside the six named ones ends up here and not in a field, including a
        // criterion spelled differently from the names above.
        this.additionalProperties.put(name, value);
    }

}
