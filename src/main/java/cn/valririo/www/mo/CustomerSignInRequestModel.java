package cn.valririo.www.mo;

/**
 * Sign-in request with a phone number and a store account. Nothing here checks either value.
 */
public class CustomerSignInRequestModel {
	
    private String tel;
    private String storeAccount;
    
	public final String getstoreAccount() {
		return storeAccount;
	}
	public final String gettel() {
		return tel;
	}
	public final void setstoreAccount(String value) {
		this.storeAccount = value;
	}
	public final void settel(String value) {
		this.tel = value;
	}
	
}
