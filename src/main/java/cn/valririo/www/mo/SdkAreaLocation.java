/*
 * Serializable business area name with its city; only the city has a setter, so it can be filled
 * in after parsing.
 */
package cn.valririo.www.mo;

import java.io.Serializable;

/**
 * A business area of a city.
 */
public class SdkAreaLocation implements Serializable {
	private static final long serialVersionUID = 3391780713264508431L;

	private String name;
	private String cityName;

	public String getName() {
		return name;
	}
	public String getCityName() {
		return cityName;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
