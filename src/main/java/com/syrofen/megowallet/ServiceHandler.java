/*
 * Sends cart, booking, taxation and store-seller requests through RestApiController and handles
 * their replies in the Response callbacks. Each sender passes a request-type number: 1 and 41 for
 * cart updates, 3 for fetching the cart, 6 for taxation and 42 for the seller. Cart replies are
 * turned into CartItem objects and handed to MegoCartController.insertItemInDB, unless the stored
 * item type is BOOKING_ITEMS_NEW; the total amount goes to CartPrefrence. State lives across
 * calls: the listener fields, isUserChanged, redirectPayment and cartItemsList11. initiatePayment
 * sets redirectPayment before sending an update, and the reply then leads into a taxation request
 * built from cartItemsList11.
 */
package com.syrofen.megowallet;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoeventbuilder.bean.DiscountedProducts;
import com.syrofen.megowallet.slave.activity.NewCartSummaryNewCoupon;
import com.syrofen.megowallet.slave.activity.cartaddress.Address;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.AddOnProducts;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.cart_database.CartItemBooking;
import com.syrofen.megowallet.slave.rest.incoming.ComboProduct;
import com.syrofen.megowallet.slave.rest.incoming.GetCartDetailResponse;
import com.syrofen.megowallet.slave.rest.incoming.GetStoreSellerResponse;
import com.syrofen.megowallet.slave.rest.incoming.TaxationResponse;
import com.syrofen.megowallet.slave.rest.outgoing.GetCartDetailRequest;
import com.syrofen.megowallet.slave.rest.outgoing.GetStoreSeller;
import com.syrofen.megowallet.slave.rest.outgoing.TaxRequestBean;
import com.syrofen.megowallet.slave.rest.outgoing.TaxationRequest;
import com.syrofen.megowallet.slave.rest.outgoing.UpdateCartItems;
import com.syrofen.megowallet.slave.rest.outgoing.UpdateCartRequest;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class ServiceHandler implements Response {
    public boolean cartItemBookingCheck;
    private Context context;
    private CartPrefrence prefrence;
    private MegoCartController controller;
    /**
     * Local cart items read through controller.getWholeCartItems by the update senders. Each read
     * replaces the list object, and the earlier one is cleared first when it still holds items.
     */
    private ArrayList<CartItem> cartItemsList = new ArrayList<CartItem>();
    /**
     * Each sender replaces this listener. Replies and errors of types 1, 3 and 6 therefore go to
     * whichever listener was set most recently, not to the one that sent the request.
     */
    private MegoCartCallback.StatusListener statusListener;
    /**
     * Set only by updateBookingCartRequestNew. It receives the outcome of type 41 replies and
     * errors, including the CartItem built from the reply.
     */
    private MegoCartCallback.StatusListenerBooking statusListenerBooking;
    /**
     * Set only by updateCartRequest and updateCartRequestFromPublish. No other sender resets it,
     * so it keeps choosing success code 1 or 0 for later, unrelated replies.
     */
    private boolean isUserChanged = false;
    private boolean isForBooking = false;
    /**
     * The most recent outgoing request, kept so handleCartResponse11 can pass it to
     * MeCartUtill.sendLog. Several senders do not set it, so it can belong to an earlier request.
     */
    private Object requestObj;
    /**
     * The last taxation reply parsed. Its transactionId and totalestimates are copied into
     * CartPrefrence when it arrives.
     */
    private TaxationResponse taxationResponse;
    /**
     * Passed to MeCartUtill.initDecimalFormate and reassigned on every taxation reply, using the
     * precision stored in CartPrefrence, before the total is formatted.
     */
    NumberFormat decimalFormat;
    /**
     * Scratch buffers for one cart entry's combo products. The first title or price starts the
     * string and later ones follow after a colon, so titles A and B priced "10" and "20" give comb
     * "A:B" and combPrice "10:20". Both are reset after each entry.
     */
    private String comb = "", combPrice = "";
    /**
     * The context
     */
    private NewCartSummaryNewCoupon cartSummaryContext;
    /**
     * Given to getTaxationDetails as the discount list. When it is null or empty, every tax entry
     * is sent with empty discount and discount-type fields.
     */
    private List<DiscountedProducts> discountedProductses;

    /**
     * The CartPrefrence singleton stored here is used by the taxation, booking and seller paths.
     * The controller gives access to the local cart table and its item counts.
     */
    public ServiceHandler(Context context, MegoCartController controllers) {
        this.context = context;
        prefrence = CartPrefrence.getInstance(context);
        this.controller = controllers;
    }

    /**
     * Parses the string form of jsonObject with Gson into the class that fits requestType_.
     * isSuccess is never read: success or failure comes from each parsed reply's status field, or
     * from a null reply for taxation.
     */
    @Override
    public void onResponseObtained(Object jsonObject, int requestType_, boolean isSuccess) {


        System.out.println("<<mn inside " + requestType_);
        System.out.println("<<mn inside object " + jsonObject);

        // Type 3 comes from getCartRequest and getCartRequestInit. The reply only refreshes the
        // local table and notifies the listener.
        if (requestType_ == 3) {
            Gson gson = new Gson();
            GetCartDetailResponse getCartDetailResponse = gson.fromJson(jsonObject.toString(), GetCartDetailResponse.class);
            handleCartResponse(getCartDetailResponse);
        } else if (requestType_ == 1) {
            Gson gson = new Gson();
            final GetCartDetailResponse updateCartResponse = gson.fromJson(jsonObject.toString(), GetCartDetailResponse.class);
            System.out.println("<<mn inside onResponseObtained(ServiceHandler) to hit update cart req" + updateCartResponse);

            //  After successful response Updated Cart--
            handleCartResponse(updateCartResponse);

            // Raises the refresh flag again under its own tag when the controller's current item
            // count no longer matches its totalItem field.
            if (controller.getTotalCartItem() != controller.totalItem)
                CartPrefrence.getInstance(context).setRefreshStatus("servicehandler.REST_UPDATE_CART", true);

            // a message sent along with a successful update is passed on to the listener
            if (updateCartResponse.status && MeCartUtill.isNotNull(updateCartResponse.msg)) {
                if (statusListener != null)
                    statusListener.onFailure(updateCartResponse.msg);
            }
        } else if (requestType_ == 41) {
            final Gson gson = new Gson();
            //  After successful response Updated Cart--
            final GetCartDetailResponse updateCartResponse = gson.fromJson(jsonObject.toString(), GetCartDetailResponse.class);

            System.out.println("<<mn inside onResponseObtained(ServiceHandler) to hit update cart req" + updateCartResponse);
            // The raw reply text is stored before it is handled, so the preference keeps it even
            // if handling throws partway through.
            prefrence.setBookingUpdateResponse(jsonObject.toString());
            handleCartResponseBooking(updateCartResponse);

            //-------------getting Failure response from server and then show Toast Message-----------//------------//
            if (!updateCartResponse.status && MeCartUtill.isNotNull(updateCartResponse.msg)) {
                if (statusListenerBooking != null)
                    statusListenerBooking.onFailure(updateCartResponse.msg);
            }
        }  else if (requestType_ == 6) {
            final Gson gson = new Gson();
            taxationResponse = gson.fromJson(jsonObject.toString(), TaxationResponse.class);

            System.out.println("<<mn inside json obtained is here response for Booking Tax=" + taxationResponse);

            // Gson returns null for empty input. That case is reported to the listener as "Booking
            // not possible", the same text used for a taxation error.
            if (taxationResponse != null) {
                System.out.println("<<mn inside json obtained is here for Booking Tax estimate=" + taxationResponse.totalestimates);
                System.out.println("<<mn inside onResp(ServiceHandler) if success=" + taxationResponse.transactionId);

                prefrence.setPaUTransID(taxationResponse.transactionId, "Taxation Response Cart Summary");
                // The formatter is rebuilt here on each reply, so a change to the stored precision
                // applies to the next total.
                decimalFormat = MeCartUtill.initDecimalFormate(decimalFormat, prefrence.getDecimalPrecision());
                prefrence.setTotalPayU(String.valueOf(decimalFormat.format(taxationResponse.totalestimates)));
                statusListener.onSucess(taxationResponse.totalestimates);
            } else {
                statusListener.onFailure("Booking not possible");
                System.out.println("<<mn inside onResp(ServiceHandler) if fail");
            }
        } else if (requestType_ == 42) {
            if (jsonObject != null) {
                final GetStoreSellerResponse getStoreSellerResponse = new Gson().fromJson(jsonObject.toString(), GetStoreSellerResponse.class);
                if (getStoreSellerResponse != null) {
                        prefrence.setSellerEmail(getStoreSellerResponse.email_id);
                        AuthorisedPreference AP=new AuthorisedPreference(context);
                        AP.setString("sellerID",getStoreSellerResponse.user_uuid);
                }
            }
        }
    }

    /**
     * Sends an update for the local items of the given mode with request type 1, so the reply
     * passes through handleCartResponse. The local list shadows the field of the same name, so the
     * field is left as it was, and requestObj is not set. With FROM_ON_CREATE and no matching
     * items it fetches the cart instead. With any other status and no items, nothing is sent and
     * the listener gets no callback from this call.
     */
    public void updateCartFromCartSummaryModeDoubleStart11(String physical, MegoCartCallback.StatusListener listener, MegoCartCallback.ADDRESS_STATUS addressStatus) {
        statusListener = listener;
        ArrayList<CartItem> cartItemsList22 = new ArrayList<>();
        if (!cartItemsList22.isEmpty()) {
            cartItemsList22.clear();
        }
        CartPrefrence prefrence = new CartPrefrence(context);
        System.out.println("ServiceHandler.updateCartFromCartSummary 111 physical=" + physical);
        // If physical fails the check, the list stays empty, and only the fallback or no request
        // at all can follow.
        if (MeCartUtill.isNotNull(physical)) {
            cartItemsList22 = controller.getWholeCartItemsMode(physical);
        }

        System.out.println("ServiceHandler.updateCartFromCartSummaryModeDouble value" + cartItemsList22.size());

        //--------getCart Api initially is here--------//-------//
        if (addressStatus == MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE) {
            if (cartItemsList22 == null || cartItemsList22.isEmpty()) {
                getCartRequest();
                return;
            }
        }
        if (cartItemsList22 != null && cartItemsList22.size() > 0) {
            UpdateCartRequest updateCartRequest = new UpdateCartRequest(context);
            if (cartItemsList22 != null && !cartItemsList22.isEmpty()) {
                for (int i = 0; i < cartItemsList22.size(); i++) {
                    System.out.println("<<dda value 11 " + cartItemsList22.get(i).custom);
                    UpdateCartItems updateCartItems = new UpdateCartItems(cartItemsList22.get(i).cube_id, Integer.toString(cartItemsList22.get(i).quantity),
                            cartItemsList22.get(i).storeid, cartItemsList22.get(i).custom);
                    updateCartRequest.cartDetails.add(updateCartItems);
                }
                // The mode given by the caller goes out with the request, tagging every entry
                // sent.
                updateCartRequest.mode = physical;
            }
            new RestApiController(context, this, 1).updateCart(updateCartRequest);
        }
    }

    /**
     * Failures of request types 1 and 41 keep the local cart table after the refresh flag is
     * raised. The listener gets the error text whether or not isUserChanged is set.
     */
    @Override
    public void onErrorObtained(String error, int requestType_) {
        // Request type 42 has no branch here, so a failed seller lookup is only printed and no
        // listener is told.
        System.out.println("=====GP====ServiceHandler.onErrorObtained===" + requestType_ + "====" + error);
        if (requestType_ == 1) {
            System.out.println("<<lm volley req time out after 15 sec in onerror of update cart" + error);
            //Update Cart failure
            if (controller.getTotalCartItem() != controller.totalItem)
                CartPrefrence.getInstance(context).setRefreshStatus("onerror", true);


            // The local cart is kept so its items can be sent with a later update.
            if (isUserChanged) {
                if (statusListener != null)
                    statusListener.onFailure(error);
            } else
            if (statusListener != null)
                statusListener.onFailure(error);

        }
        else if (requestType_ == 41) {
            //Update Cart failure
            System.out.println("<<lm volley req time out after 15 sec in onerror of update cart" + error);
            if (controller.getTotalCartItem() != controller.totalItem)
                CartPrefrence.getInstance(context).setRefreshStatus("onerror", true);


            // The local cart is kept so its items can be sent with a later update.
            if (isUserChanged) {
                if (statusListenerBooking != null)
                    statusListenerBooking.onFailure(error);
            } else
            if (statusListenerBooking != null)
                statusListenerBooking.onFailure(error);


        } else if (requestType_ == 3) {
            // A failed cart fetch reaches the listener only if one has been set.
            System.out.println("<<lm volley req time out after 15 sec in onerror of REST_GET_CART cart" + error);

            //getCart Failure
            if (statusListener != null)
                statusListener.onFailure(error);
        } else if (requestType_ == 6) {
            // The error text is replaced with the same fixed message used for a null taxation
            // reply, so the listener cannot tell the two cases apart.
            System.out.println("<<lm volley req time out after 15 sec in onerror of REST_TAXATION cart" + error);

            //Taxation api error
            System.out.println("<<mn inside onError(ServiceHandler) if fail");
            statusListener.onFailure("Booking not possible");
        }
    }

    /**
     * Same flow as updateCartFromCartSummaryModeDoubleStart11, but for the mode passed as digital.
     * That mode filters the local items and is sent as the request mode. The local list again
     * shadows the field.
     */
    public void updateCartFromCartSummaryModeDoubleStart1(String digital, final MegoCartCallback.StatusListener listener, MegoCartCallback.ADDRESS_STATUS addressStatus) {
        statusListener = listener;
        ArrayList<CartItem> cartItemsList22 = new ArrayList<>();
        if (!cartItemsList22.isEmpty()) {
            cartItemsList22.clear();
        }
        CartPrefrence prefrence = new CartPrefrence(context);
        System.out.println("ServiceHandler.updateCartFromCartSummary yuuyu digital====" + digital);
        if (MeCartUtill.isNotNull(digital)) {
            cartItemsList22 = controller.getWholeCartItemsMode(digital);
        }

        System.out.println("ServiceHandler.updateCartFromCartSummaryModeDouble value" + cartItemsList22.size());

        //--------getCart Api initially is here--------//-------//
        if (addressStatus == MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE) {
            if (cartItemsList22 == null || cartItemsList22.isEmpty()) {
                getCartRequest();
                return;
            }
        }
        if (cartItemsList22 != null && cartItemsList22.size() > 0) {
            UpdateCartRequest updateCartRequest = new UpdateCartRequest(context);
            if (cartItemsList22 != null && !cartItemsList22.isEmpty()) {
                for (int i = 0; i < cartItemsList22.size(); i++) {
                    System.out.println("<<dda value 11 " + cartItemsList22.get(i).custom);
                    UpdateCartItems updateCartItems = new UpdateCartItems(cartItemsList22.get(i).cube_id, Integer.toString(cartItemsList22.get(i).quantity),
                            cartItemsList22.get(i).storeid, cartItemsList22.get(i).custom);
                    updateCartRequest.cartDetails.add(updateCartItems);
                }
                updateCartRequest.mode = digital;
            }
            new RestApiController(context, this, 1).updateCart(updateCartRequest);
        }
    }

    /**
     * Rebuilds CartItem objects from a booking update reply. It works like handleCartResponse but
     * does not copy coupon_code or parent_id and never leads into taxation. It reports to the
     * booking listener and passes it the last item built. That item is null when the reply has no
     * details or the first entry fails to parse.
     */
    private void handleCartResponseBooking(GetCartDetailResponse getCartDetailResponse) {
        try {
            // A false status is logged and reported with an empty message, but processing still
            // continues. A null reply throws here, and the empty catch absorbs it.
            if (!getCartDetailResponse.status) {
                MeCartUtill.sendLog(getCartDetailResponse, "getCart and UpdateCart handleCartResponse() in ServiceHandler ");
                if (statusListenerBooking != null)
                    statusListenerBooking.onFailure("");
            }
        } catch (Exception ex) {

        }


        // Raised for every reply, successful or not, so the screen always refreshes from the table
        // afterwards.
        CartPrefrence.getInstance(context).setRefreshStatus("servicehandler.REST_UPDATE_CART", true);

        final CartPrefrence prefrence = new CartPrefrence(context);
        // Declared outside the loop so the success callback can hand over the entry that was
        // processed last.
        CartItem cartItem = null;
        try {
            if (getCartDetailResponse.cartdetails != null) {

                for (int i = 0; i < getCartDetailResponse.cartdetails.size(); i++) {
                    cartItem = new CartItem();
                    ArrayList<ComboProduct> combproductse = new ArrayList<>();
                    cartItem.itemName = getCartDetailResponse.cartdetails.get(i).name;
                    // A non-numeric quantity, price or quantityLeft throws, and the outer catch
                    // stops the loop. Entries already inserted stay, the rest are skipped, and the
                    // total amount is not stored.
                    cartItem.quantity = Integer.parseInt(getCartDetailResponse.cartdetails.get(i).quantity);
                    cartItem.cube_id = getCartDetailResponse.cartdetails.get(i).cubeId;
                    cartItem.price = Float.parseFloat(getCartDetailResponse.cartdetails.get(i).price);
                    cartItem.currency_symbol = getCartDetailResponse.cartdetails.get(i).currency_symbol;
                    cartItem.currencyType = getCartDetailResponse.cartdetails.get(i).currency;
                    cartItem.storeid = getCartDetailResponse.cartdetails.get(i).storeid;
                    cartItem.custom = getCartDetailResponse.cartdetails.get(i).custom;
                    cartItem.quantityLeft = Integer.parseInt(getCartDetailResponse.cartdetails.get(i).quantityLeft);
                    cartItem.percentage_discount = getCartDetailResponse.cartdetails.get(i).discount;
                    cartItem.actual_price = getCartDetailResponse.cartdetails.get(i).actual_price;
                    cartItem.mode = getCartDetailResponse.cartdetails.get(i).mode;
                    cartItem.indivdual_actual_price = getCartDetailResponse.cartdetails.get(i).indivdual_actual_price;
                    cartItem.indivdual_price = getCartDetailResponse.cartdetails.get(i).indivdual_price;
                    cartItem.addon_products = getCartDetailResponse.cartdetails.get(i).addon_products;
                    cartItem.inst_bid = getCartDetailResponse.cartdetails.get(i).inst_bid;
                    System.out.println("ServiceHandler.handleCartResponse==" + getCartDetailResponse.cartdetails.get(i).discount + "==" + getCartDetailResponse.cartdetails.get(i).actual_price);

                    System.out.println("ServiceHandler.handleCartResponse size1=" + getCartDetailResponse.cartdetails.get(i).comboproducts);
                    // The list created above is replaced by the reply's list, which may be null.
                    // The null check below covers that.
                    combproductse = getCartDetailResponse.cartdetails.get(i).comboproducts;
                    System.out.println("ServiceHandler.handleCartResponse size=" + (combproductse == null ? 0 : combproductse.size()));

                    if (combproductse != null && combproductse.size() > 0) {
                        for (int j = 0; j < combproductse.size(); j++) {
                            System.out.println("ServiceHandler.handleCartResponse=" + combproductse.get(j).ComboTitle);
                            if (!MeCartUtill.isNotNull(comb)) {
                                comb = combproductse.get(j).ComboTitle;
                                System.out.println("ServiceHandler.handleCartResponse 1=" + combproductse.get(j).ComboTitle);

                            } else {
                                comb = comb + ":" + combproductse.get(j).ComboTitle;
                                System.out.println("ServiceHandler.handleCartResponse 11=" + combproductse.get(j).ComboTitle);
                            }

                            if (!MeCartUtill.isNotNull(combPrice)) {
                                combPrice = combproductse.get(j).price;
                                System.out.println("ServiceHandler.handleCartResponse 12=" + combproductse.get(j).price);

                            } else {
                                combPrice = combPrice + ":" + combproductse.get(j).price;
                                System.out.println("ServiceHandler.handleCartResponse 13=" + combproductse.get(j).price);
                            }

                        }
                    }
                    // The joined combo prices are always stored. The combo title comes from the
                    // description only when the attribute type equals combo_product, ignoring
                    // case; otherwise it is blank.
                    cartItem.priceCombo = combPrice;
                    if (MeCartUtill.isNotNull(getCartDetailResponse.cartdetails.get(i).product_attribute_type) && getCartDetailResponse.cartdetails.get(i).product_attribute_type.equalsIgnoreCase("combo_product")) {
                        cartItem.tittleCombo = getCartDetailResponse.cartdetails.get(i).description;
                    } else {
                        cartItem.tittleCombo = "";
                    }
                    System.out.println("<<receive value from handle cart response=" + combPrice);
                    System.out.println("<<receive value from handle cart response 1=" + comb);
                    // Cleared so the next entry's combo strings start fresh instead of adding to
                    // this entry's.
                    comb = "";
                    combPrice = "";

                    // check item type if booking then do not add in db...if new items then do not add in db
                    if (!prefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
                        //insert to db
                        controller.insertItemInDB(cartItem);
                    }
                }
                // Stored only after every entry has been processed without an exception.
                CartPrefrence.getInstance(context).setTotalCartAmount(String.valueOf(getCartDetailResponse.totalamount));
            }
        } catch (Exception e) {
            System.out.println("ServiceHandler.handleCartResponseBooking exception " + e);
            e.printStackTrace();

        }
        // Success is reported even after a false status or a parse exception. Code 1 means
        // isUserChanged was set, and code 0 means it was not.
        if (isUserChanged) {
            //change quantity in existing cart
            if (statusListenerBooking != null)
                statusListenerBooking.onSucess(1, cartItem);
        } else {
            //new item in cart
            if (statusListenerBooking != null)
                statusListenerBooking.onSucess(0, cartItem);
        }

    }

    /**
     * Turns a fetch or update reply into local CartItem rows. Beyond the booking variant, it also
     * copies coupon_code and parent_id. After the loop it either starts taxation or tells the
     * listener. The reply itself never carries a success result to the listener while
     * redirectPayment is set.
     */
    private void handleCartResponse(GetCartDetailResponse getCartDetailResponse) {
        try {
            // As in the booking variant, a false status sends onFailure("") but does not stop the
            // rows from being processed or the success path from running.
            if (!getCartDetailResponse.status) {
                MeCartUtill.sendLog(getCartDetailResponse, "getCart and UpdateCart handleCartResponse() in ServiceHandler ");
                if (statusListener != null)
                    statusListener.onFailure("");
            }
        } catch (Exception ex) {

        }

        CartPrefrence.getInstance(context).setRefreshStatus("servicehandler.REST_UPDATE_CART", true);

        final CartPrefrence prefrence = new CartPrefrence(context);
        try {
            if (getCartDetailResponse.cartdetails != null) {

                for (int i = 0; i < getCartDetailResponse.cartdetails.size(); i++) {
                    final CartItem cartItem = new CartItem();
                    ArrayList<ComboProduct> combproductse = new ArrayList<>();
                    cartItem.itemName = getCartDetailResponse.cartdetails.get(i).name;
                    // A parse failure in any entry ends the loop through the catch below. Earlier
                    // entries remain inserted, and the total is not updated.
                    cartItem.quantity = Integer.parseInt(getCartDetailResponse.cartdetails.get(i).quantity);
                    cartItem.cube_id = getCartDetailResponse.cartdetails.get(i).cubeId;
                    cartItem.price = Float.parseFloat(getCartDetailResponse.cartdetails.get(i).price);
                    cartItem.currency_symbol = getCartDetailResponse.cartdetails.get(i).currency_symbol;
                    cartItem.currencyType = getCartDetailResponse.cartdetails.get(i).currency;
                    cartItem.storeid = getCartDetailResponse.cartdetails.get(i).storeid;
                    cartItem.custom = getCartDetailResponse.cartdetails.get(i).custom;
                    cartItem.quantityLeft = Integer.parseInt(getCartDetailResponse.cartdetails.get(i).quantityLeft);
                    cartItem.percentage_discount = getCartDetailResponse.cartdetails.get(i).discount;
                    cartItem.actual_price = getCartDetailResponse.cartdetails.get(i).actual_price;
                    cartItem.mode = getCartDetailResponse.cartdetails.get(i).mode;
                    cartItem.coupon_code = getCartDetailResponse.cartdetails.get(i).coupon_code;
                    cartItem.parent_id = getCartDetailResponse.cartdetails.get(i).parentId;
                    cartItem.addon_products = getCartDetailResponse.cartdetails.get(i).addon_products;
                    cartItem.indivdual_actual_price = getCartDetailResponse.cartdetails.get(i).indivdual_actual_price;
                    cartItem.indivdual_price = getCartDetailResponse.cartdetails.get(i).indivdual_price;
                    cartItem.inst_bid = getCartDetailResponse.cartdetails.get(i).inst_bid;
                    System.out.println("ServiceHandler.handleCartResponse==" + getCartDetailResponse.cartdetails.get(i).discount + "==" + getCartDetailResponse.cartdetails.get(i).actual_price);

                    System.out.println("ServiceHandler.handleCartResponse size1=" + getCartDetailResponse.cartdetails.get(i).comboproducts);
                    combproductse = getCartDetailResponse.cartdetails.get(i).comboproducts;
                    System.out.println("ServiceHandler.handleCartResponse size=" + (combproductse == null ? 0 : combproductse.size()));

                    // Combo titles and prices are joined with colons across this entry's combo
                    // products only, because both buffers are reset at the end of each iteration.
                    if (combproductse != null && combproductse.size() > 0) {
                        for (int j = 0; j < combproductse.size(); j++) {
                            System.out.println("ServiceHandler.handleCartResponse=" + combproductse.get(j).ComboTitle);
                            if (!MeCartUtill.isNotNull(comb)) {
                                comb = combproductse.get(j).ComboTitle;
                                System.out.println("ServiceHandler.handleCartResponse 1=" + combproductse.get(j).ComboTitle);

                            } else {
                                comb = comb + ":" + combproductse.get(j).ComboTitle;
                                System.out.println("ServiceHandler.handleCartResponse 11=" + combproductse.get(j).ComboTitle);
                            }

                            if (!MeCartUtill.isNotNull(combPrice)) {
                                combPrice = combproductse.get(j).price;
                                System.out.println("ServiceHandler.handleCartResponse 12=" + combproductse.get(j).price);

                            } else {
                                combPrice = combPrice + ":" + combproductse.get(j).price;
                                System.out.println("ServiceHandler.handleCartResponse 13=" + combproductse.get(j).price);
                            }
                        }
                    }
                    cartItem.priceCombo = combPrice;
                    // Only entries whose attribute type equals combo_product, ignoring case, take
                    // their description as the combo title.
                    if (MeCartUtill.isNotNull(getCartDetailResponse.cartdetails.get(i).product_attribute_type) && getCartDetailResponse.cartdetails.get(i).product_attribute_type.equalsIgnoreCase("combo_product")) {
                        cartItem.tittleCombo = getCartDetailResponse.cartdetails.get(i).description;
                    } else {
                        cartItem.tittleCombo = "";
                    }
                    System.out.println("<<receive value from handle cart response=" + combPrice);
                    System.out.println("<<receive value from handle cart response 1=" + comb);
                    comb = "";
                    combPrice = "";

                    // check item type if booking then do not add in db...if new items then do not add in db
                    if (!prefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
                        //insert to db
                        controller.insertItemInDB(cartItem);
                    }
                }
                CartPrefrence.getInstance(context).setTotalCartAmount(String.valueOf(getCartDetailResponse.totalamount));
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Set by initiatePayment. It is cleared before the taxation request starts, so only the
        // first reply after initiatePayment leads into taxation. The listener then hears from the
        // type 6 reply instead.
        if (redirectPayment) {
            redirectPayment = false;
            getTaxationDetails(context, discountedProductses);
        } else if (isUserChanged) {
            //change quantity in existing cart
            if (statusListener != null)
                statusListener.onSucess(1);
        } else {
            //new item in cart
            if (statusListener != null)
                statusListener.onSucess(0);
        }
    }


    /**
     * Another cart-reply handler. It clears the local table first, stops early on a false status,
     * and inserts every entry without checking the item type and without combo or add-on fields.
     * For a new cart it passes the total amount to the listener instead of 0.
     */
    private void handleCartResponse11(GetCartDetailResponse getCartDetailResponse) {
        // The table is cleared before the status is checked, so a failed reply leaves the local
        // cart empty.
        controller.clearTable("ServiceHandler.getCartResponse==" + getCartDetailResponse.cartdetails);
        System.out.println("<<mn inside handleCartResponse(ServiceHandler) to hit update cart req");
        try {
            if (!getCartDetailResponse.status) {
                // Logs the request recorded in requestObj together with the server's message. That
                // request may have come from an earlier sender.
                MeCartUtill.sendLog(requestObj, getCartDetailResponse.msg);
                if (statusListener != null)
                    statusListener.onFailure(getCartDetailResponse.msg);
                CartPrefrence.getInstance(context).setRefreshStatus("servicehandler.REST_UPDATE_CART", true);
                return;
            }
        } catch (Exception ex) {

        }

        if (getCartDetailResponse.cartdetails != null) {

            for (int i = 0; i < getCartDetailResponse.cartdetails.size(); i++) {
                final CartItem cartItem = new CartItem();
                cartItem.itemName = getCartDetailResponse.cartdetails.get(i).name;
                // As elsewhere, a non-numeric field throws here. No catch surrounds this loop, so
                // the exception leaves the method.
                cartItem.quantity = Integer.parseInt(getCartDetailResponse.cartdetails.get(i).quantity);
                cartItem.cube_id = getCartDetailResponse.cartdetails.get(i).cubeId;
                cartItem.price = Float.parseFloat(getCartDetailResponse.cartdetails.get(i).price);
                cartItem.currency_symbol = getCartDetailResponse.cartdetails.get(i).currency_symbol;
                cartItem.currencyType = getCartDetailResponse.cartdetails.get(i).currency;
                cartItem.storeid = getCartDetailResponse.cartdetails.get(i).storeid;
                cartItem.custom = getCartDetailResponse.cartdetails.get(i).custom;
                cartItem.quantityLeft = Integer.parseInt(getCartDetailResponse.cartdetails.get(i).quantityLeft);
                cartItem.indivdual_actual_price = getCartDetailResponse.cartdetails.get(i).indivdual_actual_price;
                cartItem.indivdual_price = getCartDetailResponse.cartdetails.get(i).indivdual_price;
                cartItem.inst_bid = getCartDetailResponse.cartdetails.get(i).inst_bid;
                //insert in db
                controller.insertItemInDB(cartItem);

            }
            CartPrefrence.getInstance(context).setTotalCartAmount(String.valueOf(getCartDetailResponse.totalamount));
        }
        if (isUserChanged) {
            //change quantity in existing cart
            if (statusListener != null)
                statusListener.onSucess(1);
        } else {
            //new item in cart
            if (statusListener != null) {
                // The total amount goes through the same onSucess callback that other paths use
                // for the codes 0 and 1.
                statusListener.onSucess(getCartDetailResponse.totalamount);
                System.out.println("<<mn inside handleCartResponse.onSucess(ServiceHandler) ");
            }
        }
    }

    /**
     * Sets the cart summary screen
     *
     * @param mContext CartSummary object
     */
    public void points(NewCartSummaryNewCoupon mContext) {
        this.cartSummaryContext = mContext;
    }

    /**
     * API Access: To get server Cart Items:
     */
    protected void getCartRequest() {
        // Fetches the cart for the "Physical" mode with request type 3 and records the request for
        // logging. The reply replaces nothing by itself; handleCartResponse inserts its entries.
        final GetCartDetailRequest getCartDetailRequest = new GetCartDetailRequest(context);
        requestObj = getCartDetailRequest;
        new RestApiController(context, this, 3).getCart(getCartDetailRequest, "Physical");
    }


    /**
     * Sends two fetches, one for "Physical" and one for "Digital", both with type 3 and a fourth
     * flag of false. Each reply passes through handleCartResponse and notifies the listener
     * separately. Only the first request is kept in requestObj.
     */
    protected void getCartRequestInit() {
        final GetCartDetailRequest getCartDetailRequest = new GetCartDetailRequest(context);
        requestObj = getCartDetailRequest;
        new RestApiController(context, this, 3, false).getCart(getCartDetailRequest,  "Physical");

        final GetCartDetailRequest getCartDetailRequest1 = new GetCartDetailRequest(context);
        new RestApiController(context, this, 3, false).getCart(getCartDetailRequest1,  "Digital");

    }


    /**
     * API Access: Update Cart Request
     *
     * @param isUserChanged If true only the server cart is fetched, otherwise the local cart items are sent with Update Cart
     * @param listener      To update view
     */
    public void updateCartRequest(boolean isUserChanged, MegoCartCallback.StatusListener listener) {
        statusListener = listener;
        this.isUserChanged = isUserChanged;
        if (isUserChanged) {
            /*No need to hit update cart api --call getCart api
            as change from server side only*/
            getCartRequest();
        } else {
            // The previous list is cleared, then replaced by a fresh read of the whole local cart.
            if (cartItemsList != null && !cartItemsList.isEmpty()) {
                cartItemsList.clear();
            }
            cartItemsList = controller.getWholeCartItems();
            // An empty local cart leads to a fetch of the server cart instead of an empty update.
            if (cartItemsList != null && !cartItemsList.isEmpty()) {
                UpdateCartRequest updateCartRequest = new UpdateCartRequest(context);
                if (!cartItemsList.isEmpty()) {
                    for (int i = 0; i < cartItemsList.size(); i++) {
                        // Quantities go out as decimal strings, so a quantity of 3 is sent as "3".
                        // Add-ons are not attached on this path.
                        UpdateCartItems updateCartItems = new UpdateCartItems(cartItemsList.get(i).cube_id, Integer.toString(cartItemsList.get(i).quantity),
                                cartItemsList.get(i).storeid, cartItemsList.get(i).custom);
                        updateCartRequest.cartDetails.add(updateCartItems);
                    }
                }
                requestObj = updateCartRequest;
                new RestApiController(context, this, 1).updateCart(updateCartRequest);
            } else {
                if (!isUserChanged) {
                    getCartRequest();
                }
            }


        }
    }

    /**
     * Unlike updateCartRequest, this sends an update even when the local cart is empty, with no
     * entries, and it does not record requestObj. The list is cleared before the branch, so the
     * isUserChanged path leaves it empty.
     */
    public void updateCartRequestFromPublish(boolean isUserChanged, MegoCartCallback.StatusListener listener) {
        statusListener = listener;
        this.isUserChanged = isUserChanged;
        if (cartItemsList != null && cartItemsList.size() > 0) {
            cartItemsList.clear();
        }
        if (isUserChanged) {
            /*No need to hit update cart api --call getCart api
            as change from server side only*/
            getCartRequest();
        } else {
            cartItemsList = controller.getWholeCartItems();
            UpdateCartRequest updateCartRequest = new UpdateCartRequest(context);
            if (cartItemsList != null && cartItemsList.size() > 0) {

                for (int i = 0; i < cartItemsList.size(); i++) {
                    UpdateCartItems updateCartItems = new UpdateCartItems(cartItemsList.get(i).cube_id, Integer.toString(cartItemsList.get(i).quantity),
                            cartItemsList.get(i).storeid, cartItemsList.get(i).custom);
                    updateCartRequest.cartDetails.add(updateCartItems);
                }
            }
            new RestApiController(context, this, 1).updateCart(updateCartRequest);
        }
    }

    /**
     * Sends a type 1 update with no entries. Its reply is handled like any other update.
     */
    public void updateserverEmptyList() {
        UpdateCartRequest updateCartRequest = new UpdateCartRequest(context);
        new RestApiController(context, this, 1).updateCart(updateCartRequest);
    }

    /**
     * Sends one booking item with request type 41, so the reply reaches the booking listener.
     * cartItemsList11 is replaced by a list holding just this item, even a null one, and later
     * taxation requests are built from it. When the item fails the checks, an update with no
     * entries is still sent.
     */
    public void updateBookingCartRequestNew(MegoCartCallback.StatusListenerBooking listener, CartItem item) {
        System.out.println("<<mn inside updateBookingCartRequest to hit update cart req");
        isForBooking = true;
        statusListenerBooking = listener;
        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            cartItemsList.clear();
        }
        cartItemsList11 = new ArrayList<>();
        cartItemsList11.add(item);

        UpdateCartRequest updateCartRequest = new UpdateCartRequest(context);
        if (item != null && MeCartUtill.isNotNull(item.cube_id) && MeCartUtill.isNotNull(item.storeid) && MeCartUtill.isNotNull(String.valueOf(item.quantity))) {

            UpdateCartItems updateCartItems = new UpdateCartItems(item.cube_id, String.valueOf(item.quantity), item.storeid,
                    item.custom);
            updateCartRequest.cartDetails.add(updateCartItems);

            // The last booking cube id sent is stored in the preference.
            prefrence.setItemCubeId(item.cube_id);
        }
        requestObj = updateCartRequest;
        new RestApiController(context, this, 41, false).updateCart(updateCartRequest);

    }


    /**
     * Requests the seller record with type 42 and a fourth flag of true. The reply is written to
     * both preference stores in onResponseObtained.
     */
    public void GetStoreSeller() {
        final GetStoreSeller getStoreSeller = new GetStoreSeller(context);
        new RestApiController(context, this, 42, true).getSellerId(getStoreSeller);

    }

    /**
     * Sends each booking item whose cube id, store id and quantity pass MeCartUtill.isNotNull.
     * Others are skipped silently. A null list sends nothing and triggers no callback, while an
     * empty list sends an update with no entries. The reply has type 1, so it goes to
     * statusListener, not statusListenerBooking.
     */
    public void updateBookingCartRequest(MegoCartCallback.StatusListener listener, List<CartItemBooking> allCartItems) {
        System.out.println("<<mn inside updateBookingCartRequest to hit update cart req");
        isForBooking = true;
        statusListener = listener;
        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            cartItemsList.clear();
        }
        if (allCartItems != null) {
            UpdateCartRequest updateCartRequest = new UpdateCartRequest(context);
            if (!allCartItems.isEmpty()) {
                for (int i = 0; i < allCartItems.size(); i++) {
                    CartItemBooking cartItem = allCartItems.get(i);

                    System.out.println("mira value of cube id=" + cartItem.cube_id);
                    if (MeCartUtill.isNotNull(cartItem.cube_id) && MeCartUtill.isNotNull(cartItem.storeid) && MeCartUtill.isNotNull(cartItem.quantity)) {

                        UpdateCartItems updateCartItems = new UpdateCartItems(cartItem.cube_id, cartItem.quantity,
                                cartItem.storeid, cartItem.custom);
                        updateCartRequest.cartDetails.add(updateCartItems);

                        // Called for each entry added, so the cube id of the last valid entry is
                        // the one that stays stored.
                        prefrence.setItemCubeId(cartItem.cube_id);
                    }
                }
            }

            requestObj = updateCartRequest;
            new RestApiController(context, this, 1).updateCart(updateCartRequest);
        }
    }

    /**
     * Same as updateBookingCartRequest, but each entry carries its own mode and the request
     * carries the stored mode type.
     */
    public void updateBookingCartRequest1(MegoCartCallback.StatusListener listener, List<CartItemBooking> allCartItems) {
        System.out.println("<<mn inside updateBookingCartRequest to hit update cart req");
        isForBooking = true;
        statusListener = listener;
        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            cartItemsList.clear();
        }
        if (allCartItems != null) {
            UpdateCartRequest updateCartRequest = new UpdateCartRequest(context);
            if (!allCartItems.isEmpty()) {
                for (int i = 0; i < allCartItems.size(); i++) {
                    CartItemBooking cartItem = allCartItems.get(i);

                    System.out.println("mira value of cube id=" + cartItem.cube_id);
                    if (MeCartUtill.isNotNull(cartItem.cube_id) && MeCartUtill.isNotNull(cartItem.storeid) && MeCartUtill.isNotNull(cartItem.quantity)) {

                        UpdateCartItems updateCartItems = new UpdateCartItems(cartItem.cube_id, cartItem.quantity,
                                cartItem.storeid, cartItem.custom, cartItem.mode);
                        updateCartRequest.cartDetails.add(updateCartItems);

                        prefrence.setItemCubeId(cartItem.cube_id);
                    }
                    // Assigned inside the loop, so an empty list leaves the request mode unset.
                    updateCartRequest.mode = prefrence.getItemModeType();
                }
            }

            requestObj = updateCartRequest;
            new RestApiController(context, this, 1).updateCart(updateCartRequest);
        }
    }

    /**
     * Mode-filtered cart items from updateCartFromCartSummaryModeDouble, or the single item from
     * updateBookingCartRequestNew. getTaxationDetails builds its product list from this field.
     */
    private ArrayList<CartItem> cartItemsList11 = new ArrayList<CartItem>();
    /**
     * Cleared by updateCartFromCartSummaryModeDouble. The methods ending in Start1 and Start11 use
     * local lists of the same name.
     */
    private ArrayList<CartItem> cartItemsList22 = new ArrayList<CartItem>();
    private TaxationRequest taxationRequest;
    /**
     * Makes the next cart reply in handleCartResponse start taxation instead of reporting success.
     */
    boolean redirectPayment = false;

    /**
     * payment screen: To hit update cart final and populate in cartsummary from server
     *
     * @param listener
     */
    public void initiatePayment(MegoCartCallback.StatusListener listener) {
        // The flag must be set before the update is sent. If the mode-filtered cart is empty, no
        // update goes out and the flag is cleared again.
        redirectPayment = true;
        updateCartFromCartSummaryModeDouble(listener, MegoCartCallback.ADDRESS_STATUS.FROM_UPDATE_CART);
        // updateCartFromCartSummaryModeDouble has refilled cartItemsList11 by the time it returns.
        // When the stored mode is blank, the whole cart goes into cartItemsList instead,
        // cartItemsList11 stays empty, and the flag is cleared.
        if (cartItemsList11 == null || cartItemsList11.isEmpty())
            redirectPayment = false;
    }

    //double mode call with update cart
    public void updateCartFromCartSummaryModeDouble(MegoCartCallback.StatusListener listener, MegoCartCallback.ADDRESS_STATUS addressStatus) {
        // Reads the stored item mode and sends the local items of that mode, with their add-on
        // products, as a type 1 update. requestObj is not recorded. These items stay in
        // cartItemsList11 so taxation can use them after the reply.
        statusListener = listener;
        if (cartItemsList11 != null && !cartItemsList11.isEmpty()) {
            cartItemsList11.clear();
        }
        if (cartItemsList22 != null && !cartItemsList22.isEmpty()) {
            cartItemsList22.clear();
        }
        // The local preference object shadows the field. The mode is read through it three times,
        // and all three reads come from the same stored setting.
        CartPrefrence prefrence = new CartPrefrence(context);
        System.out.println("ServiceHandler.updateCartFromCartSummary tomas =" + prefrence.getItemModeType());
        if (MeCartUtill.isNotNull(prefrence.getItemModeType())) {
            cartItemsList11 = controller.getWholeCartItemsMode(prefrence.getItemModeType());
        } else {
            cartItemsList = controller.getWholeCartItems();
        }

        System.out.println("ServiceHandler.updateCartFromCartSummaryModeDouble value" + cartItemsList11.size());
        System.out.println("ServiceHandler.updateCartFromCartSummaryModeDouble value ssd" + cartItemsList22.size());

        //--------getCart Api initially is here--------//-------//
        if (addressStatus == MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE) {
            // On first load, an empty mode-filtered cart leads to a server fetch. For other
            // statuses, an empty list means no request is sent.
            if (cartItemsList11 == null || cartItemsList11.isEmpty()) {
                getCartRequest();
                return;
            }
        }
        if (cartItemsList11 != null && cartItemsList11.size() > 0) {
            UpdateCartRequest updateCartRequest = new UpdateCartRequest(context);
            if (cartItemsList11 != null && !cartItemsList11.isEmpty()) {
                for (int i = 0; i < cartItemsList11.size(); i++) {
                    System.out.println("<<dda value 11 " + cartItemsList11.get(i).custom);
                    UpdateCartItems updateCartItems = new UpdateCartItems(cartItemsList11.get(i).cube_id, Integer.toString(cartItemsList11.get(i).quantity),
                            cartItemsList11.get(i).storeid, cartItemsList11.get(i).custom);
                    // Unlike the other update builders, this path attaches each item's add-on
                    // products to its entry.
                    updateCartItems.setAddon_products(cartItemsList11.get(i).addon_products);
                    updateCartRequest.cartDetails.add(updateCartItems);
                }
                System.out.println("ServiceHandler.updateCartFromCartSummary tttt=" + prefrence.getItemModeType());
                updateCartRequest.mode = prefrence.getItemModeType();
            }
            new RestApiController(context, this, 1).updateCart(updateCartRequest);
        }
    }

    /**
     * Sends the whole local cart as a type 1 update. Outside FROM_ON_CREATE, it sends even an
     * empty cart. The stored mode type is attached only when there are items.
     */
    public void updateCartFromCartSummary(MegoCartCallback.StatusListener listener, MegoCartCallback.ADDRESS_STATUS addressStatus) {
        statusListener = listener;
        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            cartItemsList.clear();
        }
        cartItemsList = controller.getWholeCartItems();

        //--------getCart Api initially is here--------//-------//
        if (addressStatus == MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE) {
            if (cartItemsList == null || cartItemsList.isEmpty()) {
                System.out.println("ServiceHandler.updateCartFromCartSummary getCartRequest");
                getCartRequest();
                return;
            }
        }
        UpdateCartRequest updateCartRequest = new UpdateCartRequest(context);
        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            System.out.println("ServiceHandler.updateCartFromCartSummary UpdateCartRequest");
            for (int i = 0; i < cartItemsList.size(); i++) {
                UpdateCartItems updateCartItems = new UpdateCartItems(cartItemsList.get(i).cube_id, Integer.toString(cartItemsList.get(i).quantity),
                        cartItemsList.get(i).storeid, cartItemsList.get(i).custom);
                updateCartRequest.cartDetails.add(updateCartItems);
            }
            updateCartRequest.mode = prefrence.getItemModeType();
        }
        requestObj = updateCartRequest;
        new RestApiController(context, this, 1).updateCart(updateCartRequest);
    }

    /**
     * Sends every given item with quantity "0", keeping its cube id, store id and custom value. A
     * null or empty list sends an update with no entries. The parameter shadows the cartItemsList
     * field, so that field is untouched.
     */
    public void updateCartForBookingOpenCart(List<CartItem> cartItemsList) {
        UpdateCartRequest updateCartRequest = new UpdateCartRequest(context);
        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            System.out.println("ServiceHandler.updateCartFromCartSummary UpdateCartRequest");
            System.out.println("<<kl value of cartItemsList.size() outside=" + cartItemsList.size());

            for (int i = 0; i < cartItemsList.size(); i++) {
                System.out.println("<<kl value of cartItemsList.sizeo() inside=" + cartItemsList.size());
                UpdateCartItems updateCartItems = new UpdateCartItems(cartItemsList.get(i).cube_id, Integer.toString(0),
                        cartItemsList.get(i).storeid, cartItemsList.get(i).custom);
                updateCartRequest.cartDetails.add(updateCartItems);
            }
        }
        requestObj = updateCartRequest;
        new RestApiController(context, this, 1).updateCart(updateCartRequest);
    }

    /**
     * Asks the controller to set its test address, then builds taxation from whatever
     * cartItemsList11 holds from the last mode update or booking call.
     */
    public void hitForTexation(MegoCartCallback.StatusListener listener) {
        System.out.println("<<mn inside hitForTexation(ServiceHandler) ");
        statusListener = listener;
        controller.setTestAddress();
        //Hit Taxation api
        getTaxationDetails(context, discountedProductses);
    }

    /**
     * Hit Taxation API
     *
     * @param context
     * @param discountedProductsList
     */
    private void getTaxationDetails(final Context context, List<DiscountedProducts> discountedProductsList) {
        // Builds a taxation request with one entry per item in cartItemsList11, followed by that
        // item's add-ons, and sends it with type 6. Without a default address, or in pickup mode,
        // the state and country are sent as "NA". An empty list sends a request with no products.
        taxationRequest = new TaxationRequest(context);
        final Address defaultAddress = Address.getDefaultAddress(context);
        if (defaultAddress != null && !prefrence.isPickUpMode()) {
            taxationRequest.stateName = defaultAddress.state;
            taxationRequest.countryName = defaultAddress.country;
        } else {
            taxationRequest.stateName = "NA";
            taxationRequest.countryName = "NA";
        }

        // This local controller shadows the MegoCartController field. It only sends the taxation
        // request.
        final RestApiController controller = new RestApiController(context, this, 6);
        for (int i = 0; i < cartItemsList11.size(); i++) {
            fillTaxRequest(discountedProductsList, i);
        }
        controller.getTaxation(taxationRequest);
    }

    /**
     * Adds a tax entry for the item at index i of cartItemsList11, using the first discount entry
     * whose cube id matches, ignoring case. For example, an item with quantity 2 and a matching
     * discount is sent as its cube id, "2", and that entry's discount and discount type. Each of
     * the item's add-ons is then added after it.
     */
    private void fillTaxRequest(List<DiscountedProducts> discountedProductsList, int i) {

        DiscountedProducts discountedProducts = null;
        if (discountedProductsList != null && !discountedProductsList.isEmpty()) {
            for (int j = 0; j < discountedProductsList.size(); j++) {
                if (discountedProductsList.get(j).cubeid.equalsIgnoreCase(cartItemsList11.get(i).cube_id)) {
                    discountedProducts = discountedProductsList.get(j);
                    break;
                }
            }
        }
        if (discountedProducts != null) {
            taxationRequest.products.add(new TaxRequestBean(cartItemsList11.get(i).cube_id,
                    Integer.toString(cartItemsList11.get(i).quantity), discountedProducts.discount, discountedProducts.discounttype));
        } else {
            taxationRequest.products.add(new TaxRequestBean(cartItemsList11.get(i).cube_id, Integer.toString(cartItemsList11.get(i).quantity), "", ""));
        }
        // Add-ons are processed only after the parent entry is added, so an add-on whose cube id
        // equals the parent's counts the parent's quantity.
        if (cartItemsList11.get(i).addon_products != null) {
            for (AddOnProducts product : cartItemsList11.get(i).addon_products) {
                fillTaxRequest(discountedProductsList, product, i);
            }
        }
    }

    private void fillTaxRequest(List<DiscountedProducts> discountedProductsList, AddOnProducts product, int postion) {
        // Add-ons with no cube id are left out of the request.
        if (product.cubeId != null) {
            DiscountedProducts discountedProducts = null;
            if (discountedProductsList != null && !discountedProductsList.isEmpty()) {
                for (int j = 0; j < discountedProductsList.size(); j++) {
                    // Discounts are matched by the add-on's own cube id, not the parent's.
                    if (discountedProductsList.get(j).cubeid.equalsIgnoreCase(product.cubeId)) {
                        discountedProducts = discountedProductsList.get(j);
                        break;
                    }
                }
            }
            // add-on quantity also counts entries already added for the same cube id
            int quantity = cartItemsList11.get(postion).quantity;
            // The last entry already in the request with the same cube id holds the running total
            // and adds to the quantity; the earlier entries stay in the list. For example, parent
            // quantity 2 with an add-on whose cube id already has an entry of "3" adds a second
            // entry of "5".
            int requestedQuantity = 0;
            for (TaxRequestBean taxRequestBean : taxationRequest.products) {
                if (taxRequestBean.cubeid.equalsIgnoreCase(product.cubeId)) {
                    requestedQuantity = Integer.parseInt(taxRequestBean.quantity);
                }
            }
            // With no earlier entry for this cube id, the add-on is sent with exactly the parent's
            // quantity.
            quantity = quantity + requestedQuantity;

            // The new entry is appended. Earlier entries for the same cube id remain in the
            // request alongside it.
            if (discountedProducts != null) {
                taxationRequest.products.add(new TaxRequestBean(product.cubeId,
                        Integer.toString(quantity), discountedProducts.discount, discountedProducts.discounttype));
            } else {
                taxationRequest.products.add(new TaxRequestBean(product.cubeId, Integer.toString(quantity), "", ""));
            }
        }
    }
}
