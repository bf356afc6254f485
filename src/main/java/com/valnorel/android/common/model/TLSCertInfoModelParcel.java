package com.valnorel.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import valnorel.SslCertInfo;

/**
 * SslCertInfo as it travels to CertErrorActivity in an Intent.
 */
public class TLSCertInfoModelParcel implements Parcelable {
    private final int errors;
    private final String subject;
    private final String issuer;
    private final String notBefore;
    private final String notAfter;
    private final String expectedName;
    private final String fingerprint;
    private final byte[] certificateData;

    public TLSCertInfoModelParcel(SslCertInfo info) {
        errors = info.getErrors();
        subject = info.getSubject();
        issuer = info.getIssuer();
        notBefore = info.getNotBefore();
        notAfter = info.getNotAfter();
        expectedName = info.getExpectedName();
        fingerprint = info.getFingerprint();
        certificateData = info.getRawData();
    }

    private TLSCertInfoModelParcel(Parcel in) {
        errors = in.readInt();
        subject = in.readString();
        issuer = in.readString();
        notBefore = in.readString();
        notAfter = in.readString();
        expectedName = in.readString();
        fingerprint = in.readString();
        certificateData = in.createByteArray();
    }

    public final int getErrors() {
        return errors;
    }

    public final String getSubject() {
        return subject;
    }

    public final String getIssuer() {
        return issuer;
    }

    public final String getNotBefore() {
        return notBefore;
    }

    public final String getNotAfter() {
        return notAfter;
    }

    public final String getExpectedName() {
        return expectedName;
    }

    public final String getFingerprint() {
        return fingerprint;
    }

    public final byte[] getCertificateData() {
        return certificateData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(errors);
        out.writeString(subject);
        out.writeString(issuer);
        out.writeString(notBefore);
        out.writeString(notAfter);
        out.writeString(expectedName);
        out.writeString(fingerprint);
        out.writeByteArray(certificateData);
    }

    public static final Parcelable.Creator<TLSCertInfoModelParcel> CREATOR = new Parcelable.Creator<TLSCertInfoModelParcel>() {
        @Override
        public TLSCertInfoModelParcel createFromParcel(Parcel in) {
            return new TLSCertInfoModelParcel(in);
        }

        @Override
        public TLSCertInfoModelParcel[] newArray(int size) {
            return new TLSCertInfoModelParcel[size];
        }
    };
}
