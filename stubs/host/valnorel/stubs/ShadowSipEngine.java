/*
 * Stand-in for the native SIP engine (libjniwrapper / libgnustl_shared), which does not exist
 * here. A Robolectric shadow of valnorel.SipEngine: no library is loaded, and the natives a job
 * needs answer the way the engine would, by calling back into the real VoipContext. Answers are
 * queued and delivered only when the app polls the engine (pollEvents -> dz), never inside the
 * request, since the app first records what a request returned (a call id, say).
 * A user created without a host or a user name fails to register (404).
 * Natives without an implementation here return 0/false/null.
 */
package valnorel.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import valnorel.BitrateConfig;
import valnorel.CallDirection;
import valnorel.CodecType;
import valnorel.NatType;
import valnorel.ProtocolType;
import valnorel.RawStats;
import valnorel.SipEngine;
import valnorel.TransportType;
import valnorel.VoipContextBase;

@Implements(SipEngine.class)
public class ShadowSipEngine {

    /** One engine answer, delivered on the polling thread. */
    private interface Event {
        void deliver(VoipContextBase engine);
    }

    private static final ConcurrentLinkedQueue<Event> events = new ConcurrentLinkedQueue<Event>();
    private static final AtomicInteger nextUserId = new AtomicInteger(1);
    private static final AtomicInteger nextCallId = new AtomicInteger(1);
    private static final AtomicInteger nextMessageId = new AtomicInteger(1);
    private static final AtomicInteger nextHandle = new AtomicInteger(1);
    private static volatile boolean started = false;
    /** Host of each engine user, and the users that register over TLS. */
    private static final Map<Integer, String> userHosts = new ConcurrentHashMap<Integer, String>();
    private static final Set<Integer> tlsUsers = ConcurrentHashMap.newKeySet();
    /** Certificates the app told the engine to trust (PEM text). */
    private static final Set<String> trustedCerts = ConcurrentHashMap.newKeySet();
    /** The lines the app wrote to the engine's log. */
    private static final ConcurrentLinkedQueue<String> logLines = new ConcurrentLinkedQueue<String>();
    /** What the far end and the media side saw: DTMF codes, SAS verdicts, call group members. */
    private static final java.util.List<String> farEnd = new java.util.concurrent.CopyOnWriteArrayList<String>();
    /** Connected calls and when they were answered (SystemClock.elapsedRealtime). */
    private static final Map<Integer, Long> connectedSince = new ConcurrentHashMap<Integer, Long>();
    /** Users created without a host or a user name: the registrar can't be reached or refuses them. */
    private static final Set<Integer> incompleteUsers = ConcurrentHashMap.newKeySet();
    /** The engine's codec list (initCodecs adds to it, reloadCodecs clears it first). */
    private static final List<CodecType> codecs = new CopyOnWriteArrayList<CodecType>();
    /** Each user's codec list (clearCodecs empties it, enableCodec adds to it). */
    private static final Map<Integer, List<CodecType>> userCodecs = new ConcurrentHashMap<Integer, List<CodecType>>();
    /** While set, the far end is slow: answers wait in the queue. */
    private static volatile boolean answersHeld = false;

    @RealObject
    private SipEngine realObject;

    /**
     * Replaces SipEngine's static initializer, so none of its static setup runs and no native
     * library is loaded.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Resetter
    public static void reset() {
        events.clear();
        nextUserId.set(1);
        nextCallId.set(1);
        nextMessageId.set(1);
        nextHandle.set(1);
        started = false;
        userHosts.clear();
        tlsUsers.clear();
        trustedCerts.clear();
        logLines.clear();
        farEnd.clear();
        connectedSince.clear();
        incompleteUsers.clear();
        codecs.clear();
        userCodecs.clear();
        answersHeld = false;
    }

    private static void post(Event event) {
        events.add(event);
    }

    // ---- polling: the only place answers reach the app ----

    /** startEngine: the engine takes its default configuration and codecs, as it starts. */
    @Implementation
    protected void ds() {
        start((VoipContextBase) realObject);
    }

    private static void start(VoipContextBase engine) {
        synchronized (ShadowSipEngine.class) {
            if (started) {
                return;
            }
            started = true;
        }
        engine.aw();
        engine.ax();
    }

    /** pollEvents: delivers the answers queued since the last poll. */
    @Implementation
    protected void dz() {
        VoipContextBase engine = (VoipContextBase) realObject;
        Event event;
        while (!answersHeld && (event = events.poll()) != null) {
            event.deliver(engine);
        }
        // media statistics of each connected call are ready (event 107)
        for (Integer callId : connectedSince.keySet()) {
            engine.a(107, callId, (valnorel.CallData) null, "");
        }
    }

    private static void connected(int callId) {
        connectedSince.put(callId, android.os.SystemClock.elapsedRealtime());
    }

    // ---- accounts and registration ----

    /** createAccount: user ids 1, 2, ... (the fifth argument is a SIP account's host). */
    @Implementation
    protected int a3(ProtocolType type, String username, String domain, String localAddress, String remoteAddress,
            String password, String certPath) {
        int userId = nextUserId.getAndIncrement();
        if (remoteAddress != null) {
            userHosts.put(userId, remoteAddress);
        }
        // SIP passes the host fifth, IAX fourth (then its context).
        String host = type == ProtocolType.PROTO_IAX ? localAddress : remoteAddress;
        if (host == null || host.isEmpty() || username == null || username.isEmpty()) {
            incompleteUsers.add(userId);
        }
        return userId;
    }

    /** Adds a codec to the engine's list. */
    @Implementation
    protected void a2(CodecType codecType) {
        codecs.add(codecType);
    }

    /** Clears the engine's codec list. */
    @Implementation
    protected void h6() {
        codecs.clear();
    }

    /** clearCodecs of a user. */
    @Implementation
    protected void g9(int userId) {
        userCodecs.put(userId, new CopyOnWriteArrayList<CodecType>());
    }

    /** enableCodec of a user. */
    @Implementation
    protected void d(int userId, CodecType codecType) {
        userCodecs.computeIfAbsent(userId, id -> new CopyOnWriteArrayList<CodecType>()).add(codecType);
    }

    /** setTransport. */
    @Implementation
    protected void a8(int userId, TransportType transport) {
        if (transport == TransportType.E_TRANSPORT_TLS) {
            tlsUsers.add(userId);
        } else {
            tlsUsers.remove(userId);
        }
    }

    /** Trust a certificate (PEM bytes). */
    @Implementation
    protected void p2(byte[] certificate) {
        trustedCerts.add(new String(certificate, StandardCharsets.UTF_8));
    }

    /**
     * registerUser: the registrar answers 200 OK. Over TLS the server shows a self-signed
     * certificate: until the app trusts it, the engine reports a certificate error instead.
     */
    @Implementation
    protected void k2(final int userId) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                if (incompleteUsers.contains(userId)) {
                    engine.a(userId, 0, 404);
                } else if (!reportUntrustedCertificate(engine, userId)) {
                    engine.a(userId, "", 200, 0);
                }
            }
        });
    }

    /** The stand-in TLS server's self-signed certificate, made out to the account's host. */
    static String serverCertificate(String host) {
        return "-----BEGIN CERTIFICATE-----\nstand-in self-signed certificate for " + host
                + "\n-----END CERTIFICATE-----\n";
    }

    private static boolean reportUntrustedCertificate(VoipContextBase engine, int userId) {
        String host = userHosts.get(userId);
        if (!tlsUsers.contains(userId) || host == null) {
            return false;
        }
        int colon = host.indexOf(':');
        String name = colon < 0 ? host : host.substring(0, colon);
        String pem = serverCertificate(name);
        if (trustedCerts.contains(pem)) {
            return false;
        }
        // issuer not trusted (self-signed)
        engine.a(4, "CN=" + name, "CN=" + name, "Jan  1 00:00:00 2026 GMT", "Jan  1 00:00:00 2036 GMT", name,
                "00:11:22:33:44:55:66:77:88:99:AA:BB:CC:DD:EE:FF:00:11:22:33", pem.getBytes(StandardCharsets.UTF_8));
        return true;
    }

    /** unregisterUser: unregistered. */
    @Implementation
    protected void k3(final int userId) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.e(userId);
            }
        });
    }

    /** refreshRegistration: registered again (over TLS only with a trusted certificate). */
    @Implementation
    protected void k5(final int userId) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                if (incompleteUsers.contains(userId)) {
                    engine.a(userId, 0, 404);
                } else if (!reportUntrustedCertificate(engine, userId)) {
                    engine.a(userId, "", 200, 0);
                }
            }
        });
    }

    /** unregisterAccount: unregistered. */
    @Implementation
    protected void m1(final int userId, int accountId) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.e(userId);
            }
        });
    }

    // ---- calls ----

    /** makeCall: a new call id; the far end rings and answers. */
    @Implementation
    protected int y1(final int userId, final String uri, int port, String body) {
        final int callId = nextCallId.getAndIncrement();
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.a(userId, callId, uri);
                engine.f(callId);
                connected(callId);
                engine.a(callId, CodecType.CODEC_PCMU, CallDirection.OUTGOING_CALL);
            }
        });
        return callId;
    }

    /** callAccept: the incoming call is up. */
    @Implementation
    protected void t3(final int callId) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                connected(callId);
                engine.a(callId, CodecType.CODEC_PCMU, CallDirection.INCOMMING_CALL);
            }
        });
    }

    /** callReject: rejected with the given status. */
    @Implementation
    protected void t2(final int callId, final int code) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                connectedSince.remove(callId);
                engine.b(callId, code);
            }
        });
    }

    /** hangup. */
    @Implementation
    protected void t6(final int callId) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                connectedSince.remove(callId);
                engine.c(callId, 0);
            }
        });
    }

    /** hold. */
    @Implementation
    protected void t9(final int callId) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.g(callId);
            }
        });
    }

    /** unhold. */
    @Implementation
    protected void x1(final int callId) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.h(callId);
            }
        });
    }

    /** sendDtmf (RFC 2833): sent, so the DTMF queue moves on. */
    @Implementation
    protected void r9(final int callId, int code) {
        farEnd.add("dtmf " + code);
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.e(callId, 0);
            }
        });
    }

    /** sendInbandDtmf: tone played. */
    @Implementation
    protected void K(final int code) {
        farEnd.add("dtmf " + code);
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.dO(code);
            }
        });
    }

    /** transfer (blind): started, then done; the transferred party then leaves this call. */
    @Implementation
    protected void v9(final int callId, final String target) {
        farEnd.add("transfer " + callId + " to " + target);
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.a(callId, "", target, "");
                engine.i(callId);
                connectedSince.remove(callId);
                engine.c(callId, 0);
            }
        });
    }

    /** transferAttended: started, then done. */
    @Implementation
    protected void x7(final int callId, final int otherCallId) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.a(callId, "", String.valueOf(otherCallId), String.valueOf(otherCallId));
                engine.i(callId);
            }
        });
    }

    // ---- SIP MESSAGE ----

    /** Send a SIP MESSAGE: the message id goes into the buffer; the far end answers 200. */
    @Implementation
    protected void g4(final int accountId, int length, String to, StringBuffer result) {
        final int messageId = nextMessageId.getAndIncrement();
        result.append(messageId);
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.a(accountId, 0, messageId, 200, new byte[0]);
            }
        });
    }

    /** log: a line in the engine's log. */
    @Implementation
    protected void g8(String line) {
        logLines.add(line);
    }

    // ---- natives that return objects ----

    /** Reason text of a SIP status or engine result code. */
    @Implementation
    protected String W(int code) {
        switch (code) {
            case 200: return "OK";
            case 401: return "Unauthorized";
            case 403: return "Forbidden";
            case 404: return "Not Found";
            case 408: return "Request Timeout";
            case 480: return "Temporarily Unavailable";
            case 486: return "Busy Here";
            case 487: return "Request Terminated";
            case 503: return "Service Unavailable";
            case 603: return "Decline";
            default: return "Error";
        }
    }

    /** getLibraryRevision. */
    @Implementation
    protected String p9() {
        return "stand-in";
    }

    @Implementation
    protected String G4() {
        return "";
    }

    /**
     * Media statistics of a call (index = call id): 50 RTP packets of 160 bytes a second each way
     * since the call was answered, one in a hundred lost.
     */
    @Implementation
    protected RawStats y6(String name, int index) {
        RawStats stats = new RawStats();
        Long since = connectedSince.get(index);
        if (since != null) {
            int packets = (int) ((android.os.SystemClock.elapsedRealtime() - since) / 20);
            stats.value0 = packets;
            stats.value1 = packets;
            stats.value2 = packets * 160;
            stats.value3 = packets * 160;
            stats.value4 = packets / 100;
        }
        return stats;
    }

    /** writeRecording: the engine records the call's mixed audio into the file (a WAV header). */
    @Implementation
    protected void a5(int callId, String fileName, valnorel.CallInfo mode) {
        // Writes only the 12-byte RIFF/WAVE header with a size of 0. A WAV recording also holds
        // fmt and data chunks, so this file has no audio.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(fileName)) {
            out.write("RIFF\0\0\0\0WAVE".getBytes(StandardCharsets.US_ASCII));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user's verdict on a ZRTP call's SAS. */
    @Implementation
    protected void o9(int callId, boolean trusted) {
        farEnd.add("sas " + callId + (trusted ? " accepted" : " rejected"));
    }

    /** addToCallGroup. */
    @Implementation
    protected void s1(int groupId, int callId) {
        farEnd.add("group " + groupId + " + call " + callId);
    }

    @Implementation
    protected BitrateConfig u4(CodecType codecType) {
        return new BitrateConfig();
    }

    /** getNatType: a NAT the stand-in network sits behind, never blocked. */
    @Implementation
    protected NatType aa(int handle) {
        return NatType.E_NETWORK_FULLCONE_NAT;
    }

    /** createCallGroup. */
    @Implementation
    protected int q4() {
        return nextHandle.getAndIncrement();
    }

    /** createStunHandle. */
    @Implementation
    protected int q5() {
        return nextHandle.getAndIncrement();
    }

    // ---- what the far end does, for the host and tests ----

    /** An INVITE reaches the user: the app is told of an incoming call. Returns its call id. */
    public static int incomingCall(final int userId, final String number, final String displayName) {
        final int callId = nextCallId.getAndIncrement();
        final String uri = "sip:" + number + "@localhost";
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.a(userId, callId, number, uri, String.valueOf(callId), displayName, 0);
            }
        });
        return callId;
    }

    /** The far end hangs up. */
    public static void remoteHangup(final int callId) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                connectedSince.remove(callId);
                engine.c(callId, 0);
            }
        });
    }

    /** ZRTP has agreed keys on the call: the engine asks the app to show the SAS (event 110). */
    public static void sasReady(final int callId, final String sas) {
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.a(110, callId, (valnorel.CallData) null, sas);
            }
        });
    }

    /** A SIP MESSAGE (text/plain) reaches the account. */
    public static void incomingMessage(final int accountId, final String from, final String to, String text) {
        final byte[] body = text.getBytes(StandardCharsets.UTF_8);
        post(new Event() {
            public void deliver(VoipContextBase engine) {
                engine.a(accountId, 0, to, from, "text/plain", body.length, body);
            }
        });
    }

    /** The engine's log so far. */
    public static String log() {
        return String.join("\n", logLines);
    }

    /** What reached the far end and the media side, in order ("dtmf 1", "sas 1 accepted" ...). */
    public static java.util.List<String> farEnd() {
        return farEnd;
    }

    /** The codecs the app has enabled in the engine, in order. */
    public static List<CodecType> codecs() {
        return codecs;
    }

    /** The codecs the app has enabled for an engine user, in order (null before any). */
    public static List<CodecType> codecs(int userId) {
        return userCodecs.get(userId);
    }

    /** A slow far end: while held, polling delivers nothing; release lets the next poll deliver. */
    public static void holdAnswers(boolean held) {
        answersHeld = held;
    }

    /** Answers waiting for the next poll. */
    public static int pendingEvents() {
        return events.size();
    }
}
