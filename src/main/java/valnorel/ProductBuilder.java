/*
 * Collects Enhanced Ecommerce product fields as short string keys and string values, then turns
 * them into hit parameters under a caller-given prefix. Each setter converts its argument to text,
 * stores it through put and returns the builder so calls can be chained. Setting the same field
 * again replaces the earlier value.
 */
package valnorel;

import java.util.HashMap;
import java.util.Map;

/**
 * {@code Product} helper for Enhanced Ecommerce.
 */
public class ProductBuilder {
    Map<String, String> params = new HashMap<>();

    /**
     * The key must be non-null; values are stored as given, null included.
     */
    private void put(String key, String value) {
        Preconditions.checkNotNull(key, "Name should be non-null");
        this.params.put(key, value);
    }

    public final ProductBuilder setCustomMetric(int index, int metric) {
        put(HitParams.customMetricKey(index), Integer.toString(metric));
        return this;
    }

    public final ProductBuilder setPrice(double price) {
        // Stored as Double.toString, so 9.5 becomes "9.5" and 10 becomes "10.0".
        put("pr", Double.toString(price));
        return this;
    }

    public final ProductBuilder setId(String id) {
        put("id", id);
        return this;
    }

    public final ProductBuilder setName(String name) {
        put("nm", name);
        return this;
    }

    public final ProductBuilder setBrand(String brand) {
        put("br", brand);
        return this;
    }

    public final ProductBuilder setCategory(String category) {
        put("ca", category);
        return this;
    }

    public final ProductBuilder setVariant(String variant) {
        put("va", variant);
        return this;
    }

    /**
     * Sets the coupon code for a product.
     */
    public final ProductBuilder setCouponCode(String couponCode) {
        put("cc", couponCode);
        return this;
    }

    /**
     * Builds a new map, leaving params unchanged: with prefix "pr1", key "id" becomes "pr1id". A
     * null prefix turns into the text "null", and an empty key maps to the prefix alone.
     */
    public final Map<String, String> toPrefixedMap(String prefix) {
        Map<String, String> result = new HashMap<>();

        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            String prefixText = String.valueOf(prefix);
            String key = String.valueOf(entry.getKey());
            // Each key is rebuilt separately, so two keys only collide if they were already equal.
            result.put(key.length() != 0 ? prefixText.concat(key) : new String(prefixText),
                    entry.getValue());
        }

        return result;
    }

    public final ProductBuilder setPosition(int position) {
        put("ps", Integer.toString(position));
        return this;
    }

    public final ProductBuilder setQuantity(int quantity) {
        put("qt", Integer.toString(quantity));
        return this;
    }

    public final ProductBuilder setCustomDimension(int index, String dimension) {
        put(HitParams.customDimensionKey(index), dimension);
        return this;
    }

    @Override
    public String toString() {
        return ParamFormatter.format(this.params);
    }
}
