package com.syrofen.megowallet.slave.activity.coupon;

import com.syrofen.megopublish.view.AppCouponActitivty;

/**
 * The coupon list as MegoCartController.callCoupons opens it: the same screen as
 * AppCouponActitivty, which returns the picked code as "couponcode".
 */
public class CouponActivity extends AppCouponActitivty {
}
