/*
 * Generic reply wrapper: the caller picks the payload type T, checks Result, and reads Msg and the
 * payload.
 */
package com.lordator.truck.driver.model;

/**
 * 接口返回的外层结构：{"Result":"1","Msg":"...","Data":{...}}，Result 为 "1" 表示成功。
 */
public class ResultData<T> extends Data {

	private static final long serialVersionUID = 1L;

	private String Result;
	private String Msg;
	private T Data;

	public String getResult() {
		return Result;
	}

	public void setResult(String result) {
		Result = result;
	}

	public String getMsg() {
		return Msg;
	}

	public void setMsg(String msg) {
		Msg = msg;
	}

	/**
	 * Null while setData has never been called, as for a reply that has no Data.
	 */
	public T getData() {
		return Data;
	}

	public void setData(T data) {
		Data = data;
	}

}
