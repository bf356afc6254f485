package valnorel;

import java.util.List;

/**
 * Base settings for one account, held mostly as strings. Setters store values unchanged, with no
 * checks, so null, empty or out-of-range values pass through. Ports, STUN flag, refresh period and
 * session timer stay text; nothing here parses them.
 */
public abstract class AccountSettings
{
	protected String host;
	protected String registrar;
	protected String outboundProxy;
	protected String realm;
	protected String transportType;
	protected String username;
	protected String password;
	protected String ringTone;
	protected String stunPort;
	protected String useStun;
	protected String sipPort;
	/**
	 * Only subclasses can change registered and isDefault, because this class has no setters for
	 * them.
	 */
	protected boolean autoRegister;
	protected String stunRefreshPeriod;
	protected boolean allowVideo;
	protected boolean useSrtp;
	protected boolean useIce;
	protected String voicemailUrl;
	protected boolean sendDtmfInfo;
	protected boolean keepAlive;
	protected String sessionTimer;
	protected boolean sessionTimerEnabled;
	protected boolean prackEnabled;
	protected boolean natTraversal;
	protected String name;
	protected String dtmfStyle;
	/**
	 * The stored list is the caller's own object, not a copy. Later changes made through either
	 * reference show up on both sides.
	 */
	protected List<CodecInfo> codecList;
	protected boolean allowRoaming;
	protected String context;
	protected String displayName;
	protected String customerSid;
	protected String authId;
	protected String balanceUrl;
	protected String rateUrl;
	protected String callerIdName;
	protected ProtocolType mediaConfig;
	protected boolean isDefault;
	protected boolean registered;
	protected boolean srtpRequired;
	/**
	 * No range or ordering is enforced; any int is stored as given.
	 */
	protected int priority;
	
	public final void setStunRefreshPeriod(String value)
	{
		this.stunRefreshPeriod = value;
			}

	public final void setDtmfStyle( String value)
	{
		this.dtmfStyle = value;
			}

	public final String getCallerIdName()
	{
		return this.callerIdName;
	}

	public final boolean isKeepAlive()
	{
		return this.keepAlive;
	}

	public final boolean isAllowRoaming()
	{
		return this.allowRoaming;
	}

	public final String getDisplayName()
	{
		return this.displayName;
	}

	public final boolean isSendDtmfInfo()
	{
		return this.sendDtmfInfo;
	}

	/**
	 * Returns the stored reference, so callers can change the list this object holds. It is null
	 * until setCodecList runs.
	 */
	public final List<CodecInfo> getCodecList()
	{
		return this.codecList;
	}

	public final String getAuthId()
	{
		return this.authId;
	}

	public final String getCustomerSid()
	{
		return this.customerSid;
	}

	public final boolean isAutoRegister()
	{
		return this.autoRegister;
	}

	public final boolean isAllowVideo()
	{
		return this.allowVideo;
	}

	public final boolean isUseSrtp()
	{
		return this.useSrtp;
	}

	public final boolean isUseIce()
	{
		return this.useIce;
	}

	public final String getVoicemailUrl()
	{
		return this.voicemailUrl;
	}

	/**
	 * Keeps the reference it is given, null included.
	 */
	public final void setCodecList(List<CodecInfo> value)
	{
		this.codecList = value;
	}

	public final void setMediaConfig(ProtocolType value)
	{
		this.mediaConfig = value;
	}

	public final void setAutoRegister(boolean value)
	{
		this.autoRegister = value;
	}

	public final void setAllowVideo(boolean value)
	{
		this.allowVideo = value;
	}

	public final void setUseSrtp(boolean value)
	{
		this.useSrtp = value;
	}

	public final void setUseIce(boolean value)
	{
		this.useIce = value;
	}

	public final void setKeepAlive(boolean value)
	{
		this.keepAlive = value;
	}

	public final void setAllowRoaming(boolean value)
	{
		this.allowRoaming = value;
	}

	public final void setSendDtmfInfo(boolean value)
	{
		this.sendDtmfInfo = value;
	}

	public final void setPriority(int value)
	{
		this.priority = value;
	}

	public final int getPriority()
	{
		return this.priority;
	}

	public final String getRegistrar()
	{
		return this.registrar;
	}

	public final String getRealm()
	{
		return this.realm;
	}

	public final String getSessionTimer()
	{
		return this.sessionTimer;
	}

	public final ProtocolType getMediaConfig()
	{
		return this.mediaConfig;
	}

	public final boolean isSrtpRequired()
	{
		return this.srtpRequired;
	}

	public final boolean isNatTraversal()
	{
		return this.natTraversal;
	}

	public final String getSipPort()
	{
		return this.sipPort;
	}

	public final String getRingTone()
	{
		return this.ringTone;
	}

	public final boolean isPrackEnabled()
	{
		return this.prackEnabled;
	}

	public final boolean isSessionTimerEnabled()
	{
		return this.sessionTimerEnabled;
	}


    public final void setBalanceUrl(String value)
	{
		this.balanceUrl = value;
	}
    
    public final void setRateUrl(String value)
    {
            this.rateUrl = value;
    }

    public final void setAuthId(String value)
    {
            this.authId = value;
    }

    public final void setCustomerSid(String value)
    {
            this.customerSid = value;
    }

    public final void setVoicemailUrl(String value)
    {
            this.voicemailUrl = value;
    }

    public final void setCallerIdName(String value)
    {
            this.callerIdName = value;
    }

    public final void setDisplayName(String value)
    {
            this.displayName = value;
    }

    public final String getBalanceUrl()
    {
            return this.balanceUrl;
    }

    public final String getContext()
    {
            return this.context;
    }

    public final String getDtmfStyle()
    {
            return this.dtmfStyle;
    }

    public final String getHost()
    {
            return this.host;
    }

    public final String getName()
    {
            return this.name;
    }

    public final String getOutboundProxy()
    {
            return this.outboundProxy;
    }

    /**
     * Returns the stored password unchanged.
     */
    public final String getPassword()
    {
            return this.password;
    }

    public final String getRateUrl()
    {
            return this.rateUrl;
    }

    public final String getStunPort()
    {
            return this.stunPort;
    }

    public final String getStunRefreshPeriod()
    {
            return this.stunRefreshPeriod;
    }

    public final String getTransportType()
    {
            return this.transportType;
    }

    public final String getUseStun()
    {
            return this.useStun;
    }

    public final String getUsername()
    {
            return this.username;
    }

    /**
     * Reads the registered flag, so "active" here means registered. Nothing in this class sets
     * that flag.
     */
    public final boolean isActive()
    {
            return this.registered;
    }

    public final boolean isDefault()
    {
            return this.isDefault;
    }


    public final void setSrtpRequired( boolean value)
    {
            this.srtpRequired = value;
    }

    public final void setNatTraversal(boolean value)
    {
            this.natTraversal = value;
    }

    public final void setHost( String value)
    {
            this.host = value;
    }

    public final void setPrackEnabled(boolean value)
    {
            this.prackEnabled = value;
    }

    public final void setSessionTimerEnabled(boolean value)
    {
            this.sessionTimerEnabled = value;
    }

    public final void setRegistrar( String value)
    {
            this.registrar = value;
    }

    public final void setOutboundProxy( String value)
    {
            this.outboundProxy = value;
    }

    public final void setRealm( String value)
    {
            this.realm = value;
    }

    public final void setName( String value)
    {
            this.name = value;
    }

    public final void setPassword( String value)
    {
            this.password = value;
    }

    public final void setUsername( String value)
    {
            this.username = value;
    }

    public final void setSessionTimer( String value)
    {
            this.sessionTimer = value;
    }

    public final void setContext( String value)
    {
            this.context = value;
    }

    public final void setSipPort( String value)
    {
            this.sipPort = value;
    }

    public final void setTransportType( String value)
    {
            this.transportType = value;
    }

    public final void setUseStun( String value)
    {
            this.useStun = value;
    }

    public final void setRingTone( String value)
    {
            this.ringTone = value;
    }

    public final void setStunPort( String value)
    {
            this.stunPort = value;
    }

}
