/*
 * Serializable product record that groups references to its category, supplier, image list and
 * extension object with its own name, barcode, pinyin, prices, stock levels, dates, free-text
 * attributes and int flags. It is built either from a uid alone or from all twenty-eight values in
 * the positional constructor, then read and changed through plain getters and setters that store
 * and return values unchanged. The toString override prints every field, nested objects included,
 * which makes it the one place where the whole object graph is expanded. No equals or hashCode is
 * overridden, so instances compare by identity.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class SdkProduct implements Serializable {
    /**
     * Fixed so serialized products stay readable across builds; changing it breaks deserialization
     * of stored instances.
     */
    private static final long serialVersionUID = 4759429706292669512L;
    private long uid;
    /**
     * Serializing a product also serializes this category and, through it, the category's whole
     * parent chain.
     */
    private SdkCategory sdkCategory;
    private SdkSupplier sdkSupplier;
    /**
     * The list is kept by reference: the constructor and the setter store the caller's list, and
     * the getter returns that same list, so edits on either side are seen by both. It must be a
     * Serializable implementation such as ArrayList, or serializing the product throws
     * NotSerializableException.
     */
    private List<SdkProductImage> sdkProductImages;
    private SdkProductExtension sdkProductExtension;

    private String name;
    private String barcode;
    /**
     * Prices and stock quantities are BigDecimal, so values such as 1.5 units are exact.
     * BigDecimal.equals also compares scale, so 2.0 and 2.00 are unequal; use compareTo when
     * checking prices or stock.
     */
    private BigDecimal buyPrice;
    private BigDecimal sellPrice;
    private BigDecimal stock;
    /**
     * Nothing in this class checks that minStock is not greater than maxStock, or that stock lies
     * between them.
     */
    private BigDecimal maxStock;
    private BigDecimal minStock;
    private String pinyin;
    private BigDecimal sellPrice2;
    //会员价
    private BigDecimal customerPrice;
    //生产日期
    private String productionDate;
    //保质期
    private int shelfLife;
    //属性字段1
    private String attribute1;
    //属性字段2
    private String attribute2;
    //属性字段3
    private String attribute3;
    //属性字段4
    private String attribute4;
    //是否允许积分
    private int isPoint;
    //是否允许客户折扣
    private int isCustomerDiscount;
    //是否为赠品
    private int isGift;
    //描述
    private String description;

    /**
     * Like the flags above it, enable accepts any int, and it is 0 after the uid-only constructor.
     */
    private int enable;
    private String createdDatetime;
    private String updatedDatetime;

    /**
     * Leaves every reference null, including the image list, so callers of getSdkProductImages
     * must handle null; ints such as shelfLife and the flags start at 0.
     */
    public SdkProduct(long uid) {
        super();
        this.uid = uid;
    }

    /**
     * Arguments are matched by position, and many neighbours share a type: four price and stock
     * BigDecimals in a row, four attribute Strings, and three int flags. Swapping two of them
     * still compiles and silently stores, for example, the buy price as the sell price.
     */
    public SdkProduct(long uid, SdkCategory sdkCategory, SdkSupplier sdkSupplier,
                      List<SdkProductImage> sdkProductImages, SdkProductExtension sdkProductExtension,
                      String name, String barcode, BigDecimal buyPrice,
                      BigDecimal sellPrice, BigDecimal stock, BigDecimal maxStock,
                      BigDecimal minStock, String pinyin, BigDecimal sellPrice2,
                      BigDecimal customerPrice, String productionDate, int shelfLife,
                      String attribute1, String attribute2,
                      String attribute3, String attribute4,
                      int isPoint, int isCustomerDiscount, int isGift,
                      String description, int enable, String createdDatetime,
                      String updatedDatetime) {
        super();
        this.uid = uid;
        this.sdkCategory = sdkCategory;
        this.sdkSupplier = sdkSupplier;
        this.sdkProductImages = sdkProductImages;
        this.sdkProductExtension = sdkProductExtension;
        this.name = name;
        this.barcode = barcode;
        this.buyPrice = buyPrice;
        this.sellPrice = sellPrice;
        this.stock = stock;
        this.maxStock = maxStock;
        this.minStock = minStock;
        this.pinyin = pinyin;
        this.sellPrice2 = sellPrice2;
        this.customerPrice = customerPrice;
        this.productionDate = productionDate;
        this.shelfLife = shelfLife;
        this.attribute1 = attribute1;
        this.attribute2 = attribute2;
        this.attribute3 = attribute3;
        this.attribute4 = attribute4;
        this.isPoint = isPoint;
        this.isCustomerDiscount = isCustomerDiscount;
        this.isGift = isGift;
        this.description = description;
        this.enable = enable;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }

    public String getAttribute1() {
        return attribute1;
    }

    public String getAttribute2() {
        return attribute2;
    }

    public String getAttribute3() {
        return attribute3;
    }

    public String getAttribute4() {
        return attribute4;
    }

    public String getBarcode() {
        return barcode;
    }

    public BigDecimal getBuyPrice() {
        return buyPrice;
    }

    public String getCreatedDatetime() {
        return createdDatetime;
    }

    public BigDecimal getCustomerPrice() {
        return customerPrice;
    }

    public String getDescription() {
        return description;
    }

    public int getEnable() {
        return enable;
    }

    public int getIsCustomerDiscount() {
        return isCustomerDiscount;
    }

    public int getIsGift() {
        return isGift;
    }

    public int getIsPoint() {
        return isPoint;
    }

    public BigDecimal getMaxStock() {
        return maxStock;
    }

    public BigDecimal getMinStock() {
        return minStock;
    }

    public String getName() {
        return name;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getProductionDate() {
        return productionDate;
    }

    public SdkCategory getSdkCategory() {
        return sdkCategory;
    }

    public SdkProductExtension getSdkProductExtension() {
        return sdkProductExtension;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to the result changes this
     * product's images.
     */
    public List<SdkProductImage> getSdkProductImages() {
        return sdkProductImages;
    }

    public SdkSupplier getSdkSupplier() {
        return sdkSupplier;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public BigDecimal getSellPrice2() {
        return sellPrice2;
    }

    public int getShelfLife() {
        return shelfLife;
    }

    public BigDecimal getStock() {
        return stock;
    }

    public long getUid() {
        return uid;
    }

    public String getUpdatedDatetime() {
        return updatedDatetime;
    }

    public void setAttribute1(String attribute1) {
        this.attribute1 = attribute1;
    }

    public void setAttribute2(String attribute2) {
        this.attribute2 = attribute2;
    }

    public void setAttribute3(String attribute3) {
        this.attribute3 = attribute3;
    }

    public void setAttribute4(String attribute4) {
        this.attribute4 = attribute4;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBuyPrice(BigDecimal buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }

    public void setCustomerPrice(BigDecimal customerPrice) {
        this.customerPrice = customerPrice;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setIsCustomerDiscount(int isCustomerDiscount) {
        this.isCustomerDiscount = isCustomerDiscount;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public void setIsPoint(int isPoint) {
        this.isPoint = isPoint;
    }

    public void setMaxStock(BigDecimal maxStock) {
        this.maxStock = maxStock;
    }

    public void setMinStock(BigDecimal minStock) {
        this.minStock = minStock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setProductionDate(String productionDate) {
        this.productionDate = productionDate;
    }

    public void setSdkCategory(SdkCategory sdkCategory) {
        this.sdkCategory = sdkCategory;
    }

    public void setSdkProductExtension(SdkProductExtension sdkProductExtension) {
        this.sdkProductExtension = sdkProductExtension;
    }

    public void setSdkProductImages(List<SdkProductImage> sdkProductImages) {
        this.sdkProductImages = sdkProductImages;
    }

    public void setSdkSupplier(SdkSupplier sdkSupplier) {
        this.sdkSupplier = sdkSupplier;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSellPrice2(BigDecimal sellPrice2) {
        this.sellPrice2 = sellPrice2;
    }

    public void setShelfLife(int shelfLife) {
        this.shelfLife = shelfLife;
    }

    public void setStock(BigDecimal stock) {
        this.stock = stock;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }



    /**
     * Nested objects and the image list print through their own toString, for example an ArrayList
     * prints as "[a, b]", and null fields print as "null".
     */
    @Override
    public String toString() {
        return "SdkProduct [uid=" + uid + ", sdkCategory=" + sdkCategory + ", sdkSupplier="
                + sdkSupplier + ", sdkProductImages=" + sdkProductImages + ", sdkProductExtension="
                + sdkProductExtension + ", name=" + name + ", barcode=" + barcode + ", buyPrice="
                + buyPrice + ", sellPrice=" + sellPrice + ", stock=" + stock + ", maxStock="
                + maxStock + ", minStock=" + minStock + ", pinyin=" + pinyin + ", sellPrice2="
                + sellPrice2 + ", customerPrice=" + customerPrice + ", productionDate="
                + productionDate + ", shelfLife=" + shelfLife + ", attribute1=" + attribute1
                + ", attribute2=" + attribute2 + ", attribute3=" + attribute3 + ", attribute4="
                + attribute4 + ", isPoint=" + isPoint + ", isCustomerDiscount="
                + isCustomerDiscount + ", isGift=" + isGift + ", description=" + description
                + ", enable=" + enable + ", createdDatetime=" + createdDatetime
                + ", updatedDatetime=" + updatedDatetime + "]";
    }

}
