package valnorel;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Reply of the update server: the version on the store and whether an update is offered.
 */
@Root(name = "play_store_version", strict = false)
public class UpdateInfo {

	/**
	 * A reply without this element leaves it false.
	 */
	@Element(name = "update_available", required = false)
	private boolean updateAvailable;

	/**
	 * Required: a reply without a version fails to parse; strict=false lets unknown elements
	 * through.
	 */
	@Element(name = "version", required = true)
	private String version;

	public final boolean isUpdateAvailable() {
		return updateAvailable;
	}

	public final String getVersion() {
		return version;
	}
}
