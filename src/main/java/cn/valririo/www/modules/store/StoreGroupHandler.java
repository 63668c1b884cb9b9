package cn.valririo.www.modules.store;

import android.app.Activity;
import android.os.Message;

import cn.valririo.www.app.AppState;
import cn.valririo.www.log.Logger;
import cn.valririo.www.modules.common.WeakActivityHandler;

import com.baidu.location.BDLocation;

import java.util.List;

/**
 * Handles location and store-group load messages for the group list screen. Messages are dropped
 * once the activity is finishing or gone.
 */
class StoreGroupHandler extends WeakActivityHandler {
    final ActivityStoreInGroup group;

    StoreGroupHandler(ActivityStoreInGroup group, Activity activity) {
        super(activity);
        this.group = group;
    }

    @Override
    public void handleMessage(Message msg) {
        if (group.activity == null || group.activity.isFinishing() || activityReference.get() == null) {
            return;
        }
        BDLocation location = null;
        StoreGroupAdapter adapter = null;
        switch (msg.what) {
            case 11225:
                // initialized marks that a load has started, so a later 11227 does not start a
                // second one.
                group.initialized = true;
                ActivityStoreInGroup.lastLoadTime = System.currentTimeMillis();
                location = (BDLocation) msg.obj;

                AppState.currentLocation = location;
                // Loads with the located coordinates. AppState.currentStoreInfo must already be
                // set.
                group.loader.loadStoreGroups(AppState.currentLocation.getLatitude(), AppState.currentLocation.getLongitude(), AppState.currentStoreInfo.getStoreAccount());
                group.locator.stop();
                break;
            // 11227 falls through to the default-coordinate load only while no load has started.
            case 11227:
                if (group.initialized) {
                    return;
                }
                // 尚未加载时，继续使用默认坐标加载
            case 11226:
                group.initialized = true;
                ActivityStoreInGroup.lastLoadTime = System.currentTimeMillis();
                // Fixed fallback coordinates, passed latitude first and then longitude.
                group.loader.loadStoreGroups(24.489231, 118.103886, AppState.currentStoreInfo.getStoreAccount());
                group.locator.stop();
                break;
            case 161:
                group.showMessage((String) msg.obj);
                group.exitWithResult(0);
                break;
            case 160:
                // A null or empty list shows a message and exits. Listeners are registered and the
                // footer removed in both cases.
                AppState.storeGroups = (List) msg.obj;
                if (AppState.storeGroups != null && AppState.storeGroups.size() > 0) {
                    adapter = new StoreGroupAdapter(group.activity, AppState.storeGroups);
                    group.groupListView.setAdapter(adapter);
                } else {
                    group.showMessage("没有查到分店信息");
                    group.exitWithResult(0);
                }
                group.registerListeners();
                group.groupListView.removeFooterView(group.emptyView);
                break;
            case 96478:
                // Rebinds the groups already held in AppState without reloading them.
                adapter = new StoreGroupAdapter(group.activity, AppState.storeGroups);
                group.groupListView.setAdapter(adapter);
                break;
            case 96478523:
                Logger.debug("KKKKKKK MSG_DELAY_LOAD");
                group.requestLocation();
                break;
            default:
                break;
        }
    }
}
