/*
 * Forwards coupon actions to CouponRequest and sends each asynchronous reply to the CouponView
 * given at construction. Both public methods take the same path: they build a ResultCallback bound
 * to the stored context and hand it to the request. That callback then calls showCoupon on success
 * or showError on failure. The presenter keeps no result state, so each call leads to its own view
 * callback.
 */
package com.ch999.jiujibase.preseter;

import android.content.Context;

import com.ch999.jiujibase.model.CouponBean;
import com.ch999.jiujibase.request.CouponRequest;
import com.ch999.jiujibase.util.ResultCallback;
import com.scorpio.baselib.http.callback.ResponseHandler;

import okhttp3.Call;

public class CouponPresenter {

    private Context context;
    private CouponRequest  request;
    private CouponContract.CouponView view;

    public CouponPresenter(Context context, CouponContract.CouponView view){
        this.context=context;
        this.view=view;
        request=new CouponRequest();
    }

    /**
     * newcode goes out under the request field named code, and addFlag is sent as a boolean flag.
     */
    public void addOrSelectCoupon(String orderId,String newcode,String selectCode,boolean addFlag){
        request.addOrSelectTmpCoupon(context, orderId, newcode, selectCode, addFlag, new ResultCallback<CouponBean>(context, new ResponseHandler()) {
            @Override
            public void onError(Call call, Exception e, int responseCode) {
                // getLocalizedMessage can return null, so the view must accept a null error
                // message.
                view.showError(e.getLocalizedMessage());
            }

            @Override
            public void onSucc(Object data, String responseString, String modelName, int responseCode) {
                // The cast relies on the reply being a CouponBean, as the callback's type argument
                // declares; any other object would throw ClassCastException here.
                view.showCoupon((CouponBean) data);
            }
        }) ;
    }

    public void queryCoupons(String type, String id,
                             String selectedCode, String newCode,
                             String delivery, String area,
                             String addressId, boolean useMemberInterest,
                             int selectTradeInTheOld){
        // Every argument is passed on unchanged, including selectTradeInTheOld as an int, and
        // replies reach the view as in addOrSelectCoupon.
        request.queryYouHuiMaList(context, type, id, selectedCode,
                newCode, delivery, area,
                addressId, useMemberInterest, selectTradeInTheOld, new ResultCallback<CouponBean>(context, new ResponseHandler()) {
                    @Override
                    public void onError(Call call, Exception e, int responseCode) {
                        view.showError(e.getLocalizedMessage());
                    }

                    @Override
                    public void onSucc(Object data, String responseString, String modelName, int responseCode) {
                        view.showCoupon((CouponBean) data);
                    }
                });
    }
}
