/*
 * Shows one store's details from the "sdkStoreInfo" intent extra and lets the user pop up a QR
 * code for it or open the dialer on its phone number. initData prepares the handler, the DAO, an
 * image loader with a default logo and a StoreDetailLoader that posts to the handler. setupViews
 * fills the views through bindData, then schedules StoreDetailPollTask 100 ms later on pollTimer,
 * which releaseData cancels. bindData sets every view's text and visibility in both branches, so
 * it can run again on the same views. The back key first dismisses an open QR popup before it
 * closes the screen.
 */
package cn.valririo.www.modules.store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.net.image.BitmapLoader;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.http.StoreDetailLoader;
import cn.valririo.www.database.StoreInfoDao;
import cn.valririo.www.log.Logger;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.mo.SdkStoreInfo;

import com.google.zxing.client.android.encode.QuickQRcodeEncoder;

import java.util.Timer;

/**
 * 门店详情页面
 */
public class ActivityStoreDetail extends BaseActivity implements View.OnClickListener {

    private TextView backButtonView;
    private ImageView qrCodeButton;
    private TextView titleView;
    ImageView industryBackgroundView;
    ImageView logoView;
    private TextView nameView;
    private TextView shippingFeeView;
    private TextView requiredAmountView;
    private TextView minFreeAmountView;
    private TextView arriveTimeView;
    private TextView businessHoursView;
    private TextView telView;
    private ImageView callButton;
    private TextView addressView;
    private TextView detailView;

    SdkStoreInfo storeInfo;
    StoreDetailLoader storeRequest;
    StoreInfoDao storeInfoDao;

    Handler handler;
    private Timer pollTimer;

    private BitmapLoader imageLoader;

    private PopupWindow qrPopup;
    private final int requestCode = 1100465;

    private void initHandler() {
        handler = new StoreDetailHandler(this, context);
    }

    /**
     * Copies every storeInfo field into its view, writing empty text for missing values. It needs
     * the views from initViews and the storeInfo and imageLoader from initData.
     */
    final void bindData() {
        backButtonView.setOnClickListener(this);
        qrCodeButton.setOnClickListener(this);

        titleView.setText(storeInfo.getStoreName());
        nameView.setText(storeInfo.getStoreName());
        // Null amounts become "" rather than the text "null", and the next two lines do the same.
        shippingFeeView.setText(storeInfo.getShippingFee() == null ? "" : storeInfo.getShippingFee().toString());
        requiredAmountView.setText(storeInfo.getRequiredAmountForShipping() == null ? "" : storeInfo.getRequiredAmountForShipping().toString());
        minFreeAmountView.setText(storeInfo.getMinAmountForFreeShipping() == null ? "" : storeInfo.getMinAmountForFreeShipping().toString());

        String tel = storeInfo.getTel();
        telView.setText(tel);
        // With no phone number the call button is hidden and never gets a listener; a reload that
        // brings one shows it again. onClick still re-checks the number.
        if (tel == null || tel.equals("")) {
            callButton.setVisibility(View.GONE);
        } else {
            callButton.setVisibility(View.VISIBLE);
            callButton.setOnClickListener(this);
        }

        // Concatenating with "" turns the value into text, so 30 shows as "30".
        arriveTimeView.setText("" + storeInfo.getArriveTimeInMinutes());

        String businessBeginTime = storeInfo.getBusinessBeginTime();
        String businessEndTime = storeInfo.getBusinessEndTime();
        // Both times are needed. For example, "09:00" and "21:00" give "09:00-21:00", and if
        // either is null or empty the field is cleared.
        if (businessBeginTime == null || businessBeginTime.equals("") || businessEndTime == null || businessEndTime.equals("")) {
            businessHoursView.setText("");
        } else {
            businessHoursView.setText(businessBeginTime + "-" + businessEndTime);
        }
        addressView.setText(storeInfo.getAddress());
        detailView.setText(storeInfo.getDetail() == null ? "" : storeInfo.getDetail());

        String logoPath = null;
        if (storeInfo.getLogoUrl() != null) {
            // replace removes every occurrence of AppConstants.urlPrefix, not just a leading one.
            // For example, prefix+"/img/a.png" becomes "/img/a.png". An empty result skips the
            // load.
            logoPath = storeInfo.getLogoUrl().replace(AppConstants.urlPrefix, "");
        }
        if (logoPath != null && !logoPath.equals("")) {
            StoreDetailLogoCallback storeDetailLogoCallback = new StoreDetailLogoCallback(this);
            // Whatever load returns right away is shown at once. The callback is given this
            // activity, whose package-visible logoView it can reach.
            Bitmap startupLogo = imageLoader.load(logoPath, storeDetailLogoCallback);
            logoView.setImageBitmap(startupLogo);
        }

        String industryBackgroundPath = null;
        if (storeInfo.getIndustryBackground() != null) {
            industryBackgroundPath = storeInfo.getIndustryBackground().replace(AppConstants.urlPrefix, "");
        }
        if (industryBackgroundPath != null && !industryBackgroundPath.equals("")) {
            // Same flow as the logo, but the callback receives the background image view.
            StoreDetailBackgroundCallback storeDetailBackgroundCallback = new StoreDetailBackgroundCallback(this);
            Bitmap background = imageLoader.load(industryBackgroundPath, storeDetailBackgroundCallback);
            industryBackgroundView.setImageBitmap(background);
        }
    }


    @Override
    protected void initData() {
        initHandler();

        storeInfoDao = StoreInfoDao.getInstance();

        // bindData dereferences this without a null check, so the extra must be present.
        storeInfo = (SdkStoreInfo) getIntent().getSerializableExtra("sdkStoreInfo");

        imageLoader = new BitmapLoader(this);
        // The default image is set on the loader before bindData asks it for any image.
        imageLoader.setDefaultImage(context, R.drawable.wsc_logo);

        // The handler was created first, so the loader has somewhere to post its results.
        storeRequest = new StoreDetailLoader(handler);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_store_detail);

        backButtonView = (TextView) findViewById(R.id.back_btn);
        qrCodeButton = (ImageView) findViewById(R.id.qrcode_iv);
        titleView = (TextView) findViewById(R.id.title_tv);
        industryBackgroundView = (ImageView) findViewById(R.id.module_background_iv);
        logoView = (ImageView) findViewById(R.id.logo_iv);
        nameView = (TextView) findViewById(R.id.name_tv);
        shippingFeeView = (TextView) findViewById(R.id.shipping_fee_tv);
        requiredAmountView = (TextView) findViewById(R.id.required_amount_tv);
        minFreeAmountView = (TextView) findViewById(R.id.min_free_amount_tv);
        arriveTimeView = (TextView) findViewById(R.id.arrive_time_tv);
        businessHoursView = (TextView) findViewById(R.id.hours_tv);
        telView = (TextView) findViewById(R.id.call_tv);
        callButton = (ImageView) findViewById(R.id.call_iv);
        addressView = (TextView) findViewById(R.id.address_tv);
        detailView = (TextView) findViewById(R.id.detail_tv);
    }

    @Override
    protected void setupViews() {
        bindData();

        /*
             100毫秒后执行后台任务
         */
        pollTimer = new Timer();
        // pollTimer is kept in a field so releaseData can cancel it. The task runs on the Timer's
        // background thread.
        pollTimer.schedule(new StoreDetailPollTask(this), 100);
    }

    @Override
    protected void releaseData() {
        // The timer's thread would otherwise outlive the screen.
        pollTimer.cancel();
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
            case R.id.qrcode_iv:
                /* 生成二维码 */
                String qrcodeData = storeInfo.getQrCodeData();
                if (qrcodeData == null || qrcodeData.equals("")) {  // 本地生成二维码
                    // With no server-supplied QR data, the code encodes a URL built from the store
                    // account instead.
                    qrcodeData = "http://store.example/?a=" + storeInfo.getStoreAccount();
                }
                // The result is logged, so a null bitmap from the encoder shows up in the log.
                Bitmap qrcodeBitmap = QuickQRcodeEncoder.encodeAsBitmap(this, qrcodeData);
                Logger.log("qrcodeBitmap = " + qrcodeBitmap);

                /* 弹出二维码 */
                View view = View.inflate(ActivityStoreDetail.this, R.layout.popup_qrcode, null);
                // Each click inflates a fresh popup view and sets the new bitmap on it.
                ImageView qrcodeImageView = (ImageView) view.findViewById(R.id.qrcode_bmp_iv);
                qrcodeImageView.setImageBitmap(qrcodeBitmap);
                if (qrPopup == null) {
                    // Width and height wrap the content. The
                    // popup is created once and reused on later clicks with the new code's view.
                    qrPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);// 宽度和高度
                    // A PopupWindow needs a background drawable for outside touches to dismiss it,
                    // so this and setOutsideTouchable work together.
                    qrPopup.setBackgroundDrawable(new BitmapDrawable());
                    qrPopup.setOutsideTouchable(true);
                } else {
                    qrPopup.setContentView(view);
                }
                // The popup is centred over the whole window by anchoring to the decor view.
                qrPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                break;
            case R.id.back_btn:
                closeActivity(0);
                break;
            case R.id.call_iv:
                // This re-checks the number because the tapped button reflects the data at the
                // last bindData.
                String tel = storeInfo.getTel();
                if (tel != null && !tel.equals("")) {
                    // 校验拨打电话权限
                    boolean callUnavailable = isCallUnavailable(this);
                    // Without the call permission the user sees a toast and no intent is sent.
                    if (callUnavailable) {
                        showToast(getString(R.string.no_permission));
                        return;
                    }

                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The first back press closes an open popup and the second closes the screen. Both
                // are consumed, and neither sets a result.
                if (qrPopup != null && qrPopup.isShowing()) {
                    qrPopup.dismiss();
                } else {
                    closeActivity(0);
                }
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
