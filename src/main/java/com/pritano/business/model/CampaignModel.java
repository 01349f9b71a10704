/*
 * Holds a campaign title, posted date and status as three strings, set once by the constructor and
 * exposed only through getters.
 */
package com.pritano.business.model;

public class CampaignModel {
    private String campaignTitle;
    private String status;
    private String postedDate;

    /**
     * The date comes before the status here; both are Strings, so swapping them still compiles.
     */
    public CampaignModel(String campaignTitle, String postedDate, String status) {
        this.campaignTitle = campaignTitle;
        this.status = status;
        this.postedDate = postedDate;
    }

    public String getCampaignTitle() {
        return campaignTitle;
    }

    public String getPostedDate() {
        return postedDate;
    }

    public String getStatus() {
        return status;
    }
}
