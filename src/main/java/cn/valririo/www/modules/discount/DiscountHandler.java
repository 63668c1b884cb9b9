/*
 * Handles the calculator's messages on its looper thread. Code 132 sends a server request with the
 * store account and current customer. Code 130 recomputes totals from the server result, then
 * notifies observers and the screen chosen by AppState.entryPoint. Code 131 does nothing, so the
 * local prices stay shown.
 */
package cn.valririo.www.modules.discount;

import android.os.Handler;
import android.os.Message;

import cn.valririo.www.app.AppState;
import cn.valririo.www.log.Logger;
import cn.valririo.www.modules.checkout.ActivityCheckoutCarNew;
import cn.valririo.www.modules.main.ActivityMain;
import cn.valririo.www.modules.product.ActivityProductSearch;

class DiscountHandler extends Handler {
    private final DiscountCalculator calculator;

    DiscountHandler(DiscountCalculator calculator) {
        this.calculator = calculator;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 131:
                break;

            // 价格计算成功
            case 130:
                calculator.refreshTotals();

                // 通知观察者价格更改啦～～～～～～～
                calculator.setChanged();
                calculator.notifyObservers();
                Logger.log("MSG_CACULATE_OK");
                if (AppState.entryPoint == 0) {
                    ActivityMain.onDiscountCalculated();
                } else if (AppState.entryPoint == 1) {
                    ActivityCheckoutCarNew.onDiscountCalculated();
                } else {
                    ActivityProductSearch.onDiscountCalculated();
                }
                break;

            // 价格计算开始
            case 132:
                // The basket may have emptied between posting the start message and handling it;
                // then no request is sent.
                if (calculator.productItems == null || calculator.productItems.size() == 0) {
                    break;
                }
                Logger.log("MSG_CACULATE_START");
                // Without customer info the request is sent with no customer, and requestDiscount
                // fills the customer keys with JSON null.
                if (AppState.customerInfo != null) {
                    calculator.requestDiscount(AppState.storeInfo.getStoreAccount(), AppState.customerInfo.getCustomer(), calculator.productItems);
                } else {
                    calculator.requestDiscount(AppState.storeInfo.getStoreAccount(), null, calculator.productItems);
                }
                break;
        }
    }
}
