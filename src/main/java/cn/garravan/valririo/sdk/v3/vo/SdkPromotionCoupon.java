/*
 * Holds one promotion coupon definition as a serializable value object with no logic of its own:
 * the implicit no-argument constructor creates it, each field is set through its setter and read
 * back through the matching getter. Dates, times and the template stay plain strings, so no format
 * is checked here, and unset numbers read as 0 while unset strings and the amount read as null.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkPromotionCoupon implements Serializable {
    /**
     * Fixed stream identifier; changing it makes coupons serialized earlier fail to deserialize
     * with an InvalidClassException.
     */
    private static final long serialVersionUID = -4810098114421117043L;

    private long uid;
    private String name;
    private String description;

    /**
     * 0：否
     * 1：是
     */
    private int enable;

    /**
     * Start and end are kept as independent strings; nothing here checks that one comes before the
     * other.
     */
    private String startDate;
    private String endDate;
    private String avaliableBeginTime;
    private String avaliableEndTime;
    /**
     * Plain int with no range check, so a negative value is stored as given.
     */
    private int avaliableQuantity;
    /**
     * BigDecimal keeps amounts free of binary floating-point rounding; it stays null until
     * setRequiredAmount is called.
     */
    private BigDecimal requiredAmount;
    /**
     * Stored as given; nothing in this class pads or truncates codes to this length.
     */
    private int codeLength;
    private String couponTemplate;

    /**
     * 0：否
     * 1：是
     */
    private int printingRequireCustomer;
    /**
     * 0：否
     * 1：是
     */
    private int printingRequireAmount;

    /**
     * Static accessor that returns the serialVersionUID constant and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAvaliableBeginTime() {
        return avaliableBeginTime;
    }

    public String getAvaliableEndTime() {
        return avaliableEndTime;
    }

    public int getAvaliableQuantity() {
        return avaliableQuantity;
    }

    public int getCodeLength() {
        return codeLength;
    }

    public String getCouponTemplate() {
        return couponTemplate;
    }

    public String getDescription() {
        return description;
    }

    public int getEnable() {
        return enable;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getName() {
        return name;
    }

    public int getPrintingRequireAmount() {
        return printingRequireAmount;
    }

    public int getPrintingRequireCustomer() {
        return printingRequireCustomer;
    }

    public BigDecimal getRequiredAmount() {
        return requiredAmount;
    }

    public String getStartDate() {
        return startDate;
    }

    public long getUid() {
        return uid;
    }

    public void setAvaliableBeginTime(String avaliableBeginTime) {
        this.avaliableBeginTime = avaliableBeginTime;
    }

    public void setAvaliableEndTime(String avaliableEndTime) {
        this.avaliableEndTime = avaliableEndTime;
    }

    public void setAvaliableQuantity(int avaliableQuantity) {
        this.avaliableQuantity = avaliableQuantity;
    }

    public void setCodeLength(int codeLength) {
        this.codeLength = codeLength;
    }

    public void setCouponTemplate(String couponTemplate) {
        this.couponTemplate = couponTemplate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrintingRequireAmount(int printingRequireAmount) {
        this.printingRequireAmount = printingRequireAmount;
    }

    public void setPrintingRequireCustomer(int printingRequireCustomer) {
        this.printingRequireCustomer = printingRequireCustomer;
    }

    public void setRequiredAmount(BigDecimal requiredAmount) {
        this.requiredAmount = requiredAmount;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
