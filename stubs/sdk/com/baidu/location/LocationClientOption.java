// Stand-in for the Baidu location SDK's LocationClientOption (com.baidu.location): the request
// settings. The stand-in reports the same fix whatever they say.
package com.baidu.location;

public class LocationClientOption {

    /**
     * Dropped here, unlike the Baidu SDK.
     */
    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setIsNeedAddress(boolean needAddress) {
    }
}
