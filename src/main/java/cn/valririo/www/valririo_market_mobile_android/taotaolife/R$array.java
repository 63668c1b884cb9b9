/*
 * Holds the int ID through which the country_codes array resource is looked up.
 */
package cn.valririo.www.valririo_market_mobile_android.taotaolife;

public final class R$array {
    public static final int country_codes=0x7f0d0000;
}
