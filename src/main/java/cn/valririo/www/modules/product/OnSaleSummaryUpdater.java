/*
 * Rewrites the on-sale screen's summary line each time the discount calculator reports a change,
 * joining the total label, total quantity, portion label, currency symbol and total amount.
 */
package cn.valririo.www.modules.product;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.discount.CalculatorObserver;
import cn.valririo.www.modules.discount.DiscountCalculator;

class OnSaleSummaryUpdater extends CalculatorObserver {
    final ActivityProductOnSale activity;

    OnSaleSummaryUpdater(ActivityProductOnSale activity) {
        this.activity = activity;
    }

    @Override
    protected void onCalculatorChanged(DiscountCalculator calculator) {
        // Values are joined with no separators beyond those the string resources themselves hold.
        activity.summaryText.setText(
                activity.getString(R.string.total) + calculator
                        .getTotalQuantity()
                        + activity.getString(R.string.portion)
                        + ""
                        + AppState.currencySymbol
                        + calculator.getTotalAmount());
    }
}
