/*
 * Holds display settings for EPOS screens and maps them to and from JSON through Jackson. For
 * sections, categories and recipes it keeps an Integer width, height and text size in plain, Large
 * and Mobile forms. It also keeps String colours for selected sections and categories and for two
 * buttons. Each field is read and written only under the capitalised key in its @JsonProperty, and
 * the getter and setter of a pair share that key. JSON keys that match no declared key go into a
 * map and are written back out, so they survive a read-then-write round trip. No value is
 * range-checked or format-checked.
 */
package com.pritano.business.model.LandingTemplateModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * NON_NULL drops every field that is null from the output instead of writing a JSON null. Because
 * every declared field is a boxed Integer or String, any setting that was never supplied simply
 * has no key in the serialized object. The order list below fixes the sequence in which the
 * declared keys are written, and it has one entry per declared field.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
"EposSectionWidthSize",
"EposSectionHeightSize",
"EposSectionTextSize",
"LargeEposSectionWidthSize",
"LargeEposSectionHeightSize",
"LargeEposSectionTextSize",
"MobileEposSectionWidthSize",
"MobileEposSectionHeightSize",
"MobileEposSectionTextSize",
"EposSectionSelectedBackgroundColor",
"EposSectionSelectedTextColor",
"EposCategoryWidthSize",
"EposCategoryHeightSize",
"EposCategoryTextSize",
"LargeEposCategoryWidthSize",
"LargeEposCategoryHeightSize",
"LargeEposCategoryTextSize",
"MobileEposCategoryWidthSize",
"MobileEposCategoryHeightSize",
"MobileEposCategoryTextSize",
"EposRecipeWidthSize",
"EposRecipeHeightSize",
"EposRecipeTextSize",
"LargeEposRecipeWidthSize",
"LargeEposRecipeHeightSize",
"LargeEposRecipeTextSize",
"MobileEposRecipeWidthSize",
"MobileEposRecipeHeightSize",
"MobileEposRecipeTextSize",
"EposCategorySelectedBackgroundColor",
"EposCategorySelectedTextColor",
"EposAddCustomDishButtonBackgroundColor",
"EposAddCustomDishButtonTextColor",
"EposOrderNotesButtonBackgroundColor",
"EposOrderNotesButtonTextColor"
})
public class EposDynamicDesignTemplate {

// Each size uses Integer rather than int, so a key missing from the input leaves the field null
// and distinguishable from an explicit 0. Under the NON_NULL rule above, that null then stays
// absent on output instead of becoming 0.
@JsonProperty("EposSectionWidthSize")
private Integer eposSectionWidthSize;
@JsonProperty("EposSectionHeightSize")
private Integer eposSectionHeightSize;
@JsonProperty("EposSectionTextSize")
private Integer eposSectionTextSize;
// The Large fields repeat the plain width, height and text trio under keys prefixed with Large.
// Nothing here derives one from another, so each must be supplied on its own.
@JsonProperty("LargeEposSectionWidthSize")
private Integer largeEposSectionWidthSize;
@JsonProperty("LargeEposSectionHeightSize")
private Integer largeEposSectionHeightSize;
@JsonProperty("LargeEposSectionTextSize")
private Integer largeEposSectionTextSize;
// The Mobile fields are independent of the plain and Large values in the same way. Setting only
// the plain width leaves the Mobile width null and therefore unwritten.
@JsonProperty("MobileEposSectionWidthSize")
private Integer mobileEposSectionWidthSize;
@JsonProperty("MobileEposSectionHeightSize")
private Integer mobileEposSectionHeightSize;
@JsonProperty("MobileEposSectionTextSize")
private Integer mobileEposSectionTextSize;
// Colour values are kept as the exact String received, with no parsing or checking of format.
// Whatever text arrives is returned unchanged by the getter and written back as is.
@JsonProperty("EposSectionSelectedBackgroundColor")
private String eposSectionSelectedBackgroundColor;
@JsonProperty("EposSectionSelectedTextColor")
private String eposSectionSelectedTextColor;
@JsonProperty("EposCategoryWidthSize")
private Integer eposCategoryWidthSize;
// This field name starts with a capital letter, unlike its neighbours. The JSON key comes from the
// annotation, not from the field name, so it is still read and written as EposCategoryHeightSize
// like every other key here.
@JsonProperty("EposCategoryHeightSize")
private Integer EposCategoryHeightSize;
@JsonProperty("EposCategoryTextSize")
private Integer eposCategoryTextSize;
@JsonProperty("LargeEposCategoryWidthSize")
private Integer largeEposCategoryWidthSize;
@JsonProperty("LargeEposCategoryHeightSize")
private Integer largeEposCategoryHeightSize;
@JsonProperty("LargeEposCategoryTextSize")
private Integer largeEposCategoryTextSize;
@JsonProperty("MobileEposCategoryWidthSize")
private Integer mobileEposCategoryWidthSize;
@JsonProperty("MobileEposCategoryHeightSize")
private Integer mobileEposCategoryHeightSize;
@JsonProperty("MobileEposCategoryTextSize")
private Integer mobileEposCategoryTextSize;
@JsonProperty("EposRecipeWidthSize")
private Integer eposRecipeWidthSize;
@JsonProperty("EposRecipeHeightSize")
private Integer eposRecipeHeightSize;
@JsonProperty("EposRecipeTextSize")
private Integer eposRecipeTextSize;
@JsonProperty("LargeEposRecipeWidthSize")
private Integer largeEposRecipeWidthSize;
@JsonProperty("LargeEposRecipeHeightSize")
private Integer largeEposRecipeHeightSize;
@JsonProperty("LargeEposRecipeTextSize")
private Integer largeEposRecipeTextSize;
@JsonProperty("MobileEposRecipeWidthSize")
private Integer mobileEposRecipeWidthSize;
@JsonProperty("MobileEposRecipeHeightSize")
private Integer mobileEposRecipeHeightSize;
@JsonProperty("MobileEposRecipeTextSize")
private Integer mobileEposRecipeTextSize;
@JsonProperty("EposCategorySelectedBackgroundColor")
private String eposCategorySelectedBackgroundColor;
@JsonProperty("EposCategorySelectedTextColor")
private String eposCategorySelectedTextColor;
@JsonProperty("EposAddCustomDishButtonBackgroundColor")
private String eposAddCustomDishButtonBackgroundColor;
@JsonProperty("EposAddCustomDishButtonTextColor")
private String eposAddCustomDishButtonTextColor;
@JsonProperty("EposOrderNotesButtonBackgroundColor")
private String eposOrderNotesButtonBackgroundColor;
@JsonProperty("EposOrderNotesButtonTextColor")
private String eposOrderNotesButtonTextColor;
// @JsonIgnore stops the map from being written as its own property named additionalProperties. It
// is filled only through setAdditionalProperty. It is created at construction, so put never meets
// a null map even when no unknown keys arrive.
@JsonIgnore
private Map<String, Object> additionalProperties = new HashMap<>();

// The same key is repeated on the getter and the setter so that Jackson treats them as one
// property. If the key is changed on only one of them, reading and writing would use different
// JSON names.
@JsonProperty("EposSectionWidthSize")
public Integer getEposSectionWidthSize() {
return eposSectionWidthSize;
}

// The setter stores the argument as given, including null. For example, input
// {"EposSectionWidthSize": null} sets the field to null, and the next serialization then omits the
// key entirely.
@JsonProperty("EposSectionWidthSize")
public void setEposSectionWidthSize(Integer eposSectionWidthSize) {
this.eposSectionWidthSize = eposSectionWidthSize;
}

@JsonProperty("EposSectionHeightSize")
public Integer getEposSectionHeightSize() {
return eposSectionHeightSize;
}

@JsonProperty("EposSectionHeightSize")
public void setEposSectionHeightSize(Integer eposSectionHeightSize) {
this.eposSectionHeightSize = eposSectionHeightSize;
}

@JsonProperty("EposSectionTextSize")
public Integer getEposSectionTextSize() {
return eposSectionTextSize;
}

@JsonProperty("EposSectionTextSize")
public void setEposSectionTextSize(Integer eposSectionTextSize) {
this.eposSectionTextSize = eposSectionTextSize;
}

// The Large getters and setters below follow the same pattern as the plain ones. Each returns or
// overwrites only its own field and does not fall back to the plain value when null.
@JsonProperty("LargeEposSectionWidthSize")
public Integer getLargeEposSectionWidthSize() {
return largeEposSectionWidthSize;
}

@JsonProperty("LargeEposSectionWidthSize")
public void setLargeEposSectionWidthSize(Integer largeEposSectionWidthSize) {
this.largeEposSectionWidthSize = largeEposSectionWidthSize;
}

@JsonProperty("LargeEposSectionHeightSize")
public Integer getLargeEposSectionHeightSize() {
return largeEposSectionHeightSize;
}

@JsonProperty("LargeEposSectionHeightSize")
public void setLargeEposSectionHeightSize(Integer largeEposSectionHeightSize) {
this.largeEposSectionHeightSize = largeEposSectionHeightSize;
}

@JsonProperty("LargeEposSectionTextSize")
public Integer getLargeEposSectionTextSize() {
return largeEposSectionTextSize;
}

@JsonProperty("LargeEposSectionTextSize")
public void setLargeEposSectionTextSize(Integer largeEposSectionTextSize) {
this.largeEposSectionTextSize = largeEposSectionTextSize;
}

// The Mobile accessors likewise touch only their own field. A caller that wants a default for a
// null Mobile size must choose it outside this class.
@JsonProperty("MobileEposSectionWidthSize")
public Integer getMobileEposSectionWidthSize() {
return mobileEposSectionWidthSize;
}

@JsonProperty("MobileEposSectionWidthSize")
public void setMobileEposSectionWidthSize(Integer mobileEposSectionWidthSize) {
this.mobileEposSectionWidthSize = mobileEposSectionWidthSize;
}

@JsonProperty("MobileEposSectionHeightSize")
public Integer getMobileEposSectionHeightSize() {
return mobileEposSectionHeightSize;
}

@JsonProperty("MobileEposSectionHeightSize")
public void setMobileEposSectionHeightSize(Integer mobileEposSectionHeightSize) {
this.mobileEposSectionHeightSize = mobileEposSectionHeightSize;
}

@JsonProperty("MobileEposSectionTextSize")
public Integer getMobileEposSectionTextSize() {
return mobileEposSectionTextSize;
}

@JsonProperty("MobileEposSectionTextSize")
public void setMobileEposSectionTextSize(Integer mobileEposSectionTextSize) {
this.mobileEposSectionTextSize = mobileEposSectionTextSize;
}

@JsonProperty("EposSectionSelectedBackgroundColor")
public String getEposSectionSelectedBackgroundColor() {
return eposSectionSelectedBackgroundColor;
}

@JsonProperty("EposSectionSelectedBackgroundColor")
public void setEposSectionSelectedBackgroundColor(String eposSectionSelectedBackgroundColor) {
this.eposSectionSelectedBackgroundColor = eposSectionSelectedBackgroundColor;
}

@JsonProperty("EposSectionSelectedTextColor")
public String getEposSectionSelectedTextColor() {
return eposSectionSelectedTextColor;
}

@JsonProperty("EposSectionSelectedTextColor")
public void setEposSectionSelectedTextColor(String eposSectionSelectedTextColor) {
this.eposSectionSelectedTextColor = eposSectionSelectedTextColor;
}

@JsonProperty("EposCategoryWidthSize")
public Integer getEposCategoryWidthSize() {
return eposCategoryWidthSize;
}

@JsonProperty("EposCategoryWidthSize")
public void setEposCategoryWidthSize(Integer eposCategoryWidthSize) {
this.eposCategoryWidthSize = eposCategoryWidthSize;
}

// This getter returns the capitalised field. Its key matches the order list and the field
// annotation, so all three must change together to rename the property.
@JsonProperty("EposCategoryHeightSize")
public Integer getEposCategoryHeightSize() {
return EposCategoryHeightSize;
}

// The parameter has the same name as the capitalised field, so this. is what makes the assignment
// reach the field. Without it, the parameter would be assigned to itself and the field would stay
// unchanged.
@JsonProperty("EposCategoryHeightSize")
public void setEposCategoryHeightSize(Integer EposCategoryHeightSize) {
this.EposCategoryHeightSize = EposCategoryHeightSize;
}

@JsonProperty("EposCategoryTextSize")
public Integer getEposCategoryTextSize() {
return eposCategoryTextSize;
}

@JsonProperty("EposCategoryTextSize")
public void setEposCategoryTextSize(Integer eposCategoryTextSize) {
this.eposCategoryTextSize = eposCategoryTextSize;
}

@JsonProperty("LargeEposCategoryWidthSize")
public Integer getLargeEposCategoryWidthSize() {
return largeEposCategoryWidthSize;
}

@JsonProperty("LargeEposCategoryWidthSize")
public void setLargeEposCategoryWidthSize(Integer largeEposCategoryWidthSize) {
this.largeEposCategoryWidthSize = largeEposCategoryWidthSize;
}

@JsonProperty("LargeEposCategoryHeightSize")
public Integer getLargeEposCategoryHeightSize() {
return largeEposCategoryHeightSize;
}

@JsonProperty("LargeEposCategoryHeightSize")
public void setLargeEposCategoryHeightSize(Integer largeEposCategoryHeightSize) {
this.largeEposCategoryHeightSize = largeEposCategoryHeightSize;
}

@JsonProperty("LargeEposCategoryTextSize")
public Integer getLargeEposCategoryTextSize() {
return largeEposCategoryTextSize;
}

@JsonProperty("LargeEposCategoryTextSize")
public void setLargeEposCategoryTextSize(Integer largeEposCategoryTextSize) {
this.largeEposCategoryTextSize = largeEposCategoryTextSize;
}

@JsonProperty("MobileEposCategoryWidthSize")
public Integer getMobileEposCategoryWidthSize() {
return mobileEposCategoryWidthSize;
}

@JsonProperty("MobileEposCategoryWidthSize")
public void setMobileEposCategoryWidthSize(Integer mobileEposCategoryWidthSize) {
this.mobileEposCategoryWidthSize = mobileEposCategoryWidthSize;
}

@JsonProperty("MobileEposCategoryHeightSize")
public Integer getMobileEposCategoryHeightSize() {
return mobileEposCategoryHeightSize;
}

@JsonProperty("MobileEposCategoryHeightSize")
public void setMobileEposCategoryHeightSize(Integer mobileEposCategoryHeightSize) {
this.mobileEposCategoryHeightSize = mobileEposCategoryHeightSize;
}

@JsonProperty("MobileEposCategoryTextSize")
public Integer getMobileEposCategoryTextSize() {
return mobileEposCategoryTextSize;
}

@JsonProperty("MobileEposCategoryTextSize")
public void setMobileEposCategoryTextSize(Integer mobileEposCategoryTextSize) {
this.mobileEposCategoryTextSize = mobileEposCategoryTextSize;
}

// The recipe sizes mirror the section and category groups, with plain, Large and Mobile width,
// height and text entries. Each is set and read by key with no link to the category or section
// values.
@JsonProperty("EposRecipeWidthSize")
public Integer getEposRecipeWidthSize() {
return eposRecipeWidthSize;
}

@JsonProperty("EposRecipeWidthSize")
public void setEposRecipeWidthSize(Integer eposRecipeWidthSize) {
this.eposRecipeWidthSize = eposRecipeWidthSize;
}

@JsonProperty("EposRecipeHeightSize")
public Integer getEposRecipeHeightSize() {
return eposRecipeHeightSize;
}

@JsonProperty("EposRecipeHeightSize")
public void setEposRecipeHeightSize(Integer eposRecipeHeightSize) {
this.eposRecipeHeightSize = eposRecipeHeightSize;
}

@JsonProperty("EposRecipeTextSize")
public Integer getEposRecipeTextSize() {
return eposRecipeTextSize;
}

@JsonProperty("EposRecipeTextSize")
public void setEposRecipeTextSize(Integer eposRecipeTextSize) {
this.eposRecipeTextSize = eposRecipeTextSize;
}

@JsonProperty("LargeEposRecipeWidthSize")
public Integer getLargeEposRecipeWidthSize() {
return largeEposRecipeWidthSize;
}

@JsonProperty("LargeEposRecipeWidthSize")
public void setLargeEposRecipeWidthSize(Integer largeEposRecipeWidthSize) {
this.largeEposRecipeWidthSize = largeEposRecipeWidthSize;
}

@JsonProperty("LargeEposRecipeHeightSize")
public Integer getLargeEposRecipeHeightSize() {
return largeEposRecipeHeightSize;
}

@JsonProperty("LargeEposRecipeHeightSize")
public void setLargeEposRecipeHeightSize(Integer largeEposRecipeHeightSize) {
this.largeEposRecipeHeightSize = largeEposRecipeHeightSize;
}

@JsonProperty("LargeEposRecipeTextSize")
public Integer getLargeEposRecipeTextSize() {
return largeEposRecipeTextSize;
}

@JsonProperty("LargeEposRecipeTextSize")
public void setLargeEposRecipeTextSize(Integer largeEposRecipeTextSize) {
this.largeEposRecipeTextSize = largeEposRecipeTextSize;
}

@JsonProperty("MobileEposRecipeWidthSize")
public Integer getMobileEposRecipeWidthSize() {
return mobileEposRecipeWidthSize;
}

@JsonProperty("MobileEposRecipeWidthSize")
public void setMobileEposRecipeWidthSize(Integer mobileEposRecipeWidthSize) {
this.mobileEposRecipeWidthSize = mobileEposRecipeWidthSize;
}

@JsonProperty("MobileEposRecipeHeightSize")
public Integer getMobileEposRecipeHeightSize() {
return mobileEposRecipeHeightSize;
}

@JsonProperty("MobileEposRecipeHeightSize")
public void setMobileEposRecipeHeightSize(Integer mobileEposRecipeHeightSize) {
this.mobileEposRecipeHeightSize = mobileEposRecipeHeightSize;
}

@JsonProperty("MobileEposRecipeTextSize")
public Integer getMobileEposRecipeTextSize() {
return mobileEposRecipeTextSize;
}

@JsonProperty("MobileEposRecipeTextSize")
public void setMobileEposRecipeTextSize(Integer mobileEposRecipeTextSize) {
this.mobileEposRecipeTextSize = mobileEposRecipeTextSize;
}

// The category selection colours pair with the section selection colours declared earlier. Both
// are stored verbatim and dropped from output when null.
@JsonProperty("EposCategorySelectedBackgroundColor")
public String getEposCategorySelectedBackgroundColor() {
return eposCategorySelectedBackgroundColor;
}

@JsonProperty("EposCategorySelectedBackgroundColor")
public void setEposCategorySelectedBackgroundColor(String eposCategorySelectedBackgroundColor) {
this.eposCategorySelectedBackgroundColor = eposCategorySelectedBackgroundColor;
}

@JsonProperty("EposCategorySelectedTextColor")
public String getEposCategorySelectedTextColor() {
return eposCategorySelectedTextColor;
}

@JsonProperty("EposCategorySelectedTextColor")
public void setEposCategorySelectedTextColor(String eposCategorySelectedTextColor) {
this.eposCategorySelectedTextColor = eposCategorySelectedTextColor;
}

// The two button colour pairs are independent of one another. Setting a background colour does not
// imply or fill in the matching text colour.
@JsonProperty("EposAddCustomDishButtonBackgroundColor")
public String getEposAddCustomDishButtonBackgroundColor() {
return eposAddCustomDishButtonBackgroundColor;
}

@JsonProperty("EposAddCustomDishButtonBackgroundColor")
public void setEposAddCustomDishButtonBackgroundColor(String eposAddCustomDishButtonBackgroundColor) {
this.eposAddCustomDishButtonBackgroundColor = eposAddCustomDishButtonBackgroundColor;
}

@JsonProperty("EposAddCustomDishButtonTextColor")
public String getEposAddCustomDishButtonTextColor() {
return eposAddCustomDishButtonTextColor;
}

@JsonProperty("EposAddCustomDishButtonTextColor")
public void setEposAddCustomDishButtonTextColor(String eposAddCustomDishButtonTextColor) {
this.eposAddCustomDishButtonTextColor = eposAddCustomDishButtonTextColor;
}

@JsonProperty("EposOrderNotesButtonBackgroundColor")
public String getEposOrderNotesButtonBackgroundColor() {
return eposOrderNotesButtonBackgroundColor;
}

@JsonProperty("EposOrderNotesButtonBackgroundColor")
public void setEposOrderNotesButtonBackgroundColor(String eposOrderNotesButtonBackgroundColor) {
this.eposOrderNotesButtonBackgroundColor = eposOrderNotesButtonBackgroundColor;
}

// This is the last declared key in the order list. Any entries from the additional-properties map
// are written in addition to the declared keys, not in place of them.
@JsonProperty("EposOrderNotesButtonTextColor")
public String getEposOrderNotesButtonTextColor() {
return eposOrderNotesButtonTextColor;
}

@JsonProperty("EposOrderNotesButtonTextColor")
public void setEposOrderNotesButtonTextColor(String eposOrderNotesButtonTextColor) {
this.eposOrderNotesButtonTextColor = eposOrderNotesButtonTextColor;
}

// The any-getter returns the live map, not a copy. Jackson writes each of its entries as a
// top-level key beside the declared fields. For example, after reading {"Extra":1}, the output
// also contains "Extra":1. Any change a caller makes to the returned map alters what is serialized
// next.
@JsonAnyGetter
public Map<String, Object> getAdditionalProperties() {
return this.additionalProperties;
}

// Jackson calls this for each input key that no @JsonProperty name matches. Under Jackson's
// default case-sensitive matching, "eposSectionWidthSize" in lower case lands here rather than in
// the field.
@JsonAnySetter
public void setAdditionalProperty(String name, Object value) {
// put replaces any earlier value under the same name, so an unknown key given twice keeps only the
// last value. A null value is still stored as an entry.
this.additionalProperties.put(name, value);
}

}
