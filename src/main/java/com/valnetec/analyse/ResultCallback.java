package com.valnetec.analyse;

/**
 * Reports whether the named upload call succeeded; callers get both outcomes.
 */
public interface ResultCallback
{
	/**
	 * 方法的返回结果回调方法
	 * 
	 * @param apiName 上传的api名称
	 * @param success 是否成功
	 */
	public void onResult(String apiName, boolean success);
}
