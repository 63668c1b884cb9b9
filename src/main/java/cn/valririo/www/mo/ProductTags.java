/*
 * Holds one selectable product tag: its name, its package and exclusive-package ids, a default
 * flag and a price difference, plus per-session selection state. Java serialization carries the
 * persistent fields. The three transient fields hold UI or cart counters and return as 0 after
 * deserialization. deepCopy builds an independent copy for editing.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class ProductTags implements Serializable {

    /**
     * A fixed serialVersionUID lets serialized tags be read back while it stays the same. Changing
     * it makes previously written streams unreadable.
     */
    private static final long serialVersionUID = 7546407311148102328L;

    private long exclusivePackageUid;
    private int isDefault;
    private String name;
    private boolean nameIsSelect;
    /**
     * nameLength, seletcFlag and buyCount are transient, so they are skipped when serialized.
     * Deserialization also skips the field initializers, so all three come back as 0.
     */
    private transient int nameLength;
    private String packageName;
    private long packageUid;
    private BigDecimal priceDifference;
    private long uid;

    private transient int seletcFlag = 0;
    private transient int buyCount = 0;

    /**
     * Copies field by field into a fresh ProductTags. name, packageName and priceDifference are
     * dereferenced here, so all three must be non-null before the call. nameIsSelect, nameLength
     * and buyCount are not copied, so the copy starts with false, 0 and 0 for them.
     */
    public ProductTags deepCopy() {
        ProductTags copy = new ProductTags();

        copy.exclusivePackageUid = exclusivePackageUid;
        copy.packageUid = packageUid;
        copy.isDefault = isDefault;
        copy.name = new String(name);
        // Adding zero gives a new BigDecimal with the same value and scale. For example, 1.50 plus
        // 0 is still 1.50, because the result takes the larger scale of the two operands.
        copy.priceDifference = priceDifference.add(new BigDecimal(0));
        copy.seletcFlag = seletcFlag;
        copy.uid = uid;
        copy.packageName = new String(packageName);

        return copy;
    }

    public int getBuyCount() {
        return buyCount;
    }

    public long getExclusivePackageUid() {
        return exclusivePackageUid;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public String getName() {
        return name;
    }

    public boolean getNameIsSelect() {
        return nameIsSelect;
    }

    public int getNameLength() {
        return nameLength;
    }

    public String getPackageName() {
        return packageName;
    }

    public long getPackageUid() {
        return packageUid;
    }

    public BigDecimal getPriceDifference() {
        return priceDifference;
    }

    public int getSeletcFlag() {
        return seletcFlag;
    }

    public long getUid() {
        return uid;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setExclusivePackageUid(long exclusivePackageUid) {
        this.exclusivePackageUid = exclusivePackageUid;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameIsSelect(boolean nameIsSelect) {
        this.nameIsSelect = nameIsSelect;
    }

    public void setNameLength(int nameLength) {
        this.nameLength = nameLength;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPackageUid(long packageUid) {
        this.packageUid = packageUid;
    }

    public void setPriceDifference(BigDecimal priceDifference) {
        this.priceDifference = priceDifference;
    }

    public void setSeletcFlag(int seletcFlag) {
        this.seletcFlag = seletcFlag;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Lists only the persistent fields. The transient counters nameLength, seletcFlag and buyCount
     * are left out.
     */
    @Override
    public String toString() {
        return "ProductTags [exclusivePackageUid=" + exclusivePackageUid + ", isDefault=" + isDefault + ", name="
                + name + ", priceDifference=" + priceDifference + ", uid=" + uid + ", packageName=" + packageName
                + ", packageUid=" + packageUid+", nameIsSelect="+nameIsSelect+"]";
    }
}
