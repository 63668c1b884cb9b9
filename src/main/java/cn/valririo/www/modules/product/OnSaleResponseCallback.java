/*
 * Handles the on-sale product list request. It retries failed requests on a new thread, parses a
 * successful response into a page of products and reports each outcome to the activity's handler
 * as a message code. The parsed page also sets noMoreData, which OnSaleScrollListener reads before
 * it asks for the next page.
 */
package cn.valririo.www.modules.product;

import android.os.Message;

import cn.valririo.www.log.Logger;
import cn.valririo.www.http.HttpRequestTask;
import cn.valririo.www.http.ResponseCallback;
import cn.valririo.www.mo.JsonData;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.util.CollectionUtil;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OnSaleResponseCallback implements ResponseCallback {
    final ActivityProductOnSale activity;
    final String url;
    final JSONObject params;
    /**
     * Attempts left for this request, counting the first one.
     */
    int retryCount;

    OnSaleResponseCallback(ActivityProductOnSale activity, String url, JSONObject params) {
        this.activity = activity;
        this.url = url;
        this.params = params;
        retryCount = 3;
    }

    @Override
    public void onNetworkError() {
        // Network errors are not retried.
        activity.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int errorType) {
        // Decrementing before the test allows three attempts in all: the first failure leaves 2
        // and retries, the second leaves 1 and retries, and the third leaves 0 and reports 101.
        retryCount--;
        if (retryCount > 0) {
            HttpRequestTask httpRequestTask = new
                    HttpRequestTask(url, params.toString(), this);
            // Each retry reuses this callback, so the same counter keeps falling.
            new Thread(httpRequestTask).start();
        } else {
            Message msg = new Message();
            msg.what = 101;
            msg.obj = "";
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void onSuccess(String response) {
        Logger.log(response + "");
        JsonData jsonData = new JsonData(response);
        if (jsonData.getStatus() == 0) {
            try {
                JSONObject j = new JSONObject(response);
                JSONArray jsonArray = j.optJSONArray("result");
                Type productItemListType = new
                        OnSaleResponseTypeToken(this).getType();
                List<ProductItemResponseModel> newList = activity.gson.fromJson
                        (jsonArray.toString(), productItemListType);
                // Fewer rows than the 30 requested means the last page was reached. For example,
                // 12 rows set noMoreData, while exactly 30 rows leave further loading allowed.
                if (newList.size() < 30) {
                    activity.noMoreData = true;
                } else {
                    activity.noMoreData = false;
                }
                // The list backs the shown adapter, so the page joins it on the main thread, before
                // message 100 tells the adapter.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.products = CollectionUtil.joinPage(activity.products, newList);
                    }
                });
            } catch (JSONException e) {
                Logger.log(e);
            }

            // Sent even after a JSONException, so the loading indicator is still hidden and the
            // list is redrawn.
            Message msg = new Message();
            msg.what = 100;
            activity.handler.sendMessage(msg);
        } else {
            // A non-zero status posts 101 with the server's message, which OnSaleHandler shows as
            // a toast.
            Message msg = new Message();
            msg.what = 101;
            msg.obj = jsonData.getMsg();
            activity.handler.sendMessage(msg);
        }
    }
}
