/*
 * Data holder for one priced basket line. BasketAdapter matches these lines to cart items by
 * productUid and selectedProductTagUids and shows their sellPrice. Prices are BigDecimal, so
 * amounts keep exact decimals. Some fields, such as the original price and both promotion flags,
 * have setters only.
 */
package cn.valririo.www.mo;

import java.math.BigDecimal;
import java.util.List;

/**
 * One priced line of the basket, as the discount calculation returns it (or as it is built
 * locally before the server's answer). A discount of 100 means no discount.
 */
public class BasketItemDiscount {
	private long productUid;
	/**
	 * Held as a whole number here, while BasketItem keeps quantity as a float and the cart keeps
	 * it as a BigDecimal.
	 */
	private int productQuantity;
	private String productDisplayName;
	private String defaultProductImagePath;
	/**
	 * May be null; BasketAdapter then shows the product's own sell price instead.
	 */
	private BigDecimal sellPrice;
	private BigDecimal productOriginalPrice;
	private BigDecimal discount;
	/**
	 * isPromotionProduct and promotionApplied are separate flags, and nothing in this class reads
	 * either one.
	 */
	private boolean isPromotionProduct;
	private boolean promotionApplied;
	private String comment;
	private List<ProductTags> productTags;
	/**
	 * BasketAdapter compares this with List.equals against the cart item's selection, so the same
	 * uids in a different order do not match.
	 */
	private List<Long> selectedProductTagUids;

	public long getProductUid() {
		return productUid;
	}
	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}
	public int getProductQuantity() {
		return productQuantity;
	}
	public void setProductQuantity(int productQuantity) {
		this.productQuantity = productQuantity;
	}
	public String getProductDisplayName() {
		return productDisplayName;
	}
	public void setProductDisplayName(String productDisplayName) {
		this.productDisplayName = productDisplayName;
	}
	public String getDefaultProductImagePath() {
		return defaultProductImagePath;
	}
	public void setDefaultProductImagePath(String defaultProductImagePath) {
		this.defaultProductImagePath = defaultProductImagePath;
	}
	public BigDecimal getSellPrice() {
		return sellPrice;
	}
	public void setSellPrice(BigDecimal sellPrice) {
		this.sellPrice = sellPrice;
	}
	public void setProductOriginalPrice(BigDecimal productOriginalPrice) {
		this.productOriginalPrice = productOriginalPrice;
	}
	public BigDecimal getDiscount() {
		return discount;
	}
	public void setDiscount(BigDecimal discount) {
		this.discount = discount;
	}
	public void setIsPromotionProduct(boolean isPromotionProduct) {
		this.isPromotionProduct = isPromotionProduct;
	}
	public void setPromotionApplied(boolean promotionApplied) {
		this.promotionApplied = promotionApplied;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public List<ProductTags> getProductTags() {
		return productTags;
	}
	public void setProductTags(List<ProductTags> productTags) {
		this.productTags = productTags;
	}
	public List<Long> getSelectedProductTagUids() {
		return selectedProductTagUids;
	}
	public void setSelectedProductTagUids(List<Long> selectedProductTagUids) {
		this.selectedProductTagUids = selectedProductTagUids;
	}
}
