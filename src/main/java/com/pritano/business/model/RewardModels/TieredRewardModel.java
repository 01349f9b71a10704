/*
 * Groups tiered rewards into two JSON arrays: inactive ones as RewardHistoryModel entries and
 * active ones as BrandedRewardModel entries. Unknown keys are captured in a side map. It is the
 * nested value of RewardModel's TieredRewards key.
 */
package com.pritano.business.model.RewardModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
    "InactiveTieredRewards",
    "ActiveTieredRewards"
})
public class TieredRewardModel {

    @JsonProperty("InactiveTieredRewards")
    private List<RewardHistoryModel> inactiveTieredRewards = null;
    @JsonProperty("ActiveTieredRewards")
    private ArrayList<BrandedRewardModel> activeTieredRewards = null;
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    @JsonProperty("InactiveTieredRewards")
    public List<RewardHistoryModel> getInactiveTieredRewards() {
        return inactiveTieredRewards;
    }

    @JsonProperty("InactiveTieredRewards")
    public void setInactiveTieredRewards(List<RewardHistoryModel> inactiveTieredRewards) {
        this.inactiveTieredRewards = inactiveTieredRewards;
    }

    @JsonProperty("ActiveTieredRewards")
    public ArrayList<BrandedRewardModel> getActiveTieredRewards() {
        return activeTieredRewards;
    }

    @JsonProperty("ActiveTieredRewards")
    public void setActiveTieredRewards(ArrayList<BrandedRewardModel> activeTieredRewards) {
        this.activeTieredRewards = activeTieredRewards;
    }

    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        // Returns the backing map itself; entries added here are written as top-level keys beside
        // the two arrays.
        return this.additionalProperties;
    }

    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
