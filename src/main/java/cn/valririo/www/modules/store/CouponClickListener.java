/*
 * Routes a coupon tap on the store introduction either to the login screen or to the coupon list,
 * depending on whether AppState holds customer info.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.view.View;

import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.coupon.ActivityCouponList;
import cn.valririo.www.modules.customer.ActivityCustomerRegistAndLogin;

/**
 * Coupon entry: login under 69850 with "from" 93789 (result 93789 then opens the coupon list), or
 * the coupon list at once when a customer is logged in.
 */
class CouponClickListener implements View.OnClickListener {
    final ActivityStoreIntroduction introduction;

    CouponClickListener(ActivityStoreIntroduction introduction) {
        this.introduction = introduction;
    }

    @Override
    public void onClick(View v) {
        // Only a null customerInfo counts as logged out here.
        if (AppState.customerInfo == null) {
            Intent login = new Intent(introduction.activity, ActivityCustomerRegistAndLogin.class);
            // The member entry uses the same request 69850 without this extra, so "from" is what
            // sets the coupon path apart.
            login.putExtra("from", 93789);
            introduction.startActivityForResult(login, 69850);
        } else {
            introduction.startActivity(new Intent(introduction.activity, ActivityCouponList.class));
        }
    }
}
