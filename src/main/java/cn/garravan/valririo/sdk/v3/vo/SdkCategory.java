/*
 * Serializable category record with a uid, a name, an int enable flag and string timestamps. It
 * points to a parent of its own type, so categories can form a chain up to one whose parent is
 * null. No toString, equals or hashCode is overridden, so two instances with the same uid are
 * still unequal.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

public class SdkCategory  implements Serializable {


    private static final long serialVersionUID = 3004381467589674083L;
    private long uid;
    /**
     * Serializing a category also serializes every parent reached through this field, because Java
     * serialization follows object references.
     */
    private SdkCategory sdkParent;
    private String name;

    private int enable;
    private String createdDatetime;
    private String updatedDatetime;

    /**
     * Leaves the parent, name and timestamps null and enable at 0, so code walking up the parent
     * chain must stop at null.
     */
    public SdkCategory(long uid) {
        super();
        this.uid = uid;
    }

    public SdkCategory(long uid,SdkCategory sdkParent,String name,int enable
            ,String createdDatetime,String updatedDatetime) {
        super();
        this.uid = uid;
        this.sdkParent = sdkParent;
        this.name = name;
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
    public String getName() {
        return name;
    }
    public SdkCategory getSdkParent() {
        return sdkParent;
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
    public void setName(String name) {
        this.name = name;
    }
    public void setSdkParent(SdkCategory sdkParent) {
        this.sdkParent = sdkParent;
    }
    public void setUid(long uid) {
        this.uid = uid;
    }
    public void setUpdatedDatetime(String updatedDatetime) {
        this.updatedDatetime = updatedDatetime;
    }


}
