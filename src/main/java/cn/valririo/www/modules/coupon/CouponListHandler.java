/*
 * Turns the loading, result, error and no-network replies into the screen's wait dialog, adapter
 * update, toast or error dialog. Every message is dropped once the screen's activity field has
 * been cleared by onDestroy, the activity is finishing, or the weak reference is empty.
 */
package cn.valririo.www.modules.coupon;

import android.app.Activity;
import android.os.Message;

import java.util.List;

import cn.garravan.valririo.sdk.v3.vo.SdkPromotionCoupon;
import cn.valririo.www.R;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.modules.common.WeakActivityHandler;

/**
 * Replies of DataRequester.loadCoupons: 11172 start, 11170 the coupons, 11171 error, 1261 no network.
 */
final class CouponListHandler extends WeakActivityHandler {

    final ActivityCouponList couponList;

    CouponListHandler(ActivityCouponList couponList, Activity host) {
        super(host);

        this.couponList = couponList;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {

        // Showing a dialog or toast for a screen that is gone could fail, so late replies are
        // ignored here.
        if (couponList.activity == null || couponList.activity.isFinishing() || activityRef.get() == null) {
            return;
        }

        switch (msg.what) {
            case DataRequester.MSG_COUPONS_LOADING:
                couponList.showLoading(couponList.getString(R.string.please_wait));
                break;

            case DataRequester.MSG_COUPONS:
                couponList.hideLoading();
                // The cast is unchecked: msg.obj must be a List of SdkPromotionCoupon, and a list
                // of another type fails only when the adapter reads its items.
                couponList.adapter.setCoupons((List<SdkPromotionCoupon>) msg.obj);
                break;

            case DataRequester.MSG_COUPONS_ERROR:
                couponList.hideLoading();
                // Here msg.obj carries the error text, which is shown as a toast.
                couponList.showToast((String) msg.obj);
                break;

            // Every final reply hides loading first, so isLoading resets and registerListeners
            // runs before anything else is shown.
            case 1261:
                couponList.hideLoading();
                couponList.showNetError();
                break;

            default:
                break;
        }
    }
}
