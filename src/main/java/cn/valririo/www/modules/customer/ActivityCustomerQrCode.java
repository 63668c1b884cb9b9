/*
 * Renders the member's code as a bitmap with the zxing-based encoder and shows the customer number
 * under it. The member is read once from AppState in initData; with no member the screen stays
 * blank, but back still works.
 */
package cn.valririo.www.modules.customer;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.client.android.encode.QuickQRcodeEncoder;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.modules.common.BaseActivity;

/**
 * The logged-in member's QR code (its qrCodeData, else its customer number) for the cashier to scan.
 */
public class ActivityCustomerQrCode extends BaseActivity {

    private TextView backButton;
    private ImageView qrCodeImage;
    private TextView numberText;

    private CustomerResponseModel customer;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_customer_qrcode);
        backButton = (TextView) findViewById(R.id.back_tv);
        qrCodeImage = (ImageView) findViewById(R.id.qrcode_iv);
        numberText = (TextView) findViewById(R.id.customer_number_tv);
    }

    @Override
    protected void initData() {
        // Guards against AppState.customerInfo being null, in which case customer stays null.
        if (AppState.customerInfo != null) {
            customer = AppState.customerInfo.getCustomer();
        }
    }

    @Override
    protected void setupViews() {
        // The listener is set before the null check, so back works even when no member is present.
        backButton.setOnClickListener(new QrCodeBackClickListener(this));
        if (customer == null) {
            return;
        }
        // An empty qrCodeData falls back to the number: a member with no qrCodeData and number
        // 10023 gets the code for 10023.
        String content = TextUtils.isEmpty(customer.getQrCodeData()) ? customer.getCustomerNumber() : customer.getQrCodeData();
        numberText.setText(customer.getCustomerNumber());
        // When both values are empty the number text is still set but no bitmap is drawn.
        if (!TextUtils.isEmpty(content)) {
            qrCodeImage.setImageBitmap(QuickQRcodeEncoder.encodeAsBitmap(this, content));
        }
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
}
