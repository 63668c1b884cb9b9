/*
 * Observer that refreshes the cart's item count and total amount views each time the discount
 * calculator reports a change.
 */
package cn.valririo.www.modules.checkout;

import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.discount.CalculatorObserver;
import cn.valririo.www.modules.discount.DiscountCalculator;

import java.math.BigDecimal;

class CarTotalUpdater extends CalculatorObserver {

    final ActivityCheckoutCarNew activity;

    CarTotalUpdater(ActivityCheckoutCarNew activity) {
        this.activity = activity;
    }

    @Override
    protected void onCalculatorChanged(DiscountCalculator calculator) {
        this.activity.countView.setText(new StringBuilder().append(AppState.discountCalculator.getTotalQuantity()).toString());
        // Reads the shared calculator, not the parameter, and rounds half-up to two places after
        // the currency symbol, e.g. 12.345 shows as 12.35.
        this.activity.totalView.setText(new StringBuilder().append(AppState.currencySymbol).append(AppState.discountCalculator.getTotalAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString()).toString());
    }
}
