/*
 * Runs the store landing screen. It shows the store's name and notice, up to four banners, an
 * open-hours icon and a stamp or points panel, and sends the user on to ordering, scanning,
 * coupons or the member centre. initData builds one StoreIntroductionHandler, and every requester
 * and the connectivity receiver post their results to it. setupViews binds the click listeners,
 * draws AppState.storeInfo if it is already set, and posts a delayed version-check message. Shared
 * state lives in static AppState fields: onResume restores the store from currentStoreInfo and
 * releaseData clears the caches. onActivityResult chains the follow-up screens by numeric request
 * code, and the back key needs two presses to leave.
 */
package cn.valririo.www.modules.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.garravan.valririo.sdk.v3.vo.SdkVersion;
import cn.valririo.www.R;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.database.StoreInfoDao;
import cn.valririo.www.http.AppConstants;
import cn.valririo.www.http.AreaLoader;
import cn.valririo.www.http.ConnectivityReceiver;
import cn.valririo.www.http.DataLoader;
import cn.valririo.www.http.ProductRequester;
import cn.valririo.www.http.ServiceRequester;
import cn.valririo.www.log.Logger;
import cn.valririo.www.app.AppState;
import cn.valririo.www.data.AppPreferences;
import cn.valririo.www.util.AppUtils;
import cn.valririo.www.util.CustomerChecker;
import cn.valririo.www.util.DecimalUtils;
import cn.valririo.www.util.LocationHelper;
import cn.valririo.www.mo.AreaDomainConfig;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.MyCustomer;
import cn.valririo.www.mo.SdkBanner;
import cn.valririo.www.mo.SdkCustomerPointRule;
import cn.valririo.www.mo.SdkGroupStore;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.modules.common.ActivityCaptureNew;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.common.dialog.UpdateDialog;
import cn.valririo.www.modules.coupon.ActivityCouponList;
import cn.valririo.www.modules.customer.ActivityCustomerCenter;
import cn.valririo.www.modules.discount.DiscountCalculator;
import cn.valririo.www.modules.main.ActivityMain;
import cn.valririo.www.modules.main.ActivityTimeWarning;
import cn.valririo.www.modules.service.ServiceDownload;
import cn.valririo.www.view.RoundProgressBar;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class ActivityStoreIntroduction extends BaseActivity {
    /**
     * Looks up the signed-in customer for a store account in saveCustomer. It is built in initData
     * around the shared handler, so its results come back as handler messages, and the back key
     * cancels it while isLoading is set.
     */
    cn.valririo.www.http.DataRequester customerCache;
    /**
     * Like the other requesters, this is built in initData with the shared handler and is
     * cancelled on back while loading.
     */
    ProductRequester syncTask;
    DataLoader dataLoader;
    AreaLoader areaLoader;
    ServiceRequester versionRequest;
    /**
     * Created by initHandler. It must exist before the requesters and the receiver are
     * constructed, because each of them captures it.
     */
    Handler handler;
    private ConnectivityReceiver connectivityReceiver;
    Dialog exitDialog;
    /**
     * Text of the exit dialog, read when onCreateDialog builds the dialog for exitDialogId. Set it
     * before that dialog is first shown.
     */
    String exitMessage;
    boolean hasLoaded = false;
    /**
     * The store this screen displays. setupViews copies it from AppState.storeInfo, and onResume
     * writes it back, so AppState again points at this store when the user returns from other
     * screens.
     */
    SdkStoreInfo currentStoreInfo;
    StoreInfoDao storeInfoDao = StoreInfoDao.getInstance();
    /**
     * The banners currently shown, never more than four. showStoreInfo compares new data against
     * this list so the pager is rebuilt only when something changed.
     */
    List<SdkBanner> banners;

    private PopupWindow groupPopup;

    private ImageView closeButton;

    //banner
    private TextView storeNameText;
    private ViewPager bannerPager;
    LinearLayout indicatorLayout;
    private TextView remindText;
    private ImageView loginStatusIcon;

    //member
    private LinearLayout memberLayout;
    private TextView memberText;

    //coupon
    private LinearLayout couponLayout;
    private TextView couponText;

    //scan
    private LinearLayout scanLayout;
    private TextView scanText;
    private ImageView backgroundIcon;

    //shop
    private LinearLayout shopLayout;
    private TextView shopText;

    //stamp
    private RelativeLayout stampLayout;
    private RelativeLayout stampArea;
    private ImageView pointIcon;
    private RoundProgressBar stampProgress;
    private TextView stampCountText;
    private TextView pointHintText;
    private TextView rewardLabel;
    private TextView pointValueText;
    private TextView rewardText;
    private View divider;

    private com.google.gson.Gson gson = new com.google.gson.Gson();

    String mapUrl = "http://api.map.baidu.com/marker?location=xxx&title=yyy&content=zzz&output=html&zoom=8&src=泡泡";
    String mapIntentUrl = "intent://map/marker?location=xxx&title=yyy&content=zzz&zoom=8&src=泡泡#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";

    long lastNearbyLoadTime = 0;
    /**
     * Must stay declared above locationHelper. Field initializers run in textual order, so moving
     * this below would hand LocationHelper a null callback.
     */
    private StoreIntroLocationListener locationCallback = new StoreIntroLocationListener(this);
    /**
     * What codes 11225 to 11228 trigger is decided in StoreIntroductionHandler. requestLocation
     * posts messageLocationTimeout and setupViews posts messageVersionCheck.
     */
    private final int messageLocated = 11225;
    private final int messageNoCity = 11226;
    private final int messageLocationTimeout = 11227;
    private final int messageCancelLoad = 11228;
    private final int messageVersionCheck = 11005;

    com.google.gson.Gson jsonParser = new com.google.gson.Gson();

    /**
     * The receiver is registered with the same handler as the requesters, so network changes
     * arrive in the same message queue as request results.
     */
    private void registerConnectivityReceiver(Handler handler) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The receiver forwards connectivity changes to this screen's handler. It is kept in a
        // field so releaseData can unregister it.
        intentFilter.setPriority(1000);
        connectivityReceiver = new ConnectivityReceiver(handler);
        // Paired with unregisterReceiver in releaseData, which also nulls the field so the
        // receiver is unregistered only once.
        registerReceiver(connectivityReceiver, intentFilter);
    }

    /**
     * Builds and shows the update dialog only when the server version is newer. The cancel and
     * confirm listeners each get the version and the dialog, so they can act on it and dismiss it.
     */
    void checkVersionUpdate(SdkVersion version) {
        String srcver = version.getNumber();
        // An update is offered only when the server number is a later version than the installed
        // version name, compared part by part as numbers ("1.10" is after "1.9").
        if (compareVersion(srcver, AppUtils.getVersionName()) > 0) {
            UpdateDialog updateDialog = new UpdateDialog(activity);
            updateDialog.show();
            updateDialog.setMessage(version.getNews());
            // With empty release notes the message view keeps whatever visibility UpdateDialog
            // gives it. Only non-empty notes force it visible.
            if (CustomerChecker.isNotEmpty(version.getNews())) {
                updateDialog.getMessageView().setVisibility(View.VISIBLE);
            }
            // A quiet value of 1 relabels the cancel button with the force-update text. What
            // cancelling then does is up to UpdateCancelClickListener.
            if (version.getQuiet() == 1) {
                updateDialog.setCancelText(getString(R.string.update_force));
            }
            updateDialog.getCancelButton().setOnClickListener(new UpdateCancelClickListener(this, version, updateDialog));
            updateDialog.getConfirmButton().setOnClickListener(new UpdateConfirmListener(this, version, updateDialog));
        }
    }

    boolean locationAnswered = false;
    /**
     * Set by the first back press and read by the next one. StoreIntroductionResetTask is
     * scheduled 2000 ms after the first press.
     */
    boolean exitPending = false;

    /**
     * Set when the stamp screen (request 193038) returns, so the next onResume skips the customer
     * re-query once and then clears the flag.
     */
    private boolean skipResume = false;

    /**
     * Despite its name, this does not store anything locally. It asks customerCache to look up the
     * customer for pendingStoreInfo's account, and the answer arrives on the handler. It returns
     * quietly when either the store or the customer is null.
     */
    private void saveCustomer(MyCustomer cus) {
        Logger.log("bakStoreInfo:" + pendingStoreInfo);
        Logger.log("bakStoreInfo:" + cus);
        if (pendingStoreInfo == null || cus == null) {
            return;
        }
        customerCache.queryCustomer(pendingStoreInfo.getStoreAccount(), cus.getCustomer());
    }

    /**
     * A store waiting to be entered. enterStore stashes it when the store is outside its login
     * time, and onResume sets it before re-querying the customer. Result cases 11154 and 11155
     * read it.
     */
    SdkStoreInfo pendingStoreInfo;

    void showStoreInfo(SdkStoreInfo storeInfo) {
        //店名
        storeNameText.setText(storeInfo.getStoreName());

        //公告
        String remind = storeInfo.getRemindMessage();

        // A null or empty notice falls back to the fixed welcome text, so the line is never blank.
        remindText.setText(remind == null || remind.equals("") ? "欢迎光临！" : remind);

        //营业状态
        if (storeInfo.chekLoginTimeOK()) {
            loginStatusIcon.setImageResource(R.drawable.bg_vip);
        } else {
            loginStatusIcon.setImageResource(R.drawable.menber);
        }

        //轮播图
        List<SdkBanner> newBanners = storeInfo.getBanners();
        boolean needRefresh = false;
        // Refresh when exactly one of the old and new lists is null, or when the first 4 entries
        // of the new list differ from the current list.
        if (banners == null && newBanners != null) {
            needRefresh = true;
        } else if (banners != null && newBanners == null) {
            needRefresh = true;
        } else if (banners != null && newBanners != null && !banners.equals(newBanners.size() > 4 ? newBanners.subList(0, 4) : newBanners)) {
            needRefresh = true;
        }

        if (needRefresh) {
            if(newBanners!=null && newBanners.size()>4){
                // subList returns a view backed by newBanners, not a copy. Only the first four
                // banners are kept, which matches the pager's offscreen limit of four.
                banners = newBanners.subList(0,4);
            }else{
                banners = newBanners;
            }
            refreshBanners();
        }

        // A TextView usually scrolls a marquee-ellipsized line only while selected. This keeps the
        // notice moving if the layout uses marquee.
        remindText.setSelected(true);
    }

    /**
     * Does nothing when the account is already AppState.storeInfo's store. Otherwise it uses
     * cached area configs if any exist, or starts an asynchronous areaLoader request whose result
     * goes to the handler.
     */
    void loadAreaConfig(String storeAccount) {
        if (AppState.storeInfo == null || !AppState.storeInfo.getStoreAccount().equals(storeAccount)) {
            List<AreaDomainConfig> areaDomainConfigList = cn.valririo.www.manager.DataCache.getAreaDomainConfigs(storeAccount);

            if (cn.valririo.www.util.CollectionUtil.isNotEmpty(areaDomainConfigList)) {
                AppConstants.setAreaDomainConfigs(areaDomainConfigList);
            } else {
                areaLoader.load(storeAccount);
            }
        }
    }

    /**
     * This acts only for exchange type 2 and requires AppState.storeInfo to be non-null. The
     * window position and size of stampArea are passed to the stamp screen together with addNum.
     */
    void openStampPage(int addNum) {
        int exchangeType = 0;
        SdkCustomerPointRule pointRule = AppState.storeInfo.getSdkCustomerPointRule();
        if (pointRule != null) {
            exchangeType = pointRule.getExchangeType();
        }

        if (exchangeType == 2) {
            Intent stampIntent = new Intent(activity, ActivityStoreStamp.class);

            // Window coordinates of the stamp area, so the stamp screen can place its own content
            // over the same spot.
            int[] location = new int[2];
            stampArea.getLocationInWindow(location);
            for (int i : location) {
                Logger.log("KKKKK location = " + i);
            }

            int width = stampArea.getWidth();
            int heigh = stampArea.getHeight();
            Logger.log("KKKKK width = " + width + ", heigh = " + heigh);

            int startX = location[0];
            int startY = location[1];

            // The extra keys, including the spelling "heigh", must match the keys the stamp screen
            // reads.
            stampIntent.putExtra("toX", startX);
            stampIntent.putExtra("toY", startY);
            stampIntent.putExtra("width", width);
            stampIntent.putExtra("heigh", heigh);
            stampIntent.putExtra("addNum", addNum);
            // Request code 193038 comes back through onActivityResult, which sets skipResume.
            startActivityForResult(stampIntent, 193038);
        }
    }

    /**
     * A store within its login time becomes AppState.storeInfo, is saved through storeInfoDao, and
     * opens ActivityMain. Otherwise the store is stashed and the time warning opens under request
     * 11155. Any result from that warning then enters the stashed store.
     */
    void enterStore(SdkStoreInfo sdkStoreInfo) {
        if (sdkStoreInfo.chekLoginTimeOK()) {
            Intent intent = new Intent(this, ActivityMain.class);
            intent.putExtra("storeAccount", sdkStoreInfo.getStoreAccount());
            AppState.storeInfo = sdkStoreInfo;
            storeInfoDao.save(sdkStoreInfo);
            startActivity(intent);
        } else {
            Intent warningIntent = new Intent(this, ActivityTimeWarning.class);
            pendingStoreInfo = sdkStoreInfo;
            startActivityForResult(warningIntent, 11155);
        }
    }

    @Override
    protected void initData() {
        // A new DiscountCalculator replaces any previous one each time this screen initializes
        // data.
        AppState.discountCalculator = new DiscountCalculator();
        // Must run first: the loaders below are constructed with the handler field, and they would
        // capture null if this line moved down.
        initHandler();
        dataLoader = new DataLoader(handler);
        customerCache = new cn.valririo.www.http.DataRequester(handler);
        syncTask = new ProductRequester(handler);
        areaLoader = new AreaLoader(handler);
        versionRequest = new ServiceRequester(handler);

        registerConnectivityReceiver(handler);

        cn.valririo.www.setup.Initializer.initialize(activity);
        cn.valririo.www.setup.Initializer.register(activity);

    }

    private void initHandler() {
        handler = new StoreIntroductionHandler(this,activity);
    }

    @Override
    protected void initViews() {
        // The layout has to be inflated before the findViewById calls below can find anything.
        setContentView(R.layout.ac_store_introduction);

        closeButton = (ImageView) findViewById(R.id.close_page);

        storeNameText = (TextView) findViewById(R.id.store_name_tv);
        bannerPager = (ViewPager) findViewById(R.id.banner_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator_ll);
        remindText = (TextView) findViewById(R.id.remind_tv);
        loginStatusIcon = (ImageView) findViewById(R.id.login_status_iv);

        memberLayout = (LinearLayout) findViewById(R.id.member_ll);
        memberText = (TextView) findViewById(R.id.member_tv);

        couponLayout = (LinearLayout) findViewById(R.id.coupon_ll);
        couponText = (TextView) findViewById(R.id.coupon_tv);

        scanLayout = (LinearLayout) findViewById(R.id.scan_ll);
        scanText = (TextView) findViewById(R.id.scan_tv);

        shopLayout = (LinearLayout) findViewById(R.id.shop_ll);
        shopText = (TextView) findViewById(R.id.shop_tv);

        backgroundIcon = (ImageView) findViewById(R.id.background);

        stampLayout = (RelativeLayout)findViewById(R.id.stamp_layout);
        stampArea = (RelativeLayout)findViewById(R.id.stamp_area);
        pointIcon = (ImageView)findViewById(R.id.iv_point_icon);
        stampProgress = (RoundProgressBar)findViewById(R.id.stamp_progress);
        stampCountText = (TextView)findViewById(R.id.tv_stamp_count);
        pointHintText = (TextView)findViewById(R.id.tv_point_hint);
        rewardLabel = (TextView)findViewById(R.id.tv_odd_label);
        pointValueText = (TextView)findViewById(R.id.tv_odd_point);
        rewardText = (TextView)findViewById(R.id.tv_odd_hint);
        divider = findViewById(R.id.divider);
    }


    @Override
    protected void setupViews() {
        closeButton.setOnClickListener(new CloseClickListener(this));

        loginStatusIcon.setOnClickListener(new LoginStatusClickListener(this));

        backgroundIcon.setOnClickListener(new BackgroundClickListener(this));

        memberLayout.setOnClickListener(new MemberClickListener(this));

        couponLayout.setOnClickListener(new CouponClickListener(this));

        scanLayout.setOnClickListener(new ScanClickListener(this));

        shopLayout.setOnClickListener(new ShopClickListener(this));

        // The store is drawn here only if one is already set. Otherwise the screen stays empty
        // until some handler path supplies it.
        if (AppState.storeInfo != null) {
            currentStoreInfo = AppState.storeInfo;
            showStoreInfo(AppState.storeInfo);
        }

        // Sets the angle where the progress arc starts. refreshPointStatus later sets how far it
        // fills.
        stampProgress.setStartAngle(145);
        stampLayout.setOnClickListener(new StoreIntroductionClickListener(this));
        // The version check message is posted 100 ms after the events are bound.
        handler.sendEmptyMessageDelayed(messageVersionCheck, 100L);
    }

    @Override
    protected void releaseData() {

        // Clears the static caches that other screens share, so a later visit starts with nothing
        // cached. Each clear() is guarded because the caches may never have been created.
        AppState.storeInfo = null;
        if (AppState.storeDataCache != null) {
            AppState.storeDataCache.clear();
            AppState.storeDataCache = null;
        }
        if (AppState.productCache != null) {
            AppState.productCache.clear();
            AppState.productCache = null;
        }
        if (AppState.orderCache != null) {
            AppState.orderCache.clear();
            AppState.orderCache = null;
        }
        if (ActivityMain.categoryProducts != null) {
            ActivityMain.categoryProducts.clear();
            ActivityMain.categoryProducts = null;
        }
        ActivityMain.categoryProducts = null;
        ActivityMain.categoryLoaded = null;

        if (connectivityReceiver != null) {
            unregisterReceiver(connectivityReceiver);
            connectivityReceiver = null;
        }
    }

    @Override
    protected void unregisterListeners() {
    }

    @Override
    protected void registerListeners() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        switch (requestCode) {
            // A chosen group store arrives as a serializable extra. Its account is copied only in
            // group-store mode.
            case 7595:
                if (resultCode == RESULT_OK) {
                    AppState.groupStore = (SdkGroupStore) data.getSerializableExtra("sdkGroupStore");
                    // The group store account is copied only when group stores are enabled.
                    if (AppState.groupStoreMode) {
                        AppState.groupStoreAccount = AppState.groupStore.getStoreAccount();
                    }
                }
                break;
            case 11154:
                // Result 11155 (in store) opens the scanner, whose code is handled under 99908.
                // Result 11135 (delivery) or 11195 (reservation) enters the pending store, but only
                // if one is stashed.
                if (resultCode == 11155) {
                    AppState.expendMethod = 2;
                    Intent scanIntent = new Intent(this, ActivityCaptureNew.class);
                    startActivityForResult(scanIntent, 99908);
                } else if ((resultCode == 11135 || resultCode == 11195) && pendingStoreInfo != null) {
                    AppState.expendMethod = resultCode == 11135 ? 1 : 3;
                    Intent mainIntent = new Intent(activity, ActivityMain.class);
                    mainIntent.putExtra("storeAccount", pendingStoreInfo.getStoreAccount());
                    mainIntent.putExtra("storeName", pendingStoreInfo.getStoreName());
                    startActivity(mainIntent);
                }
                break;
            case 99908:
                if (resultCode == 98765) {
                    String code = data.getStringExtra("code");

                    // For example, a scanned URL ending in "?a=ACC&addr=Room%201" becomes
                    // "ACC&addr=Room%201". split("a=") keeps only the text between the first and
                    // second "a=" if it appears twice.
                    if (code.startsWith("http")) {
                        if (code.contains("a=")) {
                            code = code.split("a=")[1];
                        }
                    }

                    // The part after "&addr=" is URL-decoded as the table or seat address ("Room
                    // 1" above). The part before it ("ACC") is the account passed to ActivityMain.
                    if (code.contains("&addr=")) {
                        AppState.isInStore = true;
                        AppState.expendMethod = 2;
                        AppState.currentAddress = code.split("&addr=")[1];
                        // The one-argument URLDecoder.decode uses the platform default charset.
                        AppState.currentAddress = URLDecoder.decode(AppState.currentAddress);
                        Logger.log("currentAddress:" + code);
                        Logger.log("currentAddress:" + AppState.currentAddress);
                        code = code.split("&addr=")[0];
                    }
                    intent = new Intent(this, ActivityMain.class);
                    intent.putExtra("storeAccount", code);
                    startActivity(intent);
                }
                break;
            // Enters the stashed store whatever result code the warning returns. This relies on
            // enterStore having set pendingStoreInfo before it opened the warning.
            case 11155:
                intent = new Intent(this, ActivityMain.class);
                intent.putExtra("storeAccount", pendingStoreInfo.getStoreAccount());
                AppState.storeInfo = pendingStoreInfo;
                storeInfoDao.save(pendingStoreInfo);
                startActivity(intent);
                break;
            // RESULT_OK opens the member centre and 93789 opens the coupon list. Any other result
            // does nothing.
            case 69850:
                if (resultCode == RESULT_OK) {
                    intent = new Intent(activity, ActivityCustomerCenter.class);
                    startActivity(intent);
                } else if(resultCode == 93789){
                    intent = new Intent(activity, ActivityCouponList.class);
                    startActivity(intent);
                }
                break;

            // Redraws the panel first so hasStampOrPoint is current, then animates any positive
            // point count. For example, 3 points opens the stamp page with addNum 3. lastPoint
            // records the total afterwards.
            case 69851:
                if (resultCode == RESULT_OK) {
                    refreshPointStatus();
                    int point = AppState.customerInfo.getCustomer().getPoint().intValue();
                    if (point > 0 && hasStampOrPoint) {
                        openStampPage(point);
                    }
                    lastPoint = AppState.customerInfo.getCustomer().getPoint();
                }
                break;

            // Returning from the stamp page should not trigger another customer lookup in
            // onResume.
            case 193038:
                skipResume = true;
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        // Only exitDialogId is built here. The positive button goes to
        // StoreIntroductionClearCustomerListener, and because touches outside are ignored, the
        // user must press it or use back, which reaches the cancel listener.
        if (id == exitDialogId) {
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setMessage(exitMessage);
            builder.setPositiveButton("退出会员", new StoreIntroductionClearCustomerListener(this));
            builder.setOnCancelListener(new StoreIntroductionCancelListener(this));
            exitDialog = builder.create();
            exitDialog.setCanceledOnTouchOutside(false);
            return exitDialog;
        } else {
            return super.onCreateDialog(id, args);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Pending data, customer and product requests are cancelled on every back press
                // while loading.
                if (isLoading) {
                    dataLoader.cancel();
                    customerCache.cancel();
                    syncTask.cancel();
                }
                // The first press only shows the exit hint and arms exitPending. A press while
                // armed clears three cached preference entries, stops the download service if one
                // is running, and schedules StoreIntroductionRefreshTask after 200 ms.
                if (!exitPending) {
                    Toast.makeText(this, getString(R.string.pos_exit), Toast.LENGTH_LONG).show();
                    exitPending = true;
                    new Timer().schedule(new StoreIntroductionResetTask(this), 2000);// 設置時間
                } else {
                    AppPreferences.put("sdkStoreInfoCache","");
                    AppPreferences.put("loginCustomerCache","");
                    AppPreferences.put("categoriesCache","");
                    if(ServiceDownload.downloader!=null){
                        System.out.println(" onDestroy  stopservice");
                        ServiceDownload.downloader.cancel();
                        ServiceDownload.downloader.shutdown();
                        stopService(new Intent(this, ServiceDownload.class));
                    }
                    new Timer().schedule(new StoreIntroductionRefreshTask(this), 200);// 設置時間

                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Returning true consumes the back key, so the default finish never runs for it here.
        return true;
    }

    @Override
    protected void onResume() {
        Logger.log("DDDDDDD onResume");

        // The first commit kept this screen's store (AppState.currentStoreInfo) apart from the entered one (AppState.store).
        AppState.storeInfo = currentStoreInfo;
        refreshPointStatus();

        // When the chosen group store differs from the displayed store, message 18690 is posted
        // 100 ms later for the handler to act on.
        if (AppState.storeInfo != null && AppState.groupStore != null) {
            String groupStoreAccount = AppState.groupStore.getStoreAccount();
            String storeAccount = AppState.storeInfo.getStoreAccount();
            if (groupStoreAccount != null && storeAccount != null && !groupStoreAccount.equals(storeAccount)) {
                handler.sendEmptyMessageDelayed(18690, 100);
            }
        }

        // The flag skips the customer re-query exactly once, then resets. Any other resume with a
        // signed-in customer re-queries for the current store.
        if (skipResume) {
            skipResume = false;
        } else {
            if (AppState.customerInfo != null && AppState.customerInfo.getCustomer() != null) {
                Logger.log("bakStoreInfo:" + AppState.storeInfo);
                pendingStoreInfo = AppState.storeInfo;
                saveCustomer(AppState.customerInfo);
            }
        }

        super.onResume();
    }

    /**
     * Recomputed by every refreshPointStatus call that has a store. Result 69851 reads it to
     * decide whether to animate stamps.
     */
    boolean hasStampOrPoint = true;

    /**
     * Works out whether the panel should show, then draws it. There is no panel without a rule,
     * with exchange disabled (null or 0), or with type 0. Type 1 needs positive exchange points
     * and amount, and type 2 needs at least one stamp per product. Any other enabled type passes
     * and is drawn as stamps. These checks also keep both later divisors non-zero.
     */
    final void refreshPointStatus() {
        if (AppState.storeInfo == null) {
            Logger.log("XXXXXX ManagerComm.sdkStoreInfo == null");
            return;
        }
        hasStampOrPoint = true;
        SdkCustomerPointRule pointRule = AppState.storeInfo.getSdkCustomerPointRule();
        if (pointRule == null) {
            hasStampOrPoint = false;
        } else {
            if (pointRule.getEnablePointExchange() == null
                    || pointRule.getEnablePointExchange() == 0
                    || pointRule.getExchangeType() == 0) {
                hasStampOrPoint = false;
            } else {
                if ((pointRule.getExchangeType() == 1 && pointRule.getExchangePoint().compareTo(BigDecimal.ZERO) <= 0)
                        || (pointRule.getExchangeType() == 1 && pointRule.getExchangeAmount().compareTo(BigDecimal.ZERO) <= 0)
                        ) {
                    hasStampOrPoint = false;
                } else if (pointRule.getExchangeType() == 2 && pointRule.getExchangeStampOneProduct().compareTo(BigDecimal.ONE) < 0) {
                    hasStampOrPoint = false;
                }
            }
        }

        Logger.log("hasStampOrPoint" + hasStampOrPoint);

        if (!hasStampOrPoint) {
            stampLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            memberText.setTextSize(18);
            // One LayoutParams object, taken from memberText, is given to all four labels, so they
            // share the same margins.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) memberText.getLayoutParams();
            layoutParams.setMargins(20, 0, 0, 0);
            memberText.setLayoutParams(layoutParams);
            couponText.setTextSize(18);
            couponText.setLayoutParams(layoutParams);
            scanText.setTextSize(18);
            scanText.setLayoutParams(layoutParams);
            shopText.setTextSize(18);
            shopText.setLayoutParams(layoutParams);
            return;
        } else {
            if (pointRule.getExchangeType() == 1) {
                stampArea.setVisibility(View.GONE);
                pointHintText.setText("");
                pointIcon.setVisibility(View.VISIBLE);

                if (AppState.customerInfo == null || AppState.customerInfo.getCustomer() == null) {
                    rewardLabel.setText(getString(R.string.to_get_award));
                    pointValueText.setText("");
                    rewardText.setText("");
                } else {
                    CustomerResponseModel customer = AppState.customerInfo.getCustomer();
                    pointValueText.setText(DecimalUtils.format(customer.getPoint()));
                    pointValueText.setVisibility(View.VISIBLE);
                    rewardLabel.setText(getString(R.string.point));
                    // Cash value is points times amount divided by points needed, kept to 9
                    // decimal places with HALF_UP. For example, 250 points with 5 per 100 gives
                    // 12.5.
                    BigDecimal reward = customer.getPoint().multiply(pointRule.getExchangeAmount()).divide(pointRule.getExchangePoint(), 9, RoundingMode.HALF_UP);
                    rewardText.setText(getString(R.string.exchange_reward) + DecimalUtils.format(reward) + getString(R.string.yuan));
                    rewardText.setVisibility(View.VISIBLE);
                }
            } else {
                stampArea.setVisibility(View.VISIBLE);
                pointHintText.setVisibility(View.VISIBLE);
                pointIcon.setVisibility(View.GONE);
                rewardText.setText(getString(R.string.need_consume));
                if (AppState.customerInfo == null || AppState.customerInfo.getCustomer() == null) {
                    stampCountText.setText("--/--");
                    pointHintText.setText("");
                    rewardLabel.setText(getString(R.string.memo));
                    pointValueText.setText("");
                } else {
                    CustomerResponseModel customer = AppState.customerInfo.getCustomer();
                    BigDecimal hasPoint = customer.getPoint();
                    BigDecimal pointRulePoint = pointRule.getExchangeStampOneProduct();
                    // Below the goal, the count reads as held/needed and the shortfall is shown.
                    // For example, 3 of 10 shows "3/10" and 7. The progress is held times PERCENT
                    // divided by needed, cut to an int.
                    if (hasPoint.compareTo(pointRulePoint) < 0) {
                        stampCountText.setText(DecimalUtils.format(customer.getPoint()) + "/" + DecimalUtils.format(pointRulePoint));
                        pointValueText.setText(DecimalUtils.format(pointRulePoint.subtract(hasPoint)));
                        pointValueText.setVisibility(View.VISIBLE);
                        rewardLabel.setText("印花");
                        rewardText.setVisibility(View.VISIBLE);

                        BigDecimal progress = hasPoint.multiply(DecimalUtils.PERCENT).divide(pointRulePoint, 9, RoundingMode.HALF_UP);
                        stampProgress.setProgress(progress.intValue());
                    } else {
                        stampCountText.setText(DecimalUtils.format(customer.getPoint()) + "/" + DecimalUtils.format(pointRulePoint));
                        pointValueText.setText(getString(R.string.is_vip));
                        pointValueText.setVisibility(View.VISIBLE);
                        pointHintText.setText("");
                        rewardLabel.setText("");
                        rewardText.setVisibility(View.VISIBLE);
                        // 101 is passed as the progress once the goal is reached.
                        stampProgress.setProgress(101);
                    }
                }
            }

            divider.setVisibility(View.VISIBLE);
            stampLayout.setVisibility(View.VISIBLE);
            memberText.setTextSize(14);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) memberText.getLayoutParams();
            layoutParams.setMargins(3, 0, 0, 0);
            memberText.setLayoutParams(layoutParams);
            couponText.setTextSize(14);
            couponText.setLayoutParams(layoutParams);
            scanText.setTextSize(14);
            scanText.setLayoutParams(layoutParams);
            shopText.setTextSize(14);
            shopText.setLayoutParams(layoutParams);
        }
    }

    /**
     * Page views keyed by position. The map is cleared whenever the pager is rebuilt, so old pages
     * are not reused.
     */
    HashMap<Integer, View> bannerViews = new HashMap<Integer, View>();

    /**
     * With no banners, the adapter and indicators are removed. Otherwise the adapter is detached
     * first and the view map cleared, then a fresh adapter is attached. The offscreen limit of
     * four keeps every banner page alive.
     */
    private void refreshBanners() {
        if (banners == null || banners.size() == 0) {
            bannerPager.setAdapter(null);
            bannerPager.setOnClickListener(null);
            indicatorLayout.removeAllViews();
            return;
        }
        bannerPager.setAdapter(null);
        bannerViews.clear();
        bannerPager.setOffscreenPageLimit(4);

        //bannerPager - add pages
        bannerPager.setAdapter(new StoreBannerPagerAdapter(this));
        bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));

        //bannerPager - add indicators
        indicatorLayout.removeAllViews();
        int size = banners.size();
        for (int i = 0; i < size; i++) {
            ImageView view = new ImageView(activity);
            view.setPadding(12, 0, 12, 0);
            // One indicator per banner, with the first marked as selected.
            // BannerPageChangeListener handles later pages.
            if (i != 0) {
                view.setImageResource(R.drawable.ic_unselect_indicator);
            } else {
                view.setImageResource(R.drawable.ic_select_indicator);
            }
            indicatorLayout.addView(view);
        }
    }

    /**
     * Starts the location request. If nothing answers first, the timeout message reaches the
     * handler 16 s later.
     */
    final void requestLocation() {
        Logger.log("KKKKKKK getLocation");
        locationHelper.start();
        // messageLocationTimeout is posted 16 s after the location request starts.
        handler.sendEmptyMessageDelayed(messageLocationTimeout, 16000);
    }

    int counter = 0;

    LocationHelper locationHelper = new LocationHelper(ManagerApp.getInstance(), locationCallback);
    /**
     * Point total recorded after the last member-centre result, starting at zero.
     */
    BigDecimal lastPoint = BigDecimal.ZERO;

    final int exitDialogId = 8298;

    /**
     * Compares two dotted version names part by part as numbers; a missing part counts as 0.
     */
    static int compareVersion(String a, String b) {
        // Returns the first non-zero difference, not just its sign. For example, "2.0.1" against
        // "2.0" compares 1 with the missing 0 and returns 1, and "1.9" against "1.10" returns -1.
        // Integer.parseInt throws NumberFormatException on a non-numeric part.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.parseInt(i < x.length ? x[i].trim() : "0") - Integer.parseInt(i < y.length ? y[i].trim() : "0");
            if (d != 0) {
                return d;
            }
        }
        return 0;
    }
}
