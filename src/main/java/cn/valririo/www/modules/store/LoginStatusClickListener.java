/*
 * Routes a tap on the login status icon either to login or to the customer center, depending on
 * whether a customer is logged in.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;

import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.customer.ActivityCustomerCenter;
import cn.valririo.www.modules.customer.ActivityCustomerRegistAndLogin;

/**
 * Login status icon: without a logged-in customer it opens the login screen under 69851, whose
 * RESULT_OK refreshes the point panel and plays the stamp animation; otherwise the customer center.
 */
class LoginStatusClickListener implements View.OnClickListener {
    final ActivityStoreIntroduction introduction;

    LoginStatusClickListener(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View v) {
        // A customerInfo that holds no customer also counts as logged out. The null check comes
        // first, so getCustomer is never called on null.
        if (AppState.customerInfo == null || AppState.customerInfo.getCustomer() == null) {
            // Uses 69851 rather than the 69850 of the member and coupon entries, so its reply
            // takes the point-panel path.
            introduction.startActivityForResult(new Intent(introduction.activity, ActivityCustomerRegistAndLogin.class), 69851);
        } else {
            introduction.startActivity(new Intent(introduction.activity, ActivityCustomerCenter.class));
        }
    }
}
