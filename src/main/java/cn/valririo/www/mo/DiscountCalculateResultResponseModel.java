package cn.valririo.www.mo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Result of a discount calculation: the discount for each basket line plus the basket total after
 * discounts.
 */
public class DiscountCalculateResultResponseModel {

	/**
	 * Null until setbasketItems runs. Unlike the amounts, it has no empty default.
	 */
	private ArrayList<BasketItemDiscount> basketItemDiscounts;
    /**
     * Starts at zero so the getter has a value before the setter runs.
     */
    private java.math.BigDecimal totalAmountAfterDiscountApplied = new java.math.BigDecimal(0);
	public final ArrayList<BasketItemDiscount> getbasketItemDiscounts() {
		return basketItemDiscounts;
	}
	public final java.math.BigDecimal gettotalAmountAfterDiscountApplied() {
		return totalAmountAfterDiscountApplied;
	}
	public final void setbasketItemDiscounts(ArrayList<BasketItemDiscount> value) {
		basketItemDiscounts = value;
	}
	public final void settotalAmountAfterDiscountApplied(java.math.BigDecimal value) {
		totalAmountAfterDiscountApplied = value;
	}

	/**
	 * One basket line in the result. The three prices start at zero and both promotion flags start
	 * false. This class only stores discount and does not derive it from the prices.
	 */
	public static class BasketItemDiscount {
		
	    private int productId;
	    private int productQuantity;
	    private java.math.BigDecimal sellPrice = new java.math.BigDecimal(0);
	    private java.math.BigDecimal discount = new java.math.BigDecimal(0);
	    private java.math.BigDecimal productOriginalPrice = new java.math.BigDecimal(0);
	    private String productDisplayName;
	    private String defaultProductImagePath;
	    /**
	     * Applied and product promotion are separate flags. Their accessors keep the "is" prefix,
	     * for example getisPromotionApplied.
	     */
	    private boolean isPromotionApplied;
	    private boolean isPromotionProduct;
		public final String getdefaultProductImagePath() {
			return defaultProductImagePath;
		}
		public final java.math.BigDecimal getdiscount() {
			return discount;
		}
		public final boolean getisPromotionApplied() {
			return isPromotionApplied;
		}
		public final boolean getisPromotionProduct() {
			return isPromotionProduct;
		}
		public final String getproductDisplayName() {
			return productDisplayName;
		}
		public final int getproductId() {
			return productId;
		}
		public final java.math.BigDecimal getproductOriginalPrice() {
			return productOriginalPrice;
		}
		public final int getproductQuantity() {
			return productQuantity;
		}
		public final java.math.BigDecimal getsellPrice() {
			return sellPrice;
		}
		public final void setdefaultProductImagePath(String value) {
			defaultProductImagePath = value;
		}
		public final void setdiscount(java.math.BigDecimal value) {
			discount = value;
		}
		public final void setisPromotionApplied(boolean value) {
			isPromotionApplied = value;
		}
		public final void setisPromotionProduct(boolean value) {
			isPromotionProduct = value;
		}
		public final void setproductDisplayName(String value) {
			productDisplayName = value;
		}
		public final void setproductId(int value) {
			productId = value;
		}
		public final void setproductOriginalPrice(java.math.BigDecimal value) {
			productOriginalPrice = value;
		}
		public final void setproductQuantity(int value) {
			productQuantity = value;
		}
		public final void setsellPrice(java.math.BigDecimal value) {
			sellPrice = value;
		}
		
	}
	
}
