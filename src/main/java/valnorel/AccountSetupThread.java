/*
 * Configures one account in the VoIP engine on its own thread, from the settings stored on the
 * owning AccountConfig, holding the owner's lock for the whole setup. It clears accountReady,
 * selects the account, and only if the engine reports ready creates an engine account for SIP or
 * IAX. It stores the returned id in owner.userId and applies codecs, keep-alive, expiry,
 * transport, STUN, ZRTP, TLS/SRTP and media options through the owner. It then copies the URLs and
 * credentials, sets accountReady and calls notifyChanged. Configuration and certificate-server
 * exceptions are rethrown as RuntimeException carrying only their message.
 */
package valnorel;

import com.valnorel.android.phone.ValnorelApp;

/**
 * Shares its owner with RegistrationThread, which waits on accountReady and takes the same lock
 * before re-registering.
 */
class AccountSetupThread extends Thread {
    final AccountConfig owner;

    AccountSetupThread(AccountConfig accountConfig) {
        owner = accountConfig;
    }

    public void run() {
        super.run();
        // Cleared before taking the lock, so RegistrationThread, which reads accountReady outside
        // the lock, stops treating the account as configured while setup runs.
        owner.accountReady = false;
        try {
            synchronized (owner.lock) {
                int sessionId = -1;

                owner.engine.selectAccount(owner.account.getAccountId());
                // If the engine is not ready, nothing is configured and accountReady stays false,
                // so RegistrationThread keeps polling.
                if (owner.engine.isReady()) {
                    if ((owner.account.getProtocol().equals(ProtocolType.PROTO_SIP))) {
                        String proxy = owner.account.getOutboundProxy();
                        // A missing outbound proxy is passed to the engine as an empty string
                        // rather than null.
                        if (proxy == null) {
                            proxy = "";
                        }
                        sessionId = owner.engine.createAccount(owner.account.getProtocol(), owner.account.getUsername(), owner.account.getPassword(), proxy, owner.account.getHost(), owner.account.getCallerId(), owner.account.getCallerId());
                        owner.userId = sessionId;

                        if (owner.account.usesSpecificCodecSetup()) {
                            owner.refreshCodecs(owner.account);
                        }
                        String userAgent = ValnorelApp.getInstance().userAgent;
                        if (!(userAgent == null || userAgent.equals(""))) {
                            owner.engine.setUserAgent(sessionId, userAgent);
                        }
                        // Keep-alive mode NO passes timeout 0, USE_CUSTOM parses the stored
                        // timeout, and any other value passes -1; a non-numeric custom timeout or
                        // expiry throws NumberFormatException, which is not caught here.
                        if (owner.account.getKeepAliveType().equals(OverrideMode.NO.toString())) {
                            owner.engine.setKeepAliveTimeout(sessionId, 0);
                        } else if (owner.account.getKeepAliveType().equals(OverrideMode.USE_CUSTOM.toString())) {
                            owner.engine.setKeepAliveTimeout(sessionId,
                                    Integer.valueOf(owner.account.getKeepAliveTimeout()));
                        } else {
                            owner.engine.setKeepAliveTimeout(sessionId, -1);
                        }
                        owner.engine.setExpiry(sessionId, Integer.parseInt(owner.account.getExpiry()));
                        owner.engine.setTransport(sessionId, TransportType.fromString(owner.account.getTransportType()));
                        owner.engine.setUseRportForSignaling(sessionId, owner.account.usesRportForSignaling() ? 1 : 0);
                        owner.engine.setUseRportForMedia(sessionId, owner.account.usesRportForMedia() ? 1 : 0);

                        owner.applyPreconditions(owner.account);

                        ServerEndpoint endpoint = null;
                        // USE_CUSTOM builds an endpoint from the account's STUN host, port and
                        // refresh period, and USE_DEFAULT asks the engine for one; any other mode
                        // leaves it null, so no STUN handle is kept.
                        if (StunMode.fromString(owner.account.getUseStun()).equals(StunMode.USE_CUSTOM)) {
                            endpoint = new ServerEndpoint(owner.account.getStunHost(), AccountConfig.parsePort(owner, owner.account.getStunPort()), Long.valueOf(owner.account.getStunRefreshPeriod()));
                        } else if (StunMode.fromString(owner.account.getUseStun()).equals(StunMode.USE_DEFAULT)) {
                            endpoint = owner.engine.getDefaultStunServer();
                        }
                        // Refresh period is configured in seconds; the STUN session expects milliseconds.
                        if(endpoint != null){
                            // For example, a stored period of 30 becomes 30000; the engine's
                            // default endpoint is scaled the same way.
                            endpoint.refreshPeriod *= 1000;
                        }

                        if (endpoint == null) {
                            owner.stunHandle = null;
                        } else {
                            SessionManager sessionManager = SessionManager.getInstance();
                            // Endpoints with the same host and port share one SessionHandle across
                            // accounts.
                            owner.stunHandle = sessionManager.getOrCreate(owner.engine, endpoint);
                            // Called before the listener is attached; addListener then calls
                            // onActive at once if the handle is already registered, and otherwise
                            // starts the handle.
                            owner.handleInactive();
                            owner.stunHandle.addListener(owner.userId, owner.stunListener);
                        }

                        if(owner.account.isZrtpEnabled()){
                            AccountConfig.resetMediaFlags(owner, sessionId);
                            AccountConfig.configureZrtp(owner, sessionId);
                        }

                        if(owner.engine.isAccountFlagEnabled()){
                            owner.engine.setAccountFlag(owner.userId, true);
                        }
                        // TLS transport sets common security usage and, only when useSrtp is set,
                        // SDES-keyed SRTP.
                        if(owner.account.transportType.equals(TransportType.E_TRANSPORT_TLS.toString())){

                            owner.engine.setSecurityUsage(sessionId, SecurityPolicy.E_SCUSR_COMMON, "0", "0");
                            if( owner.account.useSrtp == true){
                                owner.engine.setSrtpMode(sessionId, SrtpMode.E_SRTP_SDES);
                            }
                        }
                        if(owner.engine.isExtendedMode()){
                            owner.applyUserRegEvent(owner.account);
                        }

                        owner.applyMediaSettings(owner.account);

                        owner.applyVideoFmtp(owner.account);
                    } else if ((owner.account.getProtocol().equals(ProtocolType.PROTO_IAX))) {
                        // IAX accounts get only codecs and expiry; keep-alive, STUN, ZRTP and the
                        // media steps are SIP only, while the DTMF style below applies to both
                        // protocols.
                        sessionId = owner.engine.createAccount(owner.account.getProtocol(), owner.account.getUsername(), owner.account.getPassword(), owner.account.getHost(), owner.account.getContext(), owner.account.getCallerId(), owner.account.getCallerNumber());
                        owner.userId = sessionId;

                        if (owner.account.usesSpecificCodecSetup()) {
                            owner.refreshCodecs(owner.account);
                        }
                        owner.engine.setExpiry(sessionId, Integer.valueOf(owner.account.getExpiry()));

                    }

                    owner.applyDtmfStyle(owner.account);

                    owner.balanceUrl = owner.account.getBalanceUrl();
                    owner.rateUrl = owner.account.getRateUrl();

                    owner.username = owner.account.getUsername();
                    owner.password = owner.account.getPassword();
                    // Set last, so RegistrationThread re-registers only a fully configured account.
                    owner.accountReady = true;
                    owner.notifyChanged();
                }
            }
            return;
        } catch (ConfigException configException) {
            // Only the message is kept; the original exception is not attached as the cause.
            throw new RuntimeException(configException.getMessage());
        } catch (CertServerException certServerException) {
            throw new RuntimeException(certServerException.getMessage());
        }
    }
}
