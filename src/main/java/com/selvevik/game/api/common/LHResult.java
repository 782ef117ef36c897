/*
 * Mutable result carrier holding an int code, a data string, an untyped extra object, and handle
 * code, left time and toast message strings, each with its own setter and getter.
 */
package com.selvevik.game.api.common;

public class LHResult {

	/**
	 * @Attribute 类型
	 */
	private int code;
	private String data;
	/**
	 * Typed as Object, so readers must cast it to whatever type the producer stored.
	 */
	private Object extra;
	private String handleCode;
	/**
	 * Held as a string, so callers must parse it before doing arithmetic.
	 */
	private String leftTime;
	private String toastMsg;

	/**
	 * @Comment
	 *            设置
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public void setData(String data) {
		this.data = data;
	}

	public void setExtra(Object extra) {
		this.extra = extra;
	}

	public void setLeftTime(String leftTime) {
		this.leftTime = leftTime;
	}

	public void setHandleCode(String handleCode) {
		this.handleCode = handleCode;
	}

	public void setToastMsg(String toastMsg) {
		this.toastMsg = toastMsg;
	}

	/**
	 * @Comment
	 *          获得结果
	 */
	public int getCode() {
		return code;
	}

	public String getData() {
		return data;
	}

	public Object getExtra() {
		return extra;
	}

	public String getHandleCode() {
		return handleCode;
	}

	public String getLeftTime() {
		return leftTime;
	}

	public String getToastMsg() {
		return toastMsg;
	}

}
