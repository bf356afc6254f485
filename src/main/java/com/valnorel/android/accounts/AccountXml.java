/*
 * Simple XML maps one account element onto these string fields. strict=false lets unknown child
 * elements pass, and required=false on every field lets any element be absent, which leaves that
 * field null. The getters hand back the raw text unchanged, so callers must convert numbers and
 * flags themselves and handle null.
 */
package com.valnorel.android.accounts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * One <account> entry of a provisioning document's <accounts> list (ProvisioningConfig). Every
 * value is text as the server sends it (codes such as tech "0" SIP / "1" IAX, flags "1" / "0");
 * an element the document leaves out stays null.
 */
@Root(name = "account", strict = false)
public class AccountXml {
	/**
	 * These annotation names must match the server's tags exactly. The Java field names can change
	 * freely, because Simple XML matches elements on the name attribute.
	 */
	@Element(name = "tech", required = false)
	private String tech;

	@Element(name = "username", required = false)
	private String username;

	@Element(name = "password", required = false)
	private String password;

	@Element(name = "host", required = false)
	private String host;

	/**
	 * The port is kept as text like every other field, so a non-numeric value parses without error
	 * here and only fails where a caller converts it.
	 */
	@Element(name = "port", required = false)
	private String port;

	@Element(name = "context", required = false)
	private String context;

	@Element(name = "reregistration_time", required = false)
	private String reregistrationTime;

	/**
	 * This is a separate element from username. When it is absent the field is null, and any
	 * fallback to username is left to callers.
	 */
	@Element(name = "authentication_username", required = false)
	private String authenticationUsername;

	@Element(name = "outbound_proxy", required = false)
	private String outboundProxy;

	/**
	 * This is an independent element from outbound_proxy, so either one may arrive without the
	 * other.
	 */
	@Element(name = "outbound_proxy_port", required = false)
	private String outboundProxyPort;

	@Element(name = "transport_type", required = false)
	private String transportType;

	@Element(name = "register_on_startup", required = false)
	private String registerOnStartup;

	@Element(name = "use_stun", required = false)
	private String useStun;

	@Element(name = "stun_host", required = false)
	private String stunHost;

	@Element(name = "stun_port", required = false)
	private String stunPort;

	@Element(name = "use_rport", required = false)
	private String useRport;

	@Element(name = "use_rport_media", required = false)
	private String useRportMedia;

	@Element(name = "dtmf_style", required = false)
	private String dtmfStyle;

	@Element(name = "stun_refresh_period", required = false)
	private String stunRefreshPeriod;

	@Element(name = "balance_url", required = false)
	private String balanceUrl;

	@Element(name = "rate_url", required = false)
	private String rateUrl;

	@Element(name = "srtp_type", required = false)
	private String srtpType;

	/**
	 * Per TokenXml, the token server's answer to this token carries a username, password and
	 * authentication_username that replace the values above.
	 */
	@Element(name = "token", required = false)
	private String token;

	@Element(name = "token_url", required = false)
	private String tokenUrl;

	/**
	 * Each getter returns its field as parsed, or null when the element was absent. None of them
	 * trims, parses or defaults the text.
	 */
	public final String getTech() {
		return tech;
	}

	public final String getUsername() {
		return username;
	}

	public final String getPassword() {
		return password;
	}

	public final String getHost() {
		return host;
	}

	public final String getPort() {
		return port;
	}

	public final String getContext() {
		return context;
	}

	public final String getReregistrationTime() {
		return reregistrationTime;
	}

	public final String getAuthenticationUsername() {
		return authenticationUsername;
	}

	public final String getOutboundProxy() {
		return outboundProxy;
	}

	public final String getOutboundProxyPort() {
		return outboundProxyPort;
	}

	public final String getTransportType() {
		return transportType;
	}

	public final String getRegisterOnStartup() {
		return registerOnStartup;
	}

	public final String getUseStun() {
		return useStun;
	}

	public final String getStunHost() {
		return stunHost;
	}

	public final String getStunPort() {
		return stunPort;
	}

	public final String getUseRport() {
		return useRport;
	}

	public final String getUseRportMedia() {
		return useRportMedia;
	}

	public final String getDtmfStyle() {
		return dtmfStyle;
	}

	public final String getStunRefreshPeriod() {
		return stunRefreshPeriod;
	}

	public final String getBalanceUrl() {
		return balanceUrl;
	}

	public final String getRateUrl() {
		return rateUrl;
	}

	public final String getSrtpType() {
		return srtpType;
	}

	public final String getToken() {
		return token;
	}

	public final String getTokenUrl() {
		return tokenUrl;
	}
}
