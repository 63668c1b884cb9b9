/*
 * Drives the member login screen and the member center through the helpers of CustomerTestSupport,
 * against the inherited `server`. Each test starts with a store entered and nobody logged in. Each
 * click settles the main looper, so the server's reply has already reached the screen when the
 * assertions run. The tests check toasts, the verify-code button's label and enabled state, and
 * whether `AppState.customerInfo` was filled.
 */
package cn.valririo.www.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.time.Duration;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.modules.customer.ActivityCustomerCenter;
import cn.valririo.www.modules.customer.ActivityCustomerRegistAndLogin;
import cn.valririo.www.modules.customer.ZbakActivityCustomerPassword;

/** The rules the member jobs rest on: the server's refusals, failed requests, the countdown, the pay-auth replies. */
public class CustomerRulesTest extends CustomerTestSupport {

    /**
     * The label holds either the seconds left followed by the `verify_code_countdown` suffix, or
     * the `get_verify_code` text once the countdown is over.
     */
    private static String buttonText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.verify_code_bn)).getText().toString();
    }

    @Test
    public void theServersRefusalOfAPhoneNumberIsShownAndTheButtonStaysFree() {
        ActivityCustomerRegistAndLogin login = open(ActivityCustomerRegistAndLogin.class, null);
        // This is ten digits not starting with 1. The refusal toast must appear and the button
        // must stay enabled so the user can try again.
        type(login, R.id.tel_et, "2380000000");
        click(login, R.id.verify_code_bn);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.verify_code_bn).isEnabled());
    }

    @Test
    public void countdownRunsTheServersSecondsThenFreesTheButton() {
        ActivityCustomerRegistAndLogin login = open(ActivityCustomerRegistAndLogin.class, null);
        type(login, R.id.tel_et, "13800000001");
        click(login, R.id.verify_code_bn);
        String suffix = login.getString(R.string.verify_code_countdown);
        // Stripping the suffix leaves a bare integer. The 56..60 range accepts a count that has
        // already ticked a few times before this read.
        int seconds = Integer.parseInt(buttonText(login).replace(suffix, ""));
        assertTrue(seconds > 55 && seconds <= 60);

        // `idleFor` advances the main looper's clock, so 30 ticks run at once with no real
        // waiting. A count read as 60 must now read exactly 30.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(seconds - 30, Integer.parseInt(buttonText(login).replace(suffix, "")));
        assertFalse(login.findViewById(R.id.verify_code_bn).isEnabled());

        // Any start in 56..60 leaves at most 30 seconds after the first 30, so 31 more always
        // passes zero and restores the label and the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(login.getString(R.string.get_verify_code), buttonText(login));
        assertTrue(login.findViewById(R.id.verify_code_bn).isEnabled());
    }

    @Test
    public void aWrongCodeFreesTheButtonAndADisabledMemberIsRefused() {
        ActivityCustomerRegistAndLogin login = open(ActivityCustomerRegistAndLogin.class, null);
        type(login, R.id.tel_et, "13800000001");
        click(login, R.id.verify_code_bn);
        // This always types a code that differs from the one the server recorded: 111111 if that
        // code was 000000, otherwise 000000.
        type(login, R.id.verify_code_et, "000000".equals(server.lastVerifyCode("13800000001")) ? "111111" : "000000");
        click(login, R.id.submit_bn);
        // A wrong code keeps the screen open, resets the countdown at once instead of letting it
        // run out, and stores no member.
        assertFalse(login.isFinishing());
        assertEquals(login.getString(R.string.get_verify_code), buttonText(login));
        assertTrue(login.findViewById(R.id.verify_code_bn).isEnabled());
        assertNull(AppState.customerInfo);

        type(login, R.id.tel_et, "13800000003");
        click(login, R.id.verify_code_bn);
        // This time the real code is typed, so the refusal can only come from the member's state,
        // which is answered with the `sys_relogin` toast.
        type(login, R.id.verify_code_et, server.lastVerifyCode("13800000003"));
        click(login, R.id.submit_bn);
        assertEquals(login.getString(R.string.sys_relogin), ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertNull(AppState.customerInfo);
    }

    @Test
    public void failedAttemptsShowTheFallbackTextAndNoServerTheNetworkErrorDialog() throws Exception {
        ActivityCustomerRegistAndLogin login = open(ActivityCustomerRegistAndLogin.class, null);
        type(login, R.id.tel_et, "13800000001");
        // The prefix still reaches the server but names paths it does not serve, so the request
        // fails with a reply and the fallback toast shows, not the network dialog.
        AppConstants.setUrlPrefix(server.baseUrl() + "/gone");
        click(login, R.id.verify_code_bn);
        assertEquals("获取验证码失败！", ShadowToast.getTextOfLatestToast());

        // Binding port 0 takes a free port. Closing the socket at the end of the try leaves
        // nothing listening there, so the next request cannot connect at all.
        try (ServerSocket socket = new ServerSocket(0)) {
            AppConstants.setUrlPrefix("http://127.0.0.1:" + socket.getLocalPort());
        }
        click(login, R.id.verify_code_bn);
        // A connection that cannot be made ends in an alert dialog rather than a toast.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.net_error_message), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void payAuthReplyOnWithoutPasswordAsksForOneOffShowsTheOffSwitch() {
        logIn("C0001");
        ActivityCustomerCenter center = open(ActivityCustomerCenter.class, null);
        // The first tap turns pay-auth on. With no password set, the center starts
        // ZbakActivityCustomerPassword for result with request code 9870.
        click(center, R.id.pay_auth_switch);
        assertTrue(AppState.customerInfo.getCustomer().getRequirePayAuth());
        assertEquals(R.drawable.check_on, shadowOf(center.findViewById(R.id.pay_auth_switch).getBackground()).getCreatedFromResId());
        ShadowActivity.IntentForResult next = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(ZbakActivityCustomerPassword.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(9870, next.requestCode);

        // The second tap turns it off again, and nothing is started for it.
        click(center, R.id.pay_auth_switch);
        assertFalse(AppState.customerInfo.getCustomer().getRequirePayAuth());
        assertEquals(R.drawable.check_off, shadowOf(center.findViewById(R.id.pay_auth_switch).getBackground()).getCreatedFromResId());
        assertNull(shadowOf(center).getNextStartedActivityForResult());
    }
}
