/*
 * Records whether the user is inside a store, along with that store's account and the user's
 * address.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

public class SdkDetectedStore implements Serializable{

    private static final long serialVersionUID = -8896522704612178088L;

    private boolean isInStore;
    private String storeAccount;
    private String userAddress;

    /**
     * The boolean accessor is named getIsInStore rather than isInStore, to pair with setIsInStore.
     */
    public boolean getIsInStore() {
        return isInStore;
    }

    public String getStoreAccount() {
        return storeAccount;
    }

    public String getUserAddress() {
        return userAddress;
    }

    public void setIsInStore(boolean isInStore) {
        this.isInStore = isInStore;
    }

    public void setStoreAccount(String storeAccount) {
        this.storeAccount = storeAccount;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }
}
