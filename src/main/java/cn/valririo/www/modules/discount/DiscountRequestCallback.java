/*
 * Receives the outcome of one discount request on the request thread and reports to the
 * calculator's handler. On status 0 it parses the result, copies comments from the submitted items
 * by product uid, copies the discounts, total and invalid items into the calculator's
 * promotionResult, and posts 130. A nonzero status posts 131 with the server's message. A failure
 * resends the same url and body until three attempts are used, then posts 131.
 */
package cn.valririo.www.modules.discount;

import android.os.Message;

import cn.valririo.www.log.Logger;
import cn.valririo.www.http.HttpRequestTask;
import cn.valririo.www.http.ResponseCallback;
import cn.valririo.www.mo.BasketItemDiscount;
import cn.valririo.www.mo.JsonData;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.SdkPromotionResult;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class DiscountRequestCallback implements ResponseCallback {
    final DiscountCalculator calculator;
    final List items;
    final String url;
    /**
     * Counts down per failure: 3 to 2 retries, 2 to 1 retries, and 1 to 0 posts failure, so three
     * attempts in all.
     */
    int retries;
    final JSONObject body;

    DiscountRequestCallback(DiscountCalculator calculator, List items, String url, JSONObject body) {
        this.calculator = calculator;
        this.items = items;
        this.url = url;
        this.body = body;
        retries = 3;
    }

    @Override
    public void onNetworkError() {
        // No case in DiscountHandler's switch matches 1261, so a network error changes nothing
        // there.
        calculator.handler.sendEmptyMessage(1261);
    }

    @Override
    public void onFailure(int errno) {
        retries--;
        if (retries > 0) {
            // The retry is a new task reusing this callback, so the remaining count carries over.
            HttpRequestTask request = new HttpRequestTask(url, body.toString(), this);
            new Thread(request).start();
        } else {
            Message msg = new Message();
            msg.what = 131;
            msg.obj = "下单失败！";
            calculator.handler.sendMessage(msg);
        }

    }

    @Override
    public void onSuccess(String response) {
        Logger.log("QQQQQ getStr = " + response);
        JsonData jsonData = new JsonData(response);
        // Status 0 marks success; any other status sends 131 with the server's message.
        if (jsonData.getStatus() == 0) {
            Message msg = new Message();
            msg.what = 130;
            try {
                JSONObject jo = new JSONObject(response);
                String result = jo.optString("result");

                SdkPromotionResult sdkPromotionResult = calculator.gson.fromJson(result, SdkPromotionResult.class);

                // With no existing result, the parsed one is used as is and comments are not
                // copied.
                if (calculator.promotionResult == null) {
                    calculator.promotionResult = sdkPromotionResult;
                } else {
                    List<BasketItemDiscount> sdkbasketItemDiscounts = sdkPromotionResult.getBasketItemDiscounts();

                    for (BasketItemDiscount basketItemDiscount : sdkbasketItemDiscounts) {
                        long productUid = basketItemDiscount.getProductUid();
                        Logger.log("GGGGGG productUid = " + productUid);
                        // If two submitted items share a product uid, the last match's comment
                        // wins.
                        for (ProductItem productItem : (List<ProductItem>) this.items) {
                            if (productItem.getProductItemResponseModel().getProductUid() == productUid) {
                                basketItemDiscount.setComment(productItem.getComment());
                            }
                        }
                    }

                    for (BasketItemDiscount basketItemDiscount : sdkbasketItemDiscounts) {
                        Logger.log("AAAAAA basketItemDiscount = " + basketItemDiscount.getProductDisplayName() + ", qty = " + basketItemDiscount.getProductQuantity() + ", cmt = " + basketItemDiscount.getComment());
                    }


                    // Fields are copied into the existing object, so holders of getPromotionResult
                    // see the new values.
                    calculator.promotionResult.setBasketItemDiscounts(sdkPromotionResult.getBasketItemDiscounts());
                    calculator.promotionResult.setTotalAmountAfterDiscountApplied(sdkPromotionResult.getTotalAmountAfterDiscountApplied());
                    calculator.promotionResult.setInvalidBasketItems(sdkPromotionResult.getInvalidBasketItems());
                }
            } catch (JSONException e) {
                Logger.log(e);
            }

            // Sent even after a JSONException, so totals are then recomputed from whatever
            // promotionResult already holds.
            calculator.handler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = 131;
            msg.obj = jsonData.getMsg();
            calculator.handler.sendMessage(msg);
        }
    }
}
