/*
 * Holds one account's server, login, NAT traversal, keep-alive, media-security, codec and
 * service-URL settings in protected fields behind final getters and setters, so subclasses can
 * touch fields directly but cannot override any accessor. Values go in through a setter and come
 * back out through the matching getter, with no call order required. A getter called before its
 * setter returns the Java field default: null for strings, the codec list and the protocol, false
 * for booleans and 0 for accountId.
 */
package valnorel;

import java.util.List;

/**
 * Base settings for one account, held mostly as strings. Setters store values unchanged, with no
 * checks, so null, empty or out-of-range values pass through. Ports, STUN flag, refresh period and
 * caller number stay text; nothing here parses them.
 */
public abstract class AccountSettings
{
	protected String host;
	protected String authenticationUser;
	protected String outboundProxy;
	protected String callerId;
	protected String transportType;
	protected String username;
	protected String password;
	protected String stunServer;
	protected String stunPort;
	/**
	 * Held as text rather than a boolean, so getUseStun returns whatever string setUseStun stored
	 * and callers decide how to read it.
	 */
	protected String useStun;
	/**
	 * Written by setReregistrationTime and read by getExpiry; despite the differing names, both
	 * reach this single field.
	 */
	protected String registrationExpiryTime;
	protected boolean useZrtp;
	protected String stunRefreshPeriod;
	protected boolean useSrtp;
	protected boolean enablePresence;
	protected boolean enableIpv6;
	protected String keepAliveType;
	protected boolean enableVideoFmtp;
	protected boolean usePreconditions;
	/**
	 * Separate from callerId: setting one never changes the other.
	 */
	protected String callerNumber;
	protected boolean useRportForMedia;
	protected boolean useRportForSignaling;
	protected boolean enableOnStart;
	protected String name;
	protected String dtmfStyle;
	/**
	 * Holds the reference passed to setCodecList, so later changes made by the caller through that
	 * same list show up in getCodecList.
	 */
	protected List<CodecInfo> codecList;
	protected boolean enableUserRegEvent;
	protected String context;
	protected String voicemailExtensions;
	protected String customerSid;
	protected String ringtoneUrl;
	protected String balanceUrl;
	protected String rateUrl;
	/**
	 * Spelled with a capital O, unlike its accessors getKeepAliveTimeout and setKeepAliveTimeout.
	 */
	protected String keepAliveTimeOut;
	/**
	 * Reached only through setProtocol and getProtocol; no accessor here uses the name
	 * accountType.
	 */
	protected ProtocolType accountType;
	/**
	 * Only subclasses can change isActive and isDefault, because this class has no setters for
	 * them.
	 */
	protected boolean isDefault;
	protected boolean isActive;
	protected boolean useSpecificCodecSetup;
	/**
	 * Stays 0 until setAccountId is called, so 0 cannot tell an unset id from a stored 0.
	 */
	protected int accountId;
	
	public final void setStunRefreshPeriod(String value)
	{
		this.stunRefreshPeriod = value;
			}

	public final void setDtmfStyle( String value)
	{
		this.dtmfStyle = value;
			}

	public final String getKeepAliveTimeout()
	{
		return this.keepAliveTimeOut;
	}

	public final boolean usesPreconditions()
	{
		return this.usePreconditions;
	}

	public final boolean isUserRegEventEnabled()
	{
		return this.enableUserRegEvent;
	}

	/**
	 * Returns the voicemailExtensions field unchanged, even though the accessor name is singular.
	 */
	public final String getVoicemailExtension()
	{
		return this.voicemailExtensions;
	}

	public final boolean isVideoFmtpEnabled()
	{
		return this.enableVideoFmtp;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller that adds or removes codecs changes
	 * this account's list; null until setCodecList is called.
	 */
	public final List<CodecInfo> getCodecList()
	{
		return this.codecList;
	}

	public final String getRingtoneUrl()
	{
		return this.ringtoneUrl;
	}

	public final String getCustomerSid()
	{
		return this.customerSid;
	}

	public final boolean isZrtpEnabled()
	{
		return this.useZrtp;
	}

	public final boolean isSrtpEnabled()
	{
		return this.useSrtp;
	}

	public final boolean isPresenceEnabled()
	{
		return this.enablePresence;
	}

	public final boolean isIpv6Enabled()
	{
		return this.enableIpv6;
	}

	public final String getKeepAliveType()
	{
		return this.keepAliveType;
	}

	/**
	 * Stores the given reference as is; passing null clears the list, and getCodecList then
	 * returns null.
	 */
	public final void setCodecList(List<CodecInfo> value)
	{
		this.codecList = value;
	}

	public final void setProtocol(ProtocolType value)
	{
		this.accountType = value;
	}

	public final void setZrtpEnabled(boolean value)
	{
		this.useZrtp = value;
	}

	public final void setSrtpEnabled(boolean value)
	{
		this.useSrtp = value;
	}

	public final void setPresenceEnabled(boolean value)
	{
		this.enablePresence = value;
	}

	public final void setIpv6Enabled(boolean value)
	{
		this.enableIpv6 = value;
	}

	public final void setUsePreconditions(boolean value)
	{
		this.usePreconditions = value;
	}

	public final void setUserRegEventEnabled(boolean value)
	{
		this.enableUserRegEvent = value;
	}

	public final void setVideoFmtpEnabled(boolean value)
	{
		this.enableVideoFmtp = value;
	}

	public final void setAccountId(int value)
	{
		this.accountId = value;
	}

	public final int getAccountId()
	{
		return this.accountId;
	}

	public final String getAuthenticationUser()
	{
		return this.authenticationUser;
	}

	public final String getCallerId()
	{
		return this.callerId;
	}

	public final String getCallerNumber()
	{
		return this.callerNumber;
	}

	public final ProtocolType getProtocol()
	{
		return this.accountType;
	}

	/**
	 * Nothing here ties this flag to codecList; a non-empty list does not turn it on, and false
	 * does not empty the list.
	 */
	public final boolean usesSpecificCodecSetup()
	{
		return this.useSpecificCodecSetup;
	}

	/**
	 * Reads enableOnStart, which is written by setRegisterOnStartup.
	 */
	public final boolean isRegisterOnStartup()
	{
		return this.enableOnStart;
	}

	public final String getExpiry()
	{
		return this.registrationExpiryTime;
	}

	/**
	 * Returns the stunServer field; the port is kept apart in stunPort as text.
	 */
	public final String getStunHost()
	{
		return this.stunServer;
	}

	/**
	 * Signaling and media rport are independent flags: setUseRport changes only this one,
	 * setUseRportMedia only the media one.
	 */
	public final boolean usesRportForSignaling()
	{
		return this.useRportForSignaling;
	}

	public final boolean usesRportForMedia()
	{
		return this.useRportForMedia;
	}


    public final void setBalanceUrl(String value)
	{
		this.balanceUrl = value;
	}
    
    public final void setRateUrl(String value)
    {
            this.rateUrl = value;
    }

    public final void setRingtoneUrl(String value)
    {
            this.ringtoneUrl = value;
    }

    public final void setCustomerSid(String value)
    {
            this.customerSid = value;
    }

    public final void setKeepAliveType(String value)
    {
            this.keepAliveType = value;
    }

    public final void setKeepAliveTimeout(String value)
    {
            this.keepAliveTimeOut = value;
    }

    public final void setVoicemailExtension(String value)
    {
            this.voicemailExtensions = value;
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
     * Returns the stored password string exactly as setPassword received it.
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
     * Reads the isActive flag (the is_active column). Nothing in this class sets
     * that flag.
     */
    public final boolean isActive()
    {
            return this.isActive;
    }

    public final boolean isDefault()
    {
            return this.isDefault;
    }


    public final void setUseSpecificCodecSetup( boolean value)
    {
            this.useSpecificCodecSetup = value;
    }

    public final void setRegisterOnStartup(boolean value)
    {
            this.enableOnStart = value;
    }

    public final void setHost( String value)
    {
            this.host = value;
    }

    /**
     * Despite the general name, this writes only useRportForSignaling and leaves useRportForMedia
     * untouched.
     */
    public final void setUseRport(boolean value)
    {
            this.useRportForSignaling = value;
    }

    public final void setUseRportMedia(boolean value)
    {
            this.useRportForMedia = value;
    }

    /**
     * Writes authenticationUser, which getAuthenticationUser reads; it is separate from username,
     * so the two can differ.
     */
    public final void setAuthenticationUsername( String value)
    {
            this.authenticationUser = value;
    }

    public final void setOutboundProxy( String value)
    {
            this.outboundProxy = value;
    }

    public final void setCallerId( String value)
    {
            this.callerId = value;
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

    public final void setCallerNumber( String value)
    {
            this.callerNumber = value;
    }

    public final void setContext( String value)
    {
            this.context = value;
    }

    /**
     * Stores the string in registrationExpiryTime. For example, after
     * setReregistrationTime("3600"), getExpiry returns "3600".
     */
    public final void setReregistrationTime( String value)
    {
            this.registrationExpiryTime = value;
    }

    public final void setTransportType( String value)
    {
            this.transportType = value;
    }

    public final void setUseStun( String value)
    {
            this.useStun = value;
    }

    /**
     * Writes stunServer, the field getStunHost returns.
     */
    public final void setStunHost( String value)
    {
            this.stunServer = value;
    }

    public final void setStunPort( String value)
    {
            this.stunPort = value;
    }

}
