/*
 * Wraps a single username string given at construction and read back unchanged.
 */
package com.pritano.business.model;

public class RequestModel {

    private String username;

    public RequestModel(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
