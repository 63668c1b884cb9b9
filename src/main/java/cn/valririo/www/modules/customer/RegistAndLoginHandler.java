/*
 * Main-thread handler for the register and login screen, driven by DataRequester codes. A customer
 * query result stores an enabled customer in AppState and closes the screen. Sign-in success sets
 * the activity result, starts push binding for customers with a phone number, and closes.
 * Verify-code success starts a countdown that keeps the code button disabled. Verify-code and
 * sign-in errors cancel that countdown and re-enable the button. The loading codes show a spinner.
 */
package cn.valririo.www.modules.customer;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.log.Logger;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.modules.common.WeakActivityHandler;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.baidu.push.paopao.Utils;

final class RegistAndLoginHandler extends WeakActivityHandler {

    final ActivityCustomerRegistAndLogin login;

    RegistAndLoginHandler(ActivityCustomerRegistAndLogin login, Activity host) {

        super(host);

        this.login = login;
    }

    @Override
    public void handleMessage(Message msg) {

        // Drops messages that arrive after the screen has closed, so no timer, toast or result
        // call reaches a finishing activity.
        if (login.activity == null || login.activity.isFinishing() || activityRef.get() == null) {
            return;
        }


        switch (msg.what) {

            //查询会员成功
            case DataRequester.MSG_CUSTOMER:
                login.hideLoading();

                CustomerResponseModel customer = (CustomerResponseModel) msg.obj;
                // A disabled account stops here with a relogin toast. The screen stays open and
                // AppState is left unchanged.
                if (!customer.getEnable()) {

                    login.showToast(login.getString(R.string.sys_relogin));
                    break;
                }

                // AppState.customerInfo must already be non-null. It receives the customer and is
                // marked registered before the screen closes.
                AppState.customerInfo.setCustomer(customer);
                AppState.customerInfo.setIsRegisted(true);

                login.closeActivity(0);
                break;

            case DataRequester.MSG_CUSTOMER_ERROR:
                login.hideLoading();
                Toast.makeText(login.activity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                break;

            case DataRequester.MSG_CUSTOMER_LOADING:

                login.showLoading(login.getString(R.string.please_wait));
                break;

            //提交成功
            case DataRequester.MSG_SIGN_IN:
                // A caller that launched with request type 93789 gets 93789 back as the result
                // code. Every other caller gets RESULT_OK.
                if (login.requestType == 93789) {
                    login.setResult(93789);

                } else {

                    login.setResult(Activity.RESULT_OK);
                }

                login.hideLoading();

                //推送的绑定
                String tel = AppState.customerInfo.getCustomer().getTel();
                Logger.log("" + tel);
                if (tel != null && !tel.equals("")) {
                    Logger.log("");
                    if (!PushManager.isPushEnabled(login.activity)) {
                        // Uses the application context rather than the activity, together with the
                        // value found under the api_key meta-data name.
                        PushManager.startWork(
                                login.getApplicationContext(),
                                PushConstants.LOGIN_TYPE_API_KEY,
                                Utils.getMetaValue(login.activity, "api_key")
                        );
                    }
                }

                login.closeActivity(0);

                break;

            //获取验证码成功
            case DataRequester.MSG_VERIFY_CODE:
                login.hideLoading();

                Toast.makeText(login, login.getString(R.string.verify_code_sent), Toast.LENGTH_SHORT).show();
                Logger.log("");
                // Moves the cursor to the code field so the user can type the code straight away.
                login.verifyCodeInput.requestFocus();
                login.verifyCodeInput.setSelected(true);

                login.verifyCodeButton.setEnabled(false);

                // The default is 90 seconds. A non-zero arg1 is read as seconds, so an arg1 of 60
                // gives 60000 ms. Ticks come every second, and onFinish re-enables the button.
                int countdownMillis = 90000;
                if (msg.arg1 != 0) {
                    countdownMillis = 1000 * msg.arg1;
                }
                login.countDownTimer = new VerifyCodeCountDownTimer(login, countdownMillis, 1000);
                login.countDownTimer.start();

                break;

            //获取验证码失败
            case DataRequester.MSG_VERIFY_CODE_ERROR:
                login.hideLoading();
                Toast.makeText(login, (String) msg.obj, Toast.LENGTH_SHORT).show();

                // The timer is null until the first code request. Cancelling it stops onFinish, so
                // the button text and enabled state are reset by hand below.
                if (login.countDownTimer != null) {
                    login.countDownTimer.cancel();
                }

                login.verifyCodeButton.setText(login.getString(R.string.get_verify_code));
                login.verifyCodeButton.setEnabled(true);
                break;

            //提交中
            case DataRequester.MSG_SIGN_IN_LOADING:
                // Hides the keyboard first so the submitting spinner is not covered. The focus
                // check is needed because getCurrentFocus can be null.
                if (login.getCurrentFocus() != null) {
                    InputMethodManager immManager = (InputMethodManager) login.getSystemService(Context.INPUT_METHOD_SERVICE);
                    immManager.hideSoftInputFromWindow(login.getCurrentFocus().getWindowToken(), 0);
                }
                login.showLoading(login.getString(R.string.login_submitting));
                break;

            case DataRequester.MSG_SIGN_IN_ERROR:
                login.hideLoading();
                Toast.makeText(login, (String) msg.obj, Toast.LENGTH_SHORT).show();

                // A failed sign-in also ends any running countdown, so the user can request a new
                // code at once.
                if (login.countDownTimer != null) {
                    login.countDownTimer.cancel();
                }

                login.verifyCodeButton.setText(login.getString(R.string.get_verify_code));
                login.verifyCodeButton.setEnabled(true);
                break;

            case DataRequester.MSG_SIGN_IN_DISABLED:
                login.hideLoading();
                login.showToast(login.getString(R.string.sys_relogin));
                break;

            // Network failure: the spinner is cleared before the screen's net error view is shown.
            case 1261:
                login.hideLoading();
                login.showNetError();
                break;

            case DataRequester.MSG_VERIFY_CODE_LOADING:
                login.showLoading(login.getString(R.string.please_wait));
                break;

            default:
                break;
        }
    }
}
