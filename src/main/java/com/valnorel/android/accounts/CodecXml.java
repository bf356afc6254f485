package com.valnorel.android.accounts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One <codec> entry of a provisioning document's <codecs> list (ProvisioningConfig): the engine
 * codec id, its name, its priority (list order) and selected ("1" active).
 */
@Root(name = "codec", strict = false)
public class CodecXml {
	@Element(name = "codec_id", required = false)
	private String codecId;

	@Element(name = "name", required = false)
	private String name;

	/**
	 * Priority is text. Order by its parsed value, since string order puts "10" before "2".
	 */
	@Element(name = "priority", required = false)
	private String priority;

	/**
	 * Only "1" means selected.
	 */
	@Element(name = "selected", required = false)
	private String selected;

	public final String getCodecId() {
		return codecId;
	}

	public final String getName() {
		return name;
	}

	public final String getPriority() {
		return priority;
	}

	public final String getSelected() {
		return selected;
	}
}
