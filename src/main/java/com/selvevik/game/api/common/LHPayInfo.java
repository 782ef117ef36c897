/*
 * One order handed to the channel's pay: price in fen and count as text, the order serial, the
 * custom info passed through, and the callback that gets the result.
 */
package com.selvevik.game.api.common;

import com.selvevik.game.api.connector.IHandleCallback;

/**
 * Fields with only a setter here, such as appName, serverId, fixed and productDes, are kept as
 * given and cannot be read back through this class.
 */
public class LHPayInfo {
	private String appName;
	/**
	 * Gets the order's result. GameApi.onPay checks it for null before answering with code 18
	 * while the pay switch is off, so an order without a callback then gets no answer.
	 */
	private IHandleCallback payCallback;
	private String serverId;
	private boolean fixed;
	/**
	 * Kept as text, such as "1". Nothing here checks that it is a number.
	 */
	private String productCount;
	private String productName;
	private String productId;
	/**
	 * Text in fen, so "600" is 6 yuan. The setter accepts any string, including one that is not a
	 * number, such as "six".
	 */
	private String productPrice;
	private String productDes;
	private String payCustomInfo;
	/**
	 * Stored as given, such as "order-1". This class checks neither its format nor whether it is
	 * unique.
	 */
	private String orderSerial;

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public IHandleCallback getPayCallback() {
		return payCallback;
	}

	/**
	 * Null is allowed. GameApi.onPay then skips the answer when it refuses the order.
	 */
	public void setPayCallback(IHandleCallback payCallback) {
		this.payCallback = payCallback;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public void setFixed(boolean fixed) {
		this.fixed = fixed;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getProductPrice() {
		return productPrice;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductDes(String productDes) {
		this.productDes = productDes;
	}

	public String getPayCustomInfo() {
		return payCustomInfo;
	}

	public void setPayCustomInfo(String payCustomInfo) {
		this.payCustomInfo = payCustomInfo;
	}

	public String getOrderSerial() {
		return orderSerial;
	}

	public void setOrderSerial(String orderSerial) {
		this.orderSerial = orderSerial;
	}
}
