/*
 * Holds an area code and the server domain for it; the fields have no accessors.
 */
package cn.valririo.www.mo;

/**
 * The server domain that serves one area.
 */
public class AreaDomainConfig {
	private String areaCode;
	private String domain;
}
