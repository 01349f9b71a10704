/*
 * Groups the Android views of a pop-up into one object: two layouts, a progress bar, twelve text
 * views (a phone number, three button-like views, customer fields, an order count and a not-found
 * message) and three image labels. The constructor takes all eighteen references at once, and each
 * getter and setter only reads or swaps one stored reference. None of them change what a view
 * shows. No method checks for null, so a null passed in comes back unchanged from the matching
 * getter.
 */
package com.pritano.business.model;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class CallerIdPopUpViewsModel {

    /**
     * Fields with no access modifier are package-private, so classes in this package can read or
     * replace them directly without the setters; only the three image labels below are private.
     */
    LinearLayout customerDetailMainLayout;
    LinearLayout orderCountMainLayout;
    ProgressBar progressBar;
    TextView phoneNumberTV;
    /**
     * The three button fields are typed as TextView, so any TextView (not only a Button subclass)
     * can be stored in them.
     */
    TextView orderBtn;
    TextView detailBtn;
    TextView cancelBtn;
    TextView customerName;
    TextView customerContact;
    TextView customerEmail;
    TextView customerPostcode;
    TextView customerAddress;
    TextView registerTime;
    TextView orderCount;
    TextView notFoundTV;
    /**
     * Unlike the fields above, these three labels are reachable from outside only through their
     * getters and setters.
     */
    private ImageView firstOrderLabel;
    private ImageView noOrdersLabel;
    private ImageView totalOrdersLabel;

    /**
     * Parameter order differs from field order: notFoundTV comes last, after the three ImageView
     * labels, although it is declared before them. Twelve parameters share the TextView type, so
     * swapping two of them still compiles and silently wires the wrong view; match arguments to
     * positions carefully.
     */
    public CallerIdPopUpViewsModel(LinearLayout customerDetailMainLayout, LinearLayout orderCountMainLayout,
                                   ProgressBar progressBar, TextView phoneNumberTV, TextView orderBtn,
                                   TextView detailBtn, TextView cancelBtn, TextView customerName,
                                   TextView customerContact, TextView customerEmail, TextView customerPostcode,
                                   TextView customerAddress, TextView registerTime, TextView orderCount,
                                   ImageView firstOrderLabel, ImageView noOrdersLabel, ImageView totalOrdersLabel, TextView notFoundTV) {
        this.customerDetailMainLayout = customerDetailMainLayout;
        this.orderCountMainLayout = orderCountMainLayout;
        this.progressBar = progressBar;
        this.phoneNumberTV = phoneNumberTV;
        this.orderBtn = orderBtn;
        this.detailBtn = detailBtn;
        this.cancelBtn = cancelBtn;
        this.customerName = customerName;
        this.customerContact = customerContact;
        this.customerEmail = customerEmail;
        this.customerPostcode = customerPostcode;
        this.customerAddress = customerAddress;
        this.registerTime = registerTime;
        this.orderCount = orderCount;
        this.firstOrderLabel = firstOrderLabel;
        this.noOrdersLabel = noOrdersLabel;
        this.totalOrdersLabel = totalOrdersLabel;
        this.notFoundTV = notFoundTV;
    }

    public LinearLayout getCustomerDetailMainLayout() {
        return customerDetailMainLayout;
    }

    /**
     * Replaces only the stored reference; the previously held view is not detached or altered and
     * keeps its content and visibility.
     */
    public void setCustomerDetailMainLayout(LinearLayout customerDetailMainLayout) {
        this.customerDetailMainLayout = customerDetailMainLayout;
    }

    public LinearLayout getOrderCountMainLayout() {
        return orderCountMainLayout;
    }

    public void setOrderCountMainLayout(LinearLayout orderCountMainLayout) {
        this.orderCountMainLayout = orderCountMainLayout;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Returns the held view itself, so changes such as setText on the result act directly on the
     * on-screen view.
     */
    public TextView getPhoneNumberTV() {
        return phoneNumberTV;
    }

    public void setPhoneNumberTV(TextView phoneNumberTV) {
        this.phoneNumberTV = phoneNumberTV;
    }

    public TextView getOrderBtn() {
        return orderBtn;
    }

    public void setOrderBtn(TextView orderBtn) {
        this.orderBtn = orderBtn;
    }

    public TextView getDetailBtn() {
        return detailBtn;
    }

    public void setDetailBtn(TextView detailBtn) {
        this.detailBtn = detailBtn;
    }

    public TextView getCancelBtn() {
        return cancelBtn;
    }

    public void setCancelBtn(TextView cancelBtn) {
        this.cancelBtn = cancelBtn;
    }

    public TextView getCustomerName() {
        return customerName;
    }

    public void setCustomerName(TextView customerName) {
        this.customerName = customerName;
    }

    public TextView getCustomerContact() {
        return customerContact;
    }

    public void setCustomerContact(TextView customerContact) {
        this.customerContact = customerContact;
    }

    public TextView getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(TextView customerEmail) {
        this.customerEmail = customerEmail;
    }

    public TextView getCustomerPostcode() {
        return customerPostcode;
    }

    public void setCustomerPostcode(TextView customerPostcode) {
        this.customerPostcode = customerPostcode;
    }

    public TextView getCustomerAddress() {
        return customerAddress;
    }

    public void setCustomerAddress(TextView customerAddress) {
        this.customerAddress = customerAddress;
    }

    public TextView getRegisterTime() {
        return registerTime;
    }

    public void setRegisterTime(TextView registerTime) {
        this.registerTime = registerTime;
    }

    public TextView getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(TextView orderCount) {
        this.orderCount = orderCount;
    }

    public ImageView getFirstOrderLabel() {
        return firstOrderLabel;
    }

    public void setFirstOrderLabel(ImageView firstOrderLabel) {
        this.firstOrderLabel = firstOrderLabel;
    }

    public ImageView getNoOrdersLabel() {
        return noOrdersLabel;
    }

    public void setNoOrdersLabel(ImageView noOrdersLabel) {
        this.noOrdersLabel = noOrdersLabel;
    }

    public ImageView getTotalOrdersLabel() {
        return totalOrdersLabel;
    }

    public void setTotalOrdersLabel(ImageView totalOrdersLabel) {
        this.totalOrdersLabel = totalOrdersLabel;
    }

    public TextView getNotFoundTV() {
        return notFoundTV;
    }

    /**
     * Like every setter here, this accepts null without complaint, and later callers of
     * getNotFoundTV would then receive null.
     */
    public void setNotFoundTV(TextView notFoundTV) {
        this.notFoundTV = notFoundTV;
    }
}
