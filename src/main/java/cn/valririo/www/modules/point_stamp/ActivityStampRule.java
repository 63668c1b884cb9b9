/*
 * Shows the store's stamp rule: which spend earns a reward, and how many stamps redeem one
 * product. It reads the same SdkCustomerPointRule from AppState.storeInfo and picks the earning
 * text with the same branches as the points rule screen; only the no-reward text and the
 * redemption line differ. Text is built as HTML with red font tags and rendered through
 * Html.fromHtml into the views bound by initViews, which must run first. The product-list button
 * opens the point product list.
 */
package cn.valririo.www.modules.point_stamp;

import android.content.Intent;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.valririo.www.R;
import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.SdkCustomerPointRule;
import cn.valririo.www.modules.common.BaseActivity;
import cn.valririo.www.modules.main.ActivityPointProductList;
import cn.valririo.www.util.DecimalUtils;

import java.math.BigDecimal;

public class ActivityStampRule extends BaseActivity implements View.OnClickListener {

    private TextView backView;//返回
    private TextView ruleText;//规则
    private TextView exchangeText;//规则
    private Button productListButton;

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_stamp_rule);
        backView = (TextView) findViewById(R.id.back);
        ruleText = (TextView) findViewById(R.id.rule_txt);
        exchangeText = (TextView) findViewById(R.id.change_txt);
        productListButton = (Button) findViewById(R.id.product_list_btn);
    }

    @Override
    protected void setupViews() {
        backView.setOnClickListener(this);
        productListButton.setOnClickListener(this);
        // Both the store info and its rule are dereferenced without checks, so they must be loaded
        // before this screen opens.
        SdkCustomerPointRule sdkCustomerPointRule = AppState.storeInfo.getSdkCustomerPointRule();
        int rewardType = sdkCustomerPointRule.getRewardType();
        int enableReward = sdkCustomerPointRule.getEnablePointReward();
        BigDecimal stampRequiredAmount = sdkCustomerPointRule.getRewardOneStampRequiredAmount();
        BigDecimal pointRequiredAmount = sdkCustomerPointRule.getRewardOnePointRequiredAmount();

        // Null amounts are mapped to -1, which fails the >= 0 tests and so disables their branch
        // without a null comparison.
        if (stampRequiredAmount == null) {
            stampRequiredAmount = new BigDecimal(-1);
        }
        if (pointRequiredAmount == null) {
            pointRequiredAmount = new BigDecimal(-1);
        }

        // Type 4 with the reward enabled prefers the stamp amount. Example: type 2, enabled, with
        // point amount 5 and a null stamp amount fails here and takes the second branch.
        if (rewardType == 4 && enableReward == 1 && stampRequiredAmount.compareTo(BigDecimal.ZERO) >= 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.point_get_for_every));
            stringBuilder.append("<font color='red'>").append(DecimalUtils.format(sdkCustomerPointRule.getRewardOneStampRequiredAmount())).append("</font>");
            stringBuilder.append(getString(R.string.yuan_point));
            ruleText.setText(Html.fromHtml(stringBuilder.toString()));
        } else if (((rewardType == 1 && enableReward == 1) || rewardType == 2 && enableReward == 1) && pointRequiredAmount.compareTo(BigDecimal.ZERO) >= 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.point_earn_for_every));
            stringBuilder.append("<font color='red'>").append(DecimalUtils.format(sdkCustomerPointRule.getRewardOnePointRequiredAmount())).append("</font>");
            stringBuilder.append(getString(R.string.yuan_point));
            ruleText.setText(Html.fromHtml(stringBuilder.toString()));
        } else if (rewardType == 3) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(getString(R.string.point_stamp_no_get));
            ruleText.setText(Html.fromHtml(stringBuilder.toString()));
        }

        StringBuilder stringBuilder2 = new StringBuilder();
        // Unlike the earning line, this line is always set. Example: a stamp count of 10 reads as
        // the when_stamp_count_reach text, then a red 10 formatted by DecimalUtils, then the
        // get_on_product text.
        stringBuilder2.append(getString(R.string.when_stamp_count_reach));
        stringBuilder2.append("<font color='red'>").append(DecimalUtils.format(sdkCustomerPointRule.getExchangeStampOneProduct())).append("</font>")
                .append(getString(R.string.get_on_product));
        exchangeText.setText(Html.fromHtml(stringBuilder2.toString()));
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
            case R.id.back:
                closeActivity(0);
                break;
            case R.id.product_list_btn:
                Intent intent = new Intent(context, ActivityPointProductList.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Returning true consumes back, so the result of closeActivity is not followed by
            // super.onKeyDown; other keys go to super.
            case KeyEvent.KEYCODE_BACK:
                closeActivity(0);
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
}
