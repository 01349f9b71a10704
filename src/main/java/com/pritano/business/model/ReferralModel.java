/*
 * Carries one referral record with two groups of contact details, the referral fields and the
 * referee fields, plus an id, a status, a date and a brand id; values are fixed at construction
 * and only read back through getters.
 */
package com.pritano.business.model;

public class ReferralModel {
    private int referralId;
    /**
     * Names, phone numbers, emails, the date and the status are all plain strings, so no format is
     * checked here and null is accepted.
     */
    private String referralFirstName,
            referralLastName,
            referralMobile,
            referralEmail,
            referDate,
            status,
            refereeEmail,
            refereeFirstName,
            refereeLastName,
            refereeMobile;
    private int brandId;

    /**
     * Parameter order does not match the field order: status comes before referDate, and brandId
     * sits between the referral and referee groups, so each caller must follow this exact
     * sequence.
     */
    public ReferralModel(int referralId, String referralFirstName, String referralLastName, String referralMobile, String referralEmail, String status, String referDate, int brandId, String refereeEmail, String refereeFirstName, String refereeLastName, String refereeMobile) {
        this.referralId = referralId;
        this.referralFirstName = referralFirstName;
        this.referralLastName = referralLastName;
        this.referralMobile = referralMobile;
        this.referralEmail = referralEmail;
        this.referDate = referDate;
        this.status = status;
        this.brandId = brandId;
        this.refereeEmail = refereeEmail;
        this.refereeFirstName = refereeFirstName;
        this.refereeLastName = refereeLastName;
        this.refereeMobile = refereeMobile;
    }


    public int getReferralId() {
        return referralId;
    }

    public String getReferralFirstName() {
        return referralFirstName;
    }

    public String getReferralLastName() {
        return referralLastName;
    }

    public String getReferralMobile() {
        return referralMobile;
    }

    public String getReferralEmail() {
        return referralEmail;
    }

    public String getReferDate() {
        return referDate;
    }

    public String getStatus() {
        return status;
    }

    public int getBrandId() {
        return brandId;
    }

    public String getRefereeEmail() {
        return refereeEmail;
    }

    public String getRefereeFirstName() {
        return refereeFirstName;
    }

    public String getRefereeLastName() {
        return refereeLastName;
    }

    public String getRefereeMobile() {
        return refereeMobile;
    }
}
