/*
 * Central message dispatcher for the store introduction screen. Network-state, location,
 * store-load, category-load, customer and version messages update the activity's fields and
 * AppState. It then calls back into the activity to show loading, toasts, dialogs or the next
 * screen. Entering a store is a chain: 12110 prepares ActivityMain's per-category lists and
 * requests the first category, then 100 fills slot 0 and calls enterStore with pendingStoreInfo.
 * Nearby loading starts at 18689, which clears locationAnswered. 11227 loads at default
 * coordinates only if neither 11225 nor 11226 answered first.
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.R;
import cn.valririo.www.data.AppPreferences;
import cn.valririo.www.app.AppState;
import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.MyCustomer;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.modules.common.WeakActivityHandler;
import cn.valririo.www.modules.main.ActivityGiftList;
import cn.valririo.www.modules.main.ActivityMain;
import cn.valririo.www.modules.point_stamp.ActivityStampRule;
import cn.valririo.www.util.AppUtils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

class StoreIntroductionHandler extends WeakActivityHandler {
    final ActivityStoreIntroduction introduction;

    StoreIntroductionHandler(ActivityStoreIntroduction introduction, Activity activity) {
        super(activity);
        this.introduction = introduction;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Logger.debug("KKKKKKK NetConnectionReceiver.MSG_CONNECTED");
                introduction.hideLoading();

                introduction.showToast(introduction.getString(R.string.net_connected));

                // Reloads only when more than 30 minutes (1,800,000 ms) have passed since
                // lastNearbyLoadTime. The 100 ms delayed 18689 requests a fresh location.
                if (System.currentTimeMillis() - introduction.lastNearbyLoadTime > 30 * 60 * 1000) {
                    introduction.handler.sendEmptyMessageDelayed(18689, 100);
                }
                break;
            case 2:
                Logger.debug("GGGGGGGGG");
                // The disconnected warning is shown through the loading indicator, so it stays
                // until a later message calls hideLoading, such as the reconnect message.
                introduction.showLoading(introduction.getString(R.string.net_disconnected_warning));
                break;
            case 3:
                introduction.hideLoading();
                introduction.showNetError();
                break;
            case 1100:
                // Same steps as 21100, except that lastNearbyLoadTime is left untouched.
                introduction.currentStoreInfo = (SdkStoreInfo) msg.obj;
                // The area config load runs before currentStoreInfo is published to AppState.
                if (AppState.syncStoreAccount) {
                    introduction.loadAreaConfig(introduction.currentStoreInfo.getStoreAccount());
                }

                introduction.hideLoading();

                // AppState, storeInfoDao and the saved point rule are all updated before
                // showStoreInfo draws anything.
                AppState.storeInfo = introduction.currentStoreInfo;

                introduction.storeInfoDao.save(introduction.currentStoreInfo);

                AppPreferences.setPointRule(introduction.currentStoreInfo.getSdkCustomerPointRule());

                introduction.showStoreInfo(introduction.currentStoreInfo);

                introduction.hasLoaded = true;

                introduction.refreshPointStatus();

                // counter holds the point gain computed in 11160. If it is positive and the store
                // has stamps or points, the stamp page opens with it. It is then zeroed, so each
                // gain opens the page at most once.
                if (introduction.counter > 0 && introduction.hasStampOrPoint) {
                    introduction.openStampPage(introduction.counter);
                }
                introduction.counter = 0;
                break;
            case 11228:
                introduction.hideLoading();
                // Cancels the data loader, customer cache and sync task before the fall-through
                // applies msg.obj as the store.
                introduction.dataLoader.cancel();
                introduction.customerCache.cancel();
                introduction.syncTask.cancel();
                // 不 break，继续执行 21100 的处理
            case 21100:
                // Unlike 1100, this path records lastNearbyLoadTime, which the 30-minute check on
                // reconnect reads.
                introduction.lastNearbyLoadTime = System.currentTimeMillis();
                introduction.currentStoreInfo = (SdkStoreInfo) msg.obj;
                if (AppState.syncStoreAccount) {
                    introduction.loadAreaConfig(introduction.currentStoreInfo.getStoreAccount());
                }

                introduction.hideLoading();

                AppState.storeInfo = introduction.currentStoreInfo;

                introduction.storeInfoDao.save(introduction.currentStoreInfo);

                AppPreferences.setPointRule(introduction.currentStoreInfo.getSdkCustomerPointRule());

                introduction.showStoreInfo(introduction.currentStoreInfo);

                introduction.hasLoaded = true;

                introduction.refreshPointStatus();

                if (introduction.counter > 0 && introduction.hasStampOrPoint) {
                    introduction.openStampPage(introduction.counter);
                }
                introduction.counter = 0;
                break;
            case 1261:
                Logger.debug("KKKKKKKK MSG_NO_NET");
                introduction.hideLoading();
                introduction.showNetError();
                break;
            case 1110:
                introduction.hideLoading();
                introduction.showToast((String) msg.obj);
                break;
            case 12101:
                introduction.hideLoading();
                String message = (String) msg.obj;
                // Text containing "会员" opens the exit dialog if it is not already showing. Any
                // other text, or a repeat while the dialog is up, becomes a toast.
                if (message.contains("会员") && (introduction.exitDialog == null || !introduction.exitDialog.isShowing())) {
                    introduction.exitMessage = message;
                    introduction.showDialog(introduction.exitDialogId);
                } else {
                    introduction.showToast((String) msg.obj);
                }
                break;
            case 11225:
                // Setting locationAnswered here stops 11227 from starting a second nearby-store load.
                introduction.locationAnswered = true;

                AppState.currentLocation = (BDLocation) msg.obj;

                // loadNearbyStore takes longitude before latitude, the reverse of the group
                // screen's loadStoreGroups.
                introduction.dataLoader.loadNearbyStore(AppState.areaCode, AppState.currentLocation.getLongitude(), AppState.currentLocation.getLatitude());
                introduction.locationHelper.stop();

                break;
            case 11226:
                introduction.locationAnswered = true;

                // The default coordinates are in the same longitude, latitude order.
                introduction.dataLoader.loadNearbyStore(AppState.areaCode, 118.103886, 24.489231);
                introduction.locationHelper.stop();
                break;

            case 18689:
                Logger.debug("KKKKKKK MSG_DELAY_LOAD");
                introduction.showLoading("加载中,请稍后");
                // Clearing locationAnswered after requestLocation still happens before any reply
                // is seen, because replies arrive as later handler messages.
                introduction.requestLocation();
                introduction.locationAnswered = false;
                break;

            case 11227:
                // Loads at the default coordinates only if no location message has arrived since
                // 18689.
                if (!introduction.locationAnswered) {
                    introduction.dataLoader.loadNearbyStore(AppState.areaCode, 118.103886, 24.489231);
                    introduction.locationHelper.stop();
                }
                break;

            case 18690:
                introduction.showLoading(introduction.getString(R.string.loading));
                // Loads the store picked from the group list, so AppState.groupStore must be set.
                introduction.dataLoader.loadStore(AppState.groupStore.getStoreAccount());
                break;

            case 12110:
                Logger.debug("FFFFF bakStoreInfo = " + String.valueOf(introduction.pendingStoreInfo));
                // Needs a pending store and at least one category. Otherwise the store-info error
                // toast is shown and loading ends.
                if (introduction.pendingStoreInfo != null && AppState.categories != null && AppState.categories.size() != 0) {
                    Logger.debug("FFFFFXXXX 2222");
                    int size = AppState.categories.size();
                    // One null slot per category. Slot 0 is filled by case 100.
                    ActivityMain.categoryProducts = new ArrayList<>(size);
                    for (int i = 0; i < size; i++) {
                        ActivityMain.categoryProducts.add(null);
                    }
                    // Sized as the category count plus 3, and case 100 writes index 3. For
                    // example, 5 categories give 8 flags.
                    ActivityMain.categoryLoaded = new boolean[size + 3];
                    introduction.syncTask.loadCategoryProducts(introduction.pendingStoreInfo.getStoreAccount(), AppState.categories.get(0).getCategoryUid() + "", null, "0", "30", 0);
                } else {
                    Logger.debug("FFFFFXXXX 1111");
                    introduction.showToast("店铺信息错误！请联系店铺！");
                    introduction.hideLoading();
                }
                break;
            case 12111:
                introduction.hideLoading();
                introduction.showToast((String) msg.obj);
                break;
            case 12112:
                introduction.showLoading(introduction.getString(R.string.loading));
                break;
            case 100:
                // Both product caches are emptied, if present, before the first category's
                // products are stored.
                if (AppState.productCache != null) {
                    AppState.productCache.clear();
                }
                if (AppState.productDetailCache != null) {
                    AppState.productDetailCache.clear();
                }
                List recommendItems = (List) msg.obj;
                ActivityMain.categoryProducts.set(0, recommendItems);
                // arg1 equal to 1 sets flag index 3 to true. Any other value sets it to false.
                ActivityMain.categoryLoaded[3] = msg.arg1 == 1;
                introduction.hideLoading();
                // enterStore gets pendingStoreInfo, the same store whose products 12110 requested.
                introduction.enterStore(introduction.pendingStoreInfo);
                break;
            case 101:
                introduction.hideLoading();
                introduction.showToast((String) msg.obj);
                break;
            case 104:
                introduction.startActivity(new Intent(introduction.activity, ActivityStampRule.class));
                introduction.hideLoading();
                break;
            case 105:
                introduction.startActivity(new Intent(introduction.activity, ActivityGiftList.class));
                introduction.hideLoading();
                break;
            case 106:
                introduction.showLoading(introduction.getString(R.string.loading));
                break;
            case 11005:
                introduction.versionRequest.checkVersion(AppUtils.getVersionName());
                break;
            case 11161:
                Type type = new CustomerResponseTypeToken(this).getType();
                // The result is paired with AppState.storeInfo, so the store should already be
                // published before this message.
                CustomerResponseModel cachedCustomer = introduction.jsonParser.fromJson(AppPreferences.getString("loginCustomerCache", ""), type);


                AppState.customerInfo = new MyCustomer(cachedCustomer, AppState.storeInfo);

                // isRegisted is set only when the cached model carried a customer. A non-null
                // customer number counts as registered.
                if (AppState.customerInfo.getCustomer() != null) {
                    AppState.customerInfo.setIsRegisted(AppState.customerInfo.getCustomer().getCustomerNumber() != null);
                }

                break;
            case 11160:
                CustomerResponseModel customerResponseModel = (CustomerResponseModel) msg.obj;
                if (customerResponseModel.getEnable()) {
                    // Computed before lastPoint is overwritten below, so lastPoint must be
                    // non-null. For example, 120 followed by 125 gives 5.
                    BigDecimal diff = customerResponseModel.getPoint().subtract(introduction.lastPoint);
                    Logger.debug("BBBBB getCustomer = " + new Gson().toJson(customerResponseModel));
                    // Built with pendingStoreInfo, unlike the cached path in 11161, which uses
                    // AppState.storeInfo.
                    AppState.customerInfo = new MyCustomer(customerResponseModel, introduction.pendingStoreInfo);
                    AppState.customerInfo.setIsRegisted(AppState.customerInfo.getCustomer().getCustomerNumber() != null);

                    AppPreferences.saveCurrentCustomer();

                    introduction.refreshPointStatus();
                    // intValue drops any fraction, so a gain of 2.7 becomes 2. The value waits in
                    // counter until the next store load opens the stamp page.
                    introduction.counter = diff.intValue();
                    introduction.lastPoint = AppState.customerInfo.getCustomer().getPoint();
                } else {
                    introduction.hideLoading();
                    // A disabled customer gets the relogin dialog, unless that dialog is already
                    // showing.
                    if ((introduction.exitDialog == null || !introduction.exitDialog.isShowing())) {
                        introduction.exitMessage = introduction.getString(R.string.sys_relogin);
                        introduction.showDialog(introduction.exitDialogId);
                    }
                }
                break;
            case 21104:
                introduction.hideLoading();
                String errorMessage = (String) msg.obj;
                // Same membership-text check and dialog rule as 12101.
                if (errorMessage.contains("会员") && (introduction.exitDialog == null || !introduction.exitDialog.isShowing())) {
                    introduction.exitMessage = errorMessage;
                    introduction.showDialog(introduction.exitDialogId);
                } else {
                    introduction.showToast((String) msg.obj);
                }
                break;
            case 21110:
                introduction.hideLoading();
                introduction.showToast((String) msg.obj);
                break;
            case 130001:
                SdkVersion version = (SdkVersion) msg.obj;
                // A null version is ignored. Otherwise checkVersionUpdate decides what follows.
                if (version != null) {
                    introduction.checkVersionUpdate(version);
                }
                break;
            default:
                break;
        }
        // The base WeakActivityHandler still receives every message after the switch, including
        // those handled above.
        super.handleMessage(msg);
    }
}
