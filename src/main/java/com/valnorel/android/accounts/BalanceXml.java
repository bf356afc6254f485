/*
 * Simple XML fills these three fields from a balance element and skips unknown children. A missing
 * child leaves its field null, and the getters return the text unconverted, so an amount such as
 * "5.20" stays a string.
 */
package com.valnorel.android.accounts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The balance server's answer, for example
 * {@code <balance><amount>5.20</amount><currency>EUR</currency><minutes>40</minutes></balance>};
 * minutes may be missing.
 */
@Root(name = "balance", strict = false)
public class BalanceXml {
	@Element(name = "amount", required = false)
	private String amount;

	@Element(name = "currency", required = false)
	private String currency;

	@Element(name = "minutes", required = false)
	private String minutes;

	public final String getAmount() {
		return amount;
	}

	public final String getCurrency() {
		return currency;
	}

	public final String getMinutes() {
		return minutes;
	}
}
