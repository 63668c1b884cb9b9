/*
 * Groups a list of area locations, the currently chosen location and a list of stores into one
 * serializable result.
 */
package cn.valririo.www.mo;

import java.io.Serializable;
import java.util.List;

public class SdkAreaStore implements Serializable{
    private static final long serialVersionUID = -2866773739669775599L;

    /**
     * Both lists are stored and returned by reference, so changes made through a getter are seen
     * by every holder. Serializing succeeds only if the list implementations and their elements
     * are serializable.
     */
    private List<SdkAreaLocation> areaLocations;
    private SdkAreaLocation currentAreaLocation;
    private List<SdkStoreSearch> stores;

    public List<SdkAreaLocation> getAreaLocations() {
        return areaLocations;
    }

    public SdkAreaLocation getCurrentAreaLocation() {
        return currentAreaLocation;
    }

    public List<SdkStoreSearch> getStores() {
        return stores;
    }

    public void setAreaLocations(List<SdkAreaLocation> areaLocations) {
        this.areaLocations = areaLocations;
    }

    public void setCurrentAreaLocation(SdkAreaLocation currentAreaLocation) {
        this.currentAreaLocation = currentAreaLocation;
    }

    public void setStores(List<SdkStoreSearch> stores) {
        this.stores = stores;
    }
}
