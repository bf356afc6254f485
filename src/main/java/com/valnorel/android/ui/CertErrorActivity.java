/*
 * Dialog-style screen for a TLS certificate error, built from a TLSCertInfoModelParcel passed as
 * the "info_parcel" extra. It closes at once when the parcel, its subject or its certificate data
 * is missing. Otherwise it wires the more, proceed and back buttons to listeners that receive the
 * activity and the parcel, and it prepares a hidden detail text. The static helpers give those
 * listeners access to private state. They can read the detail view, VoipContext, the database and
 * the expected name, send account register and unregister broadcasts, and start the accept or
 * reject thread. Pressing back removes the expected name from VoipContext's accepted hosts.
 */
package com.valnorel.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.valnorel.android.common.model.TLSCertInfoModelParcel;
import com.valnorel.android.noinapp.app.R;
import com.valnorel.android.phone.ValnorelApp;

import java.util.List;

import valnorel.AcceptCertificateThread;
import valnorel.BackButtonListener;
import valnorel.CertErrorCode;
import valnorel.MoreButtonListener;
import valnorel.ProceedButtonListener;
import valnorel.RejectCertificateThread;
import valnorel.VoipContext;
import valnorel.ValnorelDatabase;

public class CertErrorActivity extends Activity {
    /**
     * All three singletons are captured at construction, before onCreate runs.
     */
    private ValnorelApp valnorelApp = ValnorelApp.getInstance();
    private VoipContext voipContext = VoipContext.getInstance();
    private ValnorelDatabase settingsManager = ValnorelDatabase.getInstance();
    private Button moreButton;
    private TextView moreTextView;
    private Button proceedButton;
    private Button backButton;
    /**
     * The certificate's expected name. onBackPressed uses it as the key to remove from the
     * accepted hosts, and getExpectedName exposes it.
     */
    private String name;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cert_error_dialog);
        TLSCertInfoModelParcel info = getIntent().getParcelableExtra("info_parcel");
        if (info == null) {
            finish();
        } else if (info.getSubject() == null || info.getCertificateData() == null) {
            finish();
        } else {
            this.name = info.getExpectedName();
            this.moreButton = (Button) findViewById(R.id.moreButton);
            this.moreButton.setOnClickListener(new MoreButtonListener(this));
            this.proceedButton = (Button) findViewById(R.id.proceedButton);
            this.proceedButton.setOnClickListener(new ProceedButtonListener(this, info));
            this.backButton = (Button) findViewById(R.id.backButton);
            this.backButton.setOnClickListener(new BackButtonListener(this, info));
            this.moreTextView = (TextView) findViewById(R.id.moreText);
            // The error field of the parcel is parsed into a list of codes, and only the first
            // code picks the message shown.
            List<CertErrorCode> errors = CertErrorCode.parse(info.getErrors());
            StringBuilder text = new StringBuilder().append("\t\tError: ");
            CertErrorCode errorCode = errors.get(0);
            String str = null;
            switch (errorCode) {
                case E_SCERR_NAME:
                    str = getString(R.string.cert_error_name);
                    break;
                case E_SCERR_REVOKED:
                    str = getString(R.string.cert_error_revoked);
                    break;
                case E_SCERR_ISSUER:
                    str = getString(R.string.cert_error_issuer);
                    break;
                case E_SCERR_DATE:
                    str = getString(R.string.cert_error_date);
                    break;
                case E_SCERR_CERT:
                    str = getString(R.string.cert_error_cert);
                    break;
                case E_SCERR_INTERNAL:
                    str = getString(R.string.cert_error_internal);
                    break;
                default:
                    break;
            }
            // Builds tab-indented lines: the error message, subject, issuer, the validity window
            // and the expected name.
            this.moreTextView.setText(text.append(str).append("\n\t\tSubject: ").append(info.getSubject()).append("\n\t\tIssuer: ").append(info.getIssuer()).append("\n\t\tValidity\n\t\t\tNot Before: ").append(info.getNotBefore()).append("\n\t\t\tNot After: ").append(info.getNotAfter()).append("\n\t\tExpected Name: ").append(info.getExpectedName()).toString());
            // The detail starts hidden; other classes can reach the view through getMoreTextView.
            this.moreTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling, so the expected host is dropped from the accepted
        // set whenever the dialog is left with back.
        this.voipContext.getAcceptedCertHosts().remove(this.name);
    }

    public static TextView getMoreTextView(CertErrorActivity certErrorActivity) {
        return certErrorActivity.moreTextView;
    }

    /**
     * Sent through the application instance, not the activity, with the account id as the
     * "account_id" int extra.
     */
    public static void unregisterAccount(CertErrorActivity certErrorActivity, int accountId) {
        Intent intent = new Intent();
        intent.putExtra("account_id", accountId);
        intent.setAction("com.valnorel.android.phone.UNREGISTER_ACCOUNT");
        certErrorActivity.valnorelApp.sendBroadcast(intent);
    }

    /**
     * Each call starts a new thread that gets the activity and the certificate parcel.
     */
    public static void startAcceptThread(CertErrorActivity certErrorActivity, TLSCertInfoModelParcel info) {
        new AcceptCertificateThread(certErrorActivity, info).start();
    }

    public static VoipContext getVoipContext(CertErrorActivity certErrorActivity) {
        return certErrorActivity.voipContext;
    }

    /**
     * The same extra layout as unregisterAccount, differing only in the action string.
     */
    public static void registerAccount(CertErrorActivity certErrorActivity, int accountId) {
        Intent intent = new Intent();
        intent.putExtra("account_id", accountId);
        intent.setAction("com.valnorel.android.phone.REGISTER_ACCOUNT");
        certErrorActivity.valnorelApp.sendBroadcast(intent);
    }

    /**
     * Each call starts a new thread, the counterpart of startAcceptThread for the rejected
     * certificate.
     */
    public static void startRejectThread(CertErrorActivity certErrorActivity, TLSCertInfoModelParcel info) {
        new RejectCertificateThread(certErrorActivity, info).start();
    }

    public static ValnorelDatabase getSettingsManager(CertErrorActivity certErrorActivity) {
        return certErrorActivity.settingsManager;
    }

    public static String getExpectedName(CertErrorActivity certErrorActivity) {
        return certErrorActivity.name;
    }
}
