/*
 * Holds a store's point and stamp rules, both for rewarding purchases and for exchanging points,
 * as Gson-mapped fields. @SerializedName ties each renamed field to a JSON key that differs from
 * the field name.
 */
package cn.valririo.www.mo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkCustomerPointRule implements Serializable {

    private static final long serialVersionUID = 1202219853877179380L;

    /**
     * These two have no annotation, so Gson matches them by field name. As Integer they stay null
     * when the key is absent, while the int fields below default to 0.
     */
    private Integer enablePointExchange;
    private Integer enablePointReward;
    /**
     * The JSON key "amountToExchange" fills exchangeAmount. Renaming the Java field leaves the
     * wire format unchanged, but editing the annotation value changes which key is read and
     * written.
     */
    @SerializedName(value = "amountToExchange")
    private BigDecimal exchangeAmount;
    /**
     * The key "pointExchangeAmount" lands in exchangePoint, not in exchangeAmount, so the names on
     * the two sides do not line up.
     */
    @SerializedName(value = "pointExchangeAmount")
    private BigDecimal exchangePoint;
    @SerializedName(value = "pointExchangeOneProduct")
    private BigDecimal exchangeStampOneProduct;
    /**
     * A plain int, so a missing key leaves 0, which cannot be told apart from an explicit 0.
     */
    @SerializedName(value = "pointExchangeType")
    private int exchangeType;
    /**
     * The key "amountExchangePoint" maps to rewardOnePointRequiredAmount, which belongs to the
     * reward settings rather than the exchange settings.
     */
    @SerializedName(value = "amountExchangePoint")
    private BigDecimal rewardOnePointRequiredAmount;
    @SerializedName(value = "pointRewardRequiredAmount")
    private BigDecimal rewardOneStampRequiredAmount;
    @SerializedName(value = "pointRewardType")
    private int rewardType;

    public Integer getEnablePointExchange() {
        return enablePointExchange;
    }

    public Integer getEnablePointReward() {
        return enablePointReward;
    }

    public BigDecimal getExchangeAmount() {
        return exchangeAmount;
    }

    public BigDecimal getExchangePoint() {
        return exchangePoint;
    }

    public BigDecimal getExchangeStampOneProduct() {
        return exchangeStampOneProduct;
    }

    public int getExchangeType() {
        return exchangeType;
    }

    public BigDecimal getRewardOnePointRequiredAmount() {
        return rewardOnePointRequiredAmount;
    }

    public BigDecimal getRewardOneStampRequiredAmount() {
        return rewardOneStampRequiredAmount;
    }

    public int getRewardType() {
        return rewardType;
    }

    public void setEnablePointExchange(Integer enablePointExchange) {
        this.enablePointExchange = enablePointExchange;
    }

    public void setEnablePointReward(Integer enablePointReward) {
        this.enablePointReward = enablePointReward;
    }

    public void setExchangeAmount(BigDecimal exchangeAmount) {
        this.exchangeAmount = exchangeAmount;
    }

    public void setExchangePoint(BigDecimal exchangePoint) {
        this.exchangePoint = exchangePoint;
    }

    public void setExchangeStampOneProduct(BigDecimal exchangeStampOneProduct) {
        this.exchangeStampOneProduct = exchangeStampOneProduct;
    }

    public void setExchangeType(int exchangeType) {
        this.exchangeType = exchangeType;
    }

    public void setRewardOnePointRequiredAmount(BigDecimal rewardOnePointRequiredAmount) {
        this.rewardOnePointRequiredAmount = rewardOnePointRequiredAmount;
    }

    public void setRewardOneStampRequiredAmount(BigDecimal rewardOneStampRequiredAmount) {
        this.rewardOneStampRequiredAmount = rewardOneStampRequiredAmount;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }
}
