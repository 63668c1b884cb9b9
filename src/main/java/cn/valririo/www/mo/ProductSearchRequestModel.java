/*
 * Carries the parameters of a product search (category, customer, keyword, store account and a
 * start/page-size pair) as a mutable bean. The constructor fills in paging defaults and leaves
 * every other field unset.
 */
package cn.valririo.www.mo;

public class ProductSearchRequestModel {
    private Integer categoryId;
    private Integer customerId;
    private Integer itemsPerPage;
    private String searchKeyWord;
    private Integer start;
    private String storeAccount;

    /**
     * Start is set to 0 and itemsPerPage to 100, so a fresh request already has both paging
     * values. The other four fields stay null until their setters run, so readers must allow for
     * null.
     */
    public ProductSearchRequestModel() {
        setStart(0);
        setItemsPerPage(100);
    }

    /**
     * Every accessor is final, so a subclass cannot change how the constructor's setter calls
     * store the defaults.
     */
    public final Integer getCategoryId() {
        return categoryId;
    }

    public final Integer getCustomerId() {
        return customerId;
    }

    public final Integer getItemsPerPage() {
        return itemsPerPage;
    }

    public final String getSearchKeyWord() {
        return searchKeyWord;
    }

    public final Integer getStart() {
        return start;
    }

    public final String getStoreAccount() {
        return storeAccount;
    }

    public final void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    public final void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public final void setItemsPerPage(Integer itemsPerPage) {
        this.itemsPerPage = itemsPerPage;
    }

    public final void setSearchKeyWord(String searchKeyWord) {
        this.searchKeyWord = searchKeyWord;
    }

    public final void setStart(Integer start) {
        this.start = start;
    }

    public final void setStoreAccount(String storeAccount) {
        this.storeAccount = storeAccount;
    }
}
