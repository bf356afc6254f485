/*
 * Moves a list of CodecInfo through a Parcel. writeToParcel writes the count, then each codec's
 * fields behind a type flag, and CREATOR reads them back in that order. Each entry is rebuilt as
 * AccountVideoCodec when the flag is 1 and as AccountAudioCodec otherwise.
 */
package com.valnorel.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import valnorel.AccountAudioCodec;
import valnorel.AccountAudioCodecColumns;
import valnorel.AccountVideoCodec;
import valnorel.AccountVideoCodecColumns;
import valnorel.CodecInfo;

/**
 * A codec list carried in an intent extra to CodecActivity. Video rows come back as
 * AccountVideoCodec, all others as AccountAudioCodec.
 */
public class CodecEntryList implements Parcelable {
	/**
	 * The list is held as passed in, with no copy, and getEntries returns that same list.
	 */
	private final List<CodecInfo> entries;

	public CodecEntryList(List<CodecInfo> entries) {
		this.entries = entries;
	}

	public final List<CodecInfo> getEntries() {
		return entries;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(entries.size());
		for (CodecInfo codec : entries) {
			// The type flag is 1 for AccountVideoCodec and 0 for anything else, so a CodecInfo of
			// any other subclass comes back as AccountAudioCodec.
			out.writeInt(codec instanceof AccountVideoCodec ? 1 : 0);
			out.writeInt(codec.id);
			out.writeInt(codec.accountId);
			out.writeString(codec.name);
			out.writeString(codec.enumName);
			out.writeInt(codec.active ? 1 : 0);
			out.writeInt(codec.enabled ? 1 : 0);
			out.writeInt(codec.order);
			out.writeInt(codec.confId);
			out.writeString(codec.codecType);
		}
	}

	public static final Parcelable.Creator<CodecEntryList> CREATOR = new Parcelable.Creator<CodecEntryList>() {
		@Override
		public CodecEntryList createFromParcel(Parcel in) {
			int count = in.readInt();
			// The count read first sizes the list. An empty list writes only 0 and reads back as
			// an empty list.
			List<CodecInfo> list = new ArrayList<>(count);
			for (int i = 0; i < count; i++) {
				CodecInfo codec = in.readInt() == 1 ? new AccountVideoCodec(new AccountVideoCodecColumns()) : new AccountAudioCodec(new AccountAudioCodecColumns());
				codec.id = in.readInt();
				codec.accountId = in.readInt();
				codec.name = in.readString();
				codec.enumName = in.readString();
				codec.active = in.readInt() == 1;
				codec.enabled = in.readInt() == 1;
				codec.order = in.readInt();
				codec.confId = in.readInt();
				codec.codecType = in.readString();
				list.add(codec);
			}
			return new CodecEntryList(list);
		}

		@Override
		public CodecEntryList[] newArray(int size) {
			return new CodecEntryList[size];
		}
	};
}
