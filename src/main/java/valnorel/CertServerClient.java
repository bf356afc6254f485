/*
 * Requests a certificate by passing device details to VoipContext's l2 call, using the device id
 * captured once at construction. A configuration that is not prepaid only produces an error log,
 * and construction still goes ahead.
 */
package valnorel;

import android.os.Build;

import com.valnorel.android.phone.ValnorelApp;

public class CertServerClient implements CertRequester {

    private String deviceId;
    private VoipContext certServerApi;

    public CertServerClient() {
        if (!AppConfig.notAvailableStatus.isPrepaid()) {
            DebugLogger.error("CertServer", "Cert server is used only for prepaid licencing");
        }
        deviceId = ValnorelApp.getInstance().getDeviceInfo().getDeviceId();
        certServerApi = VoipContext.getInstance();
    }

    @Override
    public final void requestCertificate() {
        try {
            // The OS label is manufacturer and model joined by a space, e.g. manufacturer X and
            // model Y give "X Y".
            String os = Build.MANUFACTURER + " " + Build.MODEL;
            String userAgent = ValnorelApp.getInstance().userAgent;
            certServerApi.l2(null, null, 2, null, "", "", deviceId, null, "", userAgent, os, "", 120);
        } catch (CertServerException e) {
            DebugLogger.error("CertServer", "Cert server wrapper exception " + e.getMessage());
        }
    }
}
