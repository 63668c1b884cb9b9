/*
 * About screen that shows the app version line and, for users without a store, the developer info
 * block. setupViews fills the version text from getVersionText. That method reads the package's
 * versionName and prefixes either the logged-in store's name or the app name. setupViews also
 * hides companyLayout when AppState.hasStore is set. Only the back row responds to clicks.
 */
package cn.valririo.www.modules.setting;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.util.AppUtils;
import cn.valririo.www.modules.common.BaseActivity;

/**
 * 关于界面
 */
public class ActivitySettingAbout extends BaseActivity implements View.OnClickListener {

    /*
     * 返回按钮
     */
    private TextView backView;
    /*
     * 应用版本
     */
    private TextView versionView;
    /*
     * 开发商信息布局
     */
    private LinearLayout companyLayout;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.ui_act_setting_about);

        backView = (TextView) findViewById(R.id.back_tv);
        versionView = (TextView) findViewById(R.id.version_tv);
        companyLayout = (LinearLayout) findViewById(R.id.company_layout);
    }

    @Override
    protected void setupViews() {
        backView.setOnClickListener(this);
        // getVersionText runs twice here, repeating the package lookup each time; a null result
        // leaves the layout's default text in place.
        if (getVersionText() != null) {
            versionView.setText(getVersionText());
        }

        // 如果用户已经登录，那么不显示开发商信息
        if (AppState.hasStore) {
            companyLayout.setVisibility(View.GONE);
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_tv:
                closeActivity(0);
                break;
        }
    }

    /**
     * getVersionText 用于获取应用版本号的方法
     */
    private String getVersionText() {
        String versionText = null;
        PackageInfo packageInfo = null;
        try {
            // Only versionName is read from the returned PackageInfo.
            packageInfo = this.getApplicationContext().getPackageManager().getPackageInfo(this.getApplicationContext().getPackageName(), PackageManager.GET_ACTIVITIES);
            // 如果用户已经登入，则显示商户名称，否则显示应用名称,
            if (AppState.hasStore) {
                // For example, store name "Foo" with versionName "2.1" gives "Foo V2.1", while the
                // app-name branch has no space and gives "AppV2.1".
                versionText = AppState.storeInfo.getStoreName() + " V" + packageInfo.versionName;
            } else {
                // 获取应用名称
                versionText = AppUtils.getAppName() + "V" + packageInfo.versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // If the package is not found, versionText stays null and the caller skips setting the
            // text.
            e.printStackTrace();
        }
        return versionText;
    }

}
