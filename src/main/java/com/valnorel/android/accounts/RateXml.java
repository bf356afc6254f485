package com.valnorel.android.accounts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The rate server's answer for a destination, for example
 * {@code <rate><price>0.02</price><currency>EUR</currency></rate>} (price per minute).
 */
@Root(name = "rate", strict = false)
public class RateXml {
	/**
	 * Price per minute as text, for example "0.02". It is null when the element is missing.
	 */
	@Element(name = "price", required = false)
	private String price;

	@Element(name = "currency", required = false)
	private String currency;

	public final String getPrice() {
		return price;
	}

	public final String getCurrency() {
		return currency;
	}
}
