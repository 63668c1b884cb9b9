/*
 * Main-thread message handler for the city picker screen. Messages are ignored once the activity
 * is finishing or its weak reference has been cleared. Each message code is then routed: a result
 * fills the city list and hides the loading view, an error toasts its text and closes the screen,
 * another code shows the please-wait indicator, and 11223 starts the activity's loader.
 */
package cn.valririo.www.modules.store;

import android.app.Activity;
import android.os.Message;
import android.widget.Toast;

import cn.valririo.www.R;
import cn.valririo.www.modules.common.WeakActivityHandler;

import java.util.List;

class StoreCityListHandler extends WeakActivityHandler {
    private final ActivityStoreCityList cityListActivity;

    StoreCityListHandler(ActivityStoreCityList cityListActivity, Activity activity) {
        super(activity);
        this.cityListActivity = cityListActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (cityListActivity.activity == null || cityListActivity.activity.isFinishing()) {
            return;
        }

        Activity activity = this.activityRef.get();
        if (activity == null) {
            return;
        }

        switch (msg.what) {
            case 110:
                //结果
                if (ActivityStoreCityList.cityNames == null) {
                    ActivityStoreCityList.cityNames = (List) msg.obj;
                }
                cityListActivity.cityListView.setAdapter(new StringListAdapter(cityListActivity, ActivityStoreCityList.cityNames));
                cityListActivity.hideLoading();
                break;
            case 111:
                Toast.makeText(cityListActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                cityListActivity.hideLoading();
                // On failure the screen closes after the toast, so the user returns to whoever
                // opened the picker.
                cityListActivity.closeActivity(0);
                break;
            case 112:
                cityListActivity.showLoading(cityListActivity.getString(R.string.please_wait));
                break;
            case 11223:
                cityListActivity.loader.load();
                break;
        }
    }
}
