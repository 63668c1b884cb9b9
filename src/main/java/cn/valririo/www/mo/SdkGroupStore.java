/*
 * Describes one store in a group listing: its address, account, name and distance.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SdkGroupStore implements Serializable {
    private static final long serialVersionUID = -5839005089920409712L;

    private String address;
    /**
     * The distance is held as text, so comparing two values as strings orders them character by
     * character. For example, "900" sorts after "1200".
     */
    private String distanceInMeters;
    private String storeAccount;
    private String storeName;

    public String getAddress() {
        return address;
    }

    public String getDistanceInMeters() {
        return distanceInMeters;
    }

    public String getStoreAccount() {
        return storeAccount;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDistanceInMeters(String distanceInMeters) {
        this.distanceInMeters = distanceInMeters;
    }

    public void setStoreAccount(String storeAccount) {
        this.storeAccount = storeAccount;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

}
