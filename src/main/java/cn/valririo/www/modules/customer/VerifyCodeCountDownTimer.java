/*
 * Countdown for the verify-code button. Each tick writes the whole seconds left followed by the
 * countdown label, and finishing restores the get-code text and re-enables the button.
 */
package cn.valririo.www.modules.customer;

import android.os.CountDownTimer;

import cn.valririo.www.R;

final class VerifyCodeCountDownTimer extends CountDownTimer {

    final ActivityCustomerRegistAndLogin login;

    public VerifyCodeCountDownTimer(
            ActivityCustomerRegistAndLogin login,
            long millisInFuture,
            long countDownInterval
    ) {
        super(millisInFuture, countDownInterval);

        this.login = login;
    }

    @Override
    public void onFinish() {

        login.verifyCodeButton.setText(login.getString(R.string.get_verify_code));
        login.verifyCodeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 89500 ms left shows as 89.
        login.verifyCodeButton.setText(millisUntilFinished / 1000 + login.getString(R.string.verify_code_countdown));
    }
}
