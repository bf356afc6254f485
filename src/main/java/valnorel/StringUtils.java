/*
 * String helpers for decoding byte arrays as UTF-8 and for joining strings with a separator.
 */
package valnorel;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StringUtils
{
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private StringUtils()
    {
    }

    public static String fromBytesUtf8(byte[] bytes)
    {
        String str = null;
        try
        {
            // When Platform.isLegacyApi() is true, the charset-name form is used; if it throws
            // UnsupportedEncodingException, the catch decodes with the platform default charset.
            str = Platform.isLegacyApi() ? new String(bytes, "UTF-8") : new String(bytes, UTF8);
        }
        catch (UnsupportedEncodingException e)
        {
            str = new String(bytes);
        }
        return str;
    }

    public static String join(String[] strings, String separator)
    {
        String result = null;
        int length = strings.length;

        // An empty array returns null, not "", so callers must handle that. Example: {"a","b","c"}
        // with "-" appends "a", then "-b" and "-c", giving "a-b-c"; a null element appends "null".
        if (length == 0)
        {
            result = null;
        }
        else
        {
            StringBuilder builder = new StringBuilder();
            builder.append(strings[0]);

            for (int i = 1; i < length; ++i)
            {
                builder.append(separator).append(strings[i]);
            }

            result = builder.toString();
        }

        return result;
    }
}
