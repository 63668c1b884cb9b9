/*
 * Main-thread handler that drives the nearby-store screen through message codes. 11223 starts a
 * search, either reusing a location fix cached in AppState or asking the activity for a new one.
 * 11225 copies the fix into the activity, then runs either a nearby-area or a nearby-store search
 * depending on searchMode, or falls back to the city picker when there are no coordinates. Area
 * results (120 and 150) reset the four category lists, sort stores into them by industry text and
 * rebuild the four list adapters. 1100 saves a chosen store and returns it as the activity result.
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import cn.valririo.www.R;
import cn.valririo.www.database.StoreInfoDao;
import cn.valririo.www.log.Logger;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.SdkAreaLocation;
import cn.valririo.www.mo.SdkAreaStore;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.mo.SdkStoreSearch;
import cn.valririo.www.modules.common.WeakActivityHandler;

import java.util.ArrayList;
import java.util.List;

class StoreNearListHandler extends WeakActivityHandler {
    private final ActivityStoreNearList nearListActivity;

    StoreNearListHandler(ActivityStoreNearList nearListActivity, Activity activity) {
        super(activity);
        this.nearListActivity = nearListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Both guards run before any case, so results that arrive after the screen is closing or
        // gone change no state and touch no views.
        if (nearListActivity.activity == null || nearListActivity.activity.isFinishing()) {
            return;
        }

        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }

        switch (msg.what) {
            case 11223:
                // Modes 11 and 12 take identical steps. Any other searchMode ignores this message.
                if (nearListActivity.searchMode == 11) {
                    if (AppState.currentLocation != null) {
                        Logger.log("ManagerComm.location!=null");
                        // A fix already cached in AppState skips the location request and goes
                        // straight to the 11225 step through this same handler. Otherwise the
                        // location listener later sends 11225 itself.
                        nearListActivity.handler.sendEmptyMessage(11225);
                    } else {
                        nearListActivity.requestLocation();
                    }
                } else if (nearListActivity.searchMode == 12) {
                    if (AppState.currentLocation != null) {
                        Logger.log("ManagerComm.location!=null");
                        nearListActivity.handler.sendEmptyMessage(11225);
                    } else {
                        nearListActivity.requestLocation();
                    }
                }
                break;
            case 11225:
                // Without a cached fix, the activity keeps the latitude and longitude it already
                // had.
                if (AppState.currentLocation != null) {
                    nearListActivity.latitude = AppState.currentLocation.getLatitude();
                    nearListActivity.longitude = AppState.currentLocation.getLongitude();
                    Logger.log("latitude = "+ nearListActivity.latitude);
                    Logger.log("longitude = "+ nearListActivity.longitude);
                }

                // In mode 11 or 15 the handler searches stores within searchRange around the
                // point, with a final argument of 0. Any other mode first looks up nearby business
                // areas, whose result arrives as 150.
                if (nearListActivity.searchMode != 11 && nearListActivity.searchMode != 15) {
                    // Double.MIN_VALUE in either coordinate counts as no position. selectingCity
                    // is set, a failure toast is shown and the city picker opens for a result
                    // under cityRequestCode.
                    if (nearListActivity.latitude != Double.MIN_VALUE && nearListActivity.longitude != Double.MIN_VALUE) {
                        nearListActivity.searchTask.searchNearbyArea(nearListActivity.latitude, nearListActivity.longitude);
                    } else {
                        nearListActivity.selectingCity = true;
                        nearListActivity.showToast(nearListActivity.getString(R.string.location_failed));

                        Intent intent = new Intent(nearListActivity.activity, ActivityStoreCityList.class);
                        nearListActivity.startActivityForResult(intent, nearListActivity.cityRequestCode);
                    }
                } else {
                    nearListActivity.searchTask.searchNearbyStores(nearListActivity.latitude, nearListActivity.longitude, nearListActivity.searchRange ,0);
                }
                break;
            case 120:
                nearListActivity.progressView.setVisibility(View.VISIBLE);
                // An area result switches the screen to mode 11, so the next 11225 step searches
                // stores directly instead of areas. The progress view stays visible until the
                // lists are rebuilt.
                nearListActivity.searchMode = 11;
                nearListActivity.areaStore = (SdkAreaStore) msg.obj;
                // An area entry without a city name takes the activity's current cityName.
                for (SdkAreaLocation areaLocation : nearListActivity.areaStore.getAreaLocations()) {
                    if (areaLocation.getCityName() == null) {
                        areaLocation.setCityName(nearListActivity.cityName);
                    }
                }

                //清空列表数据
                nearListActivity.retailStores = new ArrayList<>();
                nearListActivity.diningStores = new ArrayList<>();
                nearListActivity.apparelStores = new ArrayList<>();
                nearListActivity.lifeServiceStores = new ArrayList<>();

                // Fresh lists are assigned rather than cleared, so the item click listeners, which
                // read these fields at tap time, index the same lists as the new adapters. Each
                // industry keyword is checked independently: a store whose industry text contains
                // two keywords appears in two lists, and one matching no keyword appears in none.
                // A null store list leaves all four lists empty.
                if (nearListActivity.areaStore.getStores() != null) {
                    for (SdkStoreSearch sdkStoreSearch : nearListActivity.areaStore.getStores()) {
                        if (sdkStoreSearch.getIndustry().contains("零售")) {
                            nearListActivity.retailStores.add(sdkStoreSearch);
                        }
                        if (sdkStoreSearch.getIndustry().contains("餐饮")) {
                            nearListActivity.diningStores.add(sdkStoreSearch);
                        }
                        if (sdkStoreSearch.getIndustry().contains("服装鞋帽")) {
                            nearListActivity.apparelStores.add(sdkStoreSearch);
                        }
                        if (sdkStoreSearch.getIndustry().contains("生活服务")) {
                            nearListActivity.lifeServiceStores.add(sdkStoreSearch);
                        }
                    }
                }

                // New adapters are needed because the list objects themselves were replaced.
                nearListActivity.retailListView.setAdapter(new StoreSearchAdapter(nearListActivity, nearListActivity.retailStores));
                nearListActivity.diningListView.setAdapter(new StoreSearchAdapter(nearListActivity, nearListActivity.diningStores));
                nearListActivity.apparelListView.setAdapter(new StoreSearchAdapter(nearListActivity, nearListActivity.apparelStores));
                nearListActivity.lifeServiceListView.setAdapter(new StoreSearchAdapter(nearListActivity, nearListActivity.lifeServiceStores));
                nearListActivity.progressView.setVisibility(View.GONE);
                break;
            case 121:
                // A search error shows the message carried in the message object and hides the
                // progress view, leaving the previous lists in place.
                Toast.makeText(nearListActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                nearListActivity.progressView.setVisibility(View.GONE);
                break;
            case 122:
                nearListActivity.progressView.setVisibility(View.VISIBLE);
                break;
            case 150:
                // For an area lookup result, the header shows the current area's name, or an
                // unknown-area label when there is none. The tip reads choose-area only when at
                // least one area is listed, and no-area otherwise. The stores are then regrouped
                // exactly as in case 120.
                nearListActivity.areaStore = (SdkAreaStore) msg.obj;
                SdkAreaLocation currentLocation = nearListActivity.areaStore.getCurrentAreaLocation();
                if (currentLocation != null) {
                    nearListActivity.currentAreaView.setText(currentLocation.getName());
                } else {
                    nearListActivity.currentAreaView.setText(nearListActivity.getString(R.string.unknown_business_area));
                }
                List<SdkAreaLocation> areaLocations = nearListActivity.areaStore.getAreaLocations();
                if (areaLocations != null && areaLocations.size() > 0) {
                    nearListActivity.areaTipView.setText(nearListActivity.getString(R.string.choose_business_area));
                } else {
                    nearListActivity.areaTipView.setText(nearListActivity.getString(R.string.no_business_area));
                }

                //清空列表数据
                nearListActivity.retailStores = new ArrayList<>();
                nearListActivity.diningStores = new ArrayList<>();
                nearListActivity.apparelStores = new ArrayList<>();
                nearListActivity.lifeServiceStores = new ArrayList<>();

                //根据店铺类型分类
                if (nearListActivity.areaStore.getStores() != null) {
                    for (SdkStoreSearch sdkStoreSearch : nearListActivity.areaStore.getStores()) {
                        if (sdkStoreSearch.getIndustry().contains("零售")) {
                            nearListActivity.retailStores.add(sdkStoreSearch);
                        }
                        if (sdkStoreSearch.getIndustry().contains("餐饮")) {
                            nearListActivity.diningStores.add(sdkStoreSearch);
                        }
                        if (sdkStoreSearch.getIndustry().contains("服装鞋帽")) {
                            nearListActivity.apparelStores.add(sdkStoreSearch);
                        }
                        if (sdkStoreSearch.getIndustry().contains("生活服务")) {
                            nearListActivity.lifeServiceStores.add(sdkStoreSearch);
                        }
                    }
                }

                nearListActivity.retailListView.setAdapter(new StoreSearchAdapter(nearListActivity, nearListActivity.retailStores));
                nearListActivity.diningListView.setAdapter(new StoreSearchAdapter(nearListActivity, nearListActivity.diningStores));
                nearListActivity.apparelListView.setAdapter(new StoreSearchAdapter(nearListActivity, nearListActivity.apparelStores));
                nearListActivity.lifeServiceListView.setAdapter(new StoreSearchAdapter(nearListActivity, nearListActivity.lifeServiceStores));
                nearListActivity.progressView.setVisibility(View.GONE);

                break;
            case 151:
                Toast.makeText(nearListActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                // A failed area lookup toasts the message and closes the screen.
                nearListActivity.closeActivity(0);
                break;
            case 1100:
                nearListActivity.hideLoading();
                SdkStoreInfo sdkStoreInfo = (SdkStoreInfo) msg.obj;

                // The chosen store is saved locally first, then handed back to the caller as
                // RESULT_OK with an sdkStoreInfo extra before the screen closes.
                StoreInfoDao.getInstance().save(sdkStoreInfo);

                Intent intent = new Intent();
                intent.putExtra("sdkStoreInfo", sdkStoreInfo);
                nearListActivity.setResult(Activity.RESULT_OK, intent);
                nearListActivity.closeActivity(0);
                break;
            case 1110:
                // Unlike 1100, an error here keeps the screen open. Only the progress view is
                // hidden and the message is toasted.
                nearListActivity.progressView.setVisibility(View.GONE);
                Toast.makeText(nearListActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;
            case 1120:
                nearListActivity.showLoading(nearListActivity.getString(R.string.please_wait));
                break;
        }
    }
}
