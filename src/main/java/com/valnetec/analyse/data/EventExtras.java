/*
 * Declares one method that supplies a JSON object of extra attributes for events.
 */
package com.valnetec.analyse.data;

import org.json.JSONObject;

public interface EventExtras
{
	/**
	 * 获取事件附加属性
	 * @return 附加属性json对象
	 */
	public JSONObject getExtra();
}
