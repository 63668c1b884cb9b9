/*
 * Holds one store's profile as a Serializable bean: identity, contact and location details,
 * shipping thresholds, business hours, payment options, banners, iBeacon stations and feature
 * flags. Gson's SerializedName maps the JSON key customerPointRule onto the sdkCustomerPointRule
 * field. Two checks compare the stored begin and end times with DateUtils.getCurrentTime() as
 * strings. One decides whether the store is closed, and the other whether the current moment falls
 * inside business hours. Equality and hashing rest on storeAccount alone.
 */
package cn.valririo.www.mo;

import cn.garravan.valririo.sdk.v3.vo.SdkIBeaconStation;

import cn.valririo.www.util.DateUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SdkStoreInfo implements Serializable {
    public static final String PAYMOTHOR_CUSTOMER_BALANCE = "CustomerBalance";
    public static final String PAYMOTHOR_CASH = "Cash";
    public static final String PAYMOTHOR_ALIPAY = "Alipay";
    public static final String PAYMOTHOR_FSAT_ALIPAY = "FastAlipay";

    /**
     * Fixed stream version id; changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 6008608438513590538L;

    private long storeUserId;
    private String storeName;
    /**
     * The only field equals and hashCode read, so changing it while the object sits in a
     * hash-based set or map strands the entry under its old hash.
     */
    private String storeAccount;
    // 默认运费
    private BigDecimal shippingFee;
    // 免运费的要求，所需的最小金额
    private BigDecimal minAmountForFreeShipping;
    private String detail;
    // 可以有运送的最小金额
    private BigDecimal requiredAmountForShipping;
    // 所需送达时间
    private int arriveTimeInMinutes;
    private String address;
    private String logoUrl;
    private String tel;
    /**
     * Compared with the current time as a raw String by chekLoginTimeOK; a null or empty value
     * makes that check pass without looking at either time.
     */
    private String businessBeginTime;
    /**
     * Both time checks read this through String.compareTo, so they agree with clock order only
     * when it and DateUtils.getCurrentTime() share one zero-padded format; for example "9:00"
     * sorts after "10:00" because '9' is greater than '1'.
     */
    private String businessEndTime;
    /**
     * Latitude, longitude, mapUrl, detail, aboutUsUrl, banners, iBeaconStations and
     * hasStoresInGroup are not set by the full constructor; they keep their defaults (0.0, null,
     * false) until their setters run.
     */
    private double latitude;
    private double longitude;
    private String mapUrl;
    private String qrCodeData;
    /**
     * 支持的付款方式
     */
    private String[] availablePaymentMethods;
    // 说明或者公告
    private String remindMessage;
    // 可用的优惠码数量
    private int availablePromotionCouponCodeCount;
    // 关于我们
    private String aboutUsUrl;
    private String industryBackground;
    // 用户积分规则
    @SerializedName("customerPointRule")
    private SdkCustomerPointRule sdkCustomerPointRule;

    // banner信息
    private List<SdkBanner> banners;
    // iBeacon信息
    private List<SdkIBeaconStation> iBeaconStations;

    private boolean hasStoresInGroup;

    /**
     * Kept as int rather than boolean, so whatever number is supplied passes through unchanged;
     * nothing in this class gives meaning to particular values.
     */
    private int enableSelfHelp;
    private int enableReservation;
    private int enableTakeAway;

    /**
     * Leaves every field at its Java default, so both time checks behave as if no hours were set:
     * checkStoreIsClosed returns false and chekLoginTimeOK returns true.
     */
    public SdkStoreInfo() {

    }

    /**
     * Assigns the given references directly, so the payment-method array and the point rule are
     * shared with the caller rather than copied.
     */
    public SdkStoreInfo(long storeUserId, String storeName, String storeAccount, BigDecimal shippingFee, BigDecimal minAmountForFreeShipping, BigDecimal requiredAmountForShipping,
                        int arriveTimeInMinutes, String address, String logoUrl, String tel, String businessBeginTime, String businessEndTime, String qrCodeData, String[] availablePaymentMethods,
                        String remindMessage, int availablePromotionCouponCodeCount, String industryBackground, SdkCustomerPointRule sdkCustomerPointRule, int enableSelfHelp, int enableReservation, int enableTakeAway) {
        this.storeUserId = storeUserId;
        this.storeName = storeName;
        this.storeAccount = storeAccount;
        this.shippingFee = shippingFee;
        this.minAmountForFreeShipping = minAmountForFreeShipping;
        this.requiredAmountForShipping = requiredAmountForShipping;
        this.arriveTimeInMinutes = arriveTimeInMinutes;
        this.address = address;
        this.logoUrl = logoUrl;
        this.tel = tel;
        this.businessBeginTime = businessBeginTime;
        this.businessEndTime = businessEndTime;
        this.qrCodeData = qrCodeData;
        this.availablePaymentMethods = availablePaymentMethods;
        this.remindMessage = remindMessage;
        this.availablePromotionCouponCodeCount = availablePromotionCouponCodeCount;
        this.industryBackground = industryBackground;
        this.sdkCustomerPointRule = sdkCustomerPointRule;

        this.enableSelfHelp = enableSelfHelp;
        this.enableReservation = enableReservation;
        this.enableTakeAway = enableTakeAway;
    }

    /**
     * Returns true only when an end time is set and sorts before the current time. A null or empty
     * end time gives false, and the begin time is never consulted, so a moment before opening also
     * counts as not closed. Example: end "21:30", now "22:05": "21:30".compareTo("22:05") is
     * negative, so the result is true; with now equal to "21:30" the comparison is 0 and the
     * result is false.
     */
    public boolean checkStoreIsClosed() {
        return businessEndTime != null
                && !businessEndTime.equals("")
                && businessEndTime.compareTo(DateUtils.getCurrentTime()) < 0;
    }

    /**
     * Starts from true and turns false only when both times are set and the current time is not
     * strictly between them; if either time is null or empty the result stays true. At exactly the
     * end time this returns false, while checkStoreIsClosed still reports the store as open.
     */
    public boolean chekLoginTimeOK() {
        boolean flag = true;
        if (businessBeginTime != null && !businessBeginTime.equals("") && businessEndTime != null && !businessEndTime.equals("")) {
            String beginTime = businessBeginTime;
            String endTime = businessEndTime;

            // Read once so both comparisons below judge the bounds against the same instant; two
            // separate reads could straddle a tick of the clock.
            String curDateTime = DateUtils.getCurrentTime();

            // Example with begin "08:00" and end "22:00": now "12:00" leaves flag true; now
            // "08:00" makes beginTime.compareTo(now) equal 0, and now "22:00" makes
            // endTime.compareTo(now) equal 0, so both edges count as outside.
            if (beginTime.compareTo(curDateTime) >= 0 || endTime.compareTo(curDateTime) <= 0) {
                flag = false;
            }
        }

        return flag;
    }

    /**
     * Compares storeAccount only; two instances with the same account but different names, fees or
     * hours are equal. Because instanceof is used, a subclass instance can equal a plain
     * SdkStoreInfo.
     */
    @Override
    public boolean equals(Object o) {
        // A store whose account was never set equals no store.
        return o != null && o instanceof SdkStoreInfo && ((SdkStoreInfo) o).storeAccount != null && ((SdkStoreInfo) o).storeAccount.equals(this.storeAccount);
    }

    /**
     * Consistent with equals: equal objects share a non-null account and therefore the same hash,
     * while a null account hashes to 0.
     */
    @Override
    public int hashCode() {
        return storeAccount == null ? 0 : storeAccount.hashCode();
    }

    public String getAboutUsUrl() {
        return aboutUsUrl;
    }

    public String getAddress() {
        return address;
    }

    public int getArriveTimeInMinutes() {
        return arriveTimeInMinutes;
    }

    /**
     * Returns the internal array itself, so writing to its elements changes this object's payment
     * methods.
     */
    public String[] getAvailablePaymentMethods() {
        return availablePaymentMethods;
    }

    public int getAvailablePromotionCouponCodeCount() {
        return availablePromotionCouponCodeCount;
    }

    public List<SdkBanner> getBanners() {
        return banners;
    }

    public String getBusinessBeginTime() {
        return businessBeginTime;
    }

    public String getBusinessEndTime() {
        return businessEndTime;
    }

    public String getDetail() {
        return detail;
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

    public boolean getHasStoresInGroup() {
        return hasStoresInGroup;
    }

    public String getIndustryBackground() {
        return industryBackground;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public BigDecimal getMinAmountForFreeShipping() {
        return minAmountForFreeShipping;
    }

    public String getQrCodeData() {
        return qrCodeData;
    }

    public String getRemindMessage() {
        return remindMessage;
    }

    public BigDecimal getRequiredAmountForShipping() {
        return requiredAmountForShipping;
    }

    public SdkCustomerPointRule getSdkCustomerPointRule() {
        return sdkCustomerPointRule;
    }

    public BigDecimal getShippingFee() {
        return shippingFee;
    }

    public String getStoreAccount() {
        return storeAccount;
    }

    public String getStoreName() {
        return storeName;
    }

    public long getStoreUserId() {
        return storeUserId;
    }

    public String getTel() {
        return tel;
    }

    public List<SdkIBeaconStation> getiBeaconStations() {
        return iBeaconStations;
    }

    public void setAboutUsUrl(String aboutUsUrl) {
        this.aboutUsUrl = aboutUsUrl;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArriveTimeInMinutes(int arriveTimeInMinutes) {
        this.arriveTimeInMinutes = arriveTimeInMinutes;
    }

    /**
     * Stores the caller's array by reference; later changes to that array show through
     * getAvailablePaymentMethods.
     */
    public void setAvailablePaymentMethods(String[] availablePaymentMethods) {
        this.availablePaymentMethods = availablePaymentMethods;
    }

    public void setAvailablePromotionCouponCodeCount(int availablePromotionCouponCodeCount) {
        this.availablePromotionCouponCodeCount = availablePromotionCouponCodeCount;
    }

    public void setBanners(List<SdkBanner> banners) {
        this.banners = banners;
    }

    public void setBusinessBeginTime(String businessBeginTime) {
        this.businessBeginTime = businessBeginTime;
    }

    public void setBusinessEndTime(String businessEndTime) {
        this.businessEndTime = businessEndTime;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public void setHasStoresInGroup(boolean hasStoresInGroup) {
        this.hasStoresInGroup = hasStoresInGroup;
    }

    public void setIndustryBackground(String industryBackground) {
        this.industryBackground = industryBackground;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setMapUrl(String mapUrl) {
        this.mapUrl = mapUrl;
    }

    public void setMinAmountForFreeShipping(BigDecimal minAmountForFreeShipping) {
        this.minAmountForFreeShipping = minAmountForFreeShipping;
    }

    public void setQrCodeData(String qrCodeData) {
        this.qrCodeData = qrCodeData;
    }

    public void setRemindMessage(String remindMessage) {
        this.remindMessage = remindMessage;
    }

    public void setRequiredAmountForShipping(BigDecimal requiredAmountForShipping) {
        this.requiredAmountForShipping = requiredAmountForShipping;
    }

    public void setSdkCustomerPointRule(SdkCustomerPointRule sdkCustomerPointRule) {
        this.sdkCustomerPointRule = sdkCustomerPointRule;
    }

    public void setShippingFee(BigDecimal shippingFee) {
        this.shippingFee = shippingFee;
    }

    public void setStoreAccount(String storeAccount) {
        this.storeAccount = storeAccount;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setStoreUserId(long storeUserId) {
        this.storeUserId = storeUserId;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setiBeaconStations(List<SdkIBeaconStation> iBeaconStations) {
        this.iBeaconStations = iBeaconStations;
    }
}
