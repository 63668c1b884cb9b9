/*
 * Carries what comes back when an order is created: id, creation time, order number, an online
 * payment URL and a completion URL. It also has two fields that are set later.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SdkOrderInfo implements Serializable {

    private static final long serialVersionUID = 3034252234273696911L;

    /**
     * No equals or hashCode is defined, so two instances with the same orderId are still different
     * objects.
     */
    private long orderId;
    private String orderCreateDateTime;
    private String orderNo;
    private String onlinePaymentUrl;
    private String completeUrl;
    private String customerNumber;
    private String payMethor;

    /**
     * customerNumber and payMethor are not set by this constructor and stay null until their
     * setters run.
     */
    public SdkOrderInfo(long orderId, String orderCreateDateTime, String orderNo, String onlinePaymentUrl, String completeUrl) {
        this.orderId = orderId;
        this.orderCreateDateTime = orderCreateDateTime;
        this.orderNo = orderNo;
        this.onlinePaymentUrl = onlinePaymentUrl;
        this.completeUrl = completeUrl;
    }

    public String getCompleteUrl() {
        return completeUrl;
    }

    public String getCustomerNumber() {
        return customerNumber;
    }

    public String getOnlinePaymentUrl() {
        return onlinePaymentUrl;
    }

    public String getOrderCreateDateTime() {
        return orderCreateDateTime;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayMethor() {
        return payMethor;
    }

    public void setCompleteUrl(String completeUrl) {
        this.completeUrl = completeUrl;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setOnlinePaymentUrl(String onlinePaymentUrl) {
        this.onlinePaymentUrl = onlinePaymentUrl;
    }

    public void setOrderCreateDateTime(String orderCreateDateTime) {
        this.orderCreateDateTime = orderCreateDateTime;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPayMethor(String payMethor) {
        this.payMethor = payMethor;
    }
}
