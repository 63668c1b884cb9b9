/*
 * Collects a payment password and posts it as JSON, with the store account and customer number, to
 * the setPassword endpoint on a background thread. The handler is created in initData and is
 * shared. submitPassword signals it before the request starts. PasswordSearchCallback receives the
 * response and keeps the URL and params so it can send the same request again.
 */
package cn.valririo.www.modules.customer;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.http.HttpRequestTask;
import cn.valririo.www.log.Logger;
import cn.valririo.www.modules.common.BaseActivity;

/**
 * Sets the member's payment password. Started under 9870 by the checkout and the customer center;
 * returns 9871 once the server took it (PasswordHandler). The request is sent here through
 * HttpRequestTask, and PasswordSearchCallback tries it up to 3 times.
 */
public class ZbakActivityCustomerPassword extends BaseActivity implements View.OnClickListener {

    /**
     * Must exist before any submit, since submitPassword posts to it directly; it is set in
     * initData.
     */
    Handler handler;

    private TextView backButton;
    private EditText passwordInput;
    private Button submitButton;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_password);
        backButton = (TextView) findViewById(R.id.back_tv);
        passwordInput = (EditText) findViewById(R.id.password_et);
        submitButton = (Button) findViewById(R.id.submit_bn);
    }

    @Override
    protected void initData() {
        handler = new PasswordHandler(this, activity);
    }

    @Override
    protected void setupViews() {
        backButton.setOnClickListener(this);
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

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                closeActivity(0);
                break;

            case R.id.submit_bn:
                // The text is sent exactly as typed, including an empty string; no length or
                // format check happens in this class.
                submitPassword(passwordInput.getText().toString());
                break;

            default:
                break;
        }
    }

    /**
     * Builds the JSON body, posts 122 to the handler, then runs HttpRequestTask on a new thread so
     * the network call stays off the UI thread.
     */
    private void submitPassword(String password) {
        String url = AppConstants.getUrl("/eshop/v1_02/customer/setPassword");
        JSONObject params = new JSONObject();
        try {
            params.put("storeAccount", AppState.storeInfo.getStoreAccount());
            params.put("customerNumber", AppState.customerInfo.getCustomer().getCustomerNumber());
            params.put("password", password);
        } catch (JSONException e) {
            Logger.log(e);
        }

        // Enqueued before the thread starts, so the handler sees 122 ahead of any message the
        // callback sends later.
        handler.sendEmptyMessage(122);
        // The callback gets the url and params as well as the activity, so a retry can resend the
        // identical request.
        new Thread(new HttpRequestTask(url, params.toString(), new PasswordSearchCallback(this, url, params))).start();
    }
}
