/*
 * Drives the store group list screen from messages. A located fix, a failed fix or a timeout each
 * start loadStoreGroups with real or default coordinates and stop the locator. The load result
 * either fills the list or closes the screen. Results are kept in AppState.storeGroups and
 * storeGroupsReady, and a separate message rebuilds the list from those kept groups. The
 * initialized flag stops the timeout message from starting a second load.
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.os.Message;

import cn.valririo.www.app.AppState;
import cn.valririo.www.log.Logger;
import cn.valririo.www.modules.common.WeakActivityHandler;

import com.baidu.location.BDLocation;

import java.util.List;

class StoreGroupHandler extends WeakActivityHandler {
    final ActivityStoreInGroup group;

    StoreGroupHandler(ActivityStoreInGroup group, Activity activity) {
        super(activity);
        this.group = group;
    }

    @Override
    public void handleMessage(Message msg) {
        if (group.activity == null || group.activity.isFinishing() || activityRef.get() == null) {
            return;
        }
        BDLocation location = null;
        StoreGroupAdapter adapter = null;
        switch (msg.what) {
            case 11225:
                group.initialized = true;
                // lastLoadTime is static, so it keeps the time the group load started even after
                // this screen instance is gone.
                ActivityStoreInGroup.lastLoadTime = System.currentTimeMillis();
                location = (BDLocation) msg.obj;

                AppState.currentLocation = location;
                // Loads with the located coordinates. AppState.storeInfo must already be
                // set.
                group.loader.loadStoreGroups(AppState.currentLocation.getLatitude(), AppState.currentLocation.getLongitude(), AppState.storeInfo.getStoreAccount());
                group.locator.stop();
                break;
            // Once either location message has started a load, the timeout is ignored.
            case 11227:
                if (group.initialized) {
                    return;
                }
                // 尚未加载时，继续使用默认坐标加载
            case 11226:
                group.initialized = true;
                ActivityStoreInGroup.lastLoadTime = System.currentTimeMillis();
                // The default coordinates are passed latitude first, in the same order as the real
                // fix above.
                group.loader.loadStoreGroups(24.489231, 118.103886, AppState.storeInfo.getStoreAccount());
                group.locator.stop();
                break;
            case 161:
                group.showToast((String) msg.obj);
                group.closeActivity(0);
                break;
            case 160:
                // The list is stored even when it is null or empty, and storeGroupsReady is set
                // either way, so later readers must check the list itself.
                AppState.storeGroups = (List) msg.obj;
                AppState.storeGroupsReady = true;
                if (AppState.storeGroups != null && AppState.storeGroups.size() > 0) {
                    adapter = new StoreGroupAdapter(group.activity, AppState.storeGroups);
                    group.groupListView.setAdapter(adapter);
                } else {
                    group.showToast("没有查到分店信息");
                    group.closeActivity(0);
                }
                // Listeners are registered and the footer view is removed in both branches,
                // including the one that closes the screen.
                group.registerListeners();
                group.groupListView.removeFooterView(group.footerView);
                break;
            case 96478:
                // Rebuilds the list from groups already held in AppState without a network call,
                // so AppState.storeGroups must already be set.
                adapter = new StoreGroupAdapter(group.activity, AppState.storeGroups);
                group.groupListView.setAdapter(adapter);
                group.registerListeners();
                group.groupListView.removeFooterView(group.footerView);
                break;
            case 96478523:
                Logger.debug("KKKKKKK MSG_DELAY_LOAD");
                // After requestLocation, StoreGroupLocationListener posts 11225 or 11226 back to
                // this handler.
                group.requestLocation();
                break;
            default:
                break;
        }
    }
}
