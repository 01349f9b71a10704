/*
 * Receives the customer model found by a phone order search.
 */
package com.pritano.business.interfaces;

import com.pritano.business.model.Customer.CustomerSearchModel;

public interface IPhoneOrderSearchInterface {
    void getCustomerSearchResult(CustomerSearchModel model);
}
