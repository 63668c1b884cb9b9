/*
 * Serializable value object that pairs an SdkCashier with an SdkAuth under its own uid, along with
 * an int enable flag and created/updated timestamps kept as plain strings. Callers either build it
 * from a uid alone and fill it through the setters, or pass every field to the full constructor.
 * Both routes only store the values given, with no checks. The toString override prints every
 * field and includes the nested objects' own toString output.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

public class SdkCashierAuth  implements Serializable {


    /**
     * A fixed serialVersionUID lets serialized instances be read back across builds; changing it
     * makes existing serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -8763305942897490966L;
    private long uid;
    private SdkCashier sdkCashier;
    private SdkAuth sdkAuth;

    private int enable;
    private String createdDatetime;
    private String updatedDatetime;

    /**
     * Sets only the uid, so both references and both timestamps stay null and enable stays 0 until
     * set.
     */
    public SdkCashierAuth(long uid) {
        super();
        this.uid = uid;
    }

    public SdkCashierAuth(long uid, SdkCashier sdkCashier,SdkAuth sdkAuth,int enable
            ,String createdDatetime,String updatedDatetime) {
        super();
        this.uid = uid;
        this.sdkCashier = sdkCashier;
        this.sdkAuth = sdkAuth;
        this.enable = enable;
        this.createdDatetime = createdDatetime;
        this.updatedDatetime = updatedDatetime;
    }
    public String getCreatedDatetime() {
        return createdDatetime;
    }
    public int getEnable() {
        return enable;
    }
    public SdkAuth getSdkAuth() {
        return sdkAuth;
    }
    public SdkCashier getSdkCashier() {
        return sdkCashier;
    }
    public long getUid() {
        return uid;
    }
    public String getUpdatedDatetime() {
        return updatedDatetime;
    }
    public void setCreatedDatetime(String createdDatetime) {
        this.createdDatetime = createdDatetime;
    }
    public void setEnable(int enable) {
        this.enable = enable;
    }
    public void setSdkAuth(SdkAuth sdkAuth) {
        this.sdkAuth = sdkAuth;
    }
    public void setSdkCashier(SdkCashier sdkCashier) {
        this.sdkCashier = sdkCashier;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }
    /**
     * A null cashier or auth reference prints as "null" here rather than throwing.
     */
    @Override
    public String toString() {
        return "SdkCashierAuth [uid=" + uid + ", sdkCashier=" + sdkCashier
                + ", sdkAuth=" + sdkAuth  + ", enable=" + enable
                + ", createdDatetime=" + createdDatetime + ", updatedDatetime="
                + updatedDatetime + "]";
    }


}
