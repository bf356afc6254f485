package valnorel;

/**
 * Creates and configures the engine account from AccountConfig under owner.lock; the thread clears
 * accountReady at the start and sets it only on success.
 */
class RegisterThread extends Thread {
    final AccountConfig owner;

    RegisterThread(AccountConfig accountConfig) {
        owner = accountConfig;
    }

    public void run() {
        super.run();
        owner.accountReady = false;
        try {
            synchronized (owner.lock) {
                int sessionId = -1;

                owner.session.selectAccount(owner.account.getAccountKey());
                if (owner.session.isReady()) {
                    if ((owner.account.getProtocol().equals(ProtocolType.PROTO_SIP))) {
                        String proxy = owner.account.getOutboundProxy();
                        // A null outbound proxy is passed as an empty string.
                        if (proxy == null) {
                            proxy = "";
                        }
                        sessionId = owner.session.createAccount(owner.account.getProtocol(), owner.account.getUsername(), owner.account.getPassword(), proxy, owner.account.getHost(), owner.account.getCallerId(), owner.account.getCallerId());
                        owner.accountId = sessionId;

                        if (owner.account.hasCustomSettings()) {
                            owner.applyCustomSettings(owner.account);
                        }
                        String userAgent = owner.account.getUserAgent();
                        if (!(userAgent == null || userAgent.equals(""))) {
                            owner.session.setUserAgent(sessionId, userAgent);
                        }
                        // Mode NO sends 0 and USE_CUSTOM sends the parsed value; any other mode
                        // sends -1.
                        if (owner.account.getOverrideMode().equals(OverrideMode.NO.toString())) {
                            owner.session.setOverrideValue(sessionId, 0);
                        } else if (owner.account.getOverrideMode().equals(OverrideMode.USE_CUSTOM.toString())) {
                            owner.session.setOverrideValue(sessionId, Integer.valueOf(owner.account.getOverrideValue()));
                        } else {
                            owner.session.setOverrideValue(sessionId, -1);
                        }
                        // Non-numeric expiry text throws NumberFormatException, which is not
                        // caught here.
                        owner.session.setExpiry(sessionId, Integer.parseInt(owner.account.getExpiry()));
                        owner.session.setTransport(sessionId, TransportType.fromString(owner.account.getTransportType()));
                        owner.session.setOptionEnabled(sessionId, owner.account.isOptionEnabled() ? 1 : 0);
                        owner.session.setExtensionEnabled(sessionId, owner.account.isExtensionEnabled() ? 1 : 0);

                        owner.applySipSettings(owner.account);

                        ServerEndpoint endpoint = null;
                        // Custom STUN builds an endpoint from the account; default asks the
                        // engine; anything else leaves STUN off.
                        if (StunMode.fromString(owner.account.getUseStun()).equals(StunMode.USE_CUSTOM)) {
                            endpoint = new ServerEndpoint(owner.account.getStunHost(), owner.resolveStunPort(owner.account.getStunPort()), Long.valueOf(owner.account.getStunRefreshPeriod()));
                        } else if (StunMode.fromString(owner.account.getUseStun()).equals(StunMode.USE_DEFAULT)) {
                            endpoint = owner.session.getDefaultStunServer();
                        }
                        // Refresh period is configured in seconds; the STUN session expects milliseconds.
                        if(endpoint != null){
                            // A 30-second setting becomes 30000 ms. Scaling happens once, before
                            // lookup, so shared handles compare periods in one unit.
                            endpoint.refreshPeriod *= 1000;
                        }

                        if (endpoint == null) {
                            owner.stunSession = null;
                        } else {
                            SessionManager sessionManager = SessionManager.getInstance();
                            owner.stunSession = sessionManager.getOrCreate(owner.session, endpoint);
                            // The account is marked inactive before it subscribes; addListener may
                            // call back onActive at once.
                            owner.handleInactive();
                            owner.stunSession.addListener(owner.accountId, owner.stateListener);
                        }

                        if(owner.account.hasAdvancedFeatures()){
                            owner.applyPrimaryFeatures(sessionId);
                            owner.applySecondaryFeatures(sessionId);
                        }

                        if(owner.session.isAccountFlagEnabled()){
                            owner.session.setAccountFlag(owner.accountId, true);
                        }
                        // Compares the raw transport string, so a differently spelled value skips
                        // TLS setup.
                        if(owner.account.transportType.equals(TransportType.E_TRANSPORT_TLS.toString())){

                            owner.session.setSecurityUsage(sessionId, SecurityPolicy.E_SCUSR_COMMON, "0", "0");
                            if( owner.account.srtpEnabled == true){
                                owner.session.setSrtpMode(sessionId, SrtpMode.E_SRTP_SDES);
                            }
                        }
                        if(owner.session.isExtendedMode()){
                            owner.applyExtendedSettings(owner.account);
                        }

                        owner.applyMediaSettings(owner.account);

                        owner.applyCallSettings(owner.account);
                    } else if ((owner.account.getProtocol().equals(ProtocolType.PROTO_IAX))) {
                        // IAX passes host and context where SIP passes proxy and host.
                        sessionId = owner.session.createAccount(owner.account.getProtocol(), owner.account.getUsername(), owner.account.getPassword(), owner.account.getHost(), owner.account.getContext(), owner.account.getCallerId(), owner.account.getCallerNumber());
                        owner.accountId = sessionId;

                        if (owner.account.hasCustomSettings()) {
                            owner.applyCustomSettings(owner.account);
                        }
                        owner.session.setExpiry(sessionId, Integer.valueOf(owner.account.getExpiry()));

                    }

                    // Runs for both protocols; an unrecognised protocol still reaches here with no
                    // account created.
                    owner.applyCommonSettings(owner.account);

                    owner.balanceUrl = owner.account.getBalanceUrl();
                    owner.rateUrl = owner.account.getRateUrl();

                    owner.username = owner.account.getUsername();
                    owner.password = owner.account.getPassword();
                    // Set last, so KeepAliveThread re-registers only a fully configured account.
                    owner.accountReady = true;
                    owner.onAccountCreated();
                }
            }
            return;
        } catch (ConfigException configException) {
            throw new RuntimeException(configException.getMessage());
        } catch (CertServerException certServerException) {
            throw new RuntimeException(certServerException.getMessage());
        }
    }
}
