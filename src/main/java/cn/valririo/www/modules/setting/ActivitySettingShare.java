/*
 * Screen that shows a QR code for a share link and opens a share dialog for it. initData picks
 * shareUrl and shareImageUrl from the global AppState account and store info and stores them in
 * static fields. setupViews encodes shareUrl into the QR bitmap and fills the app-name line.
 * onClick hands shareUrl to showShareDialog, which picks subject and text resources for the
 * current account. initData must run before setupViews, because the QR encoding reads shareUrl.
 */
package cn.valririo.www.modules.setting;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.util.CustomerChecker;
import cn.valririo.www.modules.common.BaseActivity;

import com.e.a.t;
import com.google.zxing.client.android.encode.QuickQRcodeEncoder;

/**
 * 分享二维码
 */
public class ActivitySettingShare extends BaseActivity implements View.OnClickListener {

    /*
     * 分享按钮
     */
    private Button shareButton;
    /*
     * 返回按钮
     */
    private TextView backView;
    /*
     * 账号名称
     */
    private TextView storeText;
    /*
     * 二维码View
     */
    private ImageView qrView;
    /*
     * 分享内容链接
     */
    public static String shareUrl;

    /*
     * 分享图片链接
     */
    public static String shareImageUrl;

    @Override
    protected void initData() {
        // 判断用户是否通过商户门店登录
        if (AppState.account != null && !AppState.account.equals("") && AppState.hasStore) {
            shareUrl = "http://www.vendor.example/ms/shop.aspx?a=" + AppState.storeInfo.getStoreAccount();
            shareImageUrl = "http://storeimg.vendor.example/shopQRCode/" + AppState.storeInfo.getStoreAccount() + ".jpg";
        } else if ("lifemart".equals(AppState.account)) {
            shareUrl = "http://www.vendor.example/l?ver=lifemart";
        } else {
            // 普通预设跳转链接
            // 默认生成跳转的二维码
            shareUrl = "http://www.vendor.example/ms/shop.aspx?a=";
            shareImageUrl = "http://storeimg.vendor.example/shopQRCode/default_share.jpg";
        }

        // 特定账号使用专用的二维码链接
        if (CustomerChecker.isNotEmpty(AppState.account) && AppState.account.equals("brandshop")) {
            shareUrl = "http://brandshop.example/";
        }
    }

    @Override
    protected void initViews() {
        // 设置布局
        setContentView(R.layout.ui_fragment_setting_share);

        // 分享按钮
        shareButton = (Button) findViewById(R.id.share_btn);

        // 返回按钮
        backView = (TextView) findViewById(R.id.back_tv);

        // 二维码
        qrView = (ImageView) findViewById(R.id.share_iv);

        // 店铺名称
        storeText = (TextView) findViewById(R.id.store_tv);
    }

    @Override
    protected void setupViews() {
        // 分享按钮
        shareButton.setOnClickListener(this);

        // 返回按钮
        backView.setOnClickListener(this);

        // 设置二维码
        qrView.setImageBitmap(QuickQRcodeEncoder.encodeAsBitmap(this, shareUrl));

        // 填充店铺名称
        storeText.setText(getString(R.string.store_app_prix_get) + AppState.appCode + "app");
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
            // 分享按钮
            case R.id.share_btn:
                // Passes null for the image, so the image step in showShareDialog is skipped. Its
                // parameter shadows the static shareImageUrl, which this screen sets but never
                // passes.
                showShareDialog(false, null, shareUrl);
                break;
            // 返回按钮
            case R.id.back_tv:
                closeActivity(0);
                break;
        }
    }

    /**
     * 显示分享弹出框
     *
     * @param sharecontent  分享内容
     * @param shareImageUrl 分享图片链接
     */
    private void showShareDialog(boolean cancelable, String shareImageUrl, String sharecontent) {
        // Builds the dialog in order: icon and share title, an account-specific subject and text,
        // the content link passed twice, a label, the cancelable flag and an optional image, then
        // two final calls with no arguments and with the context.
        Context context = this.context;
        t dialog = new t();
        dialog.a(R.drawable.icon, context.getString(R.string.fenxiang));

        // 判断账套
        if ("demoshop01".equals(AppState.account) || "demoshop02".equals(AppState.account) || "demoshop03".equals(AppState.account)) {
            dialog.a(context.getString(R.string.share_subject_demoshop));
            dialog.c(context.getString(R.string.share_content_demoshop) + sharecontent);
        } else if ("brandshop".equals(AppState.account)) {
            dialog.a(context.getString(R.string.share_subject_brandshop));
            dialog.c(context.getString(R.string.share_content_brandshop));
        } else if ("lifemart".equals(AppState.account)) {
            dialog.a(context.getString(R.string.share_subject_lifemart));
            dialog.c(context.getString(R.string.share_content_lifemart));
        } else {
            dialog.a(context.getString(R.string.share_subject_general));
            dialog.c(context.getString(R.string.share_content_general) + sharecontent);
        }

        dialog.b(sharecontent);
        dialog.d(sharecontent);
        dialog.e(context.getString(R.string.fenxiang));
        dialog.a(cancelable);

        if (shareImageUrl != null) {
            dialog.f(shareImageUrl);
        }
        dialog.a();
        dialog.a(context);
    }

}
