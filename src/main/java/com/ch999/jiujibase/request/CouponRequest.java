/*
 * Sends the two coupon HTTP calls, each through a new HttpClient whose URL is the shared BaseUrl
 * plus a fixed endpoint path. Arguments become named request parameters, the context is attached
 * as the request tag, and the supplied ResultCallback receives the outcome.
 */
package com.ch999.jiujibase.request;

import android.content.Context;

import com.ch999.jiujibase.model.CouponBean;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.HttpClient;

import config.BaseUrl;

public class CouponRequest {
    /**
     * code carries the presenter's newcode value, and addFlag is encoded through boolParam rather
     * than as a string.
     */
    public void addOrSelectTmpCoupon(final Context context,String orderId,String code,String selectCode,boolean addFlag,ResultCallback<CouponBean> callBack){
        HttpClient client =new HttpClient();
        client.builder()
                .url(BaseUrl.get()+ "youhuima/addOrSelectTmpCoupon/v1")
                .param("orderId", orderId)
                .param("code",code)
                .param("selectCode",selectCode)
                .boolParam("addFlag",addFlag)
                .tag(context)
                .build()
                .execute(callBack);
    }

    public void queryYouHuiMaList(final Context context, String type, String id,
                                  String selectedCode, String newCode,
                                  String delivery, String area,
                                  String addressId, boolean useMemberInterest,
                                  int selectTradeInTheOld, ResultCallback<CouponBean> callback) {
        // Uses paramsBuilder rather than builder and sends nine parameters to the v2 endpoint,
        // with useMemberInterest as a boolean and selectTradeInTheOld as an integer.
        new HttpClient().paramsBuilder()
                .url(BaseUrl.get() + "order/queryYouHuiMaList/v2")
                .param("type", type)
                .param("id", id)
                .param("selectedCode", selectedCode)
                .param("newCode", newCode)
                .param("delivery", delivery)
                .param("area", area)
                .param("addressId", addressId)
                .boolParam("useMemberInterest", useMemberInterest)
                .intParam("selectTradeInTheOld",selectTradeInTheOld)
                .tag(context)
                .build()
                .execute(callback);
    }
}
