package valnorel;

/**
 * Account protocol. The account table stores toString() in its type column and fromString reads
 * it back; anything unknown becomes PROTO_UNKNOWN.
 */
public enum ProtocolType {
	PROTO_SIP, PROTO_IAX, PROTO_GSM, PROTO_UNKNOWN;

	public static ProtocolType fromString(String value) {
		for (ProtocolType type : values()) {
			// An exact, case-sensitive match on the constant name. A null value also falls through
			// to PROTO_UNKNOWN.
			if (type.toString().equals(value)) {
				return type;
			}
		}
		return PROTO_UNKNOWN;
	}
}
