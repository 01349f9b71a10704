/*
 * Pairs a list of receipt line models with a total bill amount, both given at construction and
 * replaceable later through setters.
 */
package com.pritano.business.model.OrderModels;

import com.pritano.business.model.OrderItemReceiptModel;

import java.util.List;

public class SplitOrderReceiptsMainModel {

    private List<OrderItemReceiptModel> orderItemReceiptModels;
    /**
     * The total is stored as passed in and is never computed from the list, and nothing here keeps
     * the two consistent.
     */
    private double receiptTotalBill;

    /**
     * The list reference itself is stored, so later changes the caller makes to that list show
     * through this object.
     */
    public SplitOrderReceiptsMainModel(List<OrderItemReceiptModel> orderItemReceiptModels, double receiptTotalBill) {
        this.orderItemReceiptModels = orderItemReceiptModels;
        this.receiptTotalBill = receiptTotalBill;
    }

    public List<OrderItemReceiptModel> getOrderItemReceiptModels() {
        return orderItemReceiptModels;
    }

    public void setOrderItemReceiptModels(List<OrderItemReceiptModel> orderItemReceiptModels) {
        this.orderItemReceiptModels = orderItemReceiptModels;
    }

    public double getReceiptTotalBill() {
        return receiptTotalBill;
    }

    public void setReceiptTotalBill(double receiptTotalBill) {
        this.receiptTotalBill = receiptTotalBill;
    }
}
