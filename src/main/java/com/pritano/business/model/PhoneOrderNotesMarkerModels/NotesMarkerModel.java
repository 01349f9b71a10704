/*
 * Jackson data holder for switches that turn phone-order notes and markers features on or off,
 * together with the lists of markers and notes themselves. JSON is matched through the capitalised
 * names in the @JsonProperty annotations, written in the order fixed by @JsonPropertyOrder, and
 * any property left null is left out of the output. Keys the class does not declare are collected
 * into a map on reading and written back as top-level keys, so unknown data survives a
 * read-then-write round trip.
 */
package com.pritano.business.model.PhoneOrderNotesMarkerModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * With NON_NULL, an unset Boolean or list is omitted rather than written as null, so readers of
 * the JSON must treat a missing key and a null value alike; e.g. an object with only IsActive set
 * to true serializes to {"IsActive":true}.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "IsActive",
        "IsMarkersListActive",
        "IsNotesListActive",
        "IsCustomNoteActive",
        "IsCustomMarkerActive",
        "IsMakeRecipeFreeActive",
        "IsMakeRecipeHalfActive",
        "IsMakeRecipeSpecialActive",
        "PhoneOrderEditRecipePriceEnabled",
        "Markers",
        "Notes"
})
public class NotesMarkerModel {

    // No-argument constructor Jackson needs when reading JSON; every property starts null and is
    // filled through the annotated setters.
    public NotesMarkerModel() {
    }

    // Takes ten of the eleven declared properties: PhoneOrderEditRecipePriceEnabled has no
    // parameter, so it stays null and is omitted on output until its setter is called, and the
    // extra-properties map starts empty.
    public NotesMarkerModel(Boolean isActive, Boolean isMarkersListActive, Boolean isNotesListActive, Boolean isCustomNoteActive, Boolean isCustomMarkerActive, Boolean isMakeRecipeFreeActive, Boolean isMakeRecipeHalfActive, Boolean isMakeRecipeSpecialActive, List<Marker> markers, List<Note> notes) {
        this.isActive = isActive;
        this.isMarkersListActive = isMarkersListActive;
        this.isNotesListActive = isNotesListActive;
        this.isCustomNoteActive = isCustomNoteActive;
        this.isCustomMarkerActive = isCustomMarkerActive;
        this.isMakeRecipeFreeActive = isMakeRecipeFreeActive;
        this.isMakeRecipeHalfActive = isMakeRecipeHalfActive;
        this.isMakeRecipeSpecialActive = isMakeRecipeSpecialActive;
        this.markers = markers;
        this.notes = notes;
    }

    // Every flag is a Boolean wrapper, so null means not supplied, and unboxing a null one into a
    // primitive boolean throws NullPointerException.
    @JsonProperty("IsActive")
    private Boolean isActive;
    @JsonProperty("IsMarkersListActive")
    private Boolean isMarkersListActive;
    @JsonProperty("IsNotesListActive")
    private Boolean isNotesListActive;
    @JsonProperty("IsCustomNoteActive")
    private Boolean isCustomNoteActive;
    @JsonProperty("IsCustomMarkerActive")
    private Boolean isCustomMarkerActive;
    @JsonProperty("IsMakeRecipeFreeActive")
    private Boolean isMakeRecipeFreeActive;
    @JsonProperty("IsMakeRecipeHalfActive")
    private Boolean isMakeRecipeHalfActive;
    @JsonProperty("IsMakeRecipeSpecialActive")
    private Boolean isMakeRecipeSpecialActive;
    // The field keeps an is prefix that the JSON key lacks; the annotation fixes the key as
    // PhoneOrderEditRecipePriceEnabled whatever the field is called.
    @JsonProperty("PhoneOrderEditRecipePriceEnabled")
    private Boolean isPhoneOrderEditRecipePriceEnabled;
    // Null by default, so Markers is only written once a list is set; an empty list is not null,
    // so it is written as [].
    @JsonProperty("Markers")
    private List<Marker> markers = null;
    @JsonProperty("Notes")
    private List<Note> notes = null;
    // JsonIgnore stops this map being written as a nested property of its own; its entries reach
    // JSON only through the any-getter and any-setter at the end of the class.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("IsActive")
    public Boolean getIsActive() {
        return isActive;
    }

    @JsonProperty("IsActive")
    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    @JsonProperty("IsMarkersListActive")
    public Boolean getIsMarkersListActive() {
        return isMarkersListActive;
    }

    @JsonProperty("IsMarkersListActive")
    public void setIsMarkersListActive(Boolean isMarkersListActive) {
        this.isMarkersListActive = isMarkersListActive;
    }

    @JsonProperty("IsNotesListActive")
    public Boolean getIsNotesListActive() {
        return isNotesListActive;
    }

    @JsonProperty("IsNotesListActive")
    public void setIsNotesListActive(Boolean isNotesListActive) {
        this.isNotesListActive = isNotesListActive;
    }

    @JsonProperty("IsCustomNoteActive")
    public Boolean getIsCustomNoteActive() {
        return isCustomNoteActive;
    }

    @JsonProperty("IsCustomNoteActive")
    public void setIsCustomNoteActive(Boolean isCustomNoteActive) {
        this.isCustomNoteActive = isCustomNoteActive;
    }

    // These accessors drop the Is prefix that the earlier flags keep; the annotations still bind
    // them to IsCustomMarkerActive, so renaming the methods leaves the JSON key unchanged.
    @JsonProperty("IsCustomMarkerActive")
    public Boolean getCustomMarkerActive() {
        return isCustomMarkerActive;
    }

    @JsonProperty("IsCustomMarkerActive")
    public void setCustomMarkerActive(Boolean customMarkerActive) {
        isCustomMarkerActive = customMarkerActive;
    }

    @JsonProperty("IsMakeRecipeFreeActive")
    public Boolean getMakeRecipeFreeActive() {
        return isMakeRecipeFreeActive;
    }

    @JsonProperty("IsMakeRecipeFreeActive")
    public void setMakeRecipeFreeActive(Boolean makeRecipeFreeActive) {
        isMakeRecipeFreeActive = makeRecipeFreeActive;
    }

    @JsonProperty("IsMakeRecipeHalfActive")
    public Boolean getMakeRecipeHalfActive() {
        return isMakeRecipeHalfActive;
    }

    @JsonProperty("IsMakeRecipeHalfActive")
    public void setMakeRecipeHalfActive(Boolean makeRecipeHalfActive) {
        isMakeRecipeHalfActive = makeRecipeHalfActive;
    }

    @JsonProperty("IsMakeRecipeSpecialActive")
    public Boolean getMakeRecipeSpecialActive() {
        return isMakeRecipeSpecialActive;
    }

    @JsonProperty("IsMakeRecipeSpecialActive")
    public void setMakeRecipeSpecialActive(Boolean makeRecipeSpecialActive) {
        isMakeRecipeSpecialActive = makeRecipeSpecialActive;
    }

    @JsonProperty("PhoneOrderEditRecipePriceEnabled")
    public Boolean getPhoneOrderEditRecipePriceEnabled() {
        return isPhoneOrderEditRecipePriceEnabled;
    }

    @JsonProperty("PhoneOrderEditRecipePriceEnabled")
    public void setPhoneOrderEditRecipePriceEnabled(Boolean phoneOrderEditRecipePriceEnabled) {
        isPhoneOrderEditRecipePriceEnabled = phoneOrderEditRecipePriceEnabled;
    }

    @JsonProperty("Markers")
    public List<Marker> getMarkers() {
        // Returns the stored list itself, not a copy, so changes a caller makes to it show up in
        // this object and in its next serialization.
        return markers;
    }

    @JsonProperty("Markers")
    public void setMarkers(List<Marker> markers) {
        this.markers = markers;
    }

    @JsonProperty("Notes")
    public List<Note> getNotes() {
        return notes;
    }

    @JsonProperty("Notes")
    public void setNotes(List<Note> notes) {
        this.notes = notes;
    }

    // Returns the live map, so callers can add or remove entries; on serialization each entry is
    // written as a top-level key alongside the declared properties.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this for each JSON key with no matching property; e.g. reading
    // {"IsActive":true,"Extra":1} sets isActive and stores Extra=1 here. A repeated name
    // overwrites the earlier value, and the HashMap keeps no key order.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
