/*
 * Runs the shopping basket on top of the shared AppState.discountCalculator. initData registers a
 * CarTotalUpdater observer on it and builds the UI handler plus a DataRequester that posts to that
 * handler. setupViews shows the item count, the rounded total and a BasketAdapter list with every
 * group expanded, and releaseData unregisters the observer. The checkout button walks a chain of
 * network, basket and customer checks before opening ActivityCheckoutOrder, sometimes by way of
 * ActivityOrderComment and onActivityResult. Static methods let other classes close the basket
 * with an order result or signal that a discount calculation has finished.
 */
package cn.valririo.www.modules.checkout;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import cn.valririo.www.R;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.log.Logger;
import cn.valririo.www.http.DataRequester;
import cn.valririo.www.app.AppState;
import cn.valririo.www.state.ModeChecker;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.common.dialog.BaseDialog;
import cn.valririo.www.modules.customer.ActivityCustomerRegistAndLogin;
import cn.valririo.www.modules.discount.DiscountCalculator;
import cn.valririo.www.modules.order.ActivityOrderComment;
import cn.valririo.www.modules.product.ActivityProductDetail;

/**
 * Basket screen. The live instance is kept in a static field so other screens can close it with a
 * result. releaseData clears the field.
 */
public class ActivityCheckoutCarNew extends BaseActivity implements android.view.View.OnClickListener {
    private static ActivityCheckoutCarNew instance = null;
    /**
     * Static and only replaced by createHandler, so it still points at the last basket's handler
     * after releaseData; onDiscountCalculated posts to it.
     */
    private static Handler uiHandler;

    ExpandableListView basketListView;
    BasketAdapter basketAdapter;

    private TextView closeButton;
    private TextView remarkButton;
    private Button checkoutButton;

    TextView countView;
    TextView totalView;

    private CarTotalUpdater basketObserver;

    private DataRequester dataRequester;
    /**
     * Id passed to showDialog so that onCreateDialog builds the re-login dialog rather than
     * deferring to the superclass.
     */
    private final int dialogId = 8298;
    /**
     * Set just before showDialog and read by onCreateDialog as the message of the re-login dialog.
     */
    private String dialogMessage;
    /**
     * Kept so the checkout button can skip reopening the re-login dialog while it is already on
     * screen.
     */
    private Dialog customerDialog;

    /**
     * Acts only on a live basket that is not finishing. It sets result code 964678765 with
     * "orderNo" and "customerNumber" extras and closes the screen, which is how the order-success
     * screen unwinds back past the basket.
     */
    public static void returnOrderResult(int result, String orderNo, String customerNo) {
        if (instance != null && !instance.isFinishing()) {
            Intent i = new Intent();
            i.putExtra("orderNo", orderNo);
            i.putExtra("customerNumber", customerNo);
            instance.setResult(964678765, i);
            instance.closeActivity(0);
        }
    }

    /**
     * Null before initData runs and again after releaseData.
     */
    public static ActivityCheckoutCarNew getInstance() {
        return instance;
    }

    /**
     * Sends message 10 to the static handler. uiHandler is only assigned in createHandler, so a
     * basket screen must have been created at least once before this is called.
     */
    public static void onDiscountCalculated() {
        Logger.debug("discountCalculateOk");
        uiHandler.sendEmptyMessage(10);
    }

    private void createHandler() {
        uiHandler = new CarHandler(this, context);
    }

    @Override
    protected void initData() {
        if (AppState.discountCalculator == null) {
            AppState.discountCalculator = new DiscountCalculator();
        }

        // This observer is removed in releaseData. Keep the two in step, or the calculator keeps a
        // reference to finished screens.
        basketObserver = new CarTotalUpdater(this);
        AppState.discountCalculator.addObserver(basketObserver);

        instance = this;
        // The handler must exist before DataRequester, which is built with it.
        createHandler();
        dataRequester = new DataRequester(uiHandler);
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_checkout_car);
        closeButton = (TextView) findViewById(R.id.confirm_bn);
        basketListView = (ExpandableListView) findViewById(R.id.list_lv);
        countView = (TextView) findViewById(R.id.count_tv);
        totalView = (TextView) findViewById(R.id.total_tv);
        checkoutButton = (Button) findViewById(R.id.buy_bn);

        remarkButton = (TextView) findViewById(R.id.up_bn);
    }

    @Override
    protected void setupViews() {
        // closeActivity does not return from this method, so the views below are still set up for
        // an empty basket.
        if (AppState.discountCalculator.getTotalQuantity() == 0) {
            closeActivity(0);
        }

        closeButton.setOnClickListener(this);
        checkoutButton.setOnClickListener(this);
        remarkButton.setOnClickListener(this);

        countView.setText(AppState.discountCalculator.getTotalQuantity() + "");
        // The total is rounded half-up to two places for display and prefixed with
        // AppState.currencySymbol; for example, 12.345 shows as 12.35 and 12.344 as 12.34.
        totalView.setText(AppState.currencySymbol + AppState.discountCalculator.getTotalAmount().setScale(2, BigDecimal.ROUND_HALF_UP).toString());

        basketAdapter = new BasketAdapter(this);
        basketListView.setAdapter(basketAdapter);
        // Each group is expanded once here, so the list opens fully expanded.
        for (int i = 0; i < basketAdapter.getGroupCount(); i++) {
            basketListView.expandGroup(i);
        }
        basketListView.setOnGroupClickListener(new CarGroupClickListener(this));
    }

    @Override
    protected void releaseData() {
        // Clearing instance makes returnOrderResult, getInstance and calculateDiscount all see no
        // live basket from now on.
        AppState.discountCalculator.deleteObserver(basketObserver);
        instance = null;
    }

    @Override
    protected void unregisterListeners() {

    }

    @Override
    protected void registerListeners() {

    }

    /**
     * The only check is the network type from ModeChecker. A type of 1 or 2 starts a discount
     * calculation behind a loading indicator, and any other value shows the network-unavailable
     * toast.
     */
    public void checkPermissionAndSubmit() {
        if (ModeChecker.getNetworkType(ManagerApp.getInstance()) == 2 || (ModeChecker.getNetworkType(ManagerApp.getInstance()) == 1)) {
            showLoading(getString(R.string.calculating_discount));
            AppState.discountCalculator.calculate();
        } else {
            showToast(getString(R.string.network_unavailable));
        }
    }

    /**
     * Asks for the customer record of the store account and current customer through
     * dataRequester, whose replies arrive on uiHandler; nothing is sent once no basket is live.
     */
    public void calculateDiscount() {
        if (instance != null) {
            dataRequester.queryCustomer(AppState.storeInfo.getStoreAccount(), AppState.customerInfo.getCustomer());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 21122 is the ActivityOrderComment screen started by the checkout button. Only
        // result 21123 continues to the order screen, using the same request code 934789 as the
        // direct path.
        switch (requestCode) {
            case 21122:
                if (resultCode == 21123) {
                    Intent i = new Intent(this, ActivityCheckoutOrder.class);
                    i.putExtra("sdkStoreInfo", AppState.storeInfo);
                    startActivityForResult(i, 934789);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm_bn:
                // Closing also refreshes the shared calculator, as the back key does.
                closeActivity(0);
                AppState.discountCalculator.refresh();
                break;
            case R.id.up_bn:
                // The dialog is shown before its text is set. Confirm goes to
                // CarClearConfirmListener and cancel to CarDialogDismissListener, and each
                // listener gets the dialog so it can close it.
                final BaseDialog clearDialog = BaseDialog.create(context);
                clearDialog.show();
                clearDialog.setContent(getString(R.string.clear_cart_confirm));

                clearDialog.getConfirmButton().setOnClickListener(new CarClearConfirmListener(this, clearDialog));

                clearDialog.getCancelButton().setOnClickListener(new CarDialogDismissListener(this, clearDialog));
                break;
            case R.id.buy_bn:

                // The checks run in order: network type 1 or 2, no invalid items in the last
                // promotion result (a null result passes), a non-empty basket, and then the
                // customer state.
                if (ModeChecker.getNetworkType(ManagerApp.getInstance()) == 2 || (ModeChecker.getNetworkType(ManagerApp.getInstance()) == 1)) {
                    if (AppState.discountCalculator.getPromotionResult() != null && AppState.discountCalculator.getPromotionResult().getInvalidBasketItems().size() > 0) {
                        Toast.makeText(this, R.string.cart_invalid_items, Toast.LENGTH_SHORT).show();
                    } else if (AppState.discountCalculator.getTotalQuantity() > 0) {
                        // A customer with a number whose enable flag is false must log in again,
                        // and the dialog is not opened a second time while it is showing.
                        if (AppState.customerInfo != null && AppState.customerInfo.getCustomer() != null && AppState.customerInfo.getCustomer().getCustomerNumber() != null && !AppState.customerInfo.getCustomer().getEnable()) {
                            if (customerDialog != null && customerDialog.isShowing()) {
                                return;
                            }
                            dialogMessage = getString(R.string.sys_relogin);
                            showDialog(dialogId);
                        } else {
                            if (AppState.customerInfo == null) {
                                // 引导用户注册登陆
                                startActivity(new Intent(this, ActivityCustomerRegistAndLogin.class));
                            } else {
                                // When chekLoginTimeOK holds, any stored
                                // ActivityOrderComment.comment is cleared and the order screen
                                // opens directly. Otherwise the comment screen opens first, and
                                // onActivityResult continues on result 21123.
                                if (AppState.storeInfo.chekLoginTimeOK()) {
                                    ActivityOrderComment.comment = null;
                                    Intent i = new Intent(this, ActivityCheckoutOrder.class);
                                    i.putExtra("sdkStoreInfo", AppState.storeInfo);
                                    startActivityForResult(i, 934789);
                                } else {
                                    startActivityForResult(new Intent(context, ActivityOrderComment.class), 21122);
                                }
                            }
                        }
                    } else {
                        // 数量为0
                        Toast.makeText(this, R.string.basket_empty, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showToast(getString(R.string.network_unavailable));
                }
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id, Bundle args) {
        Dialog dialog = null;
        // showDialog calls this only the first time for an id and then reuses the dialog, so
        // dialogMessage is read once. Touching outside does not close the dialog; it closes
        // through the exit-member button or a cancel.
        if (id == dialogId) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(getString(R.string.dialog_title_tip));
            builder.setMessage(dialogMessage);
            builder.setPositiveButton(getString(R.string.exit_member), new ClearCustomerListener(this));
            builder.setOnCancelListener(new CarDialogCancelListener(this));
            customerDialog = builder.create();
            customerDialog.setCanceledOnTouchOutside(false);
            dialog = customerDialog;
        } else {
            dialog = super.onCreateDialog(id, args);
        }

        return dialog;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back refreshes the shared calculator and then passes the key on to the default
                // handling.
                AppState.discountCalculator.refresh();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // The calculator reports its results to the basket while entryPoint is 1.
        AppState.entryPoint = 1;
        // The basket may have changed on other screens, so the list is redrawn on every resume
        // once the adapter exists.
        if (basketAdapter != null) {
            basketAdapter.notifyDataSetChanged();
        }
        // A refreshFlag of 1 on ActivityProductDetail triggers a new discount calculation, and the
        // flag is not reset here.
        if (ActivityProductDetail.refreshFlag == 1) {
            // 从商品详情页返回，计算优惠
            checkPermissionAndSubmit();
        }
        super.onResume();
    }
}
