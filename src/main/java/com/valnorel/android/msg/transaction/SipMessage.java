/*
 * Holds one received message's account id, conference id, both contacts and body as public fields
 * and moves them through a Parcel. writeToParcel writes two ints and then three strings, and the
 * private constructor reads them back in that order.
 */
package com.valnorel.android.msg.transaction;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A received SIP MESSAGE as it travels in the SIP_MESSAGE_RECEIVED broadcast.
 */
public class SipMessage implements Parcelable {
    public int accountId;
    public int destConfId;
    public String toContact;
    public String fromContact;
    public String body;

    /**
     * Creates an empty message whose public fields are filled in by hand. Nothing is validated, so
     * any string may stay null and any int may stay zero.
     */
    public SipMessage() {
    }

    private SipMessage(Parcel in) {
        accountId = in.readInt();
        destConfId = in.readInt();
        toContact = in.readString();
        fromContact = in.readString();
        body = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(accountId);
        out.writeInt(destConfId);
        out.writeString(toContact);
        out.writeString(fromContact);
        out.writeString(body);
    }

    public static final Parcelable.Creator<SipMessage> CREATOR = new Parcelable.Creator<SipMessage>() {
        @Override
        public SipMessage createFromParcel(Parcel in) {
            return new SipMessage(in);
        }

        @Override
        public SipMessage[] newArray(int size) {
            return new SipMessage[size];
        }
    };
}
