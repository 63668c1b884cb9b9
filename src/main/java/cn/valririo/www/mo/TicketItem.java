/*
 * Describes one line of a ticket: product name, quantity, selling price, product uid and the list
 * of attributes chosen for it. Quantity and price are BigDecimal, so fractional quantities and
 * exact decimal amounts are kept without floating-point rounding. The only constructor requires
 * every value. The attribute list is stored and returned by reference, so every holder sees
 * changes made through it.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class TicketItem implements Serializable {
    private static final long serialVersionUID = -2694810932751480855L;

    private String name;
    private BigDecimal quantity;
    private BigDecimal sellPrice;
    private long productUid;
    private List<TicketItemAttributes> ticketItemAttributes;

    public TicketItem(String name, BigDecimal quantity, BigDecimal sellPrice, long productUid, List<TicketItemAttributes> ticketItemAttributes) {
        this.name = name;
        this.quantity = quantity;
        this.sellPrice = sellPrice;
        this.productUid = productUid;
        this.ticketItemAttributes = ticketItemAttributes;
    }

    public String getName() {
        return name;
    }

    public long getProductUid() {
        return productUid;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public BigDecimal getSellPrice() {
        return sellPrice;
    }

    public List<TicketItemAttributes> getTicketItemAttributes() {
        return ticketItemAttributes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProductUid(long productUid) {
        this.productUid = productUid;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public void setSellPrice(BigDecimal sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setTicketItemAttributes(List<TicketItemAttributes> ticketItemAttributes) {
        this.ticketItemAttributes = ticketItemAttributes;
    }
}
