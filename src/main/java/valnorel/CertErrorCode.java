package valnorel;

import java.util.ArrayList;
import java.util.List;

/**
 * The checks a server certificate can fail; the engine reports them together as a bit mask.
 */
public enum CertErrorCode {
	/**
	 * Each mask is its own bit, so several errors fit in one int, e.g. 9 = E_SCERR_NAME and
	 * E_SCERR_DATE.
	 */
	E_SCERR_NAME(1), E_SCERR_REVOKED(2), E_SCERR_ISSUER(4), E_SCERR_DATE(8), E_SCERR_CERT(16), E_SCERR_INTERNAL(32);

	private final int mask;

	CertErrorCode(int mask) {
		this.mask = mask;
	}

	/** The codes whose bits are set in errors, in declaration order. */
	public static List<CertErrorCode> parse(int errors) {
		List<CertErrorCode> codes = new ArrayList<CertErrorCode>();
		for (CertErrorCode code : values()) {
			// Bits outside these six are ignored, and 0 gives an empty list.
			if ((errors & code.mask) != 0) {
				codes.add(code);
			}
		}
		return codes;
	}
}
