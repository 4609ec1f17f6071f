package com.syrofen.megoevent;

import com.syrofen.megoeventbuilder.bean.DiscountedProducts;

import java.util.ArrayList;

/** The answer to a coupon check: the per-product discounts, or why the coupon doesn't apply. */
public interface ICoupenApply {

    void onSuccess(ArrayList<DiscountedProducts> discountedProducts);

    void onFailure(String message);
}
