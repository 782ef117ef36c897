/*
 * Holds a score and its topnid, both as strings, with a setter and getter for each.
 */
package com.selvevik.game.api.common;

public class LHScore {

	/***
	 * @Attribute 分数和分数标识
	 */
	private String score;
	private String topnid;

	public void setScore(String score) {
		this.score = score;
	}

	public void setTopnid(String topnid) {
		this.topnid = topnid;
	}

	public String getScore() {
		return score;
	}

	public String getTopnid() {
		return topnid;
	}

}
