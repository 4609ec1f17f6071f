package com.syrofen.megowallet.slave.utillity;

import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;

/**
 * The callbacks and states the cart hands between its controller, its request handler and its
 * screens.
 */
public class MegoCartCallback {

    /** Where a cart update was started from. */
    public enum ADDRESS_STATUS {
        FROM_ON_CREATE, FROM_ACTIVITY_RESULT, FROM_UPDATE_CART
    }

    /** A yes/no flag with a third state for "both changed" (TRALSE). */
    public enum TBoolean {
        TRUE, FALSE, TRALSE
    }

    /** Result of a cart request: the total (or a status code) on success, the server message on failure. */
    public interface StatusListener {
        void onSucess(double totalPrice);

        void onFailure(String response);
    }

    /** Result of a booking cart update, with the booked item. */
    public interface StatusListenerBooking {
        void onSucess(double totalPrice, CartItem cartItem);

        void onFailure(String response);
    }

    /** Tells a booking caller whether its order went through. */
    public interface OnBookingDone {
        void onDone(boolean isSuccess, String message);
    }

    /** Tells a booking caller the outcome of its estimate or payment, with the amount or message. */
    public interface OnBookingCallBack {
        void onDone(boolean isSuccess, String value);
    }

    /** Hands a built payment request back to the payment screen, or success false when the card was refused. */
    public interface PaymentOptionListener {
        void onClickProceed(PaymentRequest paymentRequest, boolean success);
    }

    /** Holds the booking callback registered through MegoCartController.getBookingStatus. */
    public static class HandleBooking {

        private static HandleBooking instance;
        private static OnBookingCallBack bookingCallBack;

        public static synchronized HandleBooking getInstance() {
            if (instance == null) {
                instance = new HandleBooking();
            }
            return instance;
        }

        public void register(OnBookingCallBack callBack) {
            bookingCallBack = callBack;
        }

        public static OnBookingCallBack getBookingCallBack() {
            return bookingCallBack;
        }
    }
}
