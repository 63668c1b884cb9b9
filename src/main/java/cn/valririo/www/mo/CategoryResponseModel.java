/*
 * Category uid and display name from the category list; BasketAdapter turns group uids into header
 * names with it.
 */
package cn.valririo.www.mo;

/**
 * A product category of the store.
 */
public class CategoryResponseModel {
	private long categoryUid;
	private String displayName;

	public long getCategoryUid() {
		return categoryUid;
	}
	public String getDisplayName() {
		return displayName;
	}
}
