/*
 * Holds one customer's profile, balances and account flags as a mutable bean. equals and hashCode
 * rest only on customerNumber, so two instances with the same number match whatever their other
 * fields hold. point and money start at BigDecimal.ZERO, but the full constructor assigns whatever
 * it is given, so passing null leaves them null.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;

public class CustomerResponseModel {
   
    private BigDecimal point = BigDecimal.ZERO;   
    private BigDecimal money = BigDecimal.ZERO;
    private String name;   
    private String tel;   
    private String address;  
    
    private String customerNumber;
    private String qrCodeData;
    private boolean requirePayAuth;
    private int historyOrdersCount;
    private String customerCategoryName;
    private int promotionCouponCodeCount;
    private boolean enable;
    
	public CustomerResponseModel() {
		super();
	}
	/**
	 * Sets every field except promotionCouponCodeCount, which stays 0 until
	 * setPromotionCouponCodeCount runs. customerNumber goes through its setter while the other
	 * fields are assigned directly.
	 */
	public CustomerResponseModel(String customerNumber, String name,
			BigDecimal point, BigDecimal money, String tel, String address,
			String qrCodeData, boolean requirePayAuth, int historyOrdersCount,
			String customerCategoryName, boolean enable) {
		super();
		setCustomerNumber(customerNumber);
		this.name = name;
		this.point = point;
		this.money = money;
		this.tel = tel;
		this.address = address;
		this.qrCodeData = qrCodeData;
		this.requirePayAuth = requirePayAuth;
		this.historyOrdersCount = historyOrdersCount;
		this.customerCategoryName = customerCategoryName;
		this.enable = enable;
	}
    
	//id判等
	@Override
	public boolean equals(Object o) {
		boolean eq = false;
		// instanceof rejects null and other types. Only the other object's number is checked for
		// null, so an instance whose customerNumber is null equals no object, itself included. For
		// example, numbers "A" and "A" match, while null and "A" do not.
		if(o instanceof CustomerResponseModel) {
			CustomerResponseModel tmp = (CustomerResponseModel) o;
			eq = tmp.customerNumber != null && tmp.customerNumber.equals(customerNumber);
		}
		return eq;
	}

	@Override
	public int hashCode() {
		// Matches equals: equal non-null numbers give equal hashes, and a null number hashes to 0.
		return customerNumber == null ? 0 : customerNumber.hashCode();
	}
	
	public final String getAddress()
    {
        return address;
    }
	public String getCustomerCategoryName() {
		return customerCategoryName;
	}
	public String getCustomerNumber() {
		return customerNumber;
	}
	public boolean getEnable() {
		return enable;
	}
	public int getHistoryOrdersCount() {
		return historyOrdersCount;
	}
	public final BigDecimal getMoney()
    {
        return money;
    }
	public final String getName()
    {
        return name;
    }
	public final BigDecimal getPoint()
    {
        return point;
    }
	public int getPromotionCouponCodeCount() {
		return promotionCouponCodeCount;
	}
	public String getQrCodeData() {
		return qrCodeData;
	}
	public boolean getRequirePayAuth() {
		return requirePayAuth;
	}
	public final String getTel()
    {
        return tel;
    }
	public final void setAddress(String value)
    {
        address = value;
    }
	public void setCustomerCategoryName(String customerCategoryName) {
		this.customerCategoryName = customerCategoryName;
	}
	public void setCustomerNumber(String customerNumber) {
		this.customerNumber = customerNumber;
	}
	public void setEnable(boolean enable) {
		this.enable = enable;
	}
	public void setHistoryOrdersCount(int historyOrdersCount) {
		this.historyOrdersCount = historyOrdersCount;
	}
	public final void setMoney(BigDecimal value)
    {
        money = value;
    }
	public final void setName(String value)
    {
        name = value;
    }
	public final void setPoint(BigDecimal value)
    {
        point = value;
    }
	public void setPromotionCouponCodeCount(int promotionCouponCodeCount) {
		this.promotionCouponCodeCount = promotionCouponCodeCount;
	}
	public void setQrCodeData(String qrCodeData) {
		this.qrCodeData = qrCodeData;
	}
	public void setRequirePayAuth(boolean requirePayAuth) {
		this.requirePayAuth = requirePayAuth;
	}
	public final void setTel(String value)
    {
        tel = value;
    }
	
}
