/*
 * Response callback for the password request, reporting to the password screen's handler. A JSON
 * status of 0 sends 120, any other status sends 121 with the server message, and a network error
 * sends 1261 with no retry. Failures are retried until the counter runs out, then 121 is sent with
 * a fixed error text.
 */
package cn.valririo.www.modules.customer;

import android.os.Message;

import cn.valririo.www.log.Logger;
import cn.valririo.www.http.HttpRequestTask;
import cn.valririo.www.http.ResponseCallback;
import cn.valririo.www.mo.JsonData;

import org.json.JSONObject;

final class PasswordSearchCallback implements ResponseCallback {

    final ZbakActivityCustomerPassword activity;

    final String url;

    final JSONObject params;

    /**
     * Starts at 3 and persists across attempts because the same callback instance is passed to
     * every retry.
     */
    int retryCount;

    PasswordSearchCallback(ZbakActivityCustomerPassword activity, String url, JSONObject params) {
        this.activity = activity;
        this.url = url;
        this.params = params;
        this.retryCount = 3;
    }

    @Override
    public void onNetworkError() {
        activity.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int resultCode) {

        // Worked example: the first failure leaves 2 and retries, the second leaves 1 and retries,
        // and the third leaves 0 and reports. That makes three attempts in all.
        retryCount--;

        if (retryCount > 0) {

            // The request body is rebuilt from params on each attempt, and the task runs on a new
            // thread.
            HttpRequestTask task = new HttpRequestTask(
                    url,
                    params.toString(),
                    this
            );

            new Thread(task).start();

        } else {

            Message msg = new Message();
            msg.what = 121;
            msg.obj = "搜索会员错误！";
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(String result) {

        Logger.log("" + result);
        JsonData jsonData = new JsonData(result);

        if (jsonData.getStatus() == 0) {
            activity.handler.sendEmptyMessage(120);
        } else {

            Message msg = new Message();
            msg.what = 121;
            msg.obj = jsonData.getMsg();
            activity.handler.sendMessage(msg);
        }
    }
}
