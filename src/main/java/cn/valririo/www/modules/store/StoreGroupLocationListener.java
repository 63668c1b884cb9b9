/*
 * Passes Baidu location callbacks to the group screen's handler. A fix that names a city is
 * forwarded with the location. Any other fix sends the default-coordinate message. Going through
 * the handler means the load starts on the handler's thread.
 */
package cn.valririo.www.modules.store;

import android.os.Message;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class StoreGroupLocationListener implements BDLocationListener {
    final ActivityStoreInGroup group;

    public StoreGroupLocationListener(ActivityStoreInGroup group) {
        this.group = group;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix with a null city is treated as failed.
        if (location.getCity() != null) {
            Message message = new Message();
            message.what = 11225;
            message.obj = location;
            group.handler.sendMessage(message);
        } else {
            group.handler.sendEmptyMessage(11226); //地址获取有误时，加载默认的示例数据
        }
    }
}
