/*
 * Price shown as minimum and maximum joined by " - ", e.g. "1 - 2".
 */
package valnorel;

public class PriceRange implements Price {
	private String minPrice;
	private String maxPrice;

	@Override
	public final String getAmount() {
		return minPrice + " - " + maxPrice;
	}
}
