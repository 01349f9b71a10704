/*
 * Binds one menu-builder section object through Jackson. Id and Title map to fields, and the
 * Choose array is read element by element into Choose objects with that class's own bindings. Keys
 * not declared here go into a map that is written back after Id, Title and Choose.
 */
package com.pritano.business.model.MenuBuilderSectionModels;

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
 * One section of a menu-builder recipe (the Sections of a recipe's extras): its id, title and the
 * choices offered.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "Id",
        "Title",
        "Choose"
})
public class MenuBuilderSectionModel {

    // Integer, so an absent Id stays null and is omitted on output rather than written as 0.
    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("Title")
    private String title;
    // Null rather than empty when the JSON has no Choose key, so callers must check before
    // iterating; an empty array gives an empty list.
    @JsonProperty("Choose")
    private List<Choose> choose = null;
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

    @JsonProperty("Choose")
    public List<Choose> getChoose() {
        return choose;
    }

    @JsonProperty("Choose")
    public void setChoose(List<Choose> choose) {
        this.choose = choose;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
