/*
 * Holds the figures for a sales summary receipt of one brand branch: order counts split by
 * fulfilment type, payment method and web client, money totals split the same ways, charge, refund
 * and grand totals, and a list of per-category figures. The long constructor fills every value at
 * once, and each field then has its own getter and setter. Nothing here computes or checks one
 * value from another: totals and their breakdowns are stored as given, so whoever builds or
 * updates the model keeps them consistent.
 */
package com.pritano.business.model;

import com.pritano.business.model.Dashboard.CategoryDashboard;

import java.util.ArrayList;
import java.util.List;

public class SalesDashboardReceiptModel {

    /**
     * Starts as an empty list, but the constructor always overwrites it with its argument, so
     * after construction it holds whatever the caller passed, null included.
     */
    private List<CategoryDashboard> categoryDashboardList = new ArrayList<>();

    /**
     * Brand name, branch address and filter name are stored as the text given, with no checks.
     */
    private String brandName;
    private String brandBranchAddress;
    private String filterName;
    /**
     * Counts are ints, and totalOrders is stored separately from the breakdown counts below rather
     * than derived from them: passing 10 collection and 5 delivery orders with totalOrders 12
     * keeps 12.
     */
    private int totalOrders;
    private int totalCollectionOrders;
    private int totalDeliveryOrders;
    private int totalDineInOrders;
    /**
     * Counts per payment method and, further down, per web client; like the fulfilment counts,
     * neither group is checked against totalOrders.
     */
    private int totalNumberOfCashOrders;
    private int totalNumberOfCardOrders;
    private int totalNumberOfGiftCardOrders;
    private int totalNumberOfPayPalOrders;
    private int totalDesktopWebOrders;
    private int totalAndroidWebOrders;
    private int totalIosWebOrders;
    /**
     * Money totals are doubles and independent of each other: totalPayments is not recomputed from
     * the collection, delivery and dine-in amounts.
     */
    private double totalPayments;
    private double totalCollectionPayment;
    private double totalDeliveryPayment;
    private double totalDineInPayment;
    private double totalCashPayments;
    private double totalCardPayments;
    private double totalGiftCardPayments;
    private double totalPaypalPayments;
    /**
     * The custom filter dates are strings in whatever form the caller supplies; nothing here
     * parses them or checks that the start comes before the end, and either may be null.
     */
    private String customFilterStartDate;
    private String customFilterEndDate;
    /**
     * The EPOS card and cash totals are separate from totalCardPayments and totalCashPayments;
     * nothing here adds one set into the other.
     */
    private double totalCardPaymentsEPOS;
    private double totalCashPaymentsEPOS;
    /**
     * Tip, VAT, service charge, bag charge, grand total and refund amounts are all stored as
     * passed; grandTotalOfAllPayments is not derived from the other fields.
     */
    private double totalTipPayments;
    private double totalVATPayments;
    private double totalServiceChargesPayments;
    private double totalBagChargesPayments;
    private double grandTotalOfAllPayments;
    private double totalRefundPayments;

    /**
     * Takes all 33 values positionally. Long runs of same-typed parameters (eleven ints, then
     * mostly doubles) mean two swapped arguments still compile, so callers must follow this order
     * exactly: three brand strings, the order counts, eight payment totals, the two filter dates,
     * the EPOS, charge, grand total and refund amounts, and last the category list.
     */
    public SalesDashboardReceiptModel(String brandName,
                                      String brandBranchAddress,
                                      String filterName,
                                      int totalOrders,
                                      int totalCollectionOrders,
                                      int totalDeliveryOrders,
                                      int totalDineInOrders,
                                      int totalNumberOfCashOrders,
                                      int totalNumberOfCardOrders,
                                      int totalNumberOfGiftCardOrders,
                                      int totalNumberOfPayPalOrders,
                                      int totalDesktopWebOrders,
                                      int totalAndroidWebOrders,
                                      int totalIosWebOrders,
                                      double totalPayments,
                                      double totalCollectionPayment,
                                      double totalDeliveryPayment,
                                      double totalDineInPayment,
                                      double totalCashPayments,
                                      double totalCardPayments,
                                      double totalGiftCardPayments,
                                      double totalPaypalPayments,
                                      String customFilterStartDate,
                                      String customFilterEndDate,
                                      double totalCardPaymentsEPOS,
                                      double totalCashPaymentsEPOS,
                                      double totalTipPayments,
                                      double totalVATPayments,
                                      double totalServiceChargesPayments,
                                      double totalBagChargesPayments,
                                      double grandTotalOfAllPayments,
                                      double totalRefundPayments,
                                      List<CategoryDashboard> categoryDashboardList) {
        this.brandName = brandName;
        this.brandBranchAddress = brandBranchAddress;
        this.filterName = filterName;
        this.totalOrders = totalOrders;
        this.totalCollectionOrders = totalCollectionOrders;
        this.totalDeliveryOrders = totalDeliveryOrders;
        this.totalDineInOrders = totalDineInOrders;
        this.totalNumberOfCashOrders = totalNumberOfCashOrders;
        this.totalNumberOfCardOrders = totalNumberOfCardOrders;
        this.totalNumberOfGiftCardOrders = totalNumberOfGiftCardOrders;
        this.totalNumberOfPayPalOrders = totalNumberOfPayPalOrders;
        this.totalDesktopWebOrders = totalDesktopWebOrders;
        this.totalAndroidWebOrders = totalAndroidWebOrders;
        this.totalIosWebOrders = totalIosWebOrders;
        this.totalPayments = totalPayments;
        this.totalCollectionPayment = totalCollectionPayment;
        this.totalDeliveryPayment = totalDeliveryPayment;
        this.totalDineInPayment = totalDineInPayment;
        this.totalCashPayments = totalCashPayments;
        this.totalCardPayments = totalCardPayments;
        this.totalGiftCardPayments = totalGiftCardPayments;
        this.totalPaypalPayments = totalPaypalPayments;
        this.customFilterStartDate = customFilterStartDate;
        this.customFilterEndDate = customFilterEndDate;
        this.totalCardPaymentsEPOS = totalCardPaymentsEPOS;
        this.totalCashPaymentsEPOS = totalCashPaymentsEPOS;
        this.totalTipPayments = totalTipPayments;
        this.totalVATPayments = totalVATPayments;
        this.totalServiceChargesPayments = totalServiceChargesPayments;
        this.totalBagChargesPayments = totalBagChargesPayments;
        this.grandTotalOfAllPayments = grandTotalOfAllPayments;
        this.totalRefundPayments = totalRefundPayments;
        // The list is stored by reference, so later changes the caller makes to that list show
        // through getCategoryDashboardList.
        this.categoryDashboardList = categoryDashboardList;
    }


    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getBrandBranchAddress() {
        return brandBranchAddress;
    }

    public void setBrandBranchAddress(String brandBranchAddress) {
        this.brandBranchAddress = brandBranchAddress;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public int getTotalOrders() {
        return totalOrders;
    }

    /**
     * Each setter replaces only its own field: setting totalOrders leaves the breakdown counts
     * unchanged, and setting a breakdown such as totalCollectionOrders leaves totalOrders
     * unchanged.
     */
    public void setTotalOrders(int totalOrders) {
        this.totalOrders = totalOrders;
    }

    public int getTotalCollectionOrders() {
        return totalCollectionOrders;
    }

    public void setTotalCollectionOrders(int totalCollectionOrders) {
        this.totalCollectionOrders = totalCollectionOrders;
    }

    public int getTotalDeliveryOrders() {
        return totalDeliveryOrders;
    }

    public void setTotalDeliveryOrders(int totalDeliveryOrders) {
        this.totalDeliveryOrders = totalDeliveryOrders;
    }

    public int getTotalNumberOfCashOrders() {
        return totalNumberOfCashOrders;
    }

    public void setTotalNumberOfCashOrders(int totalNumberOfCashOrders) {
        this.totalNumberOfCashOrders = totalNumberOfCashOrders;
    }

    public int getTotalNumberOfCardOrders() {
        return totalNumberOfCardOrders;
    }

    public void setTotalNumberOfCardOrders(int totalNumberOfCardOrders) {
        this.totalNumberOfCardOrders = totalNumberOfCardOrders;
    }

    public int getTotalNumberOfGiftCardOrders() {
        return totalNumberOfGiftCardOrders;
    }

    public void setTotalNumberOfGiftCardOrders(int totalNumberOfGiftCardOrders) {
        this.totalNumberOfGiftCardOrders = totalNumberOfGiftCardOrders;
    }

    public int getTotalNumberOfPayPalOrders() {
        return totalNumberOfPayPalOrders;
    }

    public void setTotalNumberOfPayPalOrders(int totalNumberOfPayPalOrders) {
        this.totalNumberOfPayPalOrders = totalNumberOfPayPalOrders;
    }

    /**
     * The web client counts are set independently of the fulfilment and payment counts; nothing
     * requires the three groups to add up to the same number.
     */
    public int getTotalDesktopWebOrders() {
        return totalDesktopWebOrders;
    }

    public void setTotalDesktopWebOrders(int totalDesktopWebOrders) {
        this.totalDesktopWebOrders = totalDesktopWebOrders;
    }

    public int getTotalAndroidWebOrders() {
        return totalAndroidWebOrders;
    }

    public void setTotalAndroidWebOrders(int totalAndroidWebOrders) {
        this.totalAndroidWebOrders = totalAndroidWebOrders;
    }

    public int getTotalIosWebOrders() {
        return totalIosWebOrders;
    }

    public void setTotalIosWebOrders(int totalIosWebOrders) {
        this.totalIosWebOrders = totalIosWebOrders;
    }

    public double getTotalPayments() {
        return totalPayments;
    }

    public void setTotalPayments(double totalPayments) {
        this.totalPayments = totalPayments;
    }

    public double getTotalCollectionPayment() {
        return totalCollectionPayment;
    }

    public void setTotalCollectionPayment(double totalCollectionPayment) {
        this.totalCollectionPayment = totalCollectionPayment;
    }

    public double getTotalDeliveryPayment() {
        return totalDeliveryPayment;
    }

    public void setTotalDeliveryPayment(double totalDeliveryPayment) {
        this.totalDeliveryPayment = totalDeliveryPayment;
    }

    public double getTotalCashPayments() {
        return totalCashPayments;
    }

    /**
     * Setting the cash or card total does not touch the matching EPOS total, which has its own
     * setter below.
     */
    public void setTotalCashPayments(double totalCashPayments) {
        this.totalCashPayments = totalCashPayments;
    }

    public double getTotalCardPayments() {
        return totalCardPayments;
    }

    public void setTotalCardPayments(double totalCardPayments) {
        this.totalCardPayments = totalCardPayments;
    }

    public double getTotalGiftCardPayments() {
        return totalGiftCardPayments;
    }

    public void setTotalGiftCardPayments(double totalGiftCardPayments) {
        this.totalGiftCardPayments = totalGiftCardPayments;
    }

    public double getTotalPaypalPayments() {
        return totalPaypalPayments;
    }

    public void setTotalPaypalPayments(double totalPaypalPayments) {
        this.totalPaypalPayments = totalPaypalPayments;
    }

    public String getCustomFilterStartDate() {
        return customFilterStartDate;
    }

    /**
     * The start and end dates are set separately, with no check that they form a valid range.
     */
    public void setCustomFilterStartDate(String customFilterStartDate) {
        this.customFilterStartDate = customFilterStartDate;
    }

    public String getCustomFilterEndDate() {
        return customFilterEndDate;
    }

    public void setCustomFilterEndDate(String customFilterEndDate) {
        this.customFilterEndDate = customFilterEndDate;
    }

    public double getTotalCardPaymentsEPOS() {
        return totalCardPaymentsEPOS;
    }

    public void setTotalCardPaymentsEPOS(double totalCardPaymentsEPOS) {
        this.totalCardPaymentsEPOS = totalCardPaymentsEPOS;
    }

    public double getTotalCashPaymentsEPOS() {
        return totalCashPaymentsEPOS;
    }

    public void setTotalCashPaymentsEPOS(double totalCashPaymentsEPOS) {
        this.totalCashPaymentsEPOS = totalCashPaymentsEPOS;
    }

    public double getTotalTipPayments() {
        return totalTipPayments;
    }

    public void setTotalTipPayments(double totalTipPayments) {
        this.totalTipPayments = totalTipPayments;
    }

    public double getTotalVATPayments() {
        return totalVATPayments;
    }

    public void setTotalVATPayments(double totalVATPayments) {
        this.totalVATPayments = totalVATPayments;
    }

    public double getTotalServiceChargesPayments() {
        return totalServiceChargesPayments;
    }

    public void setTotalServiceChargesPayments(double totalServiceChargesPayments) {
        this.totalServiceChargesPayments = totalServiceChargesPayments;
    }

    public double getTotalBagChargesPayments() {
        return totalBagChargesPayments;
    }

    public void setTotalBagChargesPayments(double totalBagChargesPayments) {
        this.totalBagChargesPayments = totalBagChargesPayments;
    }

    /**
     * Returns exactly the last value stored, not a sum of the other amounts.
     */
    public double getGrandTotalOfAllPayments() {
        return grandTotalOfAllPayments;
    }

    public void setGrandTotalOfAllPayments(double grandTotalOfAllPayments) {
        this.grandTotalOfAllPayments = grandTotalOfAllPayments;
    }

    public double getTotalRefundPayments() {
        return totalRefundPayments;
    }

    /**
     * Stored as passed; nothing in this model subtracts refunds from grandTotalOfAllPayments or
     * from any other total.
     */
    public void setTotalRefundPayments(double totalRefundPayments) {
        this.totalRefundPayments = totalRefundPayments;
    }

    /**
     * The dine-in accessors sit apart from the collection and delivery ones but behave the same
     * way: plain reads and writes of an independent count and amount.
     */
    public int getTotalDineInOrders() {
        return totalDineInOrders;
    }

    public void setTotalDineInOrders(int totalDineInOrders) {
        this.totalDineInOrders = totalDineInOrders;
    }

    public double getTotalDineInPayment() {
        return totalDineInPayment;
    }

    public void setTotalDineInPayment(double totalDineInPayment) {
        this.totalDineInPayment = totalDineInPayment;
    }

    /**
     * Returns the stored list itself, not a copy, so adding to the result changes this model's
     * list; the result is null if null was passed in.
     */
    public List<CategoryDashboard> getCategoryDashboardList() {
        return categoryDashboardList;
    }

    /**
     * Replaces the reference outright; a null argument is stored as is.
     */
    public void setCategoryDashboardList(List<CategoryDashboard> categoryDashboardList) {
        this.categoryDashboardList = categoryDashboardList;
    }
}
