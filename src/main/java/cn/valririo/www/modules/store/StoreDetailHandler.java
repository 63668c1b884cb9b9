/*
 * Dispatches messages for the store detail screen: error toasts, the network-error view, saving
 * and binding freshly loaded store info, and reloading store info when the poll task asks. Every
 * message is dropped once the activity is gone or finishing.
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.modules.common.WeakActivityHandler;

class StoreDetailHandler extends WeakActivityHandler {
    final ActivityStoreDetail detailActivity;

    StoreDetailHandler(ActivityStoreDetail detailActivity, Activity activity) {
        super(activity);
        this.detailActivity = detailActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both the activity field and the weak reference are checked, so messages that arrive
        // after the screen closes touch no views.
        if (detailActivity.activity == null || detailActivity.activity.isFinishing() || activityRef.get() == null) {
            return;
        }
        switch (msg.what) {
            case 1110:
                detailActivity.hideLoading();
                Toast.makeText(detailActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 1100:
                detailActivity.hideLoading();
                // storeInfo is stored and pushed to storeInfoDao before bindData, so both hold the
                // same store info.
                detailActivity.storeInfo = (SdkStoreInfo) msg.obj;

                detailActivity.storeInfoDao.save(detailActivity.storeInfo);

                Logger.debug("FFFFFFPPPPP availablePaymentMethods = " + detailActivity.storeInfo.getAvailablePaymentMethods());

                detailActivity.bindData();
                break;
            case 1261:
                detailActivity.hideLoading();
                detailActivity.showNetError();
                break;
            case 1100465:
                // Posted by StoreDetailPollTask. It reloads by the account of the store info
                // currently held, so storeInfo must already be non-null when the timer fires.
                detailActivity.storeRequest.loadStoreInfo(detailActivity.storeInfo.getStoreAccount());
                break;
        }
    }
}
