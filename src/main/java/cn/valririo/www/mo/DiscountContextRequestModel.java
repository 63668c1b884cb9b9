package cn.valririo.www.mo;

import java.util.ArrayList;

/**
 * Request for a discount calculation: the basket lines plus customer and store details.
 */
public class DiscountContextRequestModel {
	
    /**
     * Null until setbasketItems runs. There is no empty-list default.
     */
    private ArrayList<BasketItem> basketItems;

    /**
     * An int, so it reads 0 when never set.
     */
    private int customerId;
    private String name;
    private String tel;
    private String address;
    private String storeAccount;
    
	public final String getaddress() {
		return address;
	}
	public final ArrayList<BasketItem> getbasketItems() {
		return basketItems;
	}
	public final int getcustomerId() {
		return customerId;
	}
	public final String getname() {
		return name;
	}
	public final String getstoreAccount() {
		return storeAccount;
	}
	public final String gettel() {
		return tel;
	}
	public final void setaddress(String value) {
		address = value;
	}
	public final void setbasketItems(ArrayList<BasketItem> value) {
		basketItems = value;
	}
	public final void setcustomerId(int value) {
		customerId = value;
	}
	public final void setname(String value) {
		name = value;
	}
	public final void setstoreAccount(String value) {
		storeAccount = value;
	}
	public final void settel(String value) {
		tel = value;
	}

	/**
	 * One basket line with a product id and a whole-number quantity. Neither value is
	 * range-checked.
	 */
	public static class BasketItem {
		
	    private int productId;
	    private int quantity;
		public final int getproductId() {
			return productId;
		}
		public final int getquantity() {
			return quantity;
		}
		public final void setproductId(int value) {
			productId = value;
		}
		public final void setquantity(int value) {
			quantity = value;
		}
		
	}

}
