package com.pritano.business.model.PrintOrderLocalDB;

/**
 * One row of the local printed-orders table: the row id and the id of the order that was printed.
 */
public class PrintOrderLocalDBModel {

    private int id;
    private int orderID;

    public PrintOrderLocalDBModel() {
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }
}
