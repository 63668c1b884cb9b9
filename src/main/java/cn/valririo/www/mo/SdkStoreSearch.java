/*
 * Carries the smaller set of store fields used for a store search result: account, name, address,
 * logo, shipping minimum, arrival time, distance, industry data, point rule and three feature
 * flags. It is Serializable and offers only the full constructor plus getters and setters, so code
 * creating it must supply every value at once. It defines no equals or hashCode, so two results
 * compare by identity even when their storeAccount matches.
 */
package cn.valririo.www.mo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkStoreSearch implements Serializable {
    /**
     * Fixed stream version id; changing it makes previously serialized instances fail to
     * deserialize.
     */
    private static final long serialVersionUID = -8158141042168840428L;

    private String storeAccount;
    private String storeName;
    private String address;
    private String logoUrl;
    // 可以有运送的最小金额
    private BigDecimal requiredAmountForShipping;
    // 所需送达时间
    private String arriveTimeInMinutes;
    // 距离
    private String distanceInMeters;
    private String industryBackground;
    // 用户积分规则
    @SerializedName("customerPointRule")
    private SdkCustomerPointRule sdkCustomerPointRule;

    /**
     * Kept apart from industryBackground; both are stored and returned unchanged.
     */
    private String industry;

    /**
     * Int flags passed through as supplied; this class gives no meaning to particular values.
     */
    private int enableSelfHelp;
    private int enableReservation;
    private int enableTakeAway;

    /**
     * Arrival time and distance arrive as Strings here, unlike the int arrival time in
     * SdkStoreInfo, so nothing is parsed or range-checked and any formatting travels with the
     * value. All references, including the point rule, are stored as given.
     */
    public SdkStoreSearch(String storeAccount, String storeName, String address, String logoUrl, BigDecimal requiredAmountForShipping, String arriveTimeInMinutes, String distanceInMeters,
                          String industryBackground, SdkCustomerPointRule sdkCustomerPointRule, String industry, int enableSelfHelp, int enableReservation, int enableTakeAway) {
        this.storeAccount = storeAccount;
        this.storeName = storeName;
        this.address = address;
        this.logoUrl = logoUrl;
        this.requiredAmountForShipping = requiredAmountForShipping;
        this.arriveTimeInMinutes = arriveTimeInMinutes;
        this.distanceInMeters = distanceInMeters;
        this.industryBackground = industryBackground;
        this.sdkCustomerPointRule = sdkCustomerPointRule;
        this.industry = industry;

        this.enableSelfHelp = enableSelfHelp;
        this.enableReservation = enableReservation;
        this.enableTakeAway = enableTakeAway;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns the String exactly as stored; callers needing minutes as a number must parse it and
     * handle null or non-numeric text themselves.
     */
    public String getArriveTimeInMinutes() {
        return arriveTimeInMinutes;
    }

    /**
     * Also a String, so ordering results by distance needs a numeric parse; comparing the strings
     * directly would place "900" after "1200".
     */
    public String getDistanceInMeters() {
        return distanceInMeters;
    }

    public int getEnableReservation() {
        return enableReservation;
    }

    public int getEnableSelfHelp() {
        return enableSelfHelp;
    }

    public int getEnableTakeAway() {
        return enableTakeAway;
    }

    public String getIndustry() {
        return industry;
    }

    public String getIndustryBackground() {
        return industryBackground;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public BigDecimal getRequiredAmountForShipping() {
        return requiredAmountForShipping;
    }

    public SdkCustomerPointRule getSdkCustomerPointRule() {
        return sdkCustomerPointRule;
    }

    public String getStoreAccount() {
        return storeAccount;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArriveTimeInMinutes(String arriveTimeInMinutes) {
        this.arriveTimeInMinutes = arriveTimeInMinutes;
    }

    public void setDistanceInMeters(String distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    public void setEnableReservation(int enableReservation) {
        this.enableReservation = enableReservation;
    }

    public void setEnableSelfHelp(int enableSelfHelp) {
        this.enableSelfHelp = enableSelfHelp;
    }

    public void setEnableTakeAway(int enableTakeAway) {
        this.enableTakeAway = enableTakeAway;
    }

    public void setIndustry(String industry) {
        this.industry = industry;
    }

    public void setIndustryBackground(String industryBackground) {
        this.industryBackground = industryBackground;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setRequiredAmountForShipping(BigDecimal requiredAmountForShipping) {
        this.requiredAmountForShipping = requiredAmountForShipping;
    }

    public void setSdkCustomerPointRule(SdkCustomerPointRule sdkCustomerPointRule) {
        this.sdkCustomerPointRule = sdkCustomerPointRule;
    }

    public void setStoreAccount(String storeAccount) {
        this.storeAccount = storeAccount;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
