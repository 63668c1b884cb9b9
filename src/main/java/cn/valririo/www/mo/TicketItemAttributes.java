/*
 * Describes one attribute attached to a ticket item: its group, its name, a BigDecimal value and
 * the uid of the product attribute it refers to. TicketItem holds these in a list, and being
 * Serializable lets that list serialize with the item. Fields are set by the full constructor and
 * changed only through setters.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;

public class TicketItemAttributes implements Serializable {
    private static final long serialVersionUID = -5228682976844926538L;

    private String attributeGroup;
    private String attributeName;
    private BigDecimal attributeValue;
    private long productAttributeUid;

    public TicketItemAttributes(String attributeGroup, String attributeName, BigDecimal attributeValue, long productAttributeUid) {
        this.attributeGroup = attributeGroup;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        this.productAttributeUid = productAttributeUid;
    }

    public String getAttributeGroup() {
        return attributeGroup;
    }

    public String getAttributeName() {
        return attributeName;
    }

    public BigDecimal getAttributeValue() {
        return attributeValue;
    }

    public long getProductAttributeUid() {
        return productAttributeUid;
    }

    public void setAttributeGroup(String attributeGroup) {
        this.attributeGroup = attributeGroup;
    }

    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    public void setAttributeValue(BigDecimal attributeValue) {
        this.attributeValue = attributeValue;
    }

    public void setProductAttributeUid(long productAttributeUid) {
        this.productAttributeUid = productAttributeUid;
    }
}
