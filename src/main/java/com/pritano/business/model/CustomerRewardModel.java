/*
 * Holds a reward's id, image, title, profit, type and optionally a redemption cost and section
 * header. Both constructors set all core fields. There are no setters, so values are fixed once
 * built.
 */
package com.pritano.business.model;

public class CustomerRewardModel {

    private String rewardImage;

    private String rewardTitle;

    private double rewardProfit;

    private double rewardRedemptionCost;

    private int rewardId;

    private String rewardType;

    private String sectionHeader;

    /**
     * Leaves rewardRedemptionCost at 0.0 and sectionHeader null, so getters for those two return
     * defaults for objects built this way.
     */
    public CustomerRewardModel(int rewardId, String rewardImage, String rewardTitle,
                               double rewardProfit, String rewardType) {

        this.rewardImage = rewardImage;

        this.rewardTitle = rewardTitle;

        this.rewardProfit = rewardProfit;

        this.rewardId = rewardId;

        this.rewardType = rewardType;

    }

    /**
     * rewardProfit and rewardRedemptionCost are adjacent doubles, so swapping them compiles and
     * silently exchanges the two amounts.
     */
    public CustomerRewardModel(int rewardId, String rewardImage, String rewardTitle,
                               double rewardProfit, double rewardRedemptionCost, String rewardType,
                               String sectionHeader) {

        this.rewardImage = rewardImage;

        this.rewardTitle = rewardTitle;

        this.rewardProfit = rewardProfit;

        this.rewardId = rewardId;

        this.rewardType = rewardType;

        this.sectionHeader = sectionHeader;

        this.rewardRedemptionCost = rewardRedemptionCost;

    }

    public String getRewardImage() {
        return rewardImage;
    }

    public String getRewardTitle() {
        return rewardTitle;
    }

    public double getRewardProfit() {
        return rewardProfit;
    }

    public int getRewardId() {
        return rewardId;
    }

    public String getRewardType() {
        return rewardType;
    }

    /**
     * Returns null when the shorter constructor was used.
     */
    public String getSectionHeader() {
        return sectionHeader;
    }

    public double getRewardRedemptionCost() {
        return rewardRedemptionCost;
    }
}
