/*
 * Receives the product chosen for a campaign.
 */
package com.pritano.business.interfaces;

import com.pritano.business.model.ProductModels.ProductModel;

public interface ISelectProductForCampaign {
    void setProductData(ProductModel productModel);
}
