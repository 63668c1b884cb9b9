/*
 * Drives the member screens, including SMS login, the member centre, payment password, recharge,
 * QR code and coupon list, under Robolectric against the server. Tests log a member in through the
 * helpers of CustomerTestSupport, open a screen and act on its views. They then check the static
 * AppState.customerInfo, the toasts, and the result code or started activity each screen leaves.
 * Alipay top-ups are answered unpaid here, so any paid result screen is opened by hand.
 */
package cn.valririo.www.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.modules.common.dialog.BaseDialog;
import cn.valririo.www.modules.common.dialog.ConfirmDialog;
import cn.valririo.www.modules.coupon.ActivityCouponList;
import cn.valririo.www.modules.customer.ActivityCustmerBalanceRechargeSuccess;
import cn.valririo.www.modules.customer.ActivityCustomerCenter;
import cn.valririo.www.modules.customer.ActivityCustomerQrCode;
import cn.valririo.www.modules.customer.ActivityCustomerRegistAndLogin;
import cn.valririo.www.modules.customer.ZbakActivityCustomerBalanceRechargeSelect;
import cn.valririo.www.modules.customer.ZbakActivityCustomerPassword;

/** One test a job of the member screens, against the stand-in server. */
public class CustomerJobsTest extends CustomerTestSupport {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void logsInWithAnSmsCodeAndAnswersTheCouponEntry() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityCustomerRegistAndLogin.class);
        // The from value is handed back unchanged as the login screen's result code.
        intent.putExtra("from", 93789);
        ActivityCustomerRegistAndLogin login = open(ActivityCustomerRegistAndLogin.class, intent);

        type(login, R.id.tel_et, "13800000001");
        // Sending a code toasts and disables the button, so a second code cannot be asked for at
        // once.
        click(login, R.id.verify_code_bn);
        assertEquals(login.getString(R.string.verify_code_sent), ShadowToast.getTextOfLatestToast());
        assertFalse(login.findViewById(R.id.verify_code_bn).isEnabled());

        // Reads the code the server issued for this number, as a user would get it by SMS.
        type(login, R.id.verify_code_et, server.lastVerifyCode("13800000001"));
        click(login, R.id.submit_bn);

        assertTrue(login.isFinishing());
        assertEquals(93789, shadowOf(login).getResultCode());
        // A successful login stores the member, here C0001, as registered.
        assertEquals("C0001", AppState.customerInfo.getCustomer().getCustomerNumber());
        assertTrue(AppState.customerInfo.getIsRegisted());
    }

    @Test
    public void customerCenterShowsTheMemberTopsUpUnpaidAndForgetsTheMember() {
        logIn("C0001");
        ActivityCustomerCenter center = open(ActivityCustomerCenter.class, null);
        assertEquals("张三", text(center, R.id.name_tv));
        // C0001's balance of ¥200.00 and its 2 coupons come from the server's profile.
        assertEquals("¥200.00", text(center, R.id.balance_tv));
        assertEquals("2", text(center, R.id.coupon_count_tv));

        center.findViewById(R.id.recharge_bn).performClick();
        ConfirmDialog recharge = (ConfirmDialog) ShadowDialog.getLatestDialog();
        recharge.getInput().setText("100");
        recharge.getConfirmButton().performClick();
        final String failed = center.getString(R.string.pay_failed);
        // The unpaid top-up only toasts failure and starts no result screen.
        waitUntil(() -> failed.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(center).getNextStartedActivity());

        // Confirming the delete dialog forgets the member and closes the centre.
        center.findViewById(R.id.delete_customer_bn).performClick();
        ((BaseDialog) ShadowDialog.getLatestDialog()).getConfirmButton().performClick();
        assertNull(AppState.customerInfo);
        assertTrue(center.isFinishing());
    }

    @Test
    public void setsThePaymentPassword() {
        // C0004 starts with no payment password.
        logIn("C0004");
        ZbakActivityCustomerPassword password = open(ZbakActivityCustomerPassword.class, null);
        type(password, R.id.password_et, "654321");
        click(password, R.id.submit_bn);
        assertTrue(password.isFinishing());
        // The password screen finishes with result code 9871 once the password is saved.
        assertEquals(9871, shadowOf(password).getResultCode());

        // The member now has a password: turning pay-auth on asks for none.
        ActivityCustomerCenter center = open(ActivityCustomerCenter.class, null);
        // The first click turns pay-auth off and the second turns it back on. Because a password
        // now exists, no password screen is started.
        click(center, R.id.pay_auth_switch);
        assertFalse(AppState.customerInfo.getCustomer().getRequirePayAuth());
        click(center, R.id.pay_auth_switch);
        assertTrue(AppState.customerInfo.getCustomer().getRequirePayAuth());
        assertNull(shadowOf(center).getNextStartedActivityForResult());
    }

    @Test
    public void rechargeSelectPaysThroughAlipayAndTheResultShowsTheAmount() {
        logIn("C0001");
        ZbakActivityCustomerBalanceRechargeSelect select = open(ZbakActivityCustomerBalanceRechargeSelect.class, null);
        ShadowToast.reset();
        android.view.ViewGroup amounts = (android.view.ViewGroup) select.findViewById(R.id.amount_ll);
        // The second amount starts an Alipay top-up, which is answered unpaid.
        amounts.getChildAt(1).performClick();
        settle();
        // The failure toast comes later than the click, so the test waits for any toast at all.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        // The stand-in answers unpaid: no result screen, the screen stays.
        assertNull(shadowOf(select).getNextStartedActivity());
        assertFalse(select.isFinishing());

        // The unpaid path never opens the success screen, so it is opened here with the extras a
        // paid top-up would carry.
        Intent paid = new Intent(RuntimeEnvironment.getApplication(), ActivityCustmerBalanceRechargeSuccess.class);
        paid.putExtra("recharge_money", "100.00");
        paid.putExtra("from_type", 2);
        ActivityCustmerBalanceRechargeSuccess success = open(ActivityCustmerBalanceRechargeSuccess.class, paid);
        assertEquals("¥100.00", text(success, R.id.recharge_money_tv));
        click(success, R.id.finish_bn);
        assertTrue(success.isFinishing());
    }

    @Test
    public void showsTheMembersQrCode() {
        logIn("C0001");
        ActivityCustomerCenter center = open(ActivityCustomerCenter.class, null);
        // The centre is opened and closed first, so the QR screen reads the member as the centre
        // leaves it.
        center.finish();
        ActivityCustomerQrCode qr = open(ActivityCustomerQrCode.class, null);
        assertEquals("C0001", text(qr, R.id.customer_number_tv));
        ImageView image = (ImageView) qr.findViewById(R.id.qrcode_iv);
        // The QR code is drawn as a bitmap generated in the app, not loaded from resources.
        assertTrue(image.getDrawable() instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
        click(qr, R.id.back_tv);
        assertTrue(qr.isFinishing());
    }

    @Test
    public void listsTheMembersCouponsAsManyAsTheBadgeCounts() {
        logIn("C0001");
        open(ActivityCustomerCenter.class, null).finish();
        // The badge count is read after the centre has loaded the member.
        int badge = AppState.customerInfo.getCustomer().getPromotionCouponCodeCount();

        ActivityCouponList coupons = open(ActivityCouponList.class, null);
        ListView list = (ListView) coupons.findViewById(R.id.coupon_lv);
        assertEquals(2, badge);
        // The list holds exactly as many coupons as the badge shows, 2 for C0001.
        assertEquals(badge, list.getAdapter().getCount());
    }
}
