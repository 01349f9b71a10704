/*
 * Represents one entry in a list that mixes section headings with reward rows; createSection
 * builds a heading, createRow copies a reward's fields, and isRow tells a consumer which kind each
 * entry is.
 */
package com.pritano.business.model;

public class RewardModelWithSection {
    private boolean isRow;
    private String row, section, rewardImage, rewardTitle, rewardType, sectionHeader;
    private double rewardProfit;
    private int rewardId;
    private double rewardRedemptionCost;

    /**
     * Copies seven values from the given reward and sets isRow true; section stays null, so
     * section is only meaningful when isRow is false.
     */
    public static RewardModelWithSection createRow(CustomerRewardModel customerRewardModel) {
        RewardModelWithSection ret = new RewardModelWithSection();
        ret.isRow =true;
        ret.rewardImage=customerRewardModel.getRewardImage();
        ret.rewardTitle=customerRewardModel.getRewardTitle();
        ret.rewardProfit=customerRewardModel.getRewardProfit();
        ret.rewardId=customerRewardModel.getRewardId();
        ret.rewardType = customerRewardModel.getRewardType();
        ret.sectionHeader= customerRewardModel.getSectionHeader();
        ret.rewardRedemptionCost= customerRewardModel.getRewardRedemptionCost();
        return ret;
    }
    /**
     * Only section and isRow are set; the reward strings stay null and the numbers stay zero, so
     * getRewardProfit returns 0.0 for a heading.
     */
    public static RewardModelWithSection createSection(String section) {
        RewardModelWithSection ret = new RewardModelWithSection();
        ret.section = section;
        ret.isRow = false;
        return ret;
    }

    public String getRow() {
        return row;
    }

    public String getSection() {
        return section;
    }

    public boolean isRow() {
        return isRow;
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

    public String getSectionHeader() {
        return sectionHeader;
    }

    public double getRewardRedemptionCost() {
        return rewardRedemptionCost;
    }
}
