/*
 * Parcelable event record that carries names, dates, timestamps, a geofence circle, display text
 * and friend data between Android components. The private Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them, and CREATOR exposes that constructor to the
 * framework.
 */
package org.welraria.mobile.ram;

import android.os.Parcel;
import android.os.Parcelable;

public class Event implements Parcelable {
    public static final int SHOW_BANNER = 0;
    public static final int HIDE_BANNER_PRE = 1;
    public static final int HIDE_BANNER_POST = 2;

    public long id;
    public String eventId;
    public String name;
    public String startDate;
    public String endDate;
    public String preConferenceStartDate;
    public long startTimestamp;
    public long endTimestamp;
    public long preConferenceStartTimestamp;
    public double geofenceCenterLatitude;
    public double geofenceCenterLongitude;
    public long geofenceRadius;
    public boolean isGlobal;

    public String colorHex;
    public String imageUrl;
    public String introText;
    public boolean optedIn;
    public int dontShowAgain;
    public String friendsEndDate;
    public long friendsEndTimestamp;
    public int friendCount;

    public Event() { }

    /**
     * Any field that is added, removed or reordered must change here and in writeToParcel
     * together, or every later value is read from the wrong position.
     */
    private Event(Parcel in) {
        id = in.readLong();
        eventId = in.readString();
        name = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        preConferenceStartDate = in.readString();
        startTimestamp = in.readLong();
        endTimestamp = in.readLong();
        preConferenceStartTimestamp = in.readLong();
        geofenceCenterLatitude = in.readDouble();
        geofenceCenterLongitude = in.readDouble();
        geofenceRadius = in.readLong();
        // Booleans travel as one byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        isGlobal = in.readByte() != 0;
        colorHex = in.readString();
        imageUrl = in.readString();
        introText = in.readString();
        optedIn = in.readByte() != 0;
        // dontShowAgain is narrowed to a byte when written, so only values from -128 to 127
        // survive the trip; 300 would come back as 44.
        dontShowAgain = in.readByte();
        friendsEndDate = in.readString();
        friendsEndTimestamp = in.readLong();
        friendCount = in.readInt();
    }

    /**
     * Prefers the friends end time when it is positive; for example, a friendsEndTimestamp of 0
     * falls back to endTimestamp.
     */
    public long getEndTime() {
        return friendsEndTimestamp > 0 ? friendsEndTimestamp : endTimestamp;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(eventId);
        parcel.writeString(name);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeString(preConferenceStartDate);
        parcel.writeLong(startTimestamp);
        parcel.writeLong(endTimestamp);
        parcel.writeLong(preConferenceStartTimestamp);
        parcel.writeDouble(geofenceCenterLatitude);
        parcel.writeDouble(geofenceCenterLongitude);
        parcel.writeLong(geofenceRadius);
        parcel.writeByte((byte)(isGlobal ? 1 : 0));
        parcel.writeString(colorHex);
        parcel.writeString(imageUrl);
        parcel.writeString(introText);
        parcel.writeByte((byte)(optedIn ? 1 : 0));
        parcel.writeByte((byte)dontShowAgain);
        parcel.writeString(friendsEndDate);
        parcel.writeLong(friendsEndTimestamp);
        parcel.writeInt(friendCount);
    }

    /**
     * Android uses this static field to rebuild Event objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}
