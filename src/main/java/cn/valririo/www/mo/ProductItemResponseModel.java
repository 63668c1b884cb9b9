/*
 * Describes a product for display and ordering: ids, name, prices, stock and promotion flags,
 * images, tags, description and sale count. deepCopy rebuilds the strings, prices, image list and
 * tag list, so the copy holds no list shared with the source. equals treats two products as the
 * same when both productUid and displayName match. uid is transient, so Java serialization leaves
 * it out and it reads 0 after deserialization.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductItemResponseModel implements Serializable {
	
	private static final long serialVersionUID = 7076794312326619419L;
	
	private long productUid;
	private String displayName;
	/**
	 * Both prices start at zero rather than null, which lets deepCopy call add on them for a
	 * product that never had a price set.
	 */
	private BigDecimal sellPrice = new BigDecimal(0);
	private boolean isOutOfStock;
	private List<ProductTags> productTags;
	private long categoryUid;
	
	private transient long uid;
	private BigDecimal originalPrice = new java.math.BigDecimal(0)  ;  //原价
	private String defaultProductImagePath;
	private boolean isPromotionProduct;  //是不是优惠商品
	private String description;
	private List<String> productImagePaths;
	/**
	 * An Integer, so an unknown sale count can be null rather than 0.
	 */
	private Integer saleCount;

	public ProductItemResponseModel() {
		super();
	}
	
	/**
	 * displayName, defaultProductImagePath, both prices, productImagePaths and productTags must
	 * all be non-null here. uid is not copied and stays 0.
	 */
	public ProductItemResponseModel deepCopy() {
		ProductItemResponseModel newOne = new ProductItemResponseModel();
		
		newOne.isPromotionProduct = this.isPromotionProduct;
		newOne.displayName = new String(this.displayName); //这种做法达到深复制效果，而不是赋值引用
		newOne.defaultProductImagePath = new String(this.defaultProductImagePath);
		// Adding zero keeps the value and scale, so 12.50 stays 12.50.
		newOne.sellPrice = this.sellPrice.add(new BigDecimal(0));
		
		newOne.productUid = this.productUid;
		newOne.originalPrice = this.originalPrice.add(new BigDecimal(0));
		newOne.categoryUid = this.categoryUid;
		newOne.isOutOfStock = this.isOutOfStock;
		// description and saleCount are copied by reference; String and Integer values cannot
		// change.
		newOne.description = this.description;
		newOne.saleCount = this.saleCount;
		
		// Builds fresh lists, so adding or removing entries on the copy leaves the source's lists
		// as they were.
		List<String> ipaths = new ArrayList<String>();
		for (String ipath : productImagePaths) {
			ipaths.add(new String(ipath));
		}
		newOne.productImagePaths = ipaths;
		
		List<ProductTags> tags = new ArrayList<ProductTags>();
		for (ProductTags ptags : this.productTags) {
			// Each tag is copied through ProductTags.deepCopy rather than shared.
			tags.add(ptags.deepCopy());
		}
		newOne.productTags = tags;
		return newOne;
	}
	
	//id判等
	@Override
	public boolean equals(Object object) {
		boolean eq = false;
		if(object != null && object instanceof ProductItemResponseModel) {
			ProductItemResponseModel tempModel = (ProductItemResponseModel) object;
			// Both fields must match, so uid 7 "Tea" and uid 7 "Tea " differ. The other product's
			// displayName must be non-null, since equals is called on it.
			eq = tempModel.productUid == this.productUid && tempModel.displayName.equals(this.displayName);
		}
		return eq;
	}
	
	public long getCategoryUid() {
		return categoryUid;
	}
	public final String getDefaultProductImagePath() {
		return defaultProductImagePath;
	}

	public String getDescription() {
		return description;
	}

	public final String getDisplayName() {
		return displayName;
	}

	public final boolean getIsOutOfStock() {
		return isOutOfStock;
	}

	public final boolean getIsPromotionProduct() {
		return isPromotionProduct;
	}

	public final BigDecimal getOriginalPrice() {
		return originalPrice;
	}

	public List<String> getProductImagePaths() {
		return productImagePaths;
	}

	public List<ProductTags> getProductTags() {
		return productTags;
	}

	public long getProductUid() {
		return productUid;
	}

	public Integer getSaleCount() {
		return saleCount;
	}

	public final BigDecimal getSellPrice() {
		return sellPrice;
	}

	public long getUid() {
		return uid;
	}

	public void setCategoryUid(long categoryUid) {
		this.categoryUid = categoryUid;
	}

	public final void setDefaultProductImagePath(String defaultProductImagePath) {
		this.defaultProductImagePath = defaultProductImagePath;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public final void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public final void setIsOutOfStock(boolean isOutOfStock) {
		this.isOutOfStock = isOutOfStock;
	}

	public final void setIsPromotionProduct(boolean isPromotionProduct) {
		this.isPromotionProduct = isPromotionProduct;
	}

	public final void setOriginalPrice(BigDecimal originalPrice) {
		this.originalPrice = originalPrice;
	}

	public void setProductImagePaths(List<String> productImagePaths) {
		this.productImagePaths = productImagePaths;
	}

	public void setProductTags(List<ProductTags> productTags) {
		this.productTags = productTags;
	}

	public void setProductUid(long productUid) {
		this.productUid = productUid;
	}

	public void setSaleCount(Integer saleCount) {
		this.saleCount = saleCount;
	}

	public final void setSellPrice(BigDecimal sellPrice) {
		this.sellPrice = sellPrice;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

}
