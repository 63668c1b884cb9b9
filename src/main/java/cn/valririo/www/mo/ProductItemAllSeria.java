/*
 * Holds the same basket-line shape as ProductItem without selected tags: a product model, a
 * quantity, a comment and a category uid. It offers a deepCopy and an equals based only on the
 * product. Its serialVersionUID has the same value as ProductItem's, but serialization also
 * records the class name, so the two stay distinct.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductItemAllSeria implements Serializable {
	private static final long serialVersionUID = -8658105849294317073L;

	private ProductItemResponseModel productItemResponseModel;

	private BigDecimal buyQty;

	private String comment;
	
	// 所属分类
	private long categoryUid;

	/**
	 * This constructor leaves categoryUid at 0.
	 */
	public ProductItemAllSeria(ProductItemResponseModel productItemResponseModel,
			BigDecimal buyQty, String comment) {
		super();
		this.productItemResponseModel = productItemResponseModel;
		this.buyQty = buyQty;
		this.comment = comment;
	}

	public ProductItemAllSeria(ProductItemResponseModel productItemResponseModel,
			BigDecimal buyQty, String comment, long categoryUid) {
		super();
		this.productItemResponseModel = productItemResponseModel;
		this.buyQty = buyQty;
		this.comment = comment;
		this.categoryUid = categoryUid;
	}

	/**
	 * Requires non-null productItemResponseModel and buyQty. The comment string is shared with the
	 * source.
	 */
	public ProductItemAllSeria deepCopy() {
		// The copy keeps categoryUid. Adding zero keeps buyQty's value and scale.
		ProductItemResponseModel pirm = productItemResponseModel.deepCopy();
		BigDecimal bdQty = buyQty.add(new BigDecimal(0));
		return new ProductItemAllSeria(pirm, bdQty, comment, categoryUid);
	}

	/**
	 * 按商品判等
	 */
	@Override
	public boolean equals(Object o) {

		boolean isEquals = false;
		if (o != null && o instanceof ProductItemAllSeria) {
			ProductItemAllSeria productItem = (ProductItemAllSeria) o;
			ProductItemResponseModel pirm = productItem
					.getProductItemResponseModel();

			// Equality depends only on the product model as ProductItemResponseModel.equals judges
			// it; quantity, comment and category are ignored. The other line's model must be
			// non-null.
			isEquals = pirm.equals(this.productItemResponseModel);
		}
		return isEquals;
	}

	public BigDecimal getBuyQty() {
		return buyQty;
	}

	public long getCategoryUid() {
		return categoryUid;
	}

	public String getComment() {
		return comment;
	}

	public ProductItemResponseModel getProductItemResponseModel() {
		return productItemResponseModel;
	}

	public void setBuyQty(BigDecimal buyQty) {
		this.buyQty = buyQty;
	}

	public void setCategoryUid(long categoryUid) {
		this.categoryUid = categoryUid;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setProductItemResponseModel(
			ProductItemResponseModel productItemResponseModel) {
		this.productItemResponseModel = productItemResponseModel;
	}
}
