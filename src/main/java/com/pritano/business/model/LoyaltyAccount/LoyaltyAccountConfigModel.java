/*
 * Binds one loyalty configuration record to and from JSON with Jackson. The record holds an id,
 * the points and redemption values, a PointsBy string, a status flag, the linked loyalty card id
 * and a daily points cap. Every value is a wrapper type, so a key missing from the input leaves
 * null rather than 0 or false, and null values are left out when the object is written. Keys with
 * no matching field are kept in a map and written back out.
 */
package com.pritano.business.model.LoyaltyAccount;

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
        "Points",
        "Redemption",
        "PointsBy",
        "Status",
        "FK_LoyaltyCardId"
})
public class LoyaltyAccountConfigModel {

    @JsonProperty("Id")
    private Integer id;
    @JsonProperty("Points")
    private Double points;
    @JsonProperty("Redemption")
    private Double redemption;
    @JsonProperty("PointsBy")
    private String pointsBy;
    // Boolean rather than boolean, so null means the input carried no Status. That case is
    // distinct from false and is omitted on output.
    @JsonProperty("Status")
    private Boolean status;
    @JsonProperty("FK_LoyaltyCardId")
    private Integer fKLoyaltyCardId;
    // MaxDailyPoints is not in the @JsonPropertyOrder list, so Jackson writes it after the six
    // listed keys rather than in declaration order.
    @JsonProperty("MaxDailyPoints")
    private Integer maxDailyPoints ;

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

    @JsonProperty("Points")
    public Double getPoints() {
        return points;
    }

    @JsonProperty("Points")
    public void setPoints(Double points) {
        this.points = points;
    }

    @JsonProperty("Redemption")
    public Double getRedemption() {
        return redemption;
    }

    @JsonProperty("Redemption")
    public void setRedemption(Double redemption) {
        this.redemption = redemption;
    }

    @JsonProperty("PointsBy")
    public String getPointsBy() {
        return pointsBy;
    }

    @JsonProperty("PointsBy")
    public void setPointsBy(String pointsBy) {
        this.pointsBy = pointsBy;
    }

    @JsonProperty("Status")
    public Boolean getStatus() {
        return status;
    }

    @JsonProperty("Status")
    public void setStatus(Boolean status) {
        this.status = status;
    }

    @JsonProperty("FK_LoyaltyCardId")
    public Integer getFKLoyaltyCardId() {
        return fKLoyaltyCardId;
    }

    @JsonProperty("FK_LoyaltyCardId")
    public void setFKLoyaltyCardId(Integer fKLoyaltyCardId) {
        this.fKLoyaltyCardId = fKLoyaltyCardId;
    }


    @JsonProperty("MaxDailyPoints")
    public Integer getMaxDailyPoints() {
        return maxDailyPoints;
    }

    @JsonProperty("MaxDailyPoints")
    public void setMaxDailyPoints(Integer maxDailyPoints) {
        this.maxDailyPoints = maxDailyPoints;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Receives each unmatched input key. A repeated key overwrites the earlier value in the map.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
