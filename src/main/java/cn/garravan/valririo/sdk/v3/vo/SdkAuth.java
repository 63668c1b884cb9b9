/*
 * An empty Serializable type whose only member fixes its serialization version.
 */
package cn.garravan.valririo.sdk.v3.vo;

import java.io.Serializable;

/**
 * Held by the other vo classes; none of its members is read.
 */
public class SdkAuth implements Serializable {
	private static final long serialVersionUID = 1L;
}
