/*
 * Main-thread handler for the store selector screen that drops messages once the activity is
 * finishing or its weak reference has been cleared. Most codes call back into the activity:
 * refresh the list, select a store, request stores, or check the app version. 110120 merges coupon
 * counts and self-help flags from fresh server data into the displayed stores and writes them to
 * the local store table. 130001 shows an update dialog when the server version is newer and wires
 * its buttons to the confirm and cancel listeners.
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.os.Message;
import android.view.View;

import cn.valririo.www.R;
import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.modules.common.WeakActivityHandler;
import cn.valririo.www.modules.common.dialog.UpdateDialog;
import cn.valririo.www.util.AppUtils;
import cn.valririo.www.util.CustomerChecker;

import java.util.List;

class StoreSelectorHandler extends WeakActivityHandler {
    /**
     * Package-visible so UpdateConfirmClickListener can reach the activity through this handler.
     */
    final ActivityStoreSelector selectorActivity;

    StoreSelectorHandler(ActivityStoreSelector selectorActivity, Activity activity) {
        super(activity);
        this.selectorActivity = selectorActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (selectorActivity.activity == null || selectorActivity.activity.isFinishing()) {
            return;
        }

        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }
        switch (msg.what) {
            case 1261:
                selectorActivity.hideLoading();
                selectorActivity.refreshStores();
                break;
            case 11001:
                // 11001 selects the store object already chosen in the activity, while 11002 uses
                // the stored account field instead.
                selectorActivity.selectStore(selectorActivity.selectedStore.getStoreAccount());
                break;
            case 11002:
                selectorActivity.selectStore(selectorActivity.storeAccount);
                break;
            case 11004:
                selectorActivity.requestStores();
                break;
            //更新store列表选择
            case 110120:
                List<SdkStoreInfo> selectSdkStoreInfo = (List<SdkStoreInfo>) msg.obj;
                // Matching relies on SdkStoreInfo.equals. Every fresh entry is compared with every
                // displayed one, and a fresh entry with no match is ignored.
                for (SdkStoreInfo sdkStoreInfo : selectSdkStoreInfo) {
                    for (SdkStoreInfo dbStoreInfo : selectorActivity.storeInfos) {
                        if (sdkStoreInfo.equals(dbStoreInfo)) {
                            dbStoreInfo.setAvailablePromotionCouponCodeCount(sdkStoreInfo.getAvailablePromotionCouponCodeCount());
                            dbStoreInfo.setEnableSelfHelp(sdkStoreInfo.getEnableSelfHelp());
                        }
                    }
                }
                // The adapter is notified after the in-place updates because the displayed objects
                // themselves changed.
                selectorActivity.storeAdapter.notifyDataSetChanged();
                // Every displayed store's coupon count and self-help flag is written back, whether
                // or not it changed; the stores keep their last-used order.
                for (SdkStoreInfo dbStoreInfo : selectorActivity.storeInfos) {
                    selectorActivity.storeDao.updateCouponAndSelfHelp(dbStoreInfo);
                }
                break;
            case 11005:
                selectorActivity.versionRequest.checkVersion(AppUtils.getVersionName());
                break;
            case 130001:
                SdkVersion version = (SdkVersion) msg.obj;
                // The prompt appears only when the server's version number is a later version than
                // the installed one.
                if (ActivityStoreIntroduction.compareVersion(version.getNumber(), AppUtils.getVersionName()) > 0) {
                    final UpdateDialog updateDialog = new UpdateDialog(selectorActivity.activity);
                    updateDialog.show();
                    updateDialog.setMessage(version.getNews());

                    // The message view is made visible only when the news text is non-empty.
                    // Otherwise it keeps the dialog's default visibility.
                    if (CustomerChecker.isNotEmpty(version.getNews())) {
                        updateDialog.getMessageView().setVisibility(View.VISIBLE);
                    }

                    // Quiet value 1 relabels the cancel button with the forced-update text, and
                    // the cancel listener then closes the screen too.
                    if (version.getQuiet() == 1) {
                        updateDialog.setCancelText(selectorActivity.getString(R.string.update_force));
                    }

                    //按是按钮
                    View btnYes = updateDialog.getConfirmButton();
                    // The dialog is shown before its buttons are wired. Both listeners receive the
                    // version: confirm downloads it, and cancel reads its quiet flag.
                    btnYes.setOnClickListener(new UpdateConfirmClickListener(this, updateDialog, version));

                    //按否按钮
                    View btnNo = updateDialog.getCancelButton();
                    btnNo.setOnClickListener(new UpdateCancelClickListener(selectorActivity, version, updateDialog));
                }
                break;
        }
    }

}
