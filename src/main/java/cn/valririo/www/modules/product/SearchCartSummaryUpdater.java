/*
 * Watches the discount calculator and redraws the cart summary on the product search screen each
 * time it changes. A nonempty cart shows the filled icon, the total rounded to two decimals and
 * the item count. An empty cart shows the zero text and hides the count. The settle button stays
 * disabled and shows how much more is needed until the total reaches the store's required shipping
 * amount.
 */
package cn.valririo.www.modules.product;

import android.view.View;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.discount.CalculatorObserver;
import cn.valririo.www.modules.discount.DiscountCalculator;

import java.math.BigDecimal;

class SearchCartSummaryUpdater extends CalculatorObserver {

    final ActivityProductSearch activity;

    SearchCartSummaryUpdater(ActivityProductSearch activity) {

        this.activity = activity;
    }

    @Override
    protected void onCalculatorChanged(DiscountCalculator calculator) {
        // 购物车信息、按钮显示
        if (calculator.getTotalQuantity() > 0) {
            activity.cartIcon.setImageResource(R.drawable.enquiry_carts);
            // Rounds half up to two decimals, so a total of 12.345 is shown as 12.35.
            activity.cartAmountView.setText(AppState.currencySymbol + calculator.getTotalAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            activity.cartAmountView.setTextColor(activity.getResources().getColor(R.color.green_normal));
            activity.cartCountView.setText("" + calculator.getTotalQuantity());
            activity.cartCountView.setVisibility(View.VISIBLE);
        } else {
            activity.cartIcon.setImageResource(R.drawable.enquiry_cartn);
            activity.cartAmountView.setText(activity.getString(R.string.careted_0));
            // GONE rather than INVISIBLE, so the hidden count also takes up no layout space.
            activity.cartCountView.setVisibility(View.GONE);
            activity.cartAmountView.setTextColor(activity.getResources().getColor(R.color.gray808080));
        }

        // The gap uses AppState.discountCalculator's total, not the calculator passed in. With a
        // required amount of 50 and a total of 32.5, the button shows the need text with 17.5 and
        // is disabled. A null required amount always enables it.
        if (AppState.storeInfo.getRequiredAmountForShipping() != null
                && AppState.storeInfo.getRequiredAmountForShipping().compareTo(AppState.discountCalculator.getTotalAmount()) == 1) {
            String strShip = activity.getString(R.string.ship_need) + AppState.storeInfo.getRequiredAmountForShipping().subtract(AppState.discountCalculator.getTotalAmount())
                    + activity.getString(R.string.ship_need_end);
            activity.settleButton.setBackgroundResource(R.drawable.wishlist_btn_b);
            activity.settleButton.setText(strShip);
            activity.settleButton.setEnabled(false);

        } else {
            // Reached when the total equals or exceeds the required amount, or no amount is set.
            activity.settleButton.setBackgroundResource(R.drawable.wishlist_btn);
            activity.settleButton.setText(R.string.settle_account);
            activity.settleButton.setEnabled(true);
        }
    }
}
