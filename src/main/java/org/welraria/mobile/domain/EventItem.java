/*
 * Holds one event entry: the person it concerns, a fact with its label, date and place, an
 * optional map position and a distance. It can travel as a Parcelable or through Java
 * serialization. On the serialization path position is transient and written by hand, while the
 * Parcel path writes it as a Parcelable. Sorting puts the smallest distance first, then orders by
 * name and finally by position.
 */
package org.welraria.mobile.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Objects;

import org.welraria.mobile.authorities.AuthoritiesSuggestion;

public class EventItem implements Parcelable, Serializable, Comparable<EventItem> {
    private static final long serialVersionUID = 1L;
    public static final String STANDARD_PLACE_LABEL = "STANDARD_PLACE_LABEL";

    public String portraitUrl;
    public String personId;
    public String name;
    public String lifespan;
    public GenderType genderType;
    public Fact fact;
    public String label;
    public String description;
    public String date;
    public String place;
    /**
     * Transient so default serialization skips it; writeObject and readObject carry it instead.
     */
    public transient LatLng position;
    public int distance;

    public EventItem() {
    }

    /**
     * Builds a place-only entry: place comes from the suggestion value, the label marks it as a
     * standard place, and a new Fact gets a standard place map built from the suggestion.
     */
    public EventItem(AuthoritiesSuggestion authoritiesSuggestion){
        place = authoritiesSuggestion.getValue();
        label = STANDARD_PLACE_LABEL;
        this.fact = new Fact();
        this.fact.setPlace(Fact.buildStandardMap(authoritiesSuggestion, place));
    }

    /**
     * Fields are read in exactly the order writeToParcel writes them; changing one order without
     * the other shifts every later field.
     */
    private EventItem(Parcel in) {
        portraitUrl = in.readString();
        personId = in.readString();
        name = in.readString();
        lifespan = in.readString();
        genderType = (GenderType) in.readSerializable();
        fact = (Fact) in.readSerializable();
        label = in.readString();
        description = in.readString();
        date = in.readString();
        place = in.readString();
        position = in.readParcelable(EventItem.class.getClassLoader());
        distance = in.readInt();
    }

    //Clone can't be used on this class because the LatLng can't be copied
    @Override
    public EventItem clone(){
        EventItem ei = new EventItem();
        ei.portraitUrl = this.portraitUrl;
        ei.personId = this.personId;
        ei.name = this.name;
        ei.lifespan = this.lifespan;
        ei.genderType = this.genderType;
        ei.fact = this.fact;
        ei.label = this.label;
        ei.description = this.description;
        ei.date = this.date;
        ei.place = this.place;
        // position gets a new LatLng, but fact is shared with the source object, not copied.
        ei.position = this.position == null ? null : new LatLng(this.position.latitude, this.position.longitude);
        ei.distance = this.distance;
        return ei;
    }

    public static final Creator<EventItem> CREATOR = new Creator<EventItem>() {
        @Override
        public EventItem createFromParcel(Parcel in) {
            return new EventItem(in);
        }

        @Override
        public EventItem[] newArray(int size) {
            return new EventItem[size];
        }
    };

    @Override
    public int compareTo(EventItem another) {
        //Closest up top
        if(this.distance != another.distance){
            // Smaller distance comes first: distances 3 and 10 give -7, so 3 sorts ahead.
            return this.distance - another.distance;
        }

        // Entries with a null name sort after named ones, and two null names tie.
        if (this.name == null) {
            if (another.name == null) {
                return 0;
            } else {
                return 1;
            }
        } else if (another.name == null) {
            return -1;
        }

        int nameCompare = this.name.compareTo(another.name);

        if (nameCompare != 0)
            return nameCompare;

        // Null positions sort last, like null names.
        if(this.position == null){
            return another.position == null ? 0 : 1;
        } else if (another.position == null){
            return -1;
        }

        // The final tie-break uses the sum of latitude and longitude: (1.0, 2.0) sums to 3.0 and
        // sorts after (0.5, 0.5) at 1.0.
        double lat1 = this.position.latitude + this.position.longitude;
        double lat2 = another.position.latitude + another.position.longitude;

        return Double.compare(lat1, lat2);
    }

    @Override
    public boolean equals(Object o) {
        if(this == o) return true;
        if(!(o instanceof EventItem)) return false;
        EventItem eventItem = (EventItem) o;
        // Starting from compareTo also requires equal distance, since distance is not in the field
        // list that follows.
        return eventItem.compareTo(this) == 0
                && Objects.equals(portraitUrl, eventItem.portraitUrl)
                && Objects.equals(personId, eventItem.personId)
                && Objects.equals(name, eventItem.name)
                && Objects.equals(lifespan, eventItem.lifespan)
                && genderType == eventItem.genderType
                && Objects.equals(fact, eventItem.fact)
                && Objects.equals(label, eventItem.label)
                && Objects.equals(description, eventItem.description)
                && Objects.equals(date, eventItem.date)
                && Objects.equals(place, eventItem.place)
                && Objects.equals(position, eventItem.position);
    }

    @Override
    public int hashCode() {
        // Includes distance, matching the distance check that equals makes through compareTo.
        return Objects.hash(portraitUrl, personId, name, lifespan, genderType, fact, label, description, date, place, position, distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(portraitUrl);
        dest.writeString(personId);
        dest.writeString(name);
        dest.writeString(lifespan);
        dest.writeSerializable(genderType);
        dest.writeSerializable(fact);
        dest.writeString(label);
        dest.writeString(description);
        dest.writeString(date);
        dest.writeString(place);
        dest.writeParcelable(position, flags);
        dest.writeInt(distance);
    }

    // LatLng is not Serializable, so position is written as a flag and two doubles.
    private void writeObject(ObjectOutputStream out) throws IOException {
        // The default fields go first, so readObject must call defaultReadObject before reading
        // the flag and coordinates.
        out.defaultWriteObject();
        out.writeBoolean(position != null);
        if (position != null) {
            out.writeDouble(position.latitude);
            out.writeDouble(position.longitude);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Reads the flag, then latitude before longitude, the order writeObject used; when the
        // flag is false, position stays null.
        if (in.readBoolean()) {
            position = new LatLng(in.readDouble(), in.readDouble());
        }
    }
}
