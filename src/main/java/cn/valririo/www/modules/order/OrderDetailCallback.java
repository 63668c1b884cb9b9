/*
 * Turns the order-detail response into a message for the activity's handler. JsonData parses the
 * reply, and on STATUS_OK Gson maps its result field to SdkHistoryOrder. Only messages are sent
 * from here; all display is left to OrderDetailHandler.
 */
package cn.valririo.www.modules.order;

import android.os.Message;

import cn.valririo.www.R;
import cn.valririo.www.http.ResponseCallback;
import cn.valririo.www.mo.JsonData;
import cn.valririo.www.mo.SdkHistoryOrder;

import com.google.gson.Gson;

/**
 * Reply of the order-detail request: 140 with the order, 141 with the server's message, 1261 when
 * the server cannot be reached.
 */
final class OrderDetailCallback implements ResponseCallback {
    final ActivityOrderDetail activity;

    OrderDetailCallback(ActivityOrderDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        JsonData jsonData = new JsonData(response);
        Message msg = new Message();
        if (jsonData.getStatus() == JsonData.STATUS_OK) {
            msg.what = 140;
            msg.obj = new Gson().fromJson(jsonData.getJsonData().optString("result"), SdkHistoryOrder.class);
        } else {
            msg.what = 141;
            msg.obj = jsonData.getMsg();
        }
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onFailure(int errorCode) {
        // Every error code gets the same fixed pay_info_error text; errorCode itself is not used.
        Message msg = new Message();
        msg.what = 141;
        msg.obj = activity.getString(R.string.pay_info_error);
        activity.handler.sendMessage(msg);
    }

    @Override
    public void onNetworkError() {
        activity.handler.sendEmptyMessage(1261);
    }
}
