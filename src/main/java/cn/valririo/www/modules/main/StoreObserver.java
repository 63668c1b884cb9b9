/*
 * Runs whenever the discount calculator notifies its observers and mirrors its totals on the home
 * screen. It shows the item count badge (hidden at zero) and the currency-prefixed total and
 * updates the checkout button. It then redraws the product rows and the category tabs so their
 * quantities match.
 */
package cn.valririo.www.modules.main;

import android.view.View;

import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.discount.CalculatorObserver;
import cn.valririo.www.modules.discount.DiscountCalculator;

/**
 * 首页购物车观察者：购物车数量、金额、结算按钮和列表角标随价格计算更新。
 */
public class StoreObserver extends CalculatorObserver {
    final ActivityMain activity;

    public StoreObserver(ActivityMain activity) {
        this.activity = activity;
    }

    @Override
    protected void onCalculatorChanged(DiscountCalculator calculator) {
        int count = calculator.getTotalQuantity();
        activity.cartCountText.setText("" + count);
        activity.cartCountText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        activity.cartTotalText.setText(AppState.currencySymbol + calculator.getTotalAmount());
        activity.updateCheckoutButton();
        // The adapters exist only once the store and its products have been shown; before that
        // they are null and skipped.
        if (activity.productListAdapter != null) {
            activity.productListAdapter.notifyDataSetChanged();
        }
        if (activity.categoryController != null) {
            activity.categoryController.notifyDataSetChanged();
        }
    }
}
