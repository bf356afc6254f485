/*
 * Binds Java to native code. The static initializer loads gnustl_shared, then jniwrapper, then
 * calls h4, and every method below is native with no Java body, so each call crosses JNI into the
 * loaded libraries. Loading runs once, when the class is first initialized. If a library is
 * missing, System.loadLibrary throws UnsatisfiedLinkError and the class fails to initialize, so
 * later uses of it fail too. A native method whose function cannot be found throws
 * UnsatisfiedLinkError when first called.
 */
package valnorel;

public class SipEngine {
    static {
        // Keep this order: both libraries must be loaded before h4 runs, because a native method
        // must be resolvable when it is called.
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("jniwrapper");
        h4();
    }

    /**
     * Static, so it needs no instance and can run from the static block.
     */
    public static native void h4();

    /**
     * The only private native, so only code inside this class can call it.
     */
    private native void s7(int sessionId, int value);

    public native void D(String value);

    public native void E(String value);

    public native void F(int value);

    public native void F1(String value);

    public native void G(int value);

    public native void G1(String value);

    public native void G2(boolean enabled);

    public native void G3(boolean enabled);

    public native String G4();

    public native void G5(boolean enabled);

    public native void G6(boolean enabled);

    public native void G7(boolean enabled);

    public native void G8(int value);

    public native void G9();

    public native void H(int value);

    public native void I(int value);

    public native void J(int value);

    public native void K(int value);

    public native void L(int value);

    public native void M(int value);

    public native void N(int value);

    public native void O(int value);

    public native void P(int value);

    public native void Q(int value);

    public native void R(int value);

    public native void S(int value);

    public native void T(int value);

    public native void U(int value);

    public native void V(int value);

    public native String W(int level);

    /**
     * Java long maps to 64-bit jlong on the native side, here as the return value and elsewhere as
     * parameters.
     */
    public native long Y(int sessionId);

    public native void a10(int sessionId, long maxTimeMs);

    public native void a2(CodecType codecType);

    public native int a3(ProtocolType type, String username, String domain, String localAddress, String remoteAddress,
            String password, String certPath);

    /**
     * A StringBuffer is mutable, so native code can hand text back through it, which a String
     * argument cannot do. The same holds for g1, g4, h7, h9, l9, v3, w7 and w8.
     */
    public native void a4(int sessionId, String headerName, StringBuffer result);

    public native void a5(int sessionId, String serverId, CallInfo callInfo);

    public native void a6(int sessionId, DtmfMode mode);

    /**
     * Java arrays reach native code as the same objects, so writes made by native code through JNI
     * array access are visible to the caller afterward.
     */
    public native int a7(short[] outputBuffer, short[] inputBuffer, int frameCount);

    public native void a8(int sessionId, TransportType transport);

    public native void a9(int sessionId, int value);

    /**
     * Object return types such as NatType, BitrateConfig and RawStats are created or looked up by
     * the native side and returned to Java as references.
     */
    public native NatType aa(int sessionId);

    public native boolean ab(int sessionId);

    public native boolean ac(int sessionId);

    public native void b(int sessionId, CodecParams params);

    public native void c(int sessionId, String value);

    public native void callRefresh(int sessionId);

    public native void d(int sessionId, CodecType codecType);

    public native void d1(int sessionId, String value);

    public native void ds();

    public native void dt();

    public native void du();

    public native void dv();

    public native void dw();

    public native void dx();

    public native void dy();

    public native void dz();

    public native void e(int sessionId, String value);

    public native void f(int sessionId, String value);

    public native void g1(int sessionId, String name, StringBuffer output, int format, int flags, int reserved);

    public native void g2(int sessionId);

    public native void g3(int sessionId);

    public native void g4(int sessionId, int callId, String sdp, StringBuffer headers);

    public native void g5(int sessionId, boolean enabled);

    public native void g6(int sessionId, int direction, int level);

    public native void g7();

    public native void g8(String value);

    public native void g9(int sessionId);

    public native String generateUUID(int length);

    public native int getStunPort(int sessionId);

    public native int getStunResolvedPort(int sessionId);

    public native void h1(short delay);

    public native void h2();

    public native void h3(CodecParams params);

    public native void h5(String server, String username, String authName, String password, String proxyHost,
            String userAgent, String certPath, String keyPath, String certKey, int port);

    public native void h6();

    public native void h7(int accountId, StringBuffer info);

    public native void h8(int sessionId, int value);

    public native void h9(int sessionId, String headerName, StringBuffer value, int index, int flags);

    public native void initCallManager(int sessionId, int flags);

    public native void k(int sessionId, int value);

    public native int k1();

    public native void k2(int sessionId);

    public native void k3(int sessionId);

    public native void k4(int sessionId);

    public native void k5(int sessionId);

    public native void k6(int sessionId);

    public native void k7(int sessionId, int value);

    public native void k8(int sessionId, int value);

    public native void k9(int sessionId, int value);

    public native void l(int sessionId, int value);

    public native void l1(int sessionId);

    public native void l2(String user, String domain, int port, String transport, String codecList, String peerUri,
            String certPath, String keyPath, String uuid, String proxy, String outbound, String callerName,
            int options);

    public native void l3(int sessionId, boolean enabled);

    public native void l4(int sessionId, boolean flag, String certificate, String key);

    public native void l5(int sessionId);

    public native void l7(int sessionId, String domain, String key);

    public native void l8(int sessionId, String value);

    public native void l9(String localIp, StringBuffer address, StringBuffer protocol);

    public native void m(int sessionId, int value);

    public native void m1(int sessionId, int value);

    public native boolean m2(int localPort, int remotePort);

    public native short m3(int sessionId);

    public native void m4(String value);

    public native void m5(byte[] data);

    public native void m6(boolean flag, SrtpConfig config, String value1, String value2, String value3);

    public native void m7(int sessionId);

    public native void m8(int policyId, SecurityPolicy policy, String root, String path);

    public native void m9(int sessionId);

    public native void n(int sessionId, int value);

    public native void n0(int sessionId);

    public native void n1(long length, byte[] shouldFree, int timestamp);

    public native void n2(long data, byte[] payload, int sequenceNumber, int timestamp, int length, int ssrc);

    public native void n3(int gainType, int gainValue, float buffer);

    public native void n4();

    public native void n5(int sessionId);

    public native void n6(String value);

    public native void n7(int algorithm, HashAlgorithm hashAlgorithm);

    public native void n8(int sessionId);

    public native void n9(int algorithm, CipherType cipherType);

    public native void o(int sessionId, int value);

    public native void o0(int sessionId, boolean enabled);

    public native void o1(int sessionId, AuthAlgorithm algorithm);

    public native void o2(int sessionId);

    public native void o3(int sessionId, KeyAgreement keyAgreement);

    public native void o4(int sessionId);

    public native void o5(int sessionId, SasType sasType);

    public native void o6(int sessionId);

    public native void o7(int sessionId, boolean enabled);

    public native void o8(int sessionId, int value);

    public native void o9(int sessionId, boolean enabled);

    public native void p(int sessionId, int value);

    public native void p1(boolean enabled);

    public native void p2(byte[] data);

    public native void p3(int sessionId, SessionCodec codec, String value);

    public native void p4(int sessionId, CallData callData, String contentType);

    public native void p5(int sessionId, CallData callData, String contentType, int dataType);

    public native void p6(int sessionId);

    public native void p7(int sessionId, StreamType streamType);

    public native void p8(String value);

    public native String p9();

    public native void q(boolean enabled);

    public native void q2(long handle, int width, int height, float scale, int flags);

    public native int q3();

    public native int q4();

    public native int q5();

    public native void q6(int sessionId, int value);

    public native void q7(int sessionId, int value);

    public native void q8(int sessionId, int value);

    public native void q9(int sessionId, int value);

    public native void r1(int mediaFrameSize, int allowReceive, String recordPath);

    public native void r2(int sessionId, int value);

    public native void r3(int sessionId, int value);

    public native void r4(int sessionId, MediaMode mediaMode, int flag);

    public native int r5(int sessionId, String name, String value);

    public native void r6(int sessionId);

    public native void r7(String value);

    public native void r8(String value);

    public native void r9(int sessionId, int value);

    public native void s1(int sessionId, int value);

    public native int s2();

    public native void s3(int mediaFrameSize, CodecType codecType, int mode, int quality, int flags);

    public native int s4(String transport, int mediaSocket, int callState, int flag);

    public native int s5(byte[] inputBuffer, int offset, int length, int format, int flags);

    public native void s6(int sessionId, int value);

    public native void s8(int sessionId);

    public native void s9(int sessionId, int value);

    public native int sendSMS(int sessionId, String fromId, int type, String text, int flags);

    public native void setMediaDSCP(int sessionId);

    public native void setRTPAudioPort(int sessionId);

    public native void setSignalDSCP(int sessionId);

    public native void setUserSipInstance(int sessionId, String sipInstance);

    public native void setUserSipOutbound(int sessionId, int outbound);

    /**
     * Native code receives a reference to the given VoipContextBase object together with the three
     * strings.
     */
    public native void startActivationSDK(VoipContextBase context, String username, String domain, String password);

    public native void t1();

    public native void t2(int sessionId, int value);

    public native void t3(int sessionId);

    public native int t4(int sessionId);

    public native int t5(int sessionId, int value, int flags);

    public native void t6(int sessionId);

    public native void t7(int sessionId);

    public native int t8(int sessionId);

    public native void t9(int sessionId);

    public native void u1(int sessionId, int port0, int port1, int port2);

    public native void u2(boolean enabled);

    public native void u3(double clockRate);

    public native BitrateConfig u4(CodecType codecType);

    public native void u5();

    public native void u6(int sessionId, boolean enabled);

    public native void u7(int sessionId, boolean enabled);

    public native void u8(boolean enabled);

    public native void u9(int sessionId, boolean enabled);

    public native void v1(int sessionId, boolean enabled);

    public native void v2(int sessionId);

    public native void v3(int sessionId, String name, int index, String value, StringBuffer result);

    public native void v4(int sessionId);

    public native void v5(int sessionId, boolean enabled);

    public native void v6(int sessionId, boolean enabled);

    public native void v7(int sessionId, boolean enabled);

    public native void v8(int sessionId, boolean enabled);

    public native void v9(int sessionId, String value);

    public native void w1(int sessionId, String value);

    public native void w2(int sessionId, String value);

    public native void w3(int sessionId);

    public native void w4(int sessionId, String privacySettings, boolean enabled);

    public native void w5(int sessionId, boolean enabled);

    public native void w6(int sessionId, boolean enabled);

    public native void w7(int sessionId, MessageInfo info, String sender, String recipient, long timestamp,
            String subject, String contentType, String text, MessageHeader header, byte[] payload, long start,
            long end, MessageType messageType, String messageId, StringBuffer result);

    public native void w8(int sessionId, String sender, String recipient, String subject, MessageHeader header,
            String contentType, StringBuffer result);

    public native void w9(int sessionId, MessageType type, String contentType);

    public native void x1(int sessionId);

    public native void x2(int sessionId, long offset, byte[] data);

    public native void x3(int sessionId, long offset, byte[] data, long timeout);

    public native void x4(int sessionId);

    public native void x5(int sessionId);

    public native void x6(int sessionId, StateListener listener);

    public native void x7(int sessionId, int value);

    public native void x8(int sessionId);

    public native int x9(int sessionId, int value, int flags);

    public native int y1(int sessionId, String uri, int port, String body);

    public native void y2(int sessionId, boolean enabled);

    public native void y3(int sessionId, boolean enabled);

    public native void y4(int sessionId, String value);

    public native RawStats y6(String name, int index);

    public native void y7(int sessionId);
}
