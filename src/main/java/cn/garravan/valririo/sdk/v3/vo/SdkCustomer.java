/*
 * Serializable customer record holding a link to its SdkCustomerCategory, an identifying number
 * and name, contact details, monetary and loyalty values as BigDecimal, login account fields, int
 * status flags, and the category name as a separate string. It is built either from a uid alone or
 * from all nineteen values in the full constructor, then read and changed through plain getters
 * and setters. No toString, equals or hashCode is overridden, so printing an instance shows only
 * the class name and hash, and instances compare by identity.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;

public class SdkCustomer implements Serializable {
	/**
	 * Fixed so serialized customers stay readable across builds; changing it breaks
	 * deserialization of stored instances.
	 */
	private static final long serialVersionUID = -5819995734425827043L;
	
	private long uid;
	/**
	 * The category object and customerCategoryName are stored independently: setting one does not
	 * update the other, so callers must keep them consistent.
	 */
	private SdkCustomerCategory sdkCustomerCategory;
	
    private String number;
    private String name;
    /**
     * BigDecimal keeps decimal amounts exact, but equals also compares scale, so 1.0 and 1.00 are
     * unequal; compare these with compareTo.
     */
    private BigDecimal point;
    private BigDecimal discount;
    private BigDecimal money;
    private String tel;
    private String birthday;
    private String qq;
    private String email;
    private String remarks;
    private String createdDate;
    private String account;
    private String password;
    /**
     * These int flags accept any value; the class does not limit them to a range.
     */
    private int credit;
    private int active;

    private int enable;
    private String customerCategoryName;

    /**
     * Leaves every object field null and every int field 0, so getters for the prices, category
     * and text fields return null until a setter runs.
     */
    public SdkCustomer(long uid) {
        super();
        this.uid = uid;
    }

    /**
     * Arguments are stored as given, without null checks or copies, so the category object is
     * shared with the caller.
     */
    public SdkCustomer(long uid, SdkCustomerCategory sdkCustomerCategory, String number
        , String name, BigDecimal point, BigDecimal discount
        , BigDecimal money, String tel, String birthday
        , String qq, String email, String remarks
        , String createdDate, String account, String password
        , int credit, int active, int enable, String customerCategoryName) {
        super();
        this.uid = uid;
        this.sdkCustomerCategory = sdkCustomerCategory;
        this.uid = uid;
        this.number = number;
        this.name = name;
        this.point = point;
        this.discount = discount;
        this.money = money;
        this.tel = tel;
        this.birthday = birthday;
        this.qq = qq;
        this.email = email;
        this.remarks = remarks;
        this.createdDate = createdDate;
        this.account = account;
        this.password = password;
        this.credit = credit;
        this.active = active;
        this.enable = enable;
        this.customerCategoryName = customerCategoryName;
    }
    public String getAccount() {
        return account;
    }
    public int getActive() {
        return active;
    }
    public String getBirthday() {
        return birthday;
    }
    public String getCreatedDate() {
        return createdDate;
    }
    public int getCredit() {
        return credit;
    }
    public String getCustomerCategoryName() {
        return customerCategoryName;
    }
    public BigDecimal getDiscount() {
        return discount;
    }
    public String getEmail() {
        return email;
    }
    public int getEnable() {
        return enable;
    }
    public BigDecimal getMoney() {
        return money;
    }
    public String getName() {
        return name;
    }
    public String getNumber() {
        return number;
    }
    public String getPassword() {
        return password;
    }
    public BigDecimal getPoint() {
        return point;
    }
    public String getQq() {
        return qq;
    }
    public String getRemarks() {
        return remarks;
    }
    public SdkCustomerCategory getSdkCustomerCategory() {
        return sdkCustomerCategory;
    }
    public String getTel() {
        return tel;
    }
    public long getUid() {
        return uid;
    }
    public void setAccount(String account) {
        this.account = account;
    }
    public void setActive(int active) {
        this.active = active;
    }
    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }
    public void setCredit(int credit) {
        this.credit = credit;
    }
    public void setCustomerCategoryName(String customerCategoryName) {
        this.customerCategoryName = customerCategoryName;
    }
    public void setDiscount(BigDecimal discount) {
        this.discount = discount;
    }
    public void setEmail(String email) {
        this.email = email;
    }
    public void setEnable(int enable) {
        this.enable = enable;
    }
    public void setMoney(BigDecimal money) {
        this.money = money;
    }
    public void setName(String name) {
        this.name = name;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setPoint(BigDecimal point) {
        this.point = point;
    }
    public void setQq(String qq) {
        this.qq = qq;
    }
    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
    public void setSdkCustomerCategory(SdkCustomerCategory sdkCustomerCategory) {
        this.sdkCustomerCategory = sdkCustomerCategory;
    }
    public void setTel(String tel) {
        this.tel = tel;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }

	
}
