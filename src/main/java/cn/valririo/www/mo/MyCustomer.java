/*
 * Pairs a customer with a store and keeps the details last used at that store: registration flag,
 * phone, name, address and login time. Two instances are equal only when both hold non-null
 * customers and stores that are equal in turn, so customer identity comes from customerNumber
 * through CustomerResponseModel.equals.
 */
package cn.valririo.www.mo;

/**
 * 封装了CustomerResponseModel和SdkStoreInfo
 */
public class MyCustomer {
	
	private CustomerResponseModel customer;
	private SdkStoreInfo sdkStoreInfo;
	
	//用来记录同一家店铺上次登录得用户姓名、tel等数据
	private boolean isRegisted = false;
	/**
	 * The constructor leaves these last-used fields null and isRegisted false; only their setters
	 * fill them.
	 */
	private String lastTel;
	private String lastName;
	private String lastAddress;
	private String lastLoginTime;
	
	public MyCustomer(CustomerResponseModel customer, SdkStoreInfo sdkStoreInfo) {
		super();
		this.customer = customer;
		this.sdkStoreInfo = sdkStoreInfo;
	}
	
   //根据用户和店铺判等
	@Override
	public boolean equals(Object o) {
		boolean eq = false;
		if(o instanceof MyCustomer) {
			MyCustomer tmp = (MyCustomer) o;
			// If either side lacks a customer or a store, the result is false, even when an
			// instance is compared with itself.
			eq = this.customer != null && this.sdkStoreInfo != null
					&& tmp != null && tmp.getCustomer() != null && tmp.getSdkStoreInfo() != null
					&& tmp.getCustomer().equals(customer) && tmp.getSdkStoreInfo().equals(sdkStoreInfo);
		}
		return eq;
	}
	
	public CustomerResponseModel getCustomer() {
		return customer;
	}
	public boolean getIsRegisted() {
		return isRegisted;
	}
	public String getLastAddress() {
		return lastAddress;
	}
	public String getLastLoginTime() {
		return lastLoginTime;
	}
	public String getLastName() {
		return lastName;
	}
	public String getLastTel() {
		return lastTel;
	}
	public SdkStoreInfo getSdkStoreInfo() {
		return sdkStoreInfo;
	}
	public void setCustomer(CustomerResponseModel customer) {
		this.customer = customer;
	}
	public void setIsRegisted(boolean isRegisted) {
		this.isRegisted = isRegisted;
	}
	public void setLastAddress(String lastAddress) {
		this.lastAddress = lastAddress;
	}
	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setLastTel(String lastTel) {
		this.lastTel = lastTel;
	}
	public void setSdkStoreInfo(SdkStoreInfo sdkStoreInfo) {
		this.sdkStoreInfo = sdkStoreInfo;
	}
	
}
