/*
 * Collects Enhanced Ecommerce promotion fields as short string keys and values, then turns them
 * into hit parameters under a caller-given prefix. Each setter stores its value through put and
 * returns the builder for chaining.
 */
package valnorel;

import java.util.HashMap;
import java.util.Map;

/**
 * {@code Promotion} helper for Enhanced Ecommerce.
 */
public class PromotionBuilder {
    Map<String, String> params = new HashMap<>();

    private void put(String key, String value) {
        Preconditions.checkNotNull(key, "Name should be non-null");
        this.params.put(key, value);
    }

    public final PromotionBuilder setPosition(String position) {
        put("ps", position);
        return this;
    }

    /**
     * With prefix "promo1", key "nm" becomes "promo1nm". A null prefix becomes "null", and params
     * stays unchanged.
     */
    public final Map<String, String> toPrefixedMap(String prefix) {
        Map<String, String> result = new HashMap<>();

        for (Map.Entry<String, String> entry : this.params.entrySet()) {
            String prefixText = String.valueOf(prefix);
            String key = String.valueOf(entry.getKey());
            result.put(key.length() != 0 ? prefixText.concat(key) : new String(prefixText),
                    entry.getValue());
        }

        return result;
    }

    public final PromotionBuilder setId(String id) {
        put("id", id);
        return this;
    }

    public final PromotionBuilder setName(String name) {
        put("nm", name);
        return this;
    }

    public final PromotionBuilder setCreative(String creative) {
        put("cr", creative);
        return this;
    }

    @Override
    public String toString() {
        return ParamFormatter.format(this.params);
    }
}
