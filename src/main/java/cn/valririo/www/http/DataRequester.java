/*
 * Sends one store's member requests, all in the same pattern: a loading message first, then a post
 * to the endpoint with an error code and a Chinese failure text, and a Reply that parses the
 * answer and sends the success code. registerOrLogin also writes AppState.customerInfo before its
 * success message, creating it from AppState.storeInfo when nobody was logged in. OrderSubmitter
 * reuses payAuthReply under its own codes.
 */
package cn.valririo.www.http;

import android.os.Handler;

import cn.garravan.valririo.sdk.v3.vo.SdkPromotionCoupon;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.CustomerResponseModel;
import cn.valririo.www.mo.MyCustomer;

import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The member's requests: query, sign in with a verify code, pay-auth, balance top-up, coupons.
 */
public class DataRequester extends Requester {

    public static final int MSG_CUSTOMER = 11160;
    public static final int MSG_CUSTOMER_ERROR = 11161;
    public static final int MSG_CUSTOMER_LOADING = 11162;
    public static final int MSG_PAY_AUTH = 11150;
    public static final int MSG_PAY_AUTH_ERROR = 11151;
    public static final int MSG_PAY_AUTH_LOADING = 11152;
    public static final int MSG_RECHARGE_LOADING = 12162;
    public static final int MSG_RECHARGE_ORDER = 12163;
    public static final int MSG_RECHARGE_ERROR = 12164;
    /**
     * Codes 130 to 132 also serve as OrderSubmitter's order codes with other meanings, so a
     * handler must know which requester it listens to.
     */
    public static final int MSG_VERIFY_CODE = 130;
    public static final int MSG_VERIFY_CODE_ERROR = 131;
    public static final int MSG_VERIFY_CODE_LOADING = 132;
    public static final int MSG_SIGN_IN = 140;
    public static final int MSG_SIGN_IN_ERROR = 141;
    public static final int MSG_SIGN_IN_LOADING = 142;
    public static final int MSG_SIGN_IN_DISABLED = 143;
    public static final int MSG_COUPONS = 11170;
    public static final int MSG_COUPONS_ERROR = 11171;
    public static final int MSG_COUPONS_LOADING = 11172;

    public DataRequester(Handler handler) {
        super(handler);
    }

    /**
     * The member as the store knows it now: 11162 loading; 11160 obj CustomerResponseModel
     * (its enable flag tells a disabled member); 11161 obj String error; 1261 no network.
     */
    public void queryCustomer(String storeAccount, CustomerResponseModel customer) {
        // Sent before post is even called.
        send(MSG_CUSTOMER_LOADING, null);
        // With a null customer, both customerNumber and tel go as null.
        post("/eshop/v1_02/customer/query", Requester.body("storeAccount", storeAccount,
                "customerNumber", customer == null ? null : customer.getCustomerNumber(),
                "tel", customer == null ? null : customer.getTel()),
                MSG_CUSTOMER_ERROR, "查询会员失败！", new Reply() {
                    @Override
                    public void onResult(String result) {
                        // The whole member goes to the screen; nothing here checks its enable
                        // flag.
                        send(MSG_CUSTOMER, gson.fromJson(result, CustomerResponseModel.class));
                    }
                });
    }

    /**
     * An Alipay order that tops up the member's balance: 12162 loading; 12163 obj String, the
     * order string for PayTask; 12164 obj String error; 1261 no network.
     */
    public void createRechargeOrder(String storeAccount, BigDecimal amount, CustomerResponseModel customer) {
        send(MSG_RECHARGE_LOADING, null);
        // The customer must be non-null here, unlike in queryCustomer. toPlainString avoids
        // exponent notation, so an amount of 1E+2 is sent as "100".
        post("/eshop/v1_02/customer/recharge", Requester.body("storeAccount", storeAccount,
                "customerNumber", customer.getCustomerNumber(), "amount", amount.toPlainString()),
                MSG_RECHARGE_ERROR, "获取充值订单失败！", new Reply() {
                    @Override
                    public void onResult(String result) {
                        // The answer is a quoted JSON string, which Gson unquotes into the order
                        // string.
                        send(MSG_RECHARGE_ORDER, gson.fromJson(result, String.class));
                    }
                });
    }

    /**
     * Turns paying without a password on or off: 11152 loading; 11150 arg1 1 when pay-auth is
     * now required (0 not), arg2 1 when the member has a payment password (0 none); 11151 obj
     * String error; 1261 no network.
     */
    public void setPayAuth(String storeAccount, CustomerResponseModel customer, boolean requirePayAuth) {
        send(MSG_PAY_AUTH_LOADING, null);
        // The reply reports the state the server returns, not the value that was asked for.
        post("/eshop/v1_02/customer/payAuth", Requester.body("storeAccount", storeAccount,
                "customerNumber", customer.getCustomerNumber(), "requirePayAuth", requirePayAuth),
                MSG_PAY_AUTH_ERROR, "设置免密支付失败！", payAuthReply(this, MSG_PAY_AUTH));
    }

    /**
     * Sends a verify code to the phone: 132 loading; 130 arg1 the seconds before another may be
     * asked for; 131 obj String error; 1261 no network.
     */
    public void sendVerifyCode(String storeAccount, String tel) {
        send(MSG_VERIFY_CODE_LOADING, null);
        post("/eshop/v1_02/customer/sendVerifyCode", Requester.body("storeAccount", storeAccount, "tel", tel),
                MSG_VERIFY_CODE_ERROR, "获取验证码失败！", new Reply() {
                    @Override
                    public void onResult(String result) {
                        // Stays 0 if the answer is not a JSON object; optInt also gives 0 when the
                        // key is missing or is not a number.
                        int seconds = 0;
                        try {
                            seconds = new JSONObject(result).optInt("resendSeconds");
                        } catch (JSONException e) {
                            // no wait given: the screen's own default applies
                        }
                        // The seconds go in arg1; arg2 is always 0.
                        send(MSG_VERIFY_CODE, seconds, 0, null);
                    }
                });
    }

    /**
     * Registers or logs in the phone's member with the verify code: 142 loading; 140 obj
     * CustomerResponseModel, after it is made AppState.customerInfo's customer; 143 the member is
     * disabled; 141 obj String error; 1261 no network.
     */
    public void registerOrLogin(String storeAccount, String tel, String verifyCode) {
        send(MSG_SIGN_IN_LOADING, null);
        post("/eshop/v1_02/customer/login", Requester.body("storeAccount", storeAccount, "tel", tel, "verifyCode", verifyCode),
                MSG_SIGN_IN_ERROR, "登录失败！", new Reply() {
                    @Override
                    public void onResult(String result) {
                        CustomerResponseModel customer = gson.fromJson(result, CustomerResponseModel.class);
                        // A disabled member is reported with 143 only, and AppState is left
                        // untouched.
                        if (!customer.getEnable()) {
                            send(MSG_SIGN_IN_DISABLED, null);
                            return;
                        }
                        // The first login builds MyCustomer with the current store; later logins
                        // only swap the inner customer and keep the store it was made with.
                        if (AppState.customerInfo == null) {
                            AppState.customerInfo = new MyCustomer(customer, AppState.storeInfo);
                        } else {
                            AppState.customerInfo.setCustomer(customer);
                        }
                        // A null customer number sets the registered flag to false.
                        AppState.customerInfo.setIsRegisted(customer.getCustomerNumber() != null);
                        send(MSG_SIGN_IN, customer);
                    }
                });
    }

    /**
     * The member's coupons in the store: 11172 loading; 11170 obj List&lt;SdkPromotionCoupon&gt;;
     * 11171 obj String error; 1261 no network.
     */
    public void loadCoupons(String storeAccount, CustomerResponseModel customer) {
        send(MSG_COUPONS_LOADING, null);
        post("/eshop/v1_02/customer/coupons", Requester.body("storeAccount", storeAccount,
                "customerNumber", customer.getCustomerNumber()),
                MSG_COUPONS_ERROR, "加载优惠券失败！", new Reply() {
                    @Override
                    public void onResult(String result) {
                        // The TypeToken keeps the element type, so the list holds
                        // SdkPromotionCoupon objects.
                        List<SdkPromotionCoupon> coupons = gson.fromJson(result,
                                new TypeToken<List<SdkPromotionCoupon>>() {
                                }.getType());
                        send(MSG_COUPONS, coupons);
                    }
                });
    }

    /** Reads {requirePayAuth, hasPassword} into arg1/arg2 of the given code. */
    static Reply payAuthReply(final Requester requester, final int what) {
        // optBoolean gives false for a missing key, so absent fields become 0. An answer that is
        // not a JSON object makes onResult throw IllegalStateException.
        return new Reply() {
            @Override
            public void onResult(String result) {
                try {
                    JSONObject jo = new JSONObject(result);
                    // Example: {"requirePayAuth":true} sends arg1 1 and arg2 0, with a null obj.
                    requester.send(what, jo.optBoolean("requirePayAuth") ? 1 : 0, jo.optBoolean("hasPassword") ? 1 : 0, null);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
    }
}
