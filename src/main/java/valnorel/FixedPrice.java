/*
 * Price whose amount is a preformatted string, returned unchanged.
 */
package valnorel;

public class FixedPrice implements Price {
	private String price;

	public FixedPrice(String price) {
		this.price = price;
	}

	@Override
	public final String getAmount() {
		return price;
	}
}
