/*
 * Holds a product's id, name, count and price. They are set once in the constructor and only read
 * through getters.
 */
package com.naver.wcs;

/**
 * One product of an order, as LogParam.getOrder writes it.
 */
public class LogProduct {
	private String pid;
	private String name;
	/**
	 * cnt and price are plain ints, and no range is checked on them.
	 */
	private int cnt;
	private int price;

	public LogProduct(String pid, String name, int cnt, int price) {
		this.pid = pid;
		this.name = name;
		this.cnt = cnt;
		this.price = price;
	}

	public String getPid() {
		return pid;
	}

	public String getName() {
		return name;
	}

	public int getCnt() {
		return cnt;
	}

	public int getPrice() {
		return price;
	}
}
