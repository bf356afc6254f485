/*
 * Mapping of the developer_payload reply; the payload element is mandatory, and other elements are
 * ignored because strict is false.
 */
package valnorel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "developer_payload", strict = false)
public class DeveloperPayloadResponse {

	@Element(name = "payload", required = true)
	private String developerPayload;

	public final String getDeveloperPayload() {
		return developerPayload;
	}
}
