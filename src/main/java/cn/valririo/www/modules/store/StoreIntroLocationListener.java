/*
 * Forwards each location fix to the introduction activity's handler. A fix that has a city goes
 * out as message 11225 carrying the location. A fix without a city sends an empty 11226, leaving
 * the response to the handler.
 */
package cn.valririo.www.modules.store;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class StoreIntroLocationListener implements BDLocationListener {
    private final ActivityStoreIntroduction introActivity;

    public StoreIntroLocationListener(ActivityStoreIntroduction introActivity) {
        this.introActivity = introActivity;
    }

    @Override
    public void onReceiveLocation(BDLocation point) {
        if(point.getCity() != null){
            Message message = new Message();
            message.what = 11225;
            message.obj = point;
            introActivity.handler.sendMessage(message);
        } else {
            introActivity.handler.sendEmptyMessage(11226);
        }
    }
}
