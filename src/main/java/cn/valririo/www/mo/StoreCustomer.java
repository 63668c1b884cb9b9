/*
 * Pairs a customer number with an enabled flag; with only the implicit no-argument constructor, a
 * new instance starts with a null number and enable false.
 */
package cn.valririo.www.mo;

public class StoreCustomer {
    private String customerNumber;
    private boolean enable;

    public String getCustomerNumber() {
        return customerNumber;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
