/*
 * Data holder for one price list entry: price is a whole number, and sale is a double so
 * fractional multipliers are kept.
 */
package com.privetia.senior.a;

/**
 * 价格表中的一项：price 元，sale 为每元可得的学币倍数
 */
public class PriceItem {
	private int price;
	private double sale;

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public double getSale() {
		return sale;
	}

	public void setSale(double sale) {
		this.sale = sale;
	}
}
