package valnorel;

import java.util.Map;
import java.util.TreeMap;

/**
 * Stands in for the analytics library's formatter of hit parameters for toString: the entries
 * sorted by key, as key=value joined by ", ".
 */
final class ParamFormatter {
    private ParamFormatter() {
    }

    static String format(Map<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }
}
