/*
 * Links a user's phone number to a StoreCustomer record. Both are plain mutable fields that stay
 * null until their setters run.
 */
package cn.valririo.www.mo;

public class PaopaoCustomer {
	/**
	 * user tel
	 * */
	private String tel;
	private StoreCustomer storeCustomer;
	public StoreCustomer getStoreCustomer() {
		return storeCustomer;
	}
	public String getTel() {
		return tel;
	}
	public void setStoreCustomer(StoreCustomer storeCustomer) {
		this.storeCustomer = storeCustomer;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	

}
