/*
 * Holds store details cached for one sku: price as text and in micros, currency, title and
 * description.
 */
package valnorel;

public class ProductData {

	public long		priceMicros;

	public String	currencyCode;
	public String	description;
	public String	price;
	public String	title;
}
