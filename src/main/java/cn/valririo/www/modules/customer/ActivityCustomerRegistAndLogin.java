/*
 * Sends the phone number to request an SMS code, then submits the number and code to register or
 * log in, both through DataRequester with the current store account. Replies go to
 * RegistAndLoginHandler, which works on the package-visible fields: the inputs, the verify-code
 * button, countDownTimer and requestType. SmsReceiver is given this screen, and extractVerifyCode
 * is the helper that picks a code out of a message text.
 */
package cn.valririo.www.modules.customer;

import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.modules.common.BaseActivity;

/**
 * Register or log in with the phone number and an SMS verify code. Started for a result under
 * 69850; with the int extra "from" = 93789 (the coupon entry) a login returns 93789, otherwise
 * RESULT_OK. RegistAndLoginHandler takes the replies.
 */
public class ActivityCustomerRegistAndLogin extends BaseActivity implements View.OnClickListener {

    /** The caller's "from" extra; 93789 asks for result 93789. */
    int requestType;

    EditText telInput;
    EditText verifyCodeInput;
    TextView verifyCodeButton;
    private Button submitButton;
    private TextView backButton;

    /**
     * Stays null until a countdown is started, which is why releaseData checks it.
     */
    VerifyCodeCountDownTimer countDownTimer;

    RegistAndLoginHandler handler;
    DataRequester requester;
    private SmsReceiver smsReceiver;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_regist_login);
        backButton = (TextView) findViewById(R.id.back_tv);
        telInput = (EditText) findViewById(R.id.tel_et);
        verifyCodeInput = (EditText) findViewById(R.id.verify_code_et);
        verifyCodeButton = (TextView) findViewById(R.id.verify_code_bn);
        submitButton = (Button) findViewById(R.id.submit_bn);
    }

    @Override
    protected void initData() {
        // A missing extra gives 0, which takes the RESULT_OK path.
        requestType = getIntent().getIntExtra("from", 0);
        handler = new RegistAndLoginHandler(this, activity);
        requester = new DataRequester(handler);

        // The code in an incoming SMS is read by SmsReceiver, registered here at run time.
        smsReceiver = new SmsReceiver(this);
        // Registering here ties receiving to this screen's lifetime; it pairs with the
        // unregisterReceiver in releaseData, and without that the receiver would leak when the
        // activity is destroyed.
        registerReceiver(smsReceiver, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));
    }

    @Override
    protected void setupViews() {
        backButton.setOnClickListener(this);
        verifyCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    protected void unregisterListeners() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    protected void releaseData() {
        // releaseData runs once, in onDestroy, which matches the single registration;
        // unregistering a receiver twice throws IllegalArgumentException.
        unregisterReceiver(smsReceiver);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        // Read on every click, back included, and trimmed so surrounding spaces are not sent; no
        // check is made here, so an empty number still goes to the requester.
        String tel = telInput.getText().toString().trim();
        switch (v.getId()) {
            case R.id.back_tv:
                closeActivity(0);
                break;

            case R.id.verify_code_bn:
                requester.sendVerifyCode(AppState.storeInfo.getStoreAccount(), tel);
                break;

            case R.id.submit_bn:
                String code = verifyCodeInput.getText().toString().trim();
                requester.registerOrLogin(AppState.storeInfo.getStoreAccount(), tel, code);
                break;

            default:
                break;
        }
    }

    /**
     * The verify code in an SMS text: its first run of 4 to 6 digits, or null.
     */
    String extractVerifyCode(String smsBody) {
        if (smsBody == null) {
            return null;
        }
        // The lookarounds reject runs that touch more digits: in "ref 1234567, code 4821" the
        // seven-digit run never matches, and "4821" is returned.
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)").matcher(smsBody);
        return matcher.find() ? matcher.group() : null;
    }
}
