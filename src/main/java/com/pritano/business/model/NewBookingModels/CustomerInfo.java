/*
 * Maps four Boolean flags, keyed FirstName, LastName, Email and Contact, to and from JSON. The
 * keys hold true/false values, not the customer's text. Unknown keys are kept in
 * additionalProperties, and null flags are left out of the output.
 */
package com.pritano.business.model.NewBookingModels;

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
        "FirstName",
        "LastName",
        "Email",
        "Contact"
})
public class CustomerInfo {

    // Boolean wrappers let a missing or null JSON value stay null rather than becoming false, and
    // NON_NULL then leaves it out of the output.
    @JsonProperty("FirstName")
    private Boolean firstName;
    @JsonProperty("LastName")
    private Boolean lastName;
    @JsonProperty("Email")
    private Boolean email;
    @JsonProperty("Contact")
    private Boolean contact;
    // Starts empty so unknown keys can be stored at once; @JsonIgnore keeps the map itself from
    // becoming a JSON property.
    @JsonIgnore
    private Map<String, java.lang.Object> additionalProperties = new HashMap<String, java.lang.Object>();

    @JsonProperty("FirstName")
    public Boolean getFirstName() {
        return firstName;
    }

    @JsonProperty("FirstName")
    public void setFirstName(Boolean firstName) {
        this.firstName = firstName;
    }

    @JsonProperty("LastName")
    public Boolean getLastName() {
        return lastName;
    }

    @JsonProperty("LastName")
    public void setLastName(Boolean lastName) {
        this.lastName = lastName;
    }

    @JsonProperty("Email")
    public Boolean getEmail() {
        return email;
    }

    @JsonProperty("Email")
    public void setEmail(Boolean email) {
        this.email = email;
    }

    @JsonProperty("Contact")
    public Boolean getContact() {
        return contact;
    }

    @JsonProperty("Contact")
    public void setContact(Boolean contact) {
        this.contact = contact;
    }

    @JsonAnyGetter
    public Map<String, java.lang.Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, java.lang.Object value) {
        this.additionalProperties.put(name, value);
    }

}
