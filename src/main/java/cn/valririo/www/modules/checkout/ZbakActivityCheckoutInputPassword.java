/*
 * Password entry screen that ActivityCheckoutOrder opens with request code 11122. Confirm returns
 * the typed text as the extra "password" with result 11123, which makes the checkout screen
 * submit. Back returns 11125 with no data, which the checkout screen ignores.
 */
package cn.valririo.www.modules.checkout;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.valririo.www.R;
import cn.valririo.www.modules.common.BaseActivity;

public class ZbakActivityCheckoutInputPassword extends BaseActivity implements View.OnClickListener {
    private EditText passwordEdit;
    private Button confirmButton;

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_input_password);
        passwordEdit = (EditText) findViewById(R.id.password_et);
        confirmButton = (Button) findViewById(R.id.order);
    }

    @Override
    protected void setupViews() {
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected void releaseData() {

    }

    @Override
    protected void unregisterListeners() {

    }

    @Override
    protected void registerListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.order:
                // The text is returned as typed; an empty password is still sent back with 11123.
                String password = passwordEdit.getText().toString();
                Intent intent = new Intent();
                intent.putExtra("password", password);
                setResult(11123, intent);
                closeActivity(0);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // After setting the result, the key press still falls through to super.onKeyDown.
                setResult(11125);
                closeActivity(0);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
