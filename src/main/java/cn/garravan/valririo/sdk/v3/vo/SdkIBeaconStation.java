/*
 * Holds the identity of an iBeacon station: the proximity UUID as a string, plus major and minor
 * numbers. The major and minor numbers are boxed Integers, so they can stay null when unknown. The
 * class has only the implicit no-argument constructor, so every field starts null and is filled
 * through setters.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
* 信标基站信息
*
*/
public class SdkIBeaconStation implements Serializable {
	/**
	 * Fixed so serialized stations stay readable across builds.
	 */
	private static final long serialVersionUID = 1367788940825305898L;
	/**
	 * iBeacon 基站 识别
	 */
    private String proximityUUID;
    /**
     * 信标基站 主Id
     */
    private Integer majorId;
    /**
     * 信标基站 副Id 基站自己的ID
     */
    private Integer minorId;
	public Integer getMajorId() {
		return majorId;
	}
	public Integer getMinorId() {
		return minorId;
	}
	public String getProximityUUID() {
		return proximityUUID;
	}
	public void setMajorId(Integer majorId) {
		this.majorId = majorId;
	}
	public void setMinorId(Integer minorId) {
		this.minorId = minorId;
	}
	public void setProximityUUID(String proximityUUID) {
		this.proximityUUID = proximityUUID;
	}

}
