// Stand-in: store listing of one product, as the app store's in-app billing client (BillingHelper)
// reports it. The stand-in client has no store catalogue, so it reports none.
package valnorel;

public class SkuDetails {

	private final String title;
	private final String description;
	private final String price;
	private final long priceMicros;
	private final String currencyCode;

	public SkuDetails(String title, String description, String price, long priceMicros, String currencyCode) {
		this.title = title;
		this.description = description;
		this.price = price;
		this.priceMicros = priceMicros;
		this.currencyCode = currencyCode;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public String getPrice() {
		return price;
	}

	public long getPriceMicros() {
		return priceMicros;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}
}
