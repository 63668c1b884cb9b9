/*
 * Abstract base whose only constructor takes a JSONObject and ignores it, so each subclass must
 * pass one.
 */
package umeng.common;

import org.json.JSONObject;

public abstract class BaseJsonModel {
	
	public BaseJsonModel(JSONObject json) {
		
	}
}
