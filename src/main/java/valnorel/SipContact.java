/*
 * Holds a contact's display name, address and extra info with plain accessors. toString prints
 * "name <address>" when a display name is set and the bare address otherwise; for example, Desk
 * and 100 give "Desk <100>". Extra info is never printed, and a null address prints as null.
 */
package valnorel;

public class SipContact {
    private String displayName;
    private String address;
    private String extraInfo;

    public final String getAddress() {
        return address;
    }

    public final String getExtraInfo() {
        return extraInfo;
    }

    public final String getDisplayName() {
        return displayName;
    }

    public final void setAddress(String value) {
        address = value;
    }

    public final void setExtraInfo(String value) {
        extraInfo = value;
    }

    public final void setDisplayName(String value) {
        displayName = value;
    }

    public String toString() {
        StringBuilder builder = new StringBuilder();
        if (displayName != null) {
            builder.append(displayName);
            builder.append(" ");
            builder.append("<");
            builder.append(address);
            builder.append(">");
        } else {
            builder.append(address);
        }
        return builder.toString();
    }
}
