/*
 * Pairs one CreateOrderLocalDBModel line item with a status string and three booleans that mark
 * whether the title, quantity or options were updated. One constructor sets all five fields, and
 * each can then be read or replaced through its getter or setter.
 */
package com.pritano.business.model;

public class EPOS_Update_Final_Cart_Model {

    /**
     * The "" initializer is always overwritten by the only constructor, which assigns whatever
     * status is passed, including null.
     */
    private String status = "";
    private CreateOrderLocalDBModel createOrderLocalDBModel;
    private boolean titleUpdate;
    private boolean qtyUpdate;
    private boolean optionUpdate;


    /**
     * titleUpdate, qtyUpdate and optionUpdate are three adjacent booleans, so their order must
     * match the parameter list exactly.
     */
    public EPOS_Update_Final_Cart_Model(CreateOrderLocalDBModel createOrderLocalDBModel,
                                        String status, boolean titleUpdate,
                                        boolean qtyUpdate, boolean optionUpdate) {
        this.createOrderLocalDBModel = createOrderLocalDBModel;
        this.status = status;
        this.titleUpdate = titleUpdate;
        this.qtyUpdate = qtyUpdate;
        this.optionUpdate = optionUpdate;
    }

    /**
     * Returns the wrapped object itself, so setters called on the result change the same item this
     * wrapper holds.
     */
    public CreateOrderLocalDBModel getCreateOrderLocalDBModel() {
        return createOrderLocalDBModel;
    }

    public void setCreateOrderLocalDBModel(CreateOrderLocalDBModel createOrderLocalDBModel) {
        this.createOrderLocalDBModel = createOrderLocalDBModel;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isTitleUpdate() {
        return titleUpdate;
    }

    public void setTitleUpdate(boolean titleUpdate) {
        this.titleUpdate = titleUpdate;
    }

    public boolean isQtyUpdate() {
        return qtyUpdate;
    }

    public void setQtyUpdate(boolean qtyUpdate) {
        this.qtyUpdate = qtyUpdate;
    }

    public boolean isOptionUpdate() {
        return optionUpdate;
    }

    public void setOptionUpdate(boolean optionUpdate) {
        this.optionUpdate = optionUpdate;
    }
}
