/*
 * Checkout screen that collects the customer's name, phone, address, remark and pickup time,
 * offers the payment methods the store lists, and submits the cart held in
 * AppState.discountCalculator through OrderSubmitter. The handler built in initData is shared by
 * OrderSubmitter and DataRequester, so their replies and the message posted in onResume are
 * handled by OrderHandler. Results from the password, scanner and Alipay screens return through
 * onActivityResult, which submits again, requests the customer again, checks the order or calls
 * finishCheckout. finishCheckout saves the entered details to CustomerCache, updates the per-store
 * sales cache, empties the cart and opens the success screen. A static instance lets finishIfAlive
 * close this screen from elsewhere.
 */
package cn.valririo.www.modules.checkout;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.app.CustomerCache;
import cn.valririo.www.log.Logger;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.http.OrderSubmitter;
import cn.valririo.www.util.CustomerChecker;
import cn.valririo.www.util.DateUtils;
import cn.valririo.www.util.DecimalUtils;
import cn.valririo.www.util.ProductCacheStore;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.ProductItem;
import cn.valririo.www.mo.ProductItemResponseModel;
import cn.valririo.www.mo.SdkOrderInfo;
import cn.valririo.www.modules.common.ActivityCaptureNew;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.common.dialog.ConfirmDialog;
import cn.valririo.www.modules.order.ActivityOrderComment;
import cn.valririo.www.view.MyGridView;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ActivityCheckoutOrder extends BaseActivity implements View.OnClickListener {
    /**
     * Set in initData and cleared in releaseData, so finishIfAlive only reaches a screen that has
     * not been torn down.
     */
    private static ActivityCheckoutOrder instance;
    private EditText nameEdit;
    private EditText telEdit;
    private EditText addressEdit;
    private EditText remarkEdit;
    TextView timeView;
    private TextView cashView;
    private TextView alipayView;
    private TextView shippingText;
    private TextView totalText;
    /**
     * 商品数量
     */
    private TextView itemCountText;
    private Button fastAlipayButton;
    private Button confirmButton;
    private TextView backView;
    private RelativeLayout balanceLayout;
    private LinearLayout timeLayout;
    private LinearLayout paymentLayout;
    String payUrl;
    ProgressBar progressBar;
    TextView statusText;
    CustomerResponseModel customer;
    private TextView modeLabel;
    MyGridView timeGrid;
    OptionAdapter timeAdapter;
    List<String> timeSlots;
    private OrderSubmitter orderSubmitter;
    /**
     * 登录时间提示
     */
    private TextView loginTimeTip;
    private ImageView scanIcon;
    DataRequester dataRequester;
    /**
     * Payment method names sent to the server by submitOrder; the selected paymentType decides
     * which one is used.
     */
    private final String cashMethod = "cash";
    private final String customerBalanceMethod = "customerbalance";
    private final String alipayMethod = "alipay";

    Handler handler;
    /**
     * 支付密码
     */
    String password;
    private ImageView balanceIcon;
    /**
     * Recorded once in initData from DecimalUtils.now().
     */
    private long startTime;
    private Gson gson = new Gson();

    private final int baseRequestCode = 1100;
    /**
     * 现金
     */
    private final int cashType = 0;
    /**
     * 客户余额
     */
    private final int customerBalanceType = 1;
    /**
     * 支付宝
     */
    private final int alipayType = 2;

    /**
     * -1 means no method chosen yet. selectPayment sets it, and the default selection in
     * setupViews normally does so before the user acts.
     */
    private int paymentType = -1;

    public ActivityCheckoutOrder() {
    }

    /**
     * Records a completed order. The sales cache is updated before the cart is cleared at the
     * clear call below, because updateSaleCache reads the cart items; clearing first would record
     * nothing. Name and phone are always saved, the address only in delivery mode 1, and the
     * customer is marked as registered. The cart screen then recalculates its discount on the
     * now-empty cart, and this screen closes.
     */
    void finishCheckout(SdkOrderInfo sdkOrderInfo) {
        Toast.makeText(ActivityCheckoutOrder.this, R.string.buy_success_gou, Toast.LENGTH_LONG).show();
        updateSaleCache();

        // The delivery address is remembered only when expendMethod is 1; other modes keep the
        // previous one.
        if (AppState.expendMethod == 1) {
            String address = addressEdit.getText().toString();
            AppState.customerInfo.setLastAddress(address);
            CustomerCache.saveAddress(address);
        }

        String tel = telEdit.getText().toString();
        AppState.customerInfo.setLastTel(tel);
        String name = nameEdit.getText().toString();
        AppState.customerInfo.setLastName(name);
        AppState.customerInfo.setIsRegisted(true);

        CustomerCache.saveCustomer();
        CustomerCache.saveName(name);
        CustomerCache.saveTel(tel);

        // refresh runs after clear so the calculator's totals match the empty item list.
        AppState.discountCalculator.getProductItems().clear();
        AppState.discountCalculator.refresh();

        Intent intent = new Intent(ActivityCheckoutOrder.this, ActivityCheckoutBuyOK.class);
        intent.putExtra("sdkOrderInfo", sdkOrderInfo);
        startActivity(intent);
        ActivityCheckoutCarNew.getInstance().calculateDiscount();
        closeActivity(0);
    }

    /**
     * Resets all three indicators to unchecked, then checks only the one matching type. A type
     * outside 0 to 2 leaves all three unchecked but is still stored in paymentType.
     */
    private void selectPayment(int type) {
        Drawable unCheckDrawable = getResources().getDrawable(R.drawable.icon_radio);
        // setCompoundDrawables draws with the bounds already set on the drawable, so each one gets
        // its intrinsic size here before use.
        unCheckDrawable.setBounds(0, 0, unCheckDrawable.getMinimumWidth(), unCheckDrawable.getMinimumHeight());

        Drawable checkDrawable = getResources().getDrawable(R.drawable.icon_radio_select);
        checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());

        cashView.setCompoundDrawables(null, null, unCheckDrawable, null);
        alipayView.setCompoundDrawables(null, null, unCheckDrawable, null);
        balanceIcon.setImageDrawable(unCheckDrawable);

        switch (type) {
            case 0:
                cashView.setCompoundDrawables(null, null, checkDrawable, null);
                break;

            case 1:
                balanceIcon.setImageDrawable(checkDrawable);
                break;

            case 2:
                alipayView.setCompoundDrawables(null, null, checkDrawable, null);
                break;
        }

        paymentType = type;
    }

    /**
     * Does nothing once releaseData has cleared instance or when the screen is already finishing,
     * so a second call cannot close it twice.
     */
    public static void finishIfAlive() {
        if (instance != null && !instance.isFinishing()) {
            instance.closeActivity(0);
        }
    }

    private void initHandler() {
        handler = new OrderHandler(this, context);
    }

    /**
     * Validates and sends the order. These checks compare untrimmed text, so an address of only
     * spaces passes here, unlike the check in onClick. The estimated time is today's date from
     * DateUtils joined to the displayed time, for example date + " 11:30". A paymentType that is
     * neither balance nor Alipay, including -1, is sent as cash.
     */
    private void submitOrder() {
        String name = nameEdit.getText().toString();
        String tel = telEdit.getText().toString();
        String address = addressEdit.getText().toString();
        String remark = remarkEdit.getText().toString();
        String estimatedTime = DateUtils.getDate() + " " + timeView.getText().toString();
        if (name.equals("")) {
            Toast.makeText(ActivityCheckoutOrder.this, R.string.name_null, Toast.LENGTH_SHORT).show();
            nameEdit.requestFocus();
        } else if (tel.equals("")) {
            Toast.makeText(ActivityCheckoutOrder.this, R.string.tel_null, Toast.LENGTH_SHORT).show();
            telEdit.requestFocus();
        } else if (address.equals("")) {
            Toast.makeText(ActivityCheckoutOrder.this, R.string.address_null, Toast.LENGTH_SHORT).show();
            addressEdit.requestFocus();
        } else {
            String payMethod = cashMethod;
            if (paymentType == customerBalanceType) {
                payMethod = customerBalanceMethod;
            } else if (paymentType == alipayType) {
                payMethod = alipayMethod;
            }
            orderSubmitter.submitOrder(AppState.storeInfo.getStoreAccount(), AppState.customerInfo.getCustomer(), AppState.discountCalculator.getProductItems(), payMethod, password, name, tel, address, remark, estimatedTime);
        }
    }

    /**
     * Keeps a per-store JSON list of products with sale counts, read and written through
     * ProductCacheStore. Any exception stops the update without reaching finishCheckout.
     */
    private void updateSaleCache() {
        try {
            if (AppState.storeInfo == null || AppState.customerInfo == null) {
                return;
            }

            String jsonData = ProductCacheStore.read(AppState.storeInfo.getStoreAccount());
            Type type = new ProductListToken(this).getType();
            List<ProductItemResponseModel> tempList = gson.fromJson(jsonData, type);
            List<ProductItemResponseModel> newList = new ArrayList<>();

            if (tempList != null) {
                newList.addAll(tempList);
            }

            // With no cached list, only cart items whose uid is 0 are added, each with a count of
            // 1.
            if (AppState.discountCalculator.getProductItems() != null && tempList == null) {
                for (ProductItem ci : AppState.discountCalculator.getProductItems()) {
                    if (ci.getProductItemResponseModel().getUid() == 0L) {
                        //无此uid
                        ci.getProductItemResponseModel().setSaleCount(1);
                        newList.add(ci.getProductItemResponseModel());
                    }
                }
            } else if (AppState.discountCalculator.getProductItems() != null && tempList != null) {
                for (ProductItem ci : AppState.discountCalculator.getProductItems()) {
                    if (newList.contains(ci.getProductItemResponseModel())) {
                        Logger.log("商品存在：" + ci.getProductItemResponseModel().getDisplayName());
                        int index = newList.indexOf(ci.getProductItemResponseModel());
                        newList.get(index).setSaleCount(newList.get(index).getSaleCount() + 1);
                    } else if (newList.size() < 28) {
                        ci.getProductItemResponseModel().setSaleCount(1);
                        newList.add(ci.getProductItemResponseModel());
                    }
                }
            }

            String newJsonData = gson.toJson(newList, type);
            Logger.log("newJsonData:" + newJsonData);
            ProductCacheStore.save(AppState.storeInfo.getStoreAccount(), newJsonData);
        } catch (Exception ex) {

        }
    }

    /**
     * Builds pickup times from the current hour (from the opening hour while the store has not
     * opened yet) up to the store's closing hour, or up to 22 if
     * either business time is missing. Times are read as "HH:mm". Hours 11, 12 and 17 to 19 get
     * :00 and :30 slots; other hours get only :00. The current hour gives at most its :30 slot,
     * and only in those hours before half past. For example, now 10:40 and closing 13 gives 11:00,
     * 11:30, 12:00, 12:30, 13:00. A closing hour before the current one gives an empty list.
     */
    private List<String> buildTimeSlots() {
        List<String> result = new ArrayList<>();
        int endTime;
        int startTime;
        int startTimeM;
        if (AppState.storeInfo.getBusinessBeginTime() != null && AppState.storeInfo.getBusinessEndTime() != null) {
            int beginTime = DecimalUtils.parseInt(AppState.storeInfo.getBusinessBeginTime().substring(0, 2));
            endTime = DecimalUtils.parseInt(AppState.storeInfo.getBusinessEndTime().substring(0, 2));
            startTime = DecimalUtils.parseInt(DateUtils.getCurrentTime().substring(0, 2));
            startTimeM = DecimalUtils.parseInt(DateUtils.getCurrentTime().substring(3, 5));
            // Before opening, the start becomes opening hour minus one with minute 30. That start
            // hour then adds no slot, because the half-hour case needs a minute below 30 and full
            // hours need i > startTime. For example, opening 09 and now 07:15 gives start 08:30,
            // so 09:00 is the first slot.
            if (beginTime > startTime) {
                startTime = beginTime - 1;
                startTimeM = 30;
            }
        } else {
            endTime = 22;
            startTime = DecimalUtils.parseInt(DateUtils.getCurrentTime().substring(0, 2));
            startTimeM = DecimalUtils.parseInt(DateUtils.getCurrentTime().substring(3, 5));
        }
        for (int i = startTime; i <= endTime; i++) {
            if (i == 11 || i == 12 || i == 17 || i == 18 || i == 19) {
                if (i > startTime) {
                    result.add(i + ":00");
                    result.add(i + ":30");
                } else if (startTimeM < 30) {
                    result.add(i + ":30");
                }
            } else {
                if (i > startTime) {
                    // Half-hour hours are all two digits, but other hours need padding, for
                    // example 9 becomes "09:00".
                    result.add(String.format("%02d", i) + ":00");
                }
            }
        }


        return result;
    }

    /**
     * Returns the text between &total_fee=" and "&notify_url; 12 is the length of the first
     * marker. For example, ...&total_fee="0.01"&notify_url=... gives 0.01. Both markers must be
     * present, in that order. A status that CustomerChecker rejects gives "".
     */
    public static String parseTotalFee(String resultStatus) {
        String total_fee = "";
        if (CustomerChecker.isNotEmpty(resultStatus)) {
            int index = resultStatus.indexOf("&total_fee=\"") + 12;
            int index2 = resultStatus.indexOf("\"&notify_url");

            total_fee = resultStatus.substring(index, index2);
        }

        return total_fee;
    }

    @Override
    protected void initData() {
        initHandler();
        customer = AppState.customerInfo.getCustomer();
        // Published here so finishIfAlive can reach this screen until releaseData clears it.
        instance = this;
        orderSubmitter = new OrderSubmitter(handler);
        dataRequester = new DataRequester(handler);
        startTime = DecimalUtils.now();
    }

    @Override
    protected void initViews() {
        // The layout must be set before any findViewById, or every lookup returns null.
        setContentView(R.layout.activity_order);
        backView = (TextView) findViewById(R.id.bak);
        loginTimeTip = (TextView) findViewById(R.id.login_tip);
        nameEdit = (EditText) findViewById(R.id.name_et);
        telEdit = (EditText) findViewById(R.id.tel_et);
        modeLabel = (TextView) findViewById(R.id.delivery_mode);
        addressEdit = (EditText) findViewById(R.id.address_et);
        timeView = (TextView) findViewById(R.id.estimated_time);
        shippingText = (TextView) findViewById(R.id.shipping_note);
        cashView = (TextView) findViewById(R.id.cash);
        balanceLayout = (RelativeLayout) findViewById(R.id.balance_rl);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        statusText = (TextView) findViewById(R.id.alipay_status);
        fastAlipayButton = (Button) findViewById(R.id.alipay_fast);
        balanceIcon = (ImageView) findViewById(R.id.balance_icon);
        alipayView = (TextView) findViewById(R.id.alipay);
        itemCountText = (TextView) findViewById(R.id.item_count);
        totalText = (TextView) findViewById(R.id.total);
        remarkEdit = (EditText) findViewById(R.id.comment_et);
        confirmButton = (Button) findViewById(R.id.order);
        paymentLayout = (LinearLayout) findViewById(R.id.payment_layout);
        scanIcon = (ImageView) findViewById(R.id.scan_action);
        timeLayout = (LinearLayout) findViewById(R.id.time_ll);
        timeGrid = (MyGridView) findViewById(R.id.item_grid);
    }

    @Override
    protected void setupViews() {
        if ("nftx130".equalsIgnoreCase(AppState.account) || "good130".equalsIgnoreCase(AppState.account)) {
            cashView.setText("款到发货");
        }

        if (AppState.discountCalculator.getTotalQuantity() == 0) {
            closeActivity(0);
        }

        if (AppState.storeInfo.chekLoginTimeOK()) {
            loginTimeTip.setVisibility(View.GONE);
        } else {
            //登录时间哟提示
            loginTimeTip.setVisibility(View.VISIBLE);
        }
        if (ActivityOrderComment.comment != null) {
            remarkEdit.setText(ActivityOrderComment.comment);
        }

        // In-store orders hide the payment section and skip the shipping note. Otherwise the note
        // needs both a fee and a threshold.
        if (AppState.isInStore) {
            paymentLayout.setVisibility(View.GONE);
        } else if (AppState.storeInfo.getShippingFee() != null
                && AppState.storeInfo.getMinAmountForFreeShipping() != null) {
            // compareTo == 1 means the total is strictly above the threshold. With a threshold of
            // 30, a total of 45 shows the free-shipping text and a total of exactly 30 shows the
            // fee.
            if (AppState.discountCalculator.getTotalAmount().compareTo(AppState.storeInfo.getMinAmountForFreeShipping()) == 1) {
                // A zero threshold shows only the free-shipping text, without the amount.
                if (AppState.storeInfo.getMinAmountForFreeShipping().compareTo(BigDecimal.ZERO) == 1) {
                    shippingText.setText(getString(R.string.note_below) + AppState.storeInfo.getMinAmountForFreeShipping() + getString(R.string.yuan) + "," + getString(R.string.above_free_shipping));
                } else {
                    shippingText.setText(getString(R.string.above_free_shipping));
                }
            } else {
                shippingText.setText(AppState.storeInfo.getShippingFee() + getString(R.string.yuan));
            }
        }
        backView.setOnClickListener(this);
        cashView.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        fastAlipayButton.setOnClickListener(this);
        alipayView.setOnClickListener(this);
        alipayView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        scanIcon.setOnClickListener(this);
        timeView.setOnClickListener(this);
        // The cached name wins over the profile name. The cursor is moved to the end only when the
        // text is non-empty, since setSelection needs a valid index.
        String name = AppState.customerInfo.getCustomer().getName();
        String lastName = CustomerCache.getName();
        if (lastName != null && !lastName.equals("")) {
            nameEdit.setText(lastName);
            nameEdit.setSelection(lastName.length());
        } else {
            nameEdit.setText(name);
            if (name != null && !name.equals("")) {
                nameEdit.setSelection(name.length());
            }
        }

        String lastTel = CustomerCache.getTel();
        if (lastTel == null || lastTel.equals("")) {
            lastTel = AppState.customerInfo.getCustomer().getTel();
        }
        telEdit.setText(lastTel);

        // Address priority below: a scanned in-store address, then the cached address, then the
        // profile address.
        String lastAddress = CustomerCache.getAddress();

        if (AppState.isInStore) {
            Logger.log("ManagerComm.isInStore:" + AppState.isInStore);
            modeLabel.setText(getString(R.string.from_store));
            cashView.setText(getString(R.string.pay_when_recive));
            paymentLayout.setVisibility(View.GONE);
            scanIcon.setVisibility(View.VISIBLE);
            addressEdit.setEnabled(false);
        }

        if (AppState.isInStore && AppState.currentAddress != null && !AppState.currentAddress.equals("")) {
            //新增二维码地址
            addressEdit.setText(AppState.currentAddress);
        } else if (lastAddress != null && !lastAddress.equals("")) {
            addressEdit.setText(lastAddress);
        } else {
            addressEdit.setText(AppState.customerInfo.getCustomer().getAddress());
        }

        itemCountText.setText(AppState.discountCalculator.getTotalQuantity() + "");
        // The total is shown rounded half-up to two decimals, for example 12.345 becomes 12.35.
        totalText.setText(AppState.currencySymbol + AppState.discountCalculator.getTotalAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        // The default time is the next half-hour boundary. 10:10 gives "10:30", 10:40 gives
        // "11:00", and 08:45 gives "9:00", which the length check pads to "09:00" because parseInt
        // drops the leading zero.
        String estimatedTime;
        if (DecimalUtils.parseInt(DateUtils.getCurrentTime().substring(3, 5)) >= 30) {
            estimatedTime = DecimalUtils.parseInt(DateUtils.getCurrentTime().substring(0, 2)) + 1 + ":00";
        } else {
            estimatedTime = DateUtils.getCurrentTime().substring(0, 2) + ":30";
        }
        if (estimatedTime.length() == 4) {
            estimatedTime = "0" + estimatedTime;
        }
        // Pickup mode 3 shows the time grid, hides payment choices and locks the address field to
        // a hint text. The adapter receives the default time along with the slot list.
        if (AppState.expendMethod == 3) {
            timeGrid.setVisibility(View.VISIBLE);
            paymentLayout.setVisibility(View.GONE);
            timeLayout.setVisibility(View.VISIBLE);
            addressEdit.setText(getString(R.string.tv_hint_location));
            cashView.setText(getString(R.string.pay_on_pickup));
            addressEdit.setEnabled(false);
            timeView.setText(estimatedTime);

            timeSlots = buildTimeSlots();
            timeAdapter = new OptionAdapter(context, timeSlots, estimatedTime);
            timeGrid.setAdapter(timeAdapter);
            timeGrid.setOnItemClickListener(new OrderItemSelectListener(this));
        }

        // Matching is case-insensitive. The first of Cash, CustomerBalance or Alipay in array
        // order is selected through performClick, which goes through onClick and selectPayment.
        // FastAlipay only reveals its button and is never selected by default.
        String[] payMethors = AppState.storeInfo.getAvailablePaymentMethods();
        Logger.log("FFFFFF payMethors = " + payMethors);
        if (payMethors != null) {
            boolean isDefaultSelected = false;
            for (int i = 0; i < payMethors.length; i++) {
                String payMethor = payMethors[i];
                Logger.log("FFFFFF availablePaymentMethod = " + payMethor);
                if (payMethor.equalsIgnoreCase("Cash")) {//现金交易
                    cashView.setVisibility(View.VISIBLE);
                    if (!isDefaultSelected) {
                        cashView.performClick();
                        isDefaultSelected = true;
                    }
                }

                if (payMethor.equalsIgnoreCase("CustomerBalance")) {//余额交易
                    balanceLayout.setVisibility(View.VISIBLE);
                    if (!isDefaultSelected) {
                        balanceLayout.performClick();
                        isDefaultSelected = true;
                    }
                }

                if (payMethor.equalsIgnoreCase("Alipay")) {//支付宝交易
                    alipayView.setVisibility(View.VISIBLE);
                    if (!isDefaultSelected) {
                        alipayView.performClick();
                        isDefaultSelected = true;
                    }
                }

                if (payMethor.equalsIgnoreCase("FastAlipay")) {//支付宝快速交易
                    fastAlipayButton.setVisibility(View.VISIBLE);
                }

            }
        }
    }


    @Override
    protected void releaseData() {
        password = null;
        instance = null;
    }

    @Override
    protected void unregisterListeners() {
        backView.setOnClickListener(null);
        confirmButton.setOnClickListener(null);
    }

    @Override
    protected void registerListeners() {
        backView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Runs AlipayPayRunnable on a new thread instead of the caller's.
     */
    public void runInBackground() {
        Runnable payRunnable = new AlipayPayRunnable(this);

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Under 11133, 11135 asks OrderSubmitter for the customer again and 11136 submits the
            // order.
            case 11133:
                if (resultCode == 11135) {
                    orderSubmitter.requestCustomer(AppState.storeInfo.getStoreAccount(), AppState.customerInfo.getCustomer().getCustomerNumber(), true);
                } else if (resultCode == 11136) {
                    submitOrder();
                }
                break;

            case 9870:
                if (resultCode == 9871) {
                    // Opens the password screen; its confirm returns 11123 with the password, and
                    // back returns 11125, which matches nothing below.
                    startActivityForResult(new Intent(this, ZbakActivityCheckoutInputPassword.class), 11122);
                }
                break;

            case 11122:
                if (resultCode == 11123) {
                    // The password is stored before submitOrder because submitOrder reads the
                    // field.
                    password = data.getStringExtra("password");
                    submitOrder();
                }
                break;
            case 99908:
                if (resultCode == 98765) {
                    String code = data.getStringExtra("code");
                    Logger.log("DDDDDD code = " + code);

                    //扫描二维码需要去掉地址
                    if (code.startsWith("http")) {
                        if (code.contains("a=")) {
                            String[] parts = code.split("a=");
                            code = parts[1];
                        }
                    }
                    // A code carrying &addr= switches to in-store mode with expendMethod 2 and stores
                    // the decoded address that follows it.
                    if (code.contains("&addr=")) {
                        AppState.isInStore = true;
                        AppState.expendMethod = 2;
                        //新增二维码地址
                        AppState.currentAddress = code.split("&addr=")[1];
                        AppState.currentAddress = URLDecoder.decode(AppState.currentAddress);
                        Logger.log("currentAddress:" + code);
                        Logger.log("currentAddress:" + AppState.currentAddress);
                        String addrUrl = code.split("&addr=")[0];
                    }
                    //新增二维码地址
                    addressEdit.setText(AppState.currentAddress);

                }
                break;
            case 1112255:
                // 111235 is the result AliPayWebViewClient sets when the completion URL loads. Any
                // other result asks the server to check the order instead.
                if (resultCode == 111235) {
                    SdkOrderInfo sdkOrderInfo = (SdkOrderInfo) data.getSerializableExtra("sdkOrderInfo");
                    finishCheckout(sdkOrderInfo);
                } else {
                    SdkOrderInfo sdkOrderInfo = (SdkOrderInfo) data.getSerializableExtra("sdkOrderInfo");
                    orderSubmitter.checkOrder(AppState.storeInfo.getStoreAccount(), sdkOrderInfo);
                }

                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bak:
                setResult(RESULT_CANCELED);
                closeActivity(0);
                break;

            // Each payment option ignores a click on the method already chosen, so selectPayment
            // runs only on a change.
            case R.id.balance_rl:
                if (paymentType != customerBalanceType) {
                    selectPayment(customerBalanceType);
                }

                break;

            case R.id.cash:
                if (paymentType != cashType) {
                    selectPayment(cashType);
                }

                break;

            case R.id.alipay:
                if (paymentType != alipayType) {
                    selectPayment(alipayType);
                }

                break;


            // The address is trimmed, so whitespace alone fails. With expendMethod 1 the typed
            // address is saved before submitting.
            case R.id.order:
                String name = nameEdit.getText().toString();
                String tel = telEdit.getText().toString();
                String address = addressEdit.getText().toString().trim();
                if (name.equals("")) {
                    Toast.makeText(ActivityCheckoutOrder.this, R.string.name_null, Toast.LENGTH_SHORT).show();
                    nameEdit.requestFocus();
                } else if (tel.equals("")) {
                    Toast.makeText(ActivityCheckoutOrder.this, R.string.tel_null, Toast.LENGTH_SHORT).show();
                    telEdit.requestFocus();
                } else if (address.equals("")) {
                    Toast.makeText(ActivityCheckoutOrder.this, R.string.address_null, Toast.LENGTH_SHORT).show();
                    addressEdit.requestFocus();
                } else {

                    if (AppState.expendMethod == 1) {
                        AppState.customerInfo.setLastAddress(address);
                    }
                    CustomerCache.saveCustomer();

                    // With paymentType still -1, none of these branches runs and no order is sent.
                    if (paymentType == cashType) {
                        submitOrder();
                        return;
                    }

                    if (paymentType == customerBalanceType) {
                        submitOrder();
                        return;
                    }

                    if (paymentType == alipayType) {
                        submitOrder();
                    }
                }
                break;
            case R.id.scan_action:
                // The scanned text comes back under request code 99908 in onActivityResult.
                startActivityForResult(new Intent(this, ActivityCaptureNew.class), 99908);
                break;

            // Toggles the pickup time grid between shown and hidden.
            case R.id.estimated_time:
                if (timeGrid.getVisibility() == View.VISIBLE) {
                    timeGrid.setVisibility(View.GONE);
                } else {
                    timeGrid.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.alipay_fast:
                // The dialog's confirm and cancel buttons get listeners only after show, once
                // getConfirmButton and getCancelButton return them.
                ConfirmDialog confirmDialog = ConfirmDialog.create(context);
                confirmDialog.show();
                confirmDialog.getConfirmButton().setOnClickListener(new OrderPayListener(this, confirmDialog));
                confirmDialog.getCancelButton().setOnClickListener(new OrderDialogDismissListener(this, confirmDialog));

                break;
            default:
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed. It closes the screen only while no load is running, so
                // a pending submit is not left without a screen.
                if (!isLoading) {
                    setResult(RESULT_CANCELED);

                    closeActivity(0);
                }
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        // Posts message 814789 with a 100 ms delay to OrderHandler on every resume, including the
        // first.
        handler.sendEmptyMessageDelayed(814789, 100);
        super.onResume();
    }
}
