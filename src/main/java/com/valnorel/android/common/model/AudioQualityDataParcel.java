/*
 * The public constructor copies four counters out of a CounterHolder into this parcel's own
 * holder. writeToParcel writes them as four ints, and the private Parcel constructor reads them
 * back in the same order.
 */
package com.valnorel.android.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import valnorel.CounterHolder;

/**
 * Carries the four audio quality counters of a bad call to the post-call screen
 * (extra "bad_audio_values").
 */
public class AudioQualityDataParcel implements Parcelable
{
  public static final Parcelable.Creator<AudioQualityDataParcel> CREATOR =
      new Parcelable.Creator<AudioQualityDataParcel>()
      {
        @Override
        public AudioQualityDataParcel createFromParcel(Parcel in)
        {
          return new AudioQualityDataParcel(in);
        }

        @Override
        public AudioQualityDataParcel[] newArray(int size)
        {
          return new AudioQualityDataParcel[size];
        }
      };

  /**
   * This holder belongs to the parcel. The public constructor copies the four values into it and
   * does not keep the caller's holder, so later changes to that holder do not show here.
   */
  private final CounterHolder counters = new CounterHolder();

  public AudioQualityDataParcel(CounterHolder values)
  {
    counters.setInboundCount(values.getInboundCount());
    counters.setOutboundCount(values.getOutboundCount());
    counters.setDroppedCount(values.getDroppedCount());
    counters.setRetryCount(values.getRetryCount());
  }

  private AudioQualityDataParcel(Parcel in)
  {
    // Reads happen in exactly the order writeToParcel writes: inbound, outbound, dropped, retry.
    // Reordering either side silently swaps counters.
    counters.setInboundCount(in.readInt());
    counters.setOutboundCount(in.readInt());
    counters.setDroppedCount(in.readInt());
    counters.setRetryCount(in.readInt());
  }

  @Override
  public int describeContents()
  {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags)
  {
    out.writeInt(counters.getInboundCount());
    out.writeInt(counters.getOutboundCount());
    out.writeInt(counters.getDroppedCount());
    out.writeInt(counters.getRetryCount());
  }
}
