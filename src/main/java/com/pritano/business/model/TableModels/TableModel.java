/*
 * Carries the full state of one dining table as a Jackson-bound bean. That state covers seating
 * and join data, start and free times, a cart held as a string, booking and customer details, and
 * the linked order with its payment split. Every JSON key is named explicitly on the field, getter
 * and setter, so renaming a Java member does not change the wire format. On reading, matched keys
 * go through the setters and unmatched keys go into a side map; on writing, non-null fields are
 * emitted in the declared order together with that map. CustomTableModel wraps instances of this
 * class with a selection flag.
 */
package com.pritano.business.model.TableModels;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.Map;

/**
 * The list names all 26 declared keys, and null ones are skipped when writing. A key added to a
 * new field but not to this list is still written, just after the listed ones.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "TableId",
        "TableName",
        "SeatCapacity",
        "Reserved",
        "Joinable",
        "CartItemObject",
        "CurrentTableCapacity",
        "TableStartTime",
        "Notes",
        "JoinTableToken",
        "ProceedToCheckout",
        "BookingId",
        "BookingDeposit",
        "Fk_CustomerId",
        "CustomerFirstName",
        "CustomerLastName",
        "CustomerEmail",
        "CustomerMobile",
        "Fk_OrderId",
        "OrderPaymentBill",
        "OrderPaymentType",
        "EPOS_CardAmount",
        "EPOS_CashAmount",
        "TipAmount",
        "TableFreeTime",
        "MenuOption"
})
public class TableModel {

    // menuOption and tableFreeTime are not parameters of the full constructor. An instance built
    // with it leaves both null and omits them from JSON until their setters run.
    @JsonProperty("MenuOption")
    private String menuOption;

    @JsonProperty("TableFreeTime")
    private String tableFreeTime;

    // Receives every incoming key outside the 26 declared ones. Field initialisation gives it an
    // empty map before any constructor body runs, so it is never null.
    @JsonIgnore
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();
    @JsonProperty("TableId")
    private Integer tableId;
    @JsonProperty("TableName")
    private String tableName;
    @JsonProperty("SeatCapacity")
    private Integer seatCapacity;
    // Boolean wrappers give three states: true, false, and null. Null is dropped from the output
    // by NON_NULL and throws on unboxing.
    @JsonProperty("Reserved")
    private Boolean reserved;
    @JsonProperty("Joinable")
    private Boolean joinable;
    // The cart is kept as a single string, so any structure inside it is neither parsed nor
    // checked here.
    @JsonProperty("CartItemObject")
    private String cartItemObject;
    // No check ties currentTableCapacity to seatCapacity; both are stored exactly as given.
    @JsonProperty("CurrentTableCapacity")
    private Integer currentTableCapacity;
    // tableStartTime and tableFreeTime are plain Strings, so their format is whatever the JSON
    // carries. Nothing here parses or compares them.
    @JsonProperty("TableStartTime")
    private String tableStartTime;
    @JsonProperty("Notes")
    private String notes;
    @JsonProperty("JoinTableToken")
    private String joinTableToken;
    @JsonProperty("ProceedToCheckout")
    private Boolean proceedToCheckout;
    @JsonProperty("BookingId")
    private Integer bookingId;
    // Money values are Double, so sums of them carry binary rounding; for example, 0.1 + 0.2
    // yields 0.30000000000000004.
    @JsonProperty("BookingDeposit")
    private Double bookingDeposit;
    // fk_CustomerId and fk_OrderId hold plain integer ids. Nothing here loads or checks the
    // related customer or order.
    @JsonProperty("Fk_CustomerId")
    private Integer fk_CustomerId;
    @JsonProperty("CustomerFirstName")
    private String customerFirstName;
    @JsonProperty("CustomerLastName")
    private String customerLastName;
    @JsonProperty("CustomerEmail")
    private String customerEmail;
    @JsonProperty("CustomerMobile")
    private String customerMobile;
    @JsonProperty("Fk_OrderId")
    private Integer fk_OrderId;
    // No relation is enforced among OrderPaymentBill, EPOS_CardAmount, EPOS_CashAmount and
    // TipAmount; each is stored as set.
    @JsonProperty("OrderPaymentBill")
    private Double orderPaymentBill;
    @JsonProperty("OrderPaymentType")
    private String orderPaymentType;
    @JsonProperty("EPOS_CardAmount")
    private Double ePOS_CardAmount;
    @JsonProperty("EPOS_CashAmount")
    private Double ePOS_CashAmount;
    @JsonProperty("TipAmount")
    private Double tipAmount;

    public TableModel() {
    }

    // The 24 parameters are assigned in field declaration order. Many neighbours share a type
    // (customerFirstName, customerLastName, customerEmail and customerMobile are all String), so a
    // swapped argument compiles and is stored silently.
    public TableModel(Integer tableId, String tableName, Integer seatCapacity,
                      Boolean reserved, Boolean joinable, String cartItemObject, Integer currentTableCapacity,
                      String tableStartTime, String notes, String joinTableToken, Boolean proceedToCheckout,
                      Integer bookingId, Double bookingDeposit, Integer fk_CustomerId, String customerFirstName,
                      String customerLastName, String customerEmail, String customerMobile, Integer fk_OrderId,
                      Double orderPaymentBill, String orderPaymentType, Double ePOS_CardAmount,
                      Double ePOS_CashAmount, Double tipAmount) {
        // super() runs the Object constructor. The field initialisers, including the empty
        // additionalProperties map, run after it and before the assignments below.
        super();
        this.tableId = tableId;
        this.tableName = tableName;
        this.seatCapacity = seatCapacity;
        this.reserved = reserved;
        this.joinable = joinable;
        this.cartItemObject = cartItemObject;
        this.currentTableCapacity = currentTableCapacity;
        this.tableStartTime = tableStartTime;
        this.notes = notes;
        this.joinTableToken = joinTableToken;
        this.proceedToCheckout = proceedToCheckout;
        this.bookingId = bookingId;
        this.bookingDeposit = bookingDeposit;
        this.fk_CustomerId = fk_CustomerId;
        this.customerFirstName = customerFirstName;
        this.customerLastName = customerLastName;
        this.customerEmail = customerEmail;
        this.customerMobile = customerMobile;
        this.fk_OrderId = fk_OrderId;
        this.orderPaymentBill = orderPaymentBill;
        this.orderPaymentType = orderPaymentType;
        this.ePOS_CardAmount = ePOS_CardAmount;
        this.ePOS_CashAmount = ePOS_CashAmount;
        this.tipAmount = tipAmount;
    }

    @JsonProperty("TableId")
    public Integer getTableId() {
        return tableId;
    }

    @JsonProperty("TableId")
    public void setTableId(Integer tableId) {
        this.tableId = tableId;
    }

    @JsonProperty("TableName")
    public String getTableName() {
        return tableName;
    }

    @JsonProperty("TableName")
    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    @JsonProperty("SeatCapacity")
    public Integer getSeatCapacity() {
        return seatCapacity;
    }

    @JsonProperty("SeatCapacity")
    public void setSeatCapacity(Integer seatCapacity) {
        this.seatCapacity = seatCapacity;
    }

    @JsonProperty("Reserved")
    public Boolean getReserved() {
        return reserved;
    }

    @JsonProperty("Reserved")
    public void setReserved(Boolean reserved) {
        this.reserved = reserved;
    }

    @JsonProperty("Joinable")
    public Boolean getJoinable() {
        return joinable;
    }

    @JsonProperty("Joinable")
    public void setJoinable(Boolean joinable) {
        this.joinable = joinable;
    }

    @JsonProperty("CartItemObject")
    public String getCartItemObject() {
        return cartItemObject;
    }

    @JsonProperty("CartItemObject")
    public void setCartItemObject(String cartItemObject) {
        this.cartItemObject = cartItemObject;
    }

    @JsonProperty("CurrentTableCapacity")
    public Integer getCurrentTableCapacity() {
        return currentTableCapacity;
    }

    @JsonProperty("CurrentTableCapacity")
    public void setCurrentTableCapacity(Integer currentTableCapacity) {
        this.currentTableCapacity = currentTableCapacity;
    }

    @JsonProperty("TableStartTime")
    public String getTableStartTime() {
        return tableStartTime;
    }

    @JsonProperty("TableStartTime")
    public void setTableStartTime(String tableStartTime) {
        this.tableStartTime = tableStartTime;
    }

    @JsonProperty("Notes")
    public String getNotes() {
        return notes;
    }

    @JsonProperty("Notes")
    public void setNotes(String notes) {
        this.notes = notes;
    }

    @JsonProperty("JoinTableToken")
    public String getJoinTableToken() {
        return joinTableToken;
    }

    @JsonProperty("JoinTableToken")
    public void setJoinTableToken(String joinTableToken) {
        this.joinTableToken = joinTableToken;
    }

    @JsonProperty("ProceedToCheckout")
    public Boolean getProceedToCheckout() {
        return proceedToCheckout;
    }

    @JsonProperty("ProceedToCheckout")
    public void setProceedToCheckout(Boolean proceedToCheckout) {
        this.proceedToCheckout = proceedToCheckout;
    }

    @JsonProperty("BookingId")
    public Integer getBookingId() {
        return bookingId;
    }

    @JsonProperty("BookingId")
    public void setBookingId(Integer bookingId) {
        this.bookingId = bookingId;
    }

    @JsonProperty("BookingDeposit")
    public Double getBookingDeposit() {
        return bookingDeposit;
    }

    @JsonProperty("BookingDeposit")
    public void setBookingDeposit(Double bookingDeposit) {
        this.bookingDeposit = bookingDeposit;
    }

    // The accessors keep the field's underscore. The explicit annotation fixes the key as
    // Fk_CustomerId, whatever name Jackson would derive from getFk_CustomerId.
    @JsonProperty("Fk_CustomerId")
    public Integer getFk_CustomerId() {
        return fk_CustomerId;
    }

    @JsonProperty("Fk_CustomerId")
    public void setFk_CustomerId(Integer fk_CustomerId) {
        this.fk_CustomerId = fk_CustomerId;
    }

    @JsonProperty("CustomerFirstName")
    public String getCustomerFirstName() {
        return customerFirstName;
    }

    @JsonProperty("CustomerFirstName")
    public void setCustomerFirstName(String customerFirstName) {
        this.customerFirstName = customerFirstName;
    }

    @JsonProperty("CustomerLastName")
    public String getCustomerLastName() {
        return customerLastName;
    }

    @JsonProperty("CustomerLastName")
    public void setCustomerLastName(String customerLastName) {
        this.customerLastName = customerLastName;
    }

    @JsonProperty("CustomerEmail")
    public String getCustomerEmail() {
        return customerEmail;
    }

    @JsonProperty("CustomerEmail")
    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    @JsonProperty("CustomerMobile")
    public String getCustomerMobile() {
        return customerMobile;
    }

    @JsonProperty("CustomerMobile")
    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    @JsonProperty("Fk_OrderId")
    public Integer getFk_OrderId() {
        return fk_OrderId;
    }

    @JsonProperty("Fk_OrderId")
    public void setFk_OrderId(Integer fk_OrderId) {
        this.fk_OrderId = fk_OrderId;
    }

    @JsonProperty("OrderPaymentBill")
    public Double getOrderPaymentBill() {
        return orderPaymentBill;
    }

    @JsonProperty("OrderPaymentBill")
    public void setOrderPaymentBill(Double orderPaymentBill) {
        this.orderPaymentBill = orderPaymentBill;
    }

    @JsonProperty("OrderPaymentType")
    public String getOrderPaymentType() {
        return orderPaymentType;
    }

    @JsonProperty("OrderPaymentType")
    public void setOrderPaymentType(String orderPaymentType) {
        this.orderPaymentType = orderPaymentType;
    }

    // The getter has a lowercase e after get, so without the annotation the derived key would not
    // be EPOS_CardAmount. The annotations on the field and both accessors must change together.
    @JsonProperty("EPOS_CardAmount")
    public Double getePOS_CardAmount() {
        return ePOS_CardAmount;
    }

    @JsonProperty("EPOS_CardAmount")
    public void setePOS_CardAmount(Double ePOS_CardAmount) {
        this.ePOS_CardAmount = ePOS_CardAmount;
    }

    @JsonProperty("EPOS_CashAmount")
    public Double getePOS_CashAmount() {
        return ePOS_CashAmount;
    }

    @JsonProperty("EPOS_CashAmount")
    public void setePOS_CashAmount(Double ePOS_CashAmount) {
        this.ePOS_CashAmount = ePOS_CashAmount;
    }

    @JsonProperty("TipAmount")
    public Double getTipAmount() {
        return tipAmount;
    }

    @JsonProperty("TipAmount")
    public void setTipAmount(Double tipAmount) {
        this.tipAmount = tipAmount;
    }

    @JsonProperty("TableFreeTime")
    public String getTableFreeTime() {
        return tableFreeTime;
    }

    @JsonProperty("TableFreeTime")
    public void setTableFreeTime(String tableFreeTime) {
        this.tableFreeTime = tableFreeTime;
    }

    @JsonProperty("MenuOption")
    public String getMenuOption() {
        return menuOption;
    }

    @JsonProperty("MenuOption")
    public void setMenuOption(String menuOption) {
        this.menuOption = menuOption;
    }

    // Returns the live map, not a copy, so entries added or removed by callers are kept and
    // written as top-level keys on the next serialization.
    @JsonAnyGetter
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    // Called once per unmatched JSON key. HashMap.put keeps only the last value for a repeated
    // key, and the map's iteration order, which decides the order these keys are written back in,
    // is not the input order.
    @JsonAnySetter
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

}
