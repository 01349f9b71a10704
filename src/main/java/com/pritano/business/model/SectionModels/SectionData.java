/*
 * Maps one section record between JSON and Java: its identity, display order, brand link, colours,
 * service-mode and meal-time flags, and a parent link. Jackson reads each capitalised JSON key
 * into the field that carries the same @JsonProperty name and sends any key not declared here to
 * the extra map. On writing, it emits the listed keys in the declared order, leaves out nulls and
 * then adds the extras back, so fields this class does not model survive a read-and-write round
 * trip.
 */
package com.pritano.business.model.SectionModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * With NON_NULL, a section built in code with only some setters called is written with just those
 * keys; no defaults are filled in.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "Title",
        "DisplayOrder",
        "FK_BrandId",
        "SectionBackgroundColor",
        "SectionTextColor",
        "ForDelivery",
        "ForCollection",
        "ForDineIn",
        "ForWalkIn",
        "ForBreakfast",
        "ForLunch",
        "ForDinner",
        "IsParent_Section",
        "ParentId_Section"
})
public class SectionData {

    // All fields use wrapper types, so a key missing from the JSON leaves the field null rather
    // than 0 or false. Callers that unbox, for example in an if on getForDelivery(), throw
    // NullPointerException on such a section.
    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("Title")
    private String title;
    @JsonProperty("DisplayOrder")
    private Integer displayOrder;
    // With Jackson's default case-sensitive matching, the JSON key must match exactly, including
    // the underscore; a payload spelling it differently lands in the extra map instead.
    @JsonProperty("FK_BrandId")
    private Integer fKBrandId;
    @JsonProperty("SectionBackgroundColor")
    private String sectionBackgroundColor;
    @JsonProperty("SectionTextColor")
    private String sectionTextColor;
    @JsonProperty("ForDelivery")
    private Boolean forDelivery;
    @JsonProperty("ForCollection")
    private Boolean forCollection;
    @JsonProperty("ForDineIn")
    private Boolean forDineIn;
    @JsonProperty("ForWalkIn")
    private Boolean forWalkIn;
    @JsonProperty("ForBreakfast")
    private Boolean forBreakfast;
    @JsonProperty("ForLunch")
    private Boolean forLunch;
    @JsonProperty("ForDinner")
    private Boolean forDinner;
    @JsonProperty("IsParent_Section")
    private Boolean IsParent_Section;
    // Nothing here checks that ParentId_Section names an existing section or agrees with
    // IsParent_Section; both are stored as received.
    @JsonProperty("ParentId_Section")
    private Integer ParentId_Section;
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

    @JsonProperty("Title")
    public String getTitle() {
        return title;
    }

    @JsonProperty("Title")
    public void setTitle(String title) {
        this.title = title;
    }

    @JsonProperty("DisplayOrder")
    public Integer getDisplayOrder() {
        return displayOrder;
    }

    @JsonProperty("DisplayOrder")
    public void setDisplayOrder(Integer displayOrder) {
        this.displayOrder = displayOrder;
    }

    @JsonProperty("FK_BrandId")
    public Integer getFKBrandId() {
        return fKBrandId;
    }

    @JsonProperty("FK_BrandId")
    public void setFKBrandId(Integer fKBrandId) {
        this.fKBrandId = fKBrandId;
    }

    @JsonProperty("SectionBackgroundColor")
    public String getSectionBackgroundColor() {
        return sectionBackgroundColor;
    }

    @JsonProperty("SectionBackgroundColor")
    public void setSectionBackgroundColor(String sectionBackgroundColor) {
        this.sectionBackgroundColor = sectionBackgroundColor;
    }

    @JsonProperty("SectionTextColor")
    public String getSectionTextColor() {
        return sectionTextColor;
    }

    @JsonProperty("SectionTextColor")
    public void setSectionTextColor(String sectionTextColor) {
        this.sectionTextColor = sectionTextColor;
    }

    @JsonProperty("ForDelivery")
    public Boolean getForDelivery() {
        return forDelivery;
    }

    @JsonProperty("ForDelivery")
    public void setForDelivery(Boolean forDelivery) {
        this.forDelivery = forDelivery;
    }

    @JsonProperty("ForCollection")
    public Boolean getForCollection() {
        return forCollection;
    }

    @JsonProperty("ForCollection")
    public void setForCollection(Boolean forCollection) {
        this.forCollection = forCollection;
    }

    @JsonProperty("ForDineIn")
    public Boolean getForDineIn() {
        return forDineIn;
    }

    @JsonProperty("ForDineIn")
    public void setForDineIn(Boolean forDineIn) {
        this.forDineIn = forDineIn;
    }

    @JsonProperty("ForWalkIn")
    public Boolean getForWalkIn() {
        return forWalkIn;
    }

    @JsonProperty("ForWalkIn")
    public void setForWalkIn(Boolean forWalkIn) {
        this.forWalkIn = forWalkIn;
    }

    @JsonProperty("ForBreakfast")
    public Boolean getForBreakfast() {
        return forBreakfast;
    }

    @JsonProperty("ForBreakfast")
    public void setForBreakfast(Boolean forBreakfast) {
        this.forBreakfast = forBreakfast;
    }

    @JsonProperty("ForLunch")
    public Boolean getForLunch() {
        return forLunch;
    }

    @JsonProperty("ForLunch")
    public void setForLunch(Boolean forLunch) {
        this.forLunch = forLunch;
    }

    @JsonProperty("ForDinner")
    public Boolean getForDinner() {
        return forDinner;
    }

    @JsonProperty("ForDinner")
    public void setForDinner(Boolean forDinner) {
        this.forDinner = forDinner;
    }

    // Without this annotation Jackson would derive the key parent_Section from the method name;
    // the explicit name keeps it paired with the IsParent_Section field and key.
    @JsonProperty("IsParent_Section")
    public Boolean getParent_Section() {
        return IsParent_Section;
    }

    @JsonProperty("IsParent_Section")
    public void setParent_Section(Boolean parent_Section) {
        IsParent_Section = parent_Section;
    }

    @JsonProperty("ParentId_Section")
    public Integer getParentId_Section() {
        return ParentId_Section;
    }

    @JsonProperty("ParentId_Section")
    public void setParentId_Section(Integer parentId_Section) {
        ParentId_Section = parentId_Section;
    }

    // Returns the live map rather than a copy, so entries a caller adds or removes change what is
    // written on the next serialisation.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Jackson calls this once for each unrecognised key during reading; a repeated key replaces
    // the earlier value, and the HashMap keeps no order among the extras.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
