/*
 * Handles a store inventory in two steps. It caches store details for each restricted codec sku in
 * ProductSettings. It then locks every product in a fresh ProductRegistry and starts one
 * verification request per purchase, whose callback unlocks or locks the matching feature. A null
 * inventory skips both steps; either way the completion callback runs, on the non-null path right
 * after the requests are started.
 */
package valnorel;

import java.util.List;

public class InventoryListener implements InventoryCallback {
	
	private InventoryCompleteCallback callback;
	
	public InventoryListener(InventoryCompleteCallback cb) {
		callback = cb;
	}

	@Override
	public final void onInventoryReceived(Inventory inventory) {
		// No inventory: nothing is cached or locked, so features keep their current state.
		if (inventory == null) {
			callback.onInventoryLoaded();
		} else {
			// Only skus the store returned details for are written; others keep any earlier cached
			// entry.
			for (String sku : AppConfig.getRestrictedCodecNames()) {
				SkuDetails skuDetails = inventory.getSkuDetails(sku);
				if (skuDetails != null) {
					ProductSettings settings = ProductSettings.getInstance();
					ProductData info = new ProductData();
					info.description = skuDetails.getDescription();
					info.title = skuDetails.getTitle();
					info.price = skuDetails.getPrice();
					info.priceMicros = skuDetails.getPriceMicros();
					info.currencyCode = skuDetails.getCurrencyCode();
					settings.putProduct(sku, info);
				}
			}

			List<Purchase> purchases = inventory.getAllPurchases();

			ProductRegistry skus = new ProductRegistry();

			// lock all features by default before validating purchases
			PriceFormatter.lockAll(skus);

			// Verifies each purchase.
			for (Purchase purchase : purchases) {
				String purchaseSku = purchase.getSku();
				InAppProduct product = null;
				try {
					// Matches by prefix, so a purchase sku "valnorel_gold_3" resolves to the
					// product keyed "valnorel_gold" if that key is in the registry; null or
					// unmatched skus are logged and skipped.
					product = ProductResolver.findProductByPrefix(purchaseSku, skus);
				} catch (IllegalArgumentException ex) {
					DebugLogger.warn("GotInventoryListener", "Illegal Sku received. Cannot create product with sku=" + purchaseSku);
					continue;
				}
				FeatureToggle toggle = product.getToggle();
				InAppPurchaseVerifyRequest request = new InAppPurchaseVerifyRequest(purchase);
				request.execute(new PurchaseCallback(this, toggle, purchase));
			}
			// Runs after every per-purchase request has been started, with a callback that ignores
			// its result.
			new OwnedProductsRequest(skus).execute(new NoOpPurchaseCallback(this));
			callback.onInventoryLoaded();
		}
	}
}
