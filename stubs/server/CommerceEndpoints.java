/*
 * Part of the server stand-in (see StandInServer): the shop's servers the commerce part talks to. The cart service
 * (carts, taxes and totals, sellers, delivery, gateway config, saved cards, orders and their payment, cancel), the
 * coin shop (balance, spending coins, premium items and their purchase state), the catalogue (categories, items,
 * latest products), the coupon list, the phone check by one-time code, and the PayPal page. Carts, orders, tax
 * transactions, one-time codes and shop purchases are kept in memory; the store, its gateways, the coin setting and
 * the premium items come from /server/data/shop.json, the catalogue from catalogue.json, the coupons from
 * coupons.json. Coins live in the shared "coinLedger" (PlatformEndpoints and referrals credit it). Every payment
 * gateway answers unpaid: card, PayPal, PayU, Paytm and Razorpay payments are never confirmed; only cash on delivery
 * (at the store's COD pin codes) and table orders place an order, and none without items. Only a test may mark a
 * premium item bought, in the shared store "shopPurchases" (by meward id, a set of box ids).
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class CommerceEndpoints {

    private static final String SHOP = "shop.json";
    private static final String CATALOGUE = "catalogue.json";
    private static final String COUPONS = "coupons.json";
    private static final Object LOCK = new Object();
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Cart lines by meward id: {cubeId, quantity, storeid, custom, mode}. */
    private static final Map<String, List<JSONObject>> CARTS = new ConcurrentHashMap<>();
    /** Orders by meward id, oldest first. */
    private static final Map<String, List<JSONObject>> ORDERS = new ConcurrentHashMap<>();
    /** Tax transactions (the totals a checkout was priced at) by transaction id. */
    private static final Map<String, JSONObject> TRANSACTIONS = new ConcurrentHashMap<>();
    /** One-time codes by meward id: {phone, otp}. */
    private static final Map<String, JSONObject> OTPS = new ConcurrentHashMap<>();
    /** Saved cards by meward id. Only a charged card is saved, and no card gateway charges here, so they stay empty. */
    private static final Map<String, List<JSONObject>> SAVED_CARDS = new ConcurrentHashMap<>();

    private CommerceEndpoints() {
    }

    public static void register() {
        StandInServer.route("/me_shop/MeShop/mecart/", CommerceEndpoints::cart);
        StandInServer.route("/me_merchandising/MeShop/coins", CommerceEndpoints::coins);
        StandInServer.route("/me_base/MeBase/mebase/", CommerceEndpoints::catalogue);
        StandInServer.route("/me_coupons/Coupon/mecoupons", CommerceEndpoints::couponList);
        StandInServer.route("/me_users/MeUser/meuser/", CommerceEndpoints::phoneCheck);
        StandInServer.routePrefix("/mego-shop/Carts/paypalButton/", CommerceEndpoints::paypalPage);
    }

    // ------------------------------------------------------------------ shared stores

    /** Coins by meward id (see PlatformEndpoints): {"type":"earn"|"redeem","coins":int,"event":String,"time":long}. */
    private static List<JSONObject> ledger(String mewardId) {
        Map<String, List<JSONObject>> ledger = StandInServer.shared("coinLedger", ConcurrentHashMap::new);
        return ledger.computeIfAbsent(mewardId, id -> Collections.synchronizedList(new ArrayList<JSONObject>()));
    }

    /** Premium items (box ids) bought by meward id. Nothing here buys one: only a test puts one in (through StandInServer.shared). */
    private static Set<String> shopPurchases(String mewardId) {
        Map<String, Set<String>> purchases = StandInServer.shared("shopPurchases", ConcurrentHashMap::new);
        return purchases.computeIfAbsent(mewardId, id -> Collections.synchronizedSet(new HashSet<String>()));
    }

    private static Map<String, String> verifiedPhones() {
        return StandInServer.shared("verifiedPhones", ConcurrentHashMap::new);
    }

    /** The orders of a user, oldest first (tests read them). */
    public static List<JSONObject> orders(String mewardId) {
        return ORDERS.computeIfAbsent(mewardId, id -> Collections.synchronizedList(new ArrayList<JSONObject>()));
    }

    /** The one-time code last sent to the user's phone, or null (the stand-in sends no SMS; tests read it). */
    public static String lastOtp(String mewardId) {
        JSONObject sent = OTPS.get(mewardId);
        return sent == null ? null : sent.optString("otp");
    }

    private static String user(JSONObject body) {
        String mewardId = body.optString("mewardid");
        return mewardId.isEmpty() || "null".equals(mewardId) ? "anonymous" : mewardId;
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("status", true);
    }

    private static Response error(String message) throws JSONException {
        return Response.json(new JSONObject().put("status", false).put("message", message));
    }

    private static double parse(String value) {
        try {
            return Double.parseDouble(value.replace(",", "").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double round(double value) {
        return Math.round(value * 100.0) / 100.0;
    }

    private static String money(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    private static JSONObject store() {
        return StandInServer.dataObject(SHOP).optJSONObject("store");
    }

    /** The catalogue entry of a box id, or null. */
    private static JSONObject product(String boxId) throws JSONException {
        JSONArray products = StandInServer.dataObject(CATALOGUE).getJSONArray("products");
        for (int i = 0; i < products.length(); i++) {
            if (products.getJSONObject(i).getString("boxid").equalsIgnoreCase(boxId)) {
                return products.getJSONObject(i);
            }
        }
        return null;
    }

    /** Units left; -1 for no limit. */
    private static int stock(JSONObject product) {
        return (int) parse(product.optString("stock_quantity", "-1"));
    }

    // ------------------------------------------------------------------ cart service

    private static Response cart(Request request) throws Exception {
        JSONObject body = request.json();
        String action = body.optString("action");
        switch (action) {
            case "getcarts":
                return getCart(body);
            case "updatecart":
                return updateCart(body);
            case "getProductTaxes":
                return taxes(body);
            case "GetStoreSeller":
                return seller();
            case "DeliveryStatus":
                return delivery(body);
            case "RemoveCoupon":
                return removeCoupon(body);
            case "PaymentGateways":
                return gateways(body);
            case "getsavecarts":
                return savedCards(body);
            case "deletesavecard":
                return deleteCard(body);
            case "CODAvailability":
                return codAvailability(body);
            case "ProductAvailability":
                return productAvailability(body);
            case "purchase":
            case "ShopOrder":
                return purchase(body);
            case "gatewaysuccess":
                return gatewaySuccess(body);
            case "gatewayfailure":
                return gatewayFailure(body);
            case "updategatewayresponce":
                return gatewayResponse(body);
            case "GetChecksumHash":
                return checksum(body);
            case "sendpaymentmail":
                return sendPaymentMail(body);
            case "purchaseProducts":
                return purchaseProducts(body);
            case "ProcessEvent":
                return Response.json(ok().put("message", "Event recorded"));
            case "orderSummary":
                return orderSummary(body);
            case "cancelorder":
                return cancelOrder(body);
            default:
                return error("Unknown action " + action);
        }
    }

    private static boolean sameMode(String a, String b) {
        return a == null || a.isEmpty() || b == null || b.isEmpty() || a.equalsIgnoreCase(b);
    }

    private static List<JSONObject> lines(String mewardId) {
        return CARTS.computeIfAbsent(mewardId, id -> Collections.synchronizedList(new ArrayList<JSONObject>()));
    }

    /** The user's cart lines of the mode, priced from the catalogue. */
    private static JSONObject cartAnswer(String mewardId, String mode, String message) throws JSONException {
        JSONArray details = new JSONArray();
        double total = 0;
        List<JSONObject> lines = lines(mewardId);
        synchronized (lines) {
            for (JSONObject line : lines) {
                if (!sameMode(mode, line.optString("mode"))) {
                    continue;
                }
                JSONObject product = product(line.getString("cubeId"));
                int quantity = line.getInt("quantity");
                double price = parse(product.optString("discounted_price"));
                double mrp = parse(product.optString("inapp_price"));
                total += quantity * price;
                details.put(new JSONObject().put("cubeId", line.getString("cubeId")).put("name", product.optString("title"))
                        .put("quantity", String.valueOf(quantity)).put("quantityLeft", String.valueOf(stock(product)))
                        .put("mode", product.optString("product_type", "Physical"))
                        .put("discount", mrp > 0 ? money(100 * (mrp - price) / mrp) : "0")
                        .put("parentId", product.optString("product_cubeid"))
                        .put("total_product_discounted_amount", money(quantity * price))
                        .put("total_product_actual_amount", money(quantity * mrp))
                        .put("price", money(price)).put("actual_price", money(mrp))
                        .put("description", product.optString("description")).put("custom", line.optString("custom", product.optString("title")))
                        .put("currency", store().optString("currency")).put("storeid", line.optString("storeid"))
                        .put("comboproducts", new JSONArray()).put("addon_products", new JSONArray()));
            }
        }
        JSONObject answer = ok().put("cartdetails", details).put("totalamount", round(total));
        if (message != null) {
            answer.put("message", message);
        }
        return answer;
    }

    private static Response getCart(JSONObject body) throws JSONException {
        return Response.json(cartAnswer(user(body), body.optString("mode"), null));
    }

    /**
     * Replaces the user's lines of the mode with the sent ones. Unknown items are dropped; a quantity above the
     * stock is cut to it, with a message saying so.
     */
    private static Response updateCart(JSONObject body) throws JSONException {
        String mewardId = user(body);
        String mode = body.optString("mode");
        JSONArray sent = body.optJSONArray("cartDetails");
        StringBuilder message = new StringBuilder();
        List<JSONObject> lines = lines(mewardId);
        synchronized (lines) {
            for (Iterator<JSONObject> it = lines.iterator(); it.hasNext(); ) {
                if (sameMode(mode, it.next().optString("mode"))) {
                    it.remove();
                }
            }
            for (int i = 0; sent != null && i < sent.length(); i++) {
                JSONObject item = sent.getJSONObject(i);
                JSONObject product = product(item.optString("cubeId"));
                int quantity = (int) parse(item.optString("quantity"));
                if (product == null) {
                    message.append("An item is no longer sold and was removed. ");
                    continue;
                }
                int left = stock(product);
                if (left != -1 && quantity > left) {
                    message.append("Only ").append(left).append(" of ").append(product.optString("title")).append(" are available. ");
                    quantity = left;
                }
                if (quantity > 0) {
                    lines.add(new JSONObject().put("cubeId", product.getString("boxid")).put("quantity", quantity)
                            .put("storeid", item.optString("storeid")).put("custom", item.optString("custom", product.optString("title")))
                            .put("mode", product.optString("product_type", "Physical")));
                }
            }
        }
        return Response.json(cartAnswer(mewardId, mode, message.length() == 0 ? null : message.toString().trim()));
    }

    /**
     * Prices a checkout: item total at the list price, the deals (list minus selling price), the coupon discount the
     * app sends per line ("percent" of the line, or a "flat" amount up to the line), taxes on what is left, and the
     * delivery (free above the store's threshold, none for pickup, which sends state "NA") and packing charges.
     * The totals are kept under a new transaction id for the order.
     */
    static JSONObject price(String mewardId, JSONArray products, String stateName) throws JSONException {
        JSONObject shop = store();
        double listTotal = 0, sellTotal = 0, coupon = 0;
        JSONArray availability = new JSONArray();
        JSONArray priced = new JSONArray();
        for (int i = 0; products != null && i < products.length(); i++) {
            JSONObject item = products.getJSONObject(i);
            JSONObject product = product(item.optString("cubeid"));
            if (product == null) {
                availability.put(new JSONObject().put("cubeId", item.optString("cubeid")).put("is_available", "false"));
                continue;
            }
            int quantity = (int) parse(item.optString("quantity"));
            double line = quantity * parse(product.optString("discounted_price"));
            listTotal += quantity * parse(product.optString("inapp_price"));
            sellTotal += line;
            double discount = parse(item.optString("discount"));
            if ("percent".equalsIgnoreCase(item.optString("discounttype"))) {
                coupon += line * Math.min(discount, 100) / 100.0;
            } else if ("flat".equalsIgnoreCase(item.optString("discounttype"))) {
                coupon += Math.min(discount, line);
            }
            int left = stock(product);
            availability.put(new JSONObject().put("cubeId", product.getString("boxid"))
                    .put("is_available", String.valueOf(left == -1 || left >= quantity && quantity > 0)));
            priced.put(new JSONObject().put("cubeid", product.getString("boxid")).put("title", product.optString("title"))
                    .put("quantity", quantity).put("line", round(line)));
        }
        coupon = round(coupon);
        double taxable = sellTotal - coupon;
        JSONArray taxes = new JSONArray();
        double taxTotal = 0;
        JSONArray storeTaxes = shop.optJSONArray("taxes");
        for (int i = 0; storeTaxes != null && i < storeTaxes.length(); i++) {
            JSONObject tax = storeTaxes.getJSONObject(i);
            double amount = round(taxable * tax.optDouble("percent") / 100.0);
            taxTotal += amount;
            taxes.put(new JSONObject().put("taxtittle", tax.optString("taxtittle")).put("taxvalue", amount));
        }
        taxTotal = round(taxTotal);
        boolean pickup = stateName == null || stateName.isEmpty() || "NA".equalsIgnoreCase(stateName);
        double delivery = pickup || sellTotal == 0 || taxable >= shop.optDouble("free_delivery_above", Double.MAX_VALUE)
                ? 0 : shop.optDouble("delivery_charge");
        double packing = sellTotal == 0 ? 0 : shop.optDouble("packing_charge");
        double estimate = round(taxable + taxTotal + delivery + packing);
        String transactionId = "TXN" + StandInServer.nextId();
        JSONObject answer = ok().put("transactionId", transactionId)
                .put("totalPriceWithoutDiscount", round(listTotal)).put("totalDealDiscountPrice", round(listTotal - sellTotal))
                .put("totalCouponDiscount", money(coupon)).put("totalTaxApplied", taxTotal)
                .put("totalDeliveryCharge", money(delivery)).put("totalPackingCharge", money(packing))
                .put("totalestimates", estimate).put("taxes", taxes).put("productAvailability", availability)
                .put("store_status", shop.optBoolean("closed") ? "close" : "open").put("user_time", now())
                .put("previous_order_count", String.valueOf(orders(mewardId).size()));
        TRANSACTIONS.put(transactionId, new JSONObject().put("mewardid", mewardId).put("estimate", estimate)
                .put("products", priced).put("coupon", coupon));
        return answer;
    }

    /** Drops the user's checkout that was priced with the coupon, so no order is placed at that price. */
    private static Response removeCoupon(JSONObject body) throws JSONException {
        JSONObject checkout = TRANSACTIONS.get(body.optString("transactionid"));
        if (checkout != null && checkout.optString("mewardid").equals(user(body))) {
            TRANSACTIONS.remove(body.optString("transactionid"));
        }
        return Response.json(ok().put("message", "Coupon removed"));
    }

    private static Response taxes(JSONObject body) throws JSONException {
        return Response.json(price(user(body), body.optJSONArray("products"), body.optString("stateName")));
    }

    private static Response seller() throws JSONException {
        JSONObject shop = store();
        return Response.json(ok().put("company_name", shop.optString("company_name")).put("email_id", shop.optString("email_id"))
                .put("user_uuid", shop.optString("user_uuid")));
    }

    /** The store delivers to the countries it lists. */
    private static Response delivery(JSONObject body) throws JSONException {
        JSONArray countries = store().optJSONArray("delivery_countries");
        String country = body.optString("country");
        for (int i = 0; countries != null && i < countries.length(); i++) {
            if (countries.getString(i).equalsIgnoreCase(country.trim())) {
                return Response.json(ok().put("message", "We deliver to " + body.optString("city")));
            }
        }
        return error("Sorry, we don't deliver to " + (country.isEmpty() ? "this address" : country));
    }

    private static Response gateways(JSONObject body) throws JSONException {
        JSONObject config = StandInServer.dataObject(SHOP).getJSONObject("gateways");
        JSONObject answer = ok().put("message", "").put("isCodAvailable", codAt(body.optString("pincode")))
                .put("getwayprocessesor", new JSONObject().put("webSdk", config.getJSONArray("webSdk")).put("appSdk", config.getJSONArray("appSdk")))
                .put("domain_name", config.optString("domain_name"));
        for (String block : new String[]{"Stripe", "Payu", "Paytm", "Paypal", "RazorPay"}) {
            if (config.has(block)) {
                answer.put(block, config.get(block));
            }
        }
        answer.put("wallet_data", config.optJSONArray("wallet_data"));
        return Response.json(answer);
    }

    private static Response savedCards(JSONObject body) throws JSONException {
        List<JSONObject> cards = SAVED_CARDS.computeIfAbsent(user(body), id -> Collections.synchronizedList(new ArrayList<JSONObject>()));
        return Response.json(ok().put("data", new JSONArray(cards)));
    }

    private static Response deleteCard(JSONObject body) throws JSONException {
        List<JSONObject> cards = SAVED_CARDS.computeIfAbsent(user(body), id -> Collections.synchronizedList(new ArrayList<JSONObject>()));
        synchronized (cards) {
            for (Iterator<JSONObject> it = cards.iterator(); it.hasNext(); ) {
                if (it.next().optString("last4").equals(body.optString("last4"))) {
                    it.remove();
                    return Response.json(ok().put("message", "Card removed"));
                }
            }
        }
        return error("No such card");
    }

    /** Whether the store takes cash on delivery at the pin code. */
    private static boolean codAt(String pincode) throws JSONException {
        JSONArray pins = store().optJSONArray("cod_pincodes");
        boolean available = false;
        for (int i = 0; pins != null && i < pins.length(); i++) {
            available |= pins.getString(i).equals(pincode.trim());
        }
        return available;
    }

    private static Response codAvailability(JSONObject body) throws JSONException {
        boolean available = codAt(body.optString("pincode"));
        return Response.json(new JSONObject().put("isCodAvailable", available)
                .put("message", available ? "Cash on delivery is available" : "No cash on delivery at this pin code"));
    }

    private static Response productAvailability(JSONObject body) throws JSONException {
        JSONArray data = new JSONArray();
        JSONArray cubes = body.optJSONArray("cubeids");
        for (int i = 0; cubes != null && i < cubes.length(); i++) {
            JSONObject product = product(cubes.getString(i));
            data.put(new JSONObject().put("cubeId", cubes.getString(i))
                    .put("is_available", String.valueOf(product != null && stock(product) != 0)));
        }
        return Response.json(new JSONObject().put("store_status", store().optBoolean("closed") ? "close" : "open").put("data", data));
    }

    // ------------------------------------------------------------------ orders and payment

    /** The coins a user holds: earned minus redeemed. */
    static int balance(String mewardId) {
        List<JSONObject> rows = ledger(mewardId);
        int total = 0;
        synchronized (rows) {
            for (JSONObject row : rows) {
                total += "earn".equals(row.optString("type")) ? row.optInt("coins") : -row.optInt("coins");
            }
        }
        return total;
    }

    private static JSONObject coinSetting() {
        return StandInServer.dataObject(SHOP).optJSONObject("coins");
    }

    /**
     * Builds an order from the priced checkout (its tax transaction) less the coins' worth. Coins may pay at most the
     * store's share of the total, and no more than the user holds; null when they break either rule.
     */
    private static JSONObject newOrder(JSONObject body, String status, String paymentMode) throws JSONException {
        String mewardId = user(body);
        JSONObject checkout = TRANSACTIONS.get(body.optString("transactionid"));
        if (checkout == null || !checkout.optString("mewardid").equals(mewardId)) {
            checkout = TRANSACTIONS.get(price(mewardId, cartProducts(mewardId), "NA").getString("transactionId"));
        }
        int coins = (int) parse(body.optString("coin", "0"));
        JSONObject setting = coinSetting();
        double coinValue = coins / Math.max(1, setting.optInt("coins_per_unit", 1));
        double estimate = checkout.optDouble("estimate");
        if (coins < 0 || coins > balance(mewardId) || coinValue > estimate * setting.optInt("percentage_discount") / 100.0 + 0.001) {
            return null;
        }
        JSONArray products = new JSONArray();
        JSONArray priced = checkout.optJSONArray("products");
        for (int i = 0; priced != null && i < priced.length(); i++) {
            JSONObject line = priced.getJSONObject(i);
            products.put(new JSONObject().put("cube_id", line.optString("cubeid")).put("title", line.optString("title"))
                    .put("quantity", line.optInt("quantity")));
        }
        JSONObject shop = store();
        String orderId = "OD" + StandInServer.nextId();
        return new JSONObject().put("orderId", orderId).put("transactionid", body.optString("transactionid"))
                .put("order_date", now()).put("status", status).put("payment_mode", paymentMode)
                .put("gatewaytype", body.optString("gatewaytype")).put("store_phone", shop.optString("phone"))
                .put("allProducts", products).put("storeid", body.optString("storeid"))
                .put("currency_symbol", shop.optString("currency_symbol")).put("currency_type", body.optString("currency", shop.optString("currency")))
                .put("amount", round(estimate - coinValue)).put("coins", coins)
                .put("seller_uid", shop.optString("user_uuid")).put("producttype", body.optString("cartType", "Physical"))
                .put("pickup_by", body.optString("pickup_by", "delivery")).put("coupon_code", body.optString("coupon_code"))
                .put("customername", body.optString("customername"));
    }

    /** Why an order can't be placed, or null: coins beyond the rules (newOrder gave none), or no items to order. */
    private static Response refused(JSONObject order) throws JSONException {
        if (order == null) {
            return error("The credits can't pay this much of the order");
        }
        return order.getJSONArray("allProducts").length() == 0 ? error("There is nothing in the cart to order") : null;
    }

    private static JSONArray cartProducts(String mewardId) throws JSONException {
        JSONArray products = new JSONArray();
        List<JSONObject> lines = lines(mewardId);
        synchronized (lines) {
            for (JSONObject line : lines) {
                products.put(new JSONObject().put("cubeid", line.getString("cubeId")).put("quantity", String.valueOf(line.getInt("quantity"))));
            }
        }
        return products;
    }

    /** A placed order takes its items out of stock from the user's server cart. */
    private static void clearCart(String mewardId, String mode) {
        List<JSONObject> lines = lines(mewardId);
        synchronized (lines) {
            for (Iterator<JSONObject> it = lines.iterator(); it.hasNext(); ) {
                if (sameMode(mode, it.next().optString("mode"))) {
                    it.remove();
                }
            }
        }
    }

    private static JSONObject placed(JSONObject order) throws JSONException {
        return ok().put("message", "Order placed").put("orderId", order.getString("orderId"))
                .put("order_unique_id", order.getString("orderId")).put("transactionid", order.optString("transactionid"));
    }

    private static JSONObject declined(String gateway, String message) throws JSONException {
        return new JSONObject().put("status", false).put("message", message)
                .put("gatewayError", new JSONObject().put("isRedirect", true).put("message", message)
                        .put("status_code", "payment_not_completed").put("type", gateway));
    }

    /**
     * "purchase" / "ShopOrder": cash on delivery ("cod") and pay-at-counter table orders ("counter_pay") place the
     * order; "save" keeps an unpaid order for a gateway to pay; a card, saved card or gateway payment is sent to the
     * card gateway, which answers unpaid.
     */
    private static Response purchase(JSONObject body) throws JSONException {
        String mewardId = user(body);
        String type = body.optString("purchaseType");
        String gateway = body.optString("gatewaytype");
        synchronized (LOCK) {
            if ("counter_pay".equalsIgnoreCase(gateway)) {
                return tableOrder(body);
            }
            if ("cod".equalsIgnoreCase(type)) {
                if (!body.optString("spincode").trim().isEmpty() && !codAt(body.optString("spincode"))) {
                    return error("No cash on delivery at this pin code");
                }
                JSONObject order = newOrder(body, "placed", "Cash on delivery");
                Response refused = refused(order);
                if (refused != null) {
                    return refused;
                }
                order.put("is_cancellable", true);
                orders(mewardId).add(order);
                clearCart(mewardId, body.optString("cartType"));
                return Response.json(placed(order));
            }
            if ("save".equalsIgnoreCase(type)) {
                JSONObject order = newOrder(body, "payment pending", gateway);
                Response refused = refused(order);
                if (refused != null) {
                    return refused;
                }
                order.put("is_cancellable", false);
                orders(mewardId).add(order);
                return Response.json(placed(order));
            }
            if ("card".equalsIgnoreCase(type) || "savedcard".equalsIgnoreCase(type)) {
                return Response.json(declined(gateway, "Your card was declined: the card gateway can't be reached"));
            }
            return Response.json(declined(gateway, "The payment was not completed"));
        }
    }

    /** A table order goes to the kitchen, added to the table's open order when there is one. */
    private static Response tableOrder(JSONObject body) throws JSONException {
        String mewardId = user(body);
        JSONObject order = null;
        if (body.optBoolean("is_order_continue")) {
            for (JSONObject existing : orders(mewardId)) {
                if (existing.optString("orderId").equals(body.optString("order_unique_id"))) {
                    order = existing;
                }
            }
        }
        JSONObject added = newOrder(body, "sent to kitchen", "Pay at counter");
        Response refused = refused(added);
        if (refused != null) {
            return refused;
        }
        if (order == null) {
            order = added.put("is_cancellable", false);
            orders(mewardId).add(order);
        } else {
            JSONArray products = order.getJSONArray("allProducts");
            JSONArray more = added.getJSONArray("allProducts");
            for (int i = 0; i < more.length(); i++) {
                products.put(more.get(i));
            }
            order.put("amount", round(order.optDouble("amount") + added.optDouble("amount")));
        }
        clearCart(mewardId, body.optString("cartType"));
        return Response.json(placed(order));
    }

    private static JSONObject findOrder(String mewardId, String orderId, String transactionId) {
        List<JSONObject> list = orders(mewardId);
        synchronized (list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                JSONObject order = list.get(i);
                if (orderId != null && !orderId.isEmpty() && orderId.equals(order.optString("orderId"))
                        || transactionId != null && !transactionId.isEmpty() && transactionId.equals(order.optString("transactionid"))) {
                    return order;
                }
            }
        }
        return null;
    }

    /** The gateway is asked whether the order was paid: no gateway here confirms a payment. */
    private static Response gatewaySuccess(JSONObject body) throws JSONException {
        return Response.json(declined(body.optString("gatewaytype"), "The gateway has no record of this payment"));
    }

    private static Response gatewayFailure(JSONObject body) throws JSONException {
        JSONObject order = findOrder(user(body), body.optString("orderId"), body.optString("transactionid"));
        if (order != null && "payment pending".equals(order.optString("status"))) {
            order.put("status", "payment failed");
        }
        return Response.json(ok());
    }

    /** A gateway's result for a saved order: a failure marks the order; a claimed success is not confirmed by the gateway. */
    private static Response gatewayResponse(JSONObject body) throws JSONException {
        JSONObject order = findOrder(user(body), body.optString("orderId"), body.optString("transactionid"));
        if (!"success".equalsIgnoreCase(body.optString("gateway_response_status"))) {
            if (order != null && "payment pending".equals(order.optString("status"))) {
                order.put("status", "payment failed");
            }
            return Response.json(ok().put("message", "Payment failure recorded"));
        }
        return Response.json(declined("gateway", "The gateway has no record of this payment"));
    }

    /** Paytm's checksum over the order's parameters with the merchant key (SHA-256, hex). */
    private static Response checksum(JSONObject body) throws Exception {
        StringBuilder text = new StringBuilder();
        // Only these eight fields go into the text, in this fixed order. Paytm's own checksum
        // library instead joins the request's parameters sorted by name.
        for (String key : new String[]{"MID", "ORDER_ID", "CUST_ID", "INDUSTRY_TYPE_ID", "CHANNEL_ID", "TXN_AMOUNT", "WEBSITE", "CALLBACK_URL"}) {
            text.append(body.optString(key)).append('|');
        }
        text.append(body.optString("PAYTM_MERCHANT_KEY"));
        // This value is a bare SHA-256 of the text, written as lowercase hex. Paytm's library also
        // adds a random salt before hashing and then encrypts the hash with the merchant key, so
        // the two methods never produce the same checksum.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            hex.append(String.format("%02x", b));
        }
        return Response.json(new JSONObject().put("CHECKSUMHASH", hex.toString()).put("ORDER_ID", body.optString("ORDER_ID")));
    }

    private static Response sendPaymentMail(JSONObject body) throws JSONException {
        JSONObject order = findOrder(user(body), null, body.optString("transactionid"));
        return order == null ? error("No such order") : Response.json(ok().put("message", "Mail sent to " + body.optString("email")));
    }

    private static Response purchaseProducts(JSONObject body) throws JSONException {
        JSONObject order = findOrder(user(body), body.optString("orderId"), body.optString("transactionid"));
        if (order == null || !"placed".equals(order.optString("status"))) {
            return error("The order is not paid");
        }
        return Response.json(ok());
    }

    private static Response orderSummary(JSONObject body) throws JSONException {
        JSONArray list = new JSONArray();
        List<JSONObject> orders = orders(user(body));
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                list.put(orders.get(i));
            }
        }
        return Response.json(ok().put("ordersummary", list));
    }

    /** Only a placed, unshipped order can be cancelled. */
    private static Response cancelOrder(JSONObject body) throws JSONException {
        synchronized (LOCK) {
            JSONObject order = findOrder(user(body), null, body.optString("transactionid"));
            if (order == null) {
                return error("No such order");
            }
            if (!order.optBoolean("is_cancellable")) {
                return error("This order can't be cancelled any more");
            }
            order.put("status", "cancelled").put("is_cancellable", false);
            return Response.json(ok().put("message", "Order cancelled"));
        }
    }

    // ------------------------------------------------------------------ coin shop

    private static Response coins(Request request) throws Exception {
        JSONObject body = request.json();
        String mewardId = user(body);
        JSONObject setting = coinSetting();
        switch (body.optString("action")) {
            case "GetCoinSetting":
                return Response.json(ok().put("coins_per_unit", setting.optInt("coins_per_unit"))
                        .put("percentage_discount", setting.optInt("percentage_discount")));
            case "GetTotalCoins":
                return Response.json(ok().put("total_coins", balance(mewardId)).put("coins_per_unit", setting.optInt("coins_per_unit"))
                        .put("percentage_discount", setting.optInt("percentage_discount")));
            case "UpdateCoins":
                return spendCoins(body, mewardId);
            case "GetPurchaseStatus":
                return purchaseStatus(body, mewardId);
            case "GetProductList":
                return premiumItems(body);
            case "PurchaseItem":
                return shopPurchase(body, mewardId);
            case "PurchaseShopItems":
                return recordShopItems(body, mewardId);
            default:
                return error("Unknown action " + body.optString("action"));
        }
    }

    /** Spends ("2") coins for a transaction, once per transaction, and never more than the user holds. */
    private static Response spendCoins(JSONObject body, String mewardId) throws JSONException {
        int coins = body.optInt("coins");
        String transaction = body.optString("transaction_id");
        synchronized (LOCK) {
            List<JSONObject> rows = ledger(mewardId);
            synchronized (rows) {
                for (JSONObject row : rows) {
                    if ("redeem".equals(row.optString("type")) && !transaction.isEmpty() && transaction.equals(row.optString("transaction"))) {
                        return Response.json(ok().put("total_coins", balance(mewardId)).put("message", "Already spent for this order"));
                    }
                }
            }
            if (!"2".equals(body.optString("type")) || coins <= 0) {
                return error("Nothing to spend");
            }
            if (coins > balance(mewardId)) {
                return error("Insufficient coins");
            }
            rows.add(new JSONObject().put("type", "redeem").put("coins", coins).put("event", "Shop purchase")
                    .put("title", "Spent in the shop").put("transaction", transaction).put("time", System.currentTimeMillis()));
            return Response.json(ok().put("total_coins", balance(mewardId)));
        }
    }

    private static Response purchaseStatus(JSONObject body, String mewardId) throws JSONException {
        JSONArray boxIds = body.optJSONArray("boxids");
        JSONArray data = new JSONArray();
        Set<String> bought = shopPurchases(mewardId);
        for (int i = 0; boxIds != null && i < boxIds.length(); i++) {
            String boxId = boxIds.getString(i);
            data.put(new JSONObject().put("boxID", boxId).put("purchaseStatus", bought.contains(boxId)).put("isEnabled", true)
                    .put("totalDays", "0").put("remainingDays", "0"));
        }
        return Response.json(ok().put("data", data));
    }

    private static Response premiumItems(JSONObject body) throws JSONException {
        JSONArray wanted = body.optJSONArray("boxids");
        JSONArray items = StandInServer.dataObject(SHOP).getJSONArray("premium");
        JSONArray data = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            for (int j = 0; wanted != null && j < wanted.length(); j++) {
                if (wanted.getString(j).equalsIgnoreCase(item.getString("id"))) {
                    data.put(item);
                }
            }
        }
        return Response.json(data.length() == 0 ? new JSONObject().put("status", false).put("message", "No such items") : ok().put("data", data));
    }

    /** The shop's billing answers unpaid: an item is bought only when already recorded as bought. */
    private static Response shopPurchase(JSONObject body, String mewardId) throws JSONException {
        if (shopPurchases(mewardId).contains(body.optString("boxid"))) {
            return Response.json(ok().put("message", "Already bought"));
        }
        return error("Insufficient coins");
    }

    /** Digital items of a paid order are recorded as bought. */
    private static Response recordShopItems(JSONObject body, String mewardId) throws JSONException {
        JSONArray cubes = body.optJSONArray("cubes");
        List<JSONObject> orders = orders(mewardId);
        synchronized (orders) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                JSONObject order = orders.get(i);
                if (!"placed".equals(order.optString("status"))) {
                    continue;
                }
                Set<String> inOrder = new HashSet<>();
                JSONArray products = order.getJSONArray("allProducts");
                for (int j = 0; j < products.length(); j++) {
                    inOrder.add(products.getJSONObject(j).optString("cube_id"));
                }
                boolean all = cubes != null && cubes.length() > 0;
                for (int j = 0; cubes != null && j < cubes.length(); j++) {
                    all &= inOrder.contains(cubes.getString(j));
                }
                if (all) {
                    for (int j = 0; j < cubes.length(); j++) {
                        shopPurchases(mewardId).add(cubes.getString(j));
                    }
                    return Response.json(ok().put("transaction_id", order.optString("transactionid")));
                }
            }
        }
        return error("No paid order holds these items");
    }

    // ------------------------------------------------------------------ catalogue and coupons

    private static JSONObject entry(JSONObject product) throws JSONException {
        JSONObject shop = store();
        return new JSONObject().put("boxid", product.getString("boxid")).put("product_cubeid", product.optString("product_cubeid"))
                .put("catID", product.optString("catID")).put("title", product.optString("title"))
                .put("description", product.optString("description")).put("imageurl", "")
                .put("inapp_price", product.optString("inapp_price")).put("discounted_price", product.optString("discounted_price"))
                .put("stock_quantity", product.optString("stock_quantity")).put("product_type", product.optString("product_type", "Physical"))
                .put("currency_type", shop.optString("currency_symbol")).put("currency_symbol", shop.optString("currency"))
                .put("type", "item");
    }

    private static Response catalogue(Request request) throws Exception {
        JSONObject body = request.json();
        JSONObject catalogue = StandInServer.dataObject(CATALOGUE);
        JSONArray products = catalogue.getJSONArray("products");
        switch (body.optString("action")) {
            case "GetAllCategories":
                return Response.json(ok().put("data", catalogue.getJSONArray("categories")));
            case "GetNextLevel": {
                if ("item".equalsIgnoreCase(body.optString("type"))) {
                    for (int i = 0; i < products.length(); i++) {
                        JSONObject product = products.getJSONObject(i);
                        if (product.optString("product_cubeid").equals(body.optString("boxid")) || product.getString("boxid").equals(body.optString("boxid"))) {
                            return Response.json(ok().put("media", product.optJSONArray("media"))
                                    .put("is_available", stock(product) != 0 ? "1" : "0"));
                        }
                    }
                    return error("No such item");
                }
                JSONArray items = new JSONArray();
                for (int i = 0; i < products.length(); i++) {
                    if (products.getJSONObject(i).optString("catID").equals(body.optString("boxid"))) {
                        items.put(entry(products.getJSONObject(i)));
                    }
                }
                return Response.json(ok().put("mecomItems", items));
            }
            case "LatestProducts": {
                List<JSONObject> sorted = new ArrayList<>();
                for (int i = 0; i < products.length(); i++) {
                    sorted.add(products.getJSONObject(i));
                }
                Collections.sort(sorted, (a, b) -> b.optInt("added") - a.optInt("added"));
                JSONArray items = new JSONArray();
                for (int i = 0; i < sorted.size() && i < Math.max(1, body.optInt("count", 3)); i++) {
                    items.put(entry(sorted.get(i)));
                }
                return Response.json(ok().put("latestproduct", new JSONObject().put("mecomItems", items)));
            }
            default:
                return error("Unknown action " + body.optString("action"));
        }
    }

    private static Response couponList(Request request) throws Exception {
        return Response.json(ok().put("data", StandInServer.dataArray(COUPONS)));
    }

    // ------------------------------------------------------------------ phone check

    private static Response phoneCheck(Request request) throws Exception {
        JSONObject body = request.json();
        String mewardId = user(body);
        String phone = body.optString("phone").trim();
        if (!phone.matches("\\d{7,15}")) {
            return error("Enter a valid phone number");
        }
        if ("sendotp".equals(body.optString("action"))) {
            String otp = String.format(Locale.US, "%06d", RANDOM.nextInt(1000000));
            OTPS.put(mewardId, new JSONObject().put("phone", phone).put("otp", otp));
            return Response.json(ok().put("message", "A code was sent to " + phone));
        }
        if ("verifyotp".equals(body.optString("action"))) {
            JSONObject sent = OTPS.get(mewardId);
            if (sent == null || !sent.optString("phone").equals(phone) || !sent.optString("otp").equals(body.optString("otp").trim())) {
                return error("The code is not right");
            }
            OTPS.remove(mewardId);
            verifiedPhones().put(mewardId, phone);
            return Response.json(ok().put("message", "Phone verified"));
        }
        return error("Unknown action " + body.optString("action"));
    }

    /** The PayPal page of a saved order: PayPal can't be reached, so the order stays unpaid. */
    private static Response paypalPage(Request request) throws Exception {
        String orderId = request.path.substring(request.path.lastIndexOf('/') + 1);
        String html = "<html><body><h3>PayPal</h3><p>The payment for order " + orderId.replaceAll("[^A-Za-z0-9_-]", "")
                + " was not completed: PayPal can't be reached.</p></body></html>";
        return Response.bytes("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }
}
