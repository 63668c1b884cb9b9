/*
 * Holds one past order: its totals, contact details, payment method, ticket items, number, comment
 * and state. Equality and hashing rest only on the ticket creation timestamp, so two orders made
 * at the same moment count as the same order in sets and maps.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SdkHistoryOrder implements Serializable{
    /**
     * Chinese display labels, one for each payment kind named by the constants.
     */
    public static final String ORDER_PAYMENT_MONEY = "现金";
    public static final String ORDER_PAYMENT_HAND_MONEY = "货到付款";
    public static final String ORDER_PAYMENT_CUSTOMER = "会员余额";

    private static final long serialVersionUID = 2477795531872584857L;

    /**
     * Sets eight fields. orderNo, comment and state stay null until their setters are called.
     */
    public SdkHistoryOrder(String ticketCreateDateTime, BigDecimal totalAmount, BigDecimal totalQuantity, String name, String address, String paymentMethod, String tel, List<TicketItem> ticketItems) {
        this.ticketCreateDateTime = ticketCreateDateTime;
        this.totalAmount = totalAmount;
        this.totalQuantity = totalQuantity;
        this.name = name;
        this.address = address;
        this.paymentMethod = paymentMethod;
        this.tel = tel;
        this.ticketItems = ticketItems;
    }

    private String ticketCreateDateTime;
    private BigDecimal totalAmount;
    private BigDecimal totalQuantity;
    private String name;
    private String address;
    private String paymentMethod;
    private String tel;
    private String orderNo;
    private String comment;
    private List<TicketItem> ticketItems;
    private Integer state;

    /**
     * Orders compare equal when their ticketCreateDateTime strings are equal, including both being
     * null. Totals, items and every other field are ignored.
     */
    @Override
    public boolean equals(Object o){
        if (o == null || !(o instanceof SdkHistoryOrder)){
            return false;
        }

        SdkHistoryOrder another = (SdkHistoryOrder) o;

        // The null check runs on the other object's timestamp, so a null on either side is handled
        // before equals is called.
        if (another.ticketCreateDateTime == null ? ticketCreateDateTime == null
                : another.ticketCreateDateTime.equals(ticketCreateDateTime)){
            return true;
        }

        return false;
    }

    /**
     * Uses the same single field as equals, with a null timestamp hashing to 0. Changing the
     * timestamp after an order is put in a HashSet makes it unfindable there.
     */
    @Override
    public int hashCode() {
        return ticketCreateDateTime == null ? 0 : ticketCreateDateTime.hashCode();
    }

    public String getAddress() {
        return address;
    }

    public String getComment() {
        return comment;
    }

    public String getName() {
        return name;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public Integer getState() {
        return state;
    }

    public String getTel() {
        return tel;
    }

    public String getTicketCreateDateTime() {
        return ticketCreateDateTime;
    }

    public List<TicketItem> getTicketItems() {
        return ticketItems;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getTotalQuantity() {
        return totalQuantity;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTicketCreateDateTime(String ticketCreateDateTime) {
        this.ticketCreateDateTime = ticketCreateDateTime;
    }

    public void setTicketItems(List<TicketItem> ticketItems) {
        this.ticketItems = ticketItems;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalQuantity(BigDecimal totalQuantity) {
        this.totalQuantity = totalQuantity;
    }
}
