/*
 * Represents one basket line: a product model, a BigDecimal buy quantity, a free-text comment,
 * selected tag uids and a category uid. deepCopy builds a separate line so edits to the copy's
 * product, quantity or tag list do not reach the source. equals decides when two lines count as
 * the same product and compares tags only when both sides have them.
 */
package cn.valririo.www.mo;

import cn.valririo.www.util.CollectionUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class ProductItem implements Serializable {
	private static final long serialVersionUID = -8658105849294317073L;

	private ProductItemResponseModel productItemResponseModel;

	private BigDecimal buyQty;

	private String comment;
	
	// 选中的标签
	private List<Long> selectedProductTagUids;
	
	// 所属分类
	private long categoryUid;

	/**
	 * This constructor leaves categoryUid at 0 and selectedProductTagUids null.
	 */
	public ProductItem(ProductItemResponseModel productItemResponseModel,
			BigDecimal buyQty, String comment) {
		super();
		this.productItemResponseModel = productItemResponseModel;
		this.buyQty = buyQty;
		this.comment = comment;
	}

	public ProductItem(ProductItemResponseModel productItemResponseModel,
			BigDecimal buyQty, String comment, long categoryUid) {
		super();
		this.productItemResponseModel = productItemResponseModel;
		this.buyQty = buyQty;
		this.comment = comment;
		this.categoryUid = categoryUid;
	}

	/**
	 * Requires non-null productItemResponseModel and buyQty, and the product model's own deepCopy
	 * adds its own non-null requirements.
	 */
	public ProductItem deepCopy() {
		// The copy keeps categoryUid and gets its own list of selected tags. The comment string is
		// shared. Adding zero keeps buyQty's value and scale: 2.50 stays 2.50.
		ProductItemResponseModel pirm = productItemResponseModel.deepCopy();
		BigDecimal bdQty = buyQty.add(new BigDecimal(0));
		ProductItem copy = new ProductItem(pirm, bdQty, comment, categoryUid);
		if (selectedProductTagUids != null) {
			copy.selectedProductTagUids = new java.util.ArrayList<Long>(selectedProductTagUids);
		}
		return copy;
	}

	/**
	 * 按商品判等，双方都有选中标签时还需标签一致
	 */
	@Override
	public boolean equals(Object o) {

		boolean isEquals = false;
		if (o != null && o instanceof ProductItem) {
			ProductItem productItem = (ProductItem) o;
			ProductItemResponseModel pirm = productItem
					.getProductItemResponseModel();
			// Tags count only when both lists are non-null. If either list is null, lines with the
			// same product are equal regardless of tags, so tags [1] and null match. The other
			// line's product model must be non-null, since equals is called on it.
			if (this.selectedProductTagUids != null && productItem.getSelectedProductTagUids() != null) {
				isEquals = pirm.equals(this.productItemResponseModel) && CollectionUtil.listEquals(this.selectedProductTagUids, productItem.getSelectedProductTagUids());
			} else {
				isEquals = pirm.equals(this.productItemResponseModel);
			}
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
	
	public List<Long> getSelectedProductTagUids() {
		return selectedProductTagUids;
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
	
	/**
	 * Stores the caller's list itself, so later changes to that list affect this line and its
	 * equals result.
	 */
	public void setSelectedProductTagUids(List<Long> selectedProductTagUids) {
		this.selectedProductTagUids = selectedProductTagUids;
	}
}
