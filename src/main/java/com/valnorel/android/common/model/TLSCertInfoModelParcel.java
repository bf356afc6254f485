/*
 * Carries certificate check results as a subclass of SslCertInfo. The public constructor copies
 * eight properties from another SslCertInfo. writeToParcel writes them as one int, six strings and
 * a byte array, and the private Parcel constructor reads them back in that order through CREATOR.
 */
package com.valnorel.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import valnorel.SslCertInfo;

/**
 * SslCertInfo as it travels to CertErrorActivity in an Intent.
 */
public class TLSCertInfoModelParcel extends SslCertInfo implements Parcelable {

    public TLSCertInfoModelParcel(SslCertInfo info) {
        setErrors(info.getErrors());
        setSubject(info.getSubject());
        setIssuer(info.getIssuer());
        setNotBefore(info.getNotBefore());
        setNotAfter(info.getNotAfter());
        setExpectedName(info.getExpectedName());
        setFingerprint(info.getFingerprint());
        setRawData(info.getRawData());
    }

    private TLSCertInfoModelParcel(Parcel in) {
        setErrors(in.readInt());
        setSubject(in.readString());
        setIssuer(in.readString());
        setNotBefore(in.readString());
        setNotAfter(in.readString());
        setExpectedName(in.readString());
        setFingerprint(in.readString());
        // createByteArray is the counterpart of writeByteArray: a null raw data array written on
        // one side reads back as null on the other.
        setRawData(in.createByteArray());
    }

    /**
     * This is another name for the raw certificate bytes and returns whatever getRawData returns.
     */
    public final byte[] getCertificateData() {
        return getRawData();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order must match the Parcel constructor field for field. Inserting a field on
        // one side only shifts every later read and garbles the remaining values.
        out.writeInt(getErrors());
        out.writeString(getSubject());
        out.writeString(getIssuer());
        out.writeString(getNotBefore());
        out.writeString(getNotAfter());
        out.writeString(getExpectedName());
        out.writeString(getFingerprint());
        out.writeByteArray(getRawData());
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
