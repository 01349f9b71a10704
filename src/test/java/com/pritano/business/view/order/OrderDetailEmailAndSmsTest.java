package com.pritano.business.view.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.SmsManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;
import com.pritano.business.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSmsManager;

/** The customer is told by email (through the backend) and SMS (from the device) when an order is accepted or rejected. */
public class OrderDetailEmailAndSmsTest extends BackendTest {

    /** A requested delivery for Alice, as the backend keeps it. */
    private static final String ORDER = """
            {"OrderId": 2702, "BrandId": 1, "OrderStatus": "Requested",
             "Order": {"FK_CustomerId": 1, "IsGuestCustomer": false, "CustomerFirstName": "Alice", "CustomerLastName": "Baker",
               "CustomerEmail": "alice@example.com", "CustomerMobile": "07700900001", "CustomerAddress": "1 High Street",
               "CustomerPostcode": "E1 6AN", "Notes": "", "OrderPlaceTime": "2024-03-01T18:00:00", "DeliveryTime": "2024-03-01T18:45:00",
               "IsAsap": true, "OrderStatus": "Requested", "WebSource": "Web", "IsBusinessCheckout": false, "IsOrderPrinted": false,
               "CustomerLoyaltyPoints": 0, "CustomerWalletBalance": 0},
             "OrderPayment": {"OrderPaymentBill": 13.0, "OrderPaymentType": "Card", "OrderPaymentDeliveryType": "Home",
               "OrderPaymentStatus": "Paid", "PostageAndPackages": 2.5, "ServiceCharges": 0, "CarrierBagCharges": 0,
               "DiscountAmount": 0, "PromoDiscountAmount": 0, "GiftCardChargeAmount": 0, "GiftAmountBill": 0, "TipAmount": 0,
               "VatAmount": 0, "FixedVatAmount": 0, "FixedVatPercentage": 0, "EPOS_CardAmount": 0, "EPOS_CashAmount": 0,
               "Online_CardAmount": 13.0, "Online_CashAmount": 0, "OrderRefundedAmount": 0, "ResevationDeposit": 0,
               "AdditionalCupAmount": 0, "PartialRefund": false, "FullRefund": false, "IsCardOverCounter": false,
               "IsSignUpUsed": false, "IsLoyaltyUsed": false, "IsTopUpUsed": false, "IsGiftCardUsed": false},
             "OrderDelivery": {"OrderDeliveryAddress": "1 High Street, London", "OrderDeliverySchedule": "2024-03-01T18:45:00",
               "Postcode": "E1 6AN"},
             "RecipeOrderDetail": [{"RecipeId": 1, "RecipeTitle": "Margherita", "Section": "Pizza", "CategoryId": 1,
               "CategoryTitle": "Pizza", "PrinterCode": "", "FrontPrint": true, "KitchenPrint": true, "FrontPrintCategory": true,
               "KitchenPrintCategory": true, "PrintDisplayOrder": 1, "CategoryDisplayOrder": 1, "RecipeOrder": 1,
               "OrderRecipeQuantity": 1, "OrderRecipeTotalPrice": 10.5, "OrderRecipeExtraDetails": "[]"}]}
            """;

    private OrderDetail screen;

    /** Opens the order with the intent the order list builds for a requested order. */
    @Before
    public void openTheRequestedOrder() throws Exception {
        land(signIn());
        backend.insert("Orders", "OrderId", (ObjectNode) Backend.JSON.readTree(ORDER));
        screen = start(new Intent(context, OrderDetail.class).putExtra("OrderId", "2702").putExtra("Tag", "Requested")
                .putExtra("OrderDeliveryTime", "2024-03-01T18:45:00"));
        idleUntil(() -> screen.findViewById(R.id.idOrderDetailProcessBtn).isEnabled());
    }

    private ShadowSmsManager.TextSmsParams sms() {
        return shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
    }

    @Test
    public void anAcceptedOrderIsEmailedAndTextedToTheCustomer() {
        screen.findViewById(R.id.idOrderDetailProcessBtn).performClick();
        idleUntil(() -> backend.table("Emails").size() == 1 && sms() != null);
        assertEquals("Accepted", backend.find("Orders", "OrderId", 2702).path("OrderStatus").asText());
        JsonNode email = backend.table("Emails").get(0);
        assertEquals("alice@example.com", email.path("To").asText());
        assertEquals("Order Accepted", email.path("Subject").asText());
        assertEquals("Your order has been approved. You will shortly receive the confirmation when order is ready for collection.<br>Regards,<br>Acme Team.",
                email.path("Body").asText());
        assertEquals("07700900001", sms().getDestinationAddress());
        assertEquals("Your order has been approved. You will receive the confirmation shortly, when order is ready for collection.", sms().getText());
    }

    @Test
    public void aRejectedOrderIsEmailedAndTextedWithTheRejection() {
        screen.findViewById(R.id.idOrderDetailRejectOrderBtn).performClick();
        shadowOf((Application) context).getLatestPopupWindow().getContentView().findViewById(R.id.idDefaultAlertPopupYesBtn).performClick();
        idleUntil(() -> backend.table("Emails").size() == 1 && sms() != null);
        assertEquals("Rejected", backend.find("Orders", "OrderId", 2702).path("OrderStatus").asText());
        assertEquals("Order Rejected", backend.table("Emails").get(0).path("Subject").asText());
        assertEquals("Your order has been rejected, Please contact for details.", sms().getText());
    }
}
