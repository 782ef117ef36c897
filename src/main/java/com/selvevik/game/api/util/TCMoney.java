/*
 * Wraps an amount in fen (hundredths of a yuan) as an immutable BigDecimal; multiply returns a new
 * object and leaves the original unchanged.
 */
package com.selvevik.game.api.util;

import java.math.BigDecimal;

/**
 * 用于处理金额计算的工具类<br>
 * 
 *  
 */
public class TCMoney {
	private final BigDecimal rmbFen;

	private TCMoney(BigDecimal value) {
		rmbFen = value;
	}

	/**
	 * 以人民币分为单位创建一个TCMoney 对象
	 * 
	 * @param value
	 * @return
	 */
	public static TCMoney createFromRMBFen(BigDecimal value) {
		return new TCMoney(value);
	}

	/**
	 * @param value
	 * @return
	 */
	public TCMoney multiply(BigDecimal value) {
		return new TCMoney(rmbFen.multiply(value));
	}

	/**
	 * @return 分
	 */
	public BigDecimal valueOfRMBFen() {
		return rmbFen;
	}

	/**
	 * @return 元
	 */
	public BigDecimal valueOfRMBYuan() {
		// Exact division by 100 always terminates, so 1999 fen gives 19.99 yuan.
		return rmbFen.divide(new BigDecimal(100));
	}
}
