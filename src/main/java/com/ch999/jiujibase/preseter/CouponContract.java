/*
 * Declares the callbacks a coupon screen implements to receive a coupon or an error.
 */
package com.ch999.jiujibase.preseter;

import com.ch999.jiujibase.model.CouponBean;

public class CouponContract {
    public interface CouponView{
        void showCoupon(CouponBean coupon);
        void showError(String msg);
    }
}
