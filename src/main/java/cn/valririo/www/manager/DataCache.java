/*
 * Reads typed entries from the session-wide AppState.storeDataCache map, each keyed by a prefix
 * plus the store account.
 */
package cn.valririo.www.manager;

import cn.valririo.www.app.AppState;
import cn.valririo.www.mo.AreaDomainConfig;

import java.util.List;

/**
 * Store data kept for the session in AppState.storeDataCache (the store introduction clears it
 * when it is released).
 */
public class DataCache {

    /**
     * The area domain configs cached for a store account, under "areaDomainConfigs:" + account;
     * null when none are cached, and then the caller loads them.
     */
    @SuppressWarnings("unchecked")
    public static List<AreaDomainConfig> getAreaDomainConfigs(String storeAccount) {
        // Before the cache exists, or after it has been released, this returns null just as it
        // would for a missing entry.
        if (AppState.storeDataCache == null) {
            return null;
        }
        // Only the List type is checked at this cast; its element types are not checked.
        return (List<AreaDomainConfig>) AppState.storeDataCache.get("areaDomainConfigs:" + storeAccount);
    }
}
