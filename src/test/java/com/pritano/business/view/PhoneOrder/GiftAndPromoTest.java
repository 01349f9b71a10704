/*
 * Tests the phone order checkout's gift voucher screen and its promo codes. Before each test, two
 * Classic Burgers are put in a collection cart through CreateOrderTest.open() and taken to a
 * checkout held in an ActivityController. That controller is paused when the voucher screen starts
 * and resumed when a test returns to it, as happens when the voucher screen closes. Results are
 * read from the checkout's bill and finish button and from the payment that the finished order
 * stores in the backend.
 */
package com.pritano.business.view.PhoneOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.pritano.business.BackendTest;
import com.pritano.business.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The checkout's gift voucher (GiftAndPromo, from its voucher tile) and promo codes. */
public class GiftAndPromoTest extends BackendTest {

    /**
     * Kept as a controller, not a plain activity, so the tests can pause and resume the checkout
     * around the voucher screen.
     */
    private ActivityController<CheckoutPhoneOrder> checkout;

    /** The checkout of two burgers for collection without a customer, reached from the phone order landing and its cart. */
    @Before
    public void atTheCheckout() throws Exception {
        land(signIn());
        CreateOrder cart = CreateOrderTest.open();
        itemShowing(cart.findViewById(R.id.idCreateOrderRecipesRecyclerView), R.id.idCreateOrderRecipeSmallItemViewTitle, "Classic Burger")
                .findViewById(R.id.idCreateOrderRecipeSmallItemViewMainLayout).performClick();
        // The plus button makes two burgers, which gives the £19.00 sub total the tests rely on.
        itemShowing(cart.findViewById(R.id.idCreateOrderCartItemsRecyclerView), R.id.idCreateOrderCartItemViewTitleTV, "Classic Burger")
                .findViewById(R.id.idCreateOrderCartItemViewQuantityPlusButton).performClick();
        cart.findViewById(R.id.idCreateOrderCheckoutButton).performClick();
        // Built with Robolectric from the intent the cart's checkout button started, so the same
        // controller can later be paused and resumed.
        checkout = Robolectric.buildActivity(CheckoutPhoneOrder.class, takeStarted()).setup();
        idleUntilAnswered();
    }

    private View screen() {
        // Reads the whole window, so texts in the checkout's popups and sections are found too.
        return checkout.get().getWindow().getDecorView();
    }

    /** The gift voucher screen, opened from the checkout's tile. */
    private GiftAndPromo voucher() {
        checkout.get().findViewById(R.id.idCheckoutPhoneOrderGiftVoucherTile).performClick();
        // The checkout is paused because it is going behind the voucher screen; each test resumes
        // it when the voucher screen is done.
        checkout.pause();
        return start(takeStarted());
    }

    private void check(GiftAndPromo voucher, String code) {
        // Types the code and clicks check, then waits for the lookup to be answered.
        type(voucher, R.id.idPhoneOrderEnterGiftOrPromoCodeEditText, code);
        voucher.findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeCheckButton).performClick();
        idleUntilAnswered();
    }

    @Test
    public void aGiftVoucherFoundByItsCodePaysTheOrderAsFarAsItsBalanceGoes() {
        GiftAndPromo voucher = voucher();
        assertEquals("Apply Gift Voucher", textOf(voucher, R.id.idPhoneOrderEnterGiftOrPromoLabel));
        check(voucher, "GC 2101");
        // A code typed with a space instead of a hyphen still finds the voucher, and it is shown
        // in its hyphenated form together with its balance.
        assertEquals("25.00|GC-2101", textOf(voucher, R.id.idPhoneOrderApplyGiftOrPromoCodeBalanceTV) + "|"
                + textOf(voucher, R.id.idPhoneOrderApplyGiftOrPromoCodeCodeTV));
        voucher.findViewById(R.id.idPhoneOrderApplyGiftOrPromoCodeApplyButton).performClick();
        // Applying closes the voucher screen.
        assertTrue(voucher.isFinishing());

        // back at the checkout the voucher pays all of the £19.10, and its card is charged that
        checkout.resume();
        // The voucher covers the sub total of £19.00 plus the £0.10 bag charge, £19.10 in all,
        // which is less than its £25.00 balance.
        assertEquals("Sub Total: £19.00\nCarrier Bag Charges: £0.10\nGift Voucher (GC-2101): -£19.10", textOf(screen(), R.id.idCheckoutPhoneOrderBillTV));
        assertEquals("Finish £0.00", textOf(screen(), R.id.idCheckoutPhoneOrderFinishButton));
        checkout.get().findViewById(R.id.idCheckoutPhoneOrderCashButton).performClick();
        checkout.get().findViewById(R.id.idCheckoutPhoneOrderFinishButton).performClick();
        idleUntil(checkout.get()::isFinishing);
        JsonNode payment = backend.table("Orders").get(backend.table("Orders").size() - 1).path("OrderPayment");
        // The voucher is recorded by its number, with the £19.10 charged to it, and nothing is
        // left on the bill.
        assertEquals("2101|19.1|0.0", payment.path("GiftCardId").asInt() + "|" + payment.path("GiftCardChargeAmount").asDouble() + "|" + payment.path("OrderPaymentBill").asDouble());
        List<ObjectNode> history = backend.where("GiftCardHistory", "FK_AccountId", 2101);
        // The voucher's history ends at £25.00 − £19.10 = £5.90.
        assertEquals(5.9, history.get(history.size() - 1).path("After").asDouble(), 0.001);
    }

    @Test
    public void aGiftVoucherIsFoundByItsPrintedCode() {
        GiftAndPromo voucher = voucher();
        // Lower case with a hyphen finds the voucher as well.
        check(voucher, "gc-2102");
        assertEquals("GC-2102", textOf(voucher, R.id.idPhoneOrderApplyGiftOrPromoCodeCodeTV));
    }

    @Test
    public void noCodeAndAnUnknownCodeFindNoVoucher() {
        GiftAndPromo voucher = voucher();
        // A blank code is taken as no code at all, so the lookup is not made.
        check(voucher, " ");
        assertTrue(visibleTexts(voucher).contains("Please enter the gift voucher number and then press check."));
        check(voucher, "GC9999");
        assertTrue(visibleTexts(voucher).contains("No gift voucher found for this code."));
        // With no voucher found, the apply section stays hidden.
        assertEquals(View.GONE, voucher.findViewById(R.id.idPhoneOrderApplyGiftOrPromoMainLayout).getVisibility());
        // going back leaves the checkout without a voucher
        voucher.findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeBackButton).performClick();
        checkout.resume();
        // The checkout still asks for the full £19.10.
        assertEquals("Finish £19.10", textOf(screen(), R.id.idCheckoutPhoneOrderFinishButton));
    }

    @Test
    public void aPromoCodeOfTheBrandsPromotionsIsAppliedAndAnUnknownOneRefused() {
        checkout.get().findViewById(R.id.idCheckoutPhoneOrderPromoVoucherTile).performClick();
        // the brand's active promotion for collection (the summer one is off)
        RecyclerView promos = checkout.get().findViewById(R.id.idCheckoutPhoneOrderPromoRecyclerView);
        // Only the active collection promotion is listed.
        assertEquals(java.util.Arrays.asList("WELCOME10"), itemTexts(promos, R.id.idCheckoutPromoItemPromoName));

        type(checkout.get(), R.id.idPhoneOrderEnterGiftOrPromoCodeEditText, "SUMMER5");
        checkout.get().findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeCheckButton).performClick();
        // A code that is not valid for this order is refused by name, and no discount is applied.
        assertEquals("Promo code SUMMER5 is not valid for this order.", textOf(screen(), R.id.idCheckoutPhoneOrderPromoErrorTV));

        type(checkout.get(), R.id.idPhoneOrderEnterGiftOrPromoCodeEditText, "welcome 10");
        checkout.get().findViewById(R.id.idPhoneOrderEnterGiftOrPromoCodeCheckButton).performClick();
        // Case and spaces in the typed code are ignored. The £1.90 discount is a tenth of the
        // £19.00 sub total and leaves the bag charge alone.
        assertEquals("Promo (WELCOME10)|-£1.90", textOf(screen(), R.id.idCheckoutPhoneOrderPromoLabelTV) + "|" + textOf(screen(), R.id.idCheckoutPhoneOrderPromoDiscountTV));
        // £19.10 − £1.90 = £17.20.
        assertEquals("Finish £17.20", textOf(screen(), R.id.idCheckoutPhoneOrderFinishButton));
        checkout.get().findViewById(R.id.idCheckoutPhoneOrderCardButton).performClick();
        checkout.get().findViewById(R.id.idCheckoutPhoneOrderFinishButton).performClick();
        idleUntil(checkout.get()::isFinishing);
        JsonNode payment = backend.table("Orders").get(backend.table("Orders").size() - 1).path("OrderPayment");
        // The payment stores the code, the promotion's id, the discount and the reduced bill.
        assertEquals("WELCOME10|1701|1.9|17.2", payment.path("PromoCodeUsed").asText() + "|" + payment.path("PromotionId").asInt() + "|"
                + payment.path("PromoDiscountAmount").asDouble() + "|" + payment.path("OrderPaymentBill").asDouble());
    }
}
