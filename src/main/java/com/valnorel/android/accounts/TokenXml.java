package com.valnorel.android.accounts;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * The token server's answer to an account's provisioning token (ProvisioningConfig): the
 * credentials that replace the ones of the provisioning document, for example
 * {@code <token><token_config><username>..</username><password>..</password>
 * <authentication_username>..</authentication_username></token_config></token>}.
 */
@Root(name = "token", strict = false)
public class TokenXml {
	/**
	 * required = true: an answer without <token_config> fails to parse instead of giving a null
	 * config.
	 */
	@Element(name = "token_config", required = true)
	private TokenConfig tokenConfig;

	public final TokenConfig getTokenConfig() {
		return tokenConfig;
	}

	@Root(name = "token_config", strict = false)
	public static class TokenConfig {
		/**
		 * Each credential may be absent and is then null.
		 */
		@Element(name = "username", required = false)
		private String username;

		@Element(name = "password", required = false)
		private String password;

		@Element(name = "authentication_username", required = false)
		private String authenticationUsername;

		public final String getUsername() {
			return username;
		}

		public final String getPassword() {
			return password;
		}

		public final String getAuthenticationUsername() {
			return authenticationUsername;
		}
	}
}
