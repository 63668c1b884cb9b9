/*
 * Routes a tap on the member entry either to login or straight to the customer center, depending
 * on whether AppState holds customer info.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;

import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.customer.ActivityCustomerCenter;
import cn.valririo.www.modules.customer.ActivityCustomerRegistAndLogin;

/**
 * Member entry: login under 69850 (RESULT_OK then opens the customer center), or the customer
 * center at once when a customer is logged in.
 */
class MemberClickListener implements View.OnClickListener {
    final ActivityStoreIntroduction introduction;

    MemberClickListener(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View v) {
        if (AppState.customerInfo == null) {
            // Uses the same request code as the coupon entry but sends no "from" extra; only a
            // null customerInfo counts as logged out.
            introduction.startActivityForResult(new Intent(introduction.activity, ActivityCustomerRegistAndLogin.class), 69850);
        } else {
            introduction.startActivity(new Intent(introduction.activity, ActivityCustomerCenter.class));
        }
    }
}
