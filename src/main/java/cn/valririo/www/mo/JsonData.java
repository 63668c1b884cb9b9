/*
 * Wraps a JSON object parsed from a string and reads a status flag and message text from it.
 * Parsing happens once, in the constructor; getStatus and getMsg then only query the parsed
 * object. If parsing throws, the error is logged and jsonData stays null, which both readers treat
 * as having no status.
 */
package cn.valririo.www.mo;

import cn.valririo.www.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json解析对象
 */
public class JsonData {
	/**
	 * 无错误标志
	 */
	public final static int STATUS_OK = 0;
	/**
	 * 错误标志
	 */
	public final static int STATUS_ERROR = 1;

	/**
	 * Json对象
	 */
	protected JSONObject jsonData;

	private int updateStatus = STATUS_ERROR;

	/**
	 * 初始化方法
	 * 
	 * @param jsonStr
	 *            Json数据
	 */
	public JsonData(String jsonStr) {
		try {
			if (jsonStr == null) {
				jsonData = new JSONObject("");
			} else {
				jsonData = new JSONObject(jsonStr);
			}
		} catch (JSONException e) {
			Logger.log(e);
		}
	}

	public JSONObject getJsonData() {
		return jsonData;
	}

	/**
	 * 提取出消息
	 * 
	 * @return 消息
	 */
	public String getMsg() {
		String msg = null;

		// Returns null when there is no "status" key. Otherwise it joins every "messages" entry
		// with no separator, so ["a","b"] gives "ab". Without "messages" it falls back to
		// "message", and without either it uses the default text.
		if (jsonData != null && jsonData.has("status")) {
			if (jsonData.has("messages")) {
				JSONArray errorArr = jsonData.optJSONArray("messages");
				StringBuffer sb = new StringBuffer(200);
				try {
					for (int i = 0; i < errorArr.length(); i++) {
						sb.append(errorArr.get(i));
					}
				} catch (JSONException e) {
					Logger.log(e);
				}
				msg = sb.toString();
			} else if (jsonData.has("message")) {
				msg = jsonData.optString("message", "出现错误！");
			} else {
				msg = "出现错误！";
			}
		}

		return msg;
	}

	/**
	 * 提取出状态
	 * 
	 * @return 状态
	 */
	public int getStatus() {
		// Only a "status" equal to "success", ignoring case, yields STATUS_OK. A missing key, a
		// failed parse or any other value yields STATUS_ERROR. updateStatus keeps the last result
		// computed.
		if (jsonData == null || !jsonData.has("status")) {
			updateStatus = STATUS_ERROR;
			return updateStatus;
		}

		String status = jsonData.optString("status", "error");
		if (status.equalsIgnoreCase("success")) {
			updateStatus = STATUS_OK;
		} else {
			updateStatus = STATUS_ERROR;
		}

		return updateStatus;
	}

	@Override
	public String toString() {
		// String.valueOf gives the text "null" when parsing failed and jsonData is null.
		return String.valueOf(jsonData);
	}
	
}
