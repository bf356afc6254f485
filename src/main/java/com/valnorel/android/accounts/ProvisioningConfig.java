/*
 * Maps a provisioning XML document onto the app's Account and codec models, after the Simple XML
 * framework has read the document into this object's fields. getAccount reads the first entry of
 * the accounts list and checks the customer sid against values held in app resources. It then
 * turns the numeric string codes for protocol, transport, STUN and DTMF into the matching enum
 * names. When a token and a token URL are both present, it fetches a second XML document whose
 * credentials replace the provisioned ones. getCodecs turns the codecs list into CodecEntry
 * objects in list order; both methods need the fields to have been filled by a Persister read
 * first.
 */
package com.valnorel.android.accounts;

import android.text.TextUtils;

import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import valnorel.ServerException;
import valnorel.HttpUtils;
import valnorel.SrtpMode;
import valnorel.DtmfMode;
import valnorel.ProtocolType;
import valnorel.TransportType;
import valnorel.StunMode;
import valnorel.Account;
import valnorel.AccountAudioCodecColumns;
import valnorel.AccountAudioCodec;
import valnorel.CodecEntry;

/**
 * With strict = false the document may carry elements that are not mapped here. A missing element
 * marked required makes the read fail.
 */
@Root(name = "options", strict = false)
public class ProvisioningConfig {

    /**
     * String codes that the provisioning XML uses for enumerated settings. getAccount compares
     * each received value with equals, so an unlisted code leaves the Account setting untouched,
     * except protocol, which falls back to PROTO_UNKNOWN.
     */
    private static final String STRING_TRANSPORT_UDP = "0";
    private static final String STRING_TRANSPORT_TCP = "1";
    private static final String STRING_TRANSPORT_TLS = "2";
    private static final String STRING_PROTO_SIP = "0";
    private static final String STRING_PROTO_IAX = "1";
    private static final String STRING_G729 = "g729";
    private static final String STRING_BOOLEAN_TRUE = "1";
    private static final String STRING_BOOLEAN_FALSE = "0";
    private static final String STRING_USE_STUN_NO = "0";
    private static final String STRING_USE_STUN_DEFAULT = "1";
    private static final String STRING_USE_STUN_CUSTOM = "2";
    private static final String STRING_DTMF_STYLE_RFC = "0";
    private static final String STRING_DTMF_STYLE_SIP = "1";
    private static final String STRING_DTMF_STYLE_INBAND = "2";
    private static final String STRING_DTMF_STYLE_DISABLED = "3";

    @Element(name = "customer_sid", required = true)
    private String customerSid;
    @Element(name = "prov_id", required = true)
    private String provId;
    /**
     * getAccount reads only the first entry; an empty list makes accountList.get(0) throw
     * IndexOutOfBoundsException.
     */
    @ElementList(name = "accounts", required = true)
    private List<AccountXml> accountList;
    /**
     * getCodecs keeps this list's order in the array it returns.
     */
    @ElementList(name = "codecs", required = true)
    private List<CodecXml> codecList;
    @Element(name = "prov_name", required = false)
    private String provName;
    /**
     * Refilled from the lock_host_field resource on every getAccount call and read only there.
     */
    private boolean mLockHost;

    /**
     * Builds a fresh Account with id -1 and an empty caller id, caller number and voicemail
     * extension. A customer sid mismatch throws ServerException, and failures from the token fetch
     * or its XML parse propagate to the caller.
     */
    public Account getAccount() throws IOException, ClassNotFoundException,
            IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException,
            ParseException, ParserConfigurationException, XMLStreamException, ConvertException,
            PersistenceException, NodeException, SAXException, XmlPullParserException, ServerException, Exception {
        Account account = new Account();
        AccountXml accountXml = accountList.get(0);
        ValnorelApp valnorelApp = ValnorelApp.getInstance();
        String predefinedQRCustomerSid = valnorelApp.getResources().getString(R.string.predefined_qr_customer_sid);

        // A non-empty predefined sid limits which documents are accepted: customerSid must equal
        // it or the test sid, or a ServerException with the provider-mismatch message stops the
        // build before any field is copied. An empty predefined sid accepts any customer.
        if(!predefinedQRCustomerSid.equals("")){
            if(!this.customerSid.equals(predefinedQRCustomerSid)){
                String valnorelTestCustomerSid = valnorelApp.getResources().getString(R.string.valnorel_test_qr_customer_sid);
                if(!this.customerSid.equals(valnorelTestCustomerSid)){
                    throw new ServerException(valnorelApp.getString(R.string.toast_qr_provider_mismatch));
                }
            }
        }

        account.setCustomerSid(this.customerSid);
        account.setAccountId(-1);
        account.setName(this.provName);
        if (accountXml.getTech().equals(STRING_PROTO_SIP)) {
            account.setProtocol(ProtocolType.PROTO_SIP);
        } else if (accountXml.getTech().equals(STRING_PROTO_IAX)) {
            account.setProtocol(ProtocolType.PROTO_IAX);
        } else {
            account.setProtocol(ProtocolType.PROTO_UNKNOWN);
        }
        account.setUsername(accountXml.getUsername());
        account.setPassword(accountXml.getPassword());
        // With the host locked, the XML host and port are ignored and the resource value is used
        // as is; the outbound proxy below still comes from the XML.
        mLockHost = valnorelApp.getResources().getBoolean(R.bool.lock_host_field);
        if (mLockHost) {
            account.setHost(valnorelApp.getResources().getString(R.string.lock_host_value));
        } else {
            account.setHost(getHost(accountXml.getHost(), accountXml.getPort()));
        }
        // A missing context element becomes an empty string rather than null.
        account.setContext(accountXml.getContext() == null ? "" : accountXml.getContext());
        account.setReregistrationTime(accountXml.getReregistrationTime());
        account.setAuthenticationUsername(accountXml.getAuthenticationUsername());
        account.setCallerId("");
        account.setCallerNumber("");
        account.setOutboundProxy(getHost(accountXml.getOutboundProxy(), accountXml.getOutboundProxyPort()));
        String transportTypeString = accountXml.getTransportType();
        // An unlisted transport code leaves the transport unset, and a null value throws
        // NullPointerException on equals. The STUN and DTMF chains below behave the same way.
        if (transportTypeString.equals(STRING_TRANSPORT_UDP)) {
            account.setTransportType(TransportType.E_TRANSPORT_UDP.toString());
        } else if (transportTypeString.equals(STRING_TRANSPORT_TCP)) {
            account.setTransportType(TransportType.E_TRANSPORT_TCP.toString());
        } else if (transportTypeString.equals(STRING_TRANSPORT_TLS)) {
            account.setTransportType(TransportType.E_TRANSPORT_TLS.toString());
        }
        // Only "1" counts as true; "0" or any other string gives false. The rport flags below use
        // the same rule.
        account.setRegisterOnStartup(accountXml.getRegisterOnStartup().equals(STRING_BOOLEAN_TRUE));
        String useStunEnumString = accountXml.getUseStun();
        if (useStunEnumString.equals(STRING_USE_STUN_NO)) {
            account.setUseStun(StunMode.NO.toString());
        } else if (useStunEnumString.equals(STRING_USE_STUN_DEFAULT)) {
            account.setUseStun(StunMode.USE_DEFAULT.toString());
        } else if (useStunEnumString.equals(STRING_USE_STUN_CUSTOM)) {
            account.setUseStun(StunMode.USE_CUSTOM.toString());
        }
        String stunHost = accountXml.getStunHost();
        String stunPort = accountXml.getStunPort();
        account.setStunHost(stunHost);
        account.setStunPort(stunPort);
        account.setUseRport(accountXml.getUseRport().equals(STRING_BOOLEAN_TRUE));
        account.setUseRportMedia(accountXml.getUseRportMedia().equals(STRING_BOOLEAN_TRUE));
        String dtmfStyleString = accountXml.getDtmfStyle();
        // RFC maps to media outband and SIP to signalling outband; codes "2" and "3" both set
        // E_DTMF_MEDIA_INBAND.
        if (dtmfStyleString.equals(STRING_DTMF_STYLE_RFC)) {
            account.setDtmfStyle(DtmfMode.E_DTMF_MEDIA_OUTBAND.toString());
        } else if (dtmfStyleString.equals(STRING_DTMF_STYLE_SIP)) {
            account.setDtmfStyle(DtmfMode.E_DTMF_SIGNALLING_OUTBAND.toString());
        } else if (dtmfStyleString.equals(STRING_DTMF_STYLE_INBAND)) {
            account.setDtmfStyle(DtmfMode.E_DTMF_MEDIA_INBAND.toString());
        } else if (dtmfStyleString.equals(STRING_DTMF_STYLE_DISABLED)) {
            account.setDtmfStyle(DtmfMode.E_DTMF_MEDIA_INBAND.toString());
        }

        account.setStunRefreshPeriod(accountXml.getStunRefreshPeriod());
        account.setBalanceUrl(accountXml.getBalanceUrl());
        account.setRateUrl(accountXml.getRateUrl());
        String srtpTypeString = accountXml.getSrtpType();
        // SRTP is optional: without the element the Account keeps its own default.
        if (srtpTypeString != null)
            account.setSrtpEnabled(srtpTypeString.equals(STRING_BOOLEAN_TRUE));
        // Keep-alive type and the "30" timeout are fixed values, not read from the XML.
        account.setKeepAliveType(SrtpMode.USE_DEFAULT.toString());
        account.setKeepAliveTimeout("30");

        account.setIpv6Enabled(false);

        String authToken = accountXml.getToken();
        String tokenServerUrl = accountXml.getTokenUrl();

        // Runs only when both token and URL are non-empty; the token is appended to the URL with
        // no separator. The parsed credentials overwrite the username, password and authentication
        // username set above, so this block must stay after those setters.
        if (!TextUtils.isEmpty(authToken) && !TextUtils.isEmpty(tokenServerUrl)){
            String responseXml = HttpUtils.fetchText(tokenServerUrl + authToken);
            Serializer tokenSerializer = new Persister();
            TokenXml tokenXml = tokenSerializer.read(TokenXml.class, responseXml);
            account.setUsername(tokenXml.getTokenConfig().getUsername());
            account.setPassword(tokenXml.getTokenConfig().getPassword());
            account.setAuthenticationUsername(tokenXml.getTokenConfig().getAuthenticationUsername());
        }
        account.setVoicemailExtension("");

        return account;
    }

    /**
     * Joins host and port as host:port, for example "pbx" and "5060" give "pbx:5060". A null or
     * empty host yields "" even when a port is given, and an empty port yields the bare host.
     */
    private String getHost(String host, String port) {
        String receivedHost = TextUtils.isEmpty(host) ? "" : host;
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(port)) {
            receivedHost += port.length() > 0 ? ":" + port : "";
        }
        return receivedHost;
    }

    /**
     * Makes one entry per codec element in document order. Priority and codec id are parsed with
     * Integer.valueOf, so a non-numeric value throws NumberFormatException, and only a selected
     * value of "1" marks the codec active.
     */
    public CodecEntry[] getCodecs() {
        CodecEntry[] codecs = new CodecEntry[codecList.size()];
        for (int i = 0; i < codecs.length; i++) {
            CodecXml codecXml = codecList.get(i);
            CodecEntry codecEntry = new AccountAudioCodec(new AccountAudioCodecColumns());
            codecEntry.order = Integer.valueOf(codecXml.getPriority());
            codecEntry.active = codecXml.getSelected().equals("1");
            codecEntry.name = codecXml.getName();
            codecEntry.confId = Integer.valueOf(codecXml.getCodecId());
            codecs[i] = codecEntry;
        }
        return codecs;
    }
}
