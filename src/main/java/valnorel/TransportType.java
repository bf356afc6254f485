package valnorel;

/**
 * SIP transport. Accounts store toString() as text; an unknown or empty value reads as UDP.
 */
public enum TransportType {
	E_TRANSPORT_UDP, E_TRANSPORT_TCP, E_TRANSPORT_TLS;

	public static TransportType fromString(String value) {
		for (TransportType type : values()) {
			// Case-sensitive match on the constant name; null never matches and so gives UDP.
			if (type.toString().equals(value)) {
				return type;
			}
		}
		return E_TRANSPORT_UDP;
	}
}
