package com.pritano.business.view.account;

import android.content.Context;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.backend.Backend;
import com.pritano.business.controller.GlobalClass;
import com.pritano.business.controller.SessionManager;
import com.pritano.business.model.LandingTemplateModels.GetLandingTemplate;

/**
 * Leaves the app as Landing leaves it for the seeded owner (signed in first with
 * BackendTest.signIn): GlobalClass's landing template, read with Jackson from the stand-in's
 * merchant, brand and branch rows, and the brand and branch that Landing puts in the session.
 */
final class LandedOwner {

    private LandedOwner() {
    }

    static void land(Backend backend, Context context) throws Exception {
        ObjectNode merchant = backend.find("Merchants", "MerchantId", 1).deepCopy();
        ObjectNode brand = backend.find("Brands", "BrandId", 1).deepCopy();
        ObjectNode branch = backend.find("BrandBranches", "BrandBranchId", 1).deepCopy();
        brand.set("BrandBranch", branch);
        merchant.set("Brand", brand);
        merchant.set("BrandBranch", branch);
        ObjectNode data = Backend.JSON.createObjectNode();
        data.set("MerchantData", merchant);
        ((GlobalClass) context).setLandingTemplate(Backend.JSON.treeToValue(data, GetLandingTemplate.class));

        SessionManager session = new SessionManager(context, "Test");
        session.setBrandId(brand.get("BrandId").asInt());
        session.setBranchId(branch.get("BrandBranchId").asInt());
        session.setBrandName(brand.get("BrandName").asText());
        session.setStoreAddress(branch.get("BrandBranchAddress").asText());
        session.setStoreContact(branch.get("BrandBranchContact").asText());
    }
}
