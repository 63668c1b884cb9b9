/*
 * Carries the two sign-in inputs, a phone number and a store account, as plain mutable strings
 * with no checks.
 */
package cn.valririo.www.mo;

public class CustomerSignInRequestModel {
	
    private String tel;
    private String storeAccount;
    
	public final String getStoreAccount() {
		return storeAccount;
	}
	public final String getTel() {
		return tel;
	}
	public final void setStoreAccount(String value) {
		this.storeAccount = value;
	}
	public final void setTel(String value) {
		this.tel = value;
	}
	
}
