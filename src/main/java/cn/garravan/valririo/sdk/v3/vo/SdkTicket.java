/*
 * Describes one sales ticket: its uid, the cashier and customer attached to it, its money totals
 * and three int status flags, held as a serializable value with getters, setters and a toString
 * for logging. Either only the uid is given and the rest filled in by setters, or all thirteen
 * values are passed at once. Serializing a ticket also writes its cashier and customer, so when
 * set those objects must be serializable too, or writing the ticket throws
 * NotSerializableException.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 主订单
 *
 */
public class SdkTicket implements Serializable {

    private static final long serialVersionUID = -5625459778148328469L;

    private long uid;
    /**
     * Held by reference: the constructor and setter store the caller's object, so later changes to
     * that object show through this ticket.
     */
    private SdkCashier sdkCashier;
    private SdkCustomer sdkCustomer;

    private String sn;//订单号
    private String datetime;//订单日期时间中文表示
    /**
     * Money values use BigDecimal to avoid floating-point rounding; with the uid-only constructor
     * they stay null until set.
     */
    private BigDecimal totalAmount;
    private BigDecimal totalProfit;

    private BigDecimal discount;
    private BigDecimal rounding;
    private String payMethod;
    /**
     * refund, reversed and locked are plain ints with no range check.
     */
    private int refund;
    private int reversed;
    private int locked;

    /**
     * Leaves every other field at its default, references null and ints 0.
     */
    public SdkTicket(long uid) {
        this.uid = uid;
    }

    public SdkTicket(long uid, SdkCashier sdkCashier, SdkCustomer sdkCustomer, String sn, String datetime,
                     BigDecimal totalAmount, BigDecimal totalProfit, BigDecimal discount,
                     BigDecimal rounding, String payMethod, int refund, int reversed, int locked) {
        this.uid = uid;
        this.sdkCashier = sdkCashier;
        this.sdkCustomer = sdkCustomer;
        this.sn = sn;
        this.datetime = datetime;
        this.totalAmount = totalAmount;
        this.totalProfit = totalProfit;
        this.discount = discount;
        this.rounding = rounding;
        this.payMethod = payMethod;
        this.refund = refund;
        this.reversed = reversed;
        this.locked = locked;
    }

    public String getDatetime() {
        return datetime;
    }

    public BigDecimal getDiscount() {
        return discount;
    }

    public int getLocked() {
        return locked;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public int getRefund() {
        return refund;
    }

    public int getReversed() {
        return reversed;
    }

    public BigDecimal getRounding() {
        return rounding;
    }

    public SdkCashier getSdkCashier() {
        return sdkCashier;
    }

    public SdkCustomer getSdkCustomer() {
        return sdkCustomer;
    }

    public String getSn() {
        return sn;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getTotalProfit() {
        return totalProfit;
    }

    public long getUid() {
        return uid;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }

    public void setLocked(int locked) {
        this.locked = locked;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public void setRefund(int refund) {
        this.refund = refund;
    }

    public void setReversed(int reversed) {
        this.reversed = reversed;
    }

    public void setRounding(BigDecimal rounding) {
        this.rounding = rounding;
    }

    public void setSdkCashier(SdkCashier sdkCashier) {
        this.sdkCashier = sdkCashier;
    }

    public void setSdkCustomer(SdkCustomer sdkCustomer) {
        this.sdkCustomer = sdkCustomer;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalProfit(BigDecimal totalProfit) {
        this.totalProfit = totalProfit;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // String concatenation calls toString on the cashier, customer and BigDecimal fields and
        // writes "null" for unset ones, so a ticket built from a uid alone still prints without
        // throwing.
        return "SdkTicket [uid=" + uid + ", sdkCashier=" + sdkCashier + ", sdkCustomer="
                + sdkCustomer + ", sn=" + sn + ", datetime=" + datetime + ", totalAmount=" + totalAmount
                + ", totalProfit=" + totalProfit + ", discount=" + discount
                + ", rounding=" + rounding + ", payMethod=" + payMethod + ", refund=" + refund
                + ", reversed=" + reversed + ", locked=" + locked
                + "]";
    }

}
