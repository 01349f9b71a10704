package com.pritano.business.model.Dashboard;

/**
 * One row of the combined dashboard (an order, refund, enquiry or contact): the customer's name and
 * e-mail and the amount paid.
 */
public class CombinedDashboardModel {

    private String firstName;
    private String lastName;
    private String email;
    private Double payment;

    public CombinedDashboardModel(String firstName, String lastName, String email, double payment) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.payment = payment;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public Double getPayment() {
        return payment;
    }
}
