/*
 * Checks the point-rule and stamp-rule screens. A store is loaded by account through DataLoader,
 * or a store is built by hand around an SdkCustomerPointRule. The store goes in
 * `AppState.storeInfo` before the screen is created, because the screen reads it then. The tests
 * check `rule_txt`, `change_txt`, the red number spans and where the buttons lead. SettingTest
 * reuses `loadStore`.
 */
package cn.valririo.www.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import cn.valririo.www.AppTestCase;
import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.http.DataLoader;
import cn.valririo.www.mo.SdkCustomerPointRule;
import cn.valririo.www.mo.SdkStoreInfo;
import cn.valririo.www.modules.main.ActivityPointProductList;
import cn.valririo.www.modules.point_stamp.ActivityPointRule;
import cn.valririo.www.modules.point_stamp.ActivityStampRule;

import java.math.BigDecimal;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Point and stamp rules. */
public class PointStampRuleTest extends AppTestCase {

    /** The store the stand-in answers for the account, loaded by the app's own requester. */
    static SdkStoreInfo loadStore(String account) {
        // This follows the same handler-and-wait pattern as the version check: the reply is copied
        // out of the handler and awaited on the test thread.
        final Message[] reply = new Message[1];
        new DataLoader(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply[0] = Message.obtain(msg);
            }
        }).loadStore(account);
        waitUntil(() -> reply[0] != null);
        // Any other message kind would mean the load failed, and the cast below would not hold.
        assertEquals(DataLoader.MSG_STORE, reply[0].what);
        return (SdkStoreInfo) reply[0].obj;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** xm002 earns a point per yuan and takes 100 points for ¥10. */
    @Test
    public void pointRulesShowTheStoresRulesAndOpenThePointProducts() {
        AppState.storeInfo = loadStore("xm002");
        ActivityPointRule screen = Robolectric.setupActivity(ActivityPointRule.class);

        assertEquals("每消费1元获得1个", text(screen, R.id.rule_txt));
        assertEquals("每100积分可抵扣¥10", text(screen, R.id.change_txt));
        // The numbers are the red parts.
        Spanned exchange = (Spanned) ((TextView) screen.findViewById(R.id.change_txt)).getText();
        // Only the first of the two red spans is checked; it must cover exactly "100".
        ForegroundColorSpan[] red = exchange.getSpans(0, exchange.length(), ForegroundColorSpan.class);
        assertEquals(2, red.length);
        assertEquals(Color.RED, red[0].getForegroundColor());
        assertEquals("100", exchange.subSequence(exchange.getSpanStart(red[0]), exchange.getSpanEnd(red[0])).toString());

        // The product-list button opens ActivityPointProductList, and back finishes the rule
        // screen.
        screen.findViewById(R.id.product_list_btn).performClick();
        assertEquals(ActivityPointProductList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
    }

    /** xm001 gives a stamp per ¥20 and a product for 10 stamps. */
    @Test
    public void stampRulesShowTheStampsThatBuyAProduct() {
        AppState.storeInfo = loadStore("xm001");
        ActivityStampRule screen = Robolectric.setupActivity(ActivityStampRule.class);

        assertEquals("每消费20元获得1个", text(screen, R.id.rule_txt));
        assertEquals("集满10个印花可兑换一件商品", text(screen, R.id.change_txt));
        screen.findViewById(R.id.product_list_btn).performClick();
        assertEquals(ActivityPointProductList.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The stamp amount (20.00) and the point amount (1.50) differ, so the shown number tells which
     * one the reward type uses. Type 4 prints "20", the stamp amount with its ".00" dropped, not
     * 1.50.
     */
    private static String ruleText(Class<? extends Activity> screen, int rewardType, Integer enabled) {
        SdkCustomerPointRule rule = new SdkCustomerPointRule();
        rule.setRewardType(rewardType);
        rule.setEnablePointReward(enabled);
        rule.setRewardOneStampRequiredAmount(new BigDecimal("20.00"));
        rule.setRewardOnePointRequiredAmount(new BigDecimal("1.50"));
        rule.setExchangePoint(new BigDecimal("100"));
        rule.setExchangeAmount(new BigDecimal("1"));
        rule.setExchangeStampOneProduct(new BigDecimal("10"));
        // A fresh store replaces whatever an earlier test left in the global state.
        AppState.storeInfo = new SdkStoreInfo();
        AppState.storeInfo.setSdkCustomerPointRule(rule);
        // The text is read right after set-up, with no network involved, because the rule comes
        // from `AppState` alone.
        return text(Robolectric.setupActivity(screen), R.id.rule_txt);
    }

    /** Type 4 earns by the stamp amount (types 1 and 2 earn by the point amount: xm002's test above), 3 earns nothing; a disabled reward or another type keeps the layout's (empty) text. */
    @Test
    public void ruleTextByRewardType() {
        assertEquals("每消费20元获得1个", ruleText(ActivityPointRule.class, 4, 1));
        // Reward type 3 gives a "no reward" sentence, worded separately on the point screen and on
        // the stamp screen.
        assertEquals("本店暂不赠送积分", ruleText(ActivityPointRule.class, 3, 0));
        assertEquals("本店暂不赠送印花", ruleText(ActivityStampRule.class, 3, 0));
        // Type 1 with the reward disabled, and the unknown type 5 even when enabled, both leave
        // the layout's empty text.
        assertEquals("", ruleText(ActivityPointRule.class, 1, 0));
        assertEquals("", ruleText(ActivityStampRule.class, 5, 1));
    }
}
