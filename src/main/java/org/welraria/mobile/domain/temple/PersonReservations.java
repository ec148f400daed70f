/*
 * Holds one person's reservations as read from JSON: name details, one entry for each of six
 * ordinance kinds, and an optional pending transfer. The six ordinances can be reached by named
 * accessor, by slot number 0 to 5, or by OrdinanceType. Because equals walks the slot numbers, all
 * three routes must keep the same mapping: baptism, confirmation, initiatory, endowment, sealing
 * to parents, sealing to spouse. PendingTransfer is a plain holder of public fields that can
 * render itself as JSON text.
 */
package org.welraria.mobile.domain.temple;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.Objects;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.utility.MapperWrapper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonReservations implements Serializable {

    /**
     * Number of slots that getOrdinance(int) and setOrdinance cover, and the bound of the loop in
     * equals. A new ordinance kind needs a slot in both switches and a larger count.
     */
    public static final int ORDINANCE_COUNT = 6;
	private String id;
	private String name;
	private String lifespan;
	private String gender;
	private Ordinance baptism;
	private Ordinance confirmation;
	private Ordinance initiatory;
	private Ordinance endowment;
	private SealingToParent sealingToParents;
	private SealingToSpouse sealingToSpouse;
	private PendingTransfer pendingTransfer;
	private String comparableDateExpiry;
    private int instantNamesBucket;

    /**
     * Slots 4 and 5 return the sealing subclasses typed as Ordinance. Any index outside 0 to 5
     * yields null, as does a slot that was never set.
     */
    public Ordinance getOrdinance(int index) {
        switch (index) {
            case 0:
                return baptism;
            case 1:
                return confirmation;
            case 2:
                return initiatory;
            case 3:
                return endowment;
            case 4:
                return sealingToParents;
            case 5:
                return sealingToSpouse;
            default:
                return null;
        }
    }

    /**
     * Slots 4 and 5 cast the argument, so passing a plain Ordinance there throws
     * ClassCastException; null passes the cast and clears the slot. An index outside 0 to 5
     * changes nothing and reports nothing.
     */
    public void setOrdinance(int index, Ordinance ordinance){
        switch (index) {
            case 0:
                baptism = ordinance;
                break;
            case 1:
                confirmation = ordinance;
                break;
            case 2:
                initiatory = ordinance;
                break;
            case 3:
                endowment = ordinance;
                break;
            case 4:
                sealingToParents = (SealingToParent)ordinance;
                break;
            case 5:
                sealingToSpouse = (SealingToSpouse)ordinance;
                break;
        }
    }

    /**
     * Covers the same six fields as the slot methods, keyed by enum. A null type returns null
     * here, since switching on a null enum would throw.
     */
    public Ordinance getOrdinance(OrdinanceType type) {
        if (type == null) {
            return null;
        }
        switch (type) {
            case BAPTISM:
                return baptism;
            case CONFIRMATION:
                return confirmation;
            case INITIATORY:
                return initiatory;
            case ENDOWMENT:
                return endowment;
            case SEALING_PARENTS:
                return sealingToParents;
            case SEALING_SPOUSE:
                return sealingToSpouse;
            default:
                return null;
        }
    }

	@JsonProperty("id")
	public String getId() {
		return id;
	}

	@JsonProperty("id")
	public void setId(String value) {
		id = value;
	}

    @JsonProperty("name")
	public String getName() {
		return name;
	}

	@JsonProperty("name")
	public void setName(String value) {
		// Name and lifespan are HTML-decoded on the way in; gender is stored as given.
		name = StringEscapeUtils.unescapeHtml4(value);
	}

	@JsonProperty("lifespan")
	public String getLifespan() {
		return lifespan;
	}

	@JsonProperty("lifespan")
	public void setLifespan(String value) {
		lifespan = StringEscapeUtils.unescapeHtml4(value);
	}

	@JsonProperty("gender")
	public String getGender() {
		return gender;
	}

	@JsonProperty("gender")
	public void setGender(String value) {
		gender = value;
	}

	@JsonProperty("baptism")
	public Ordinance getBaptism() {
		return baptism;
	}

	@JsonProperty("baptism")
	public void setBaptism(Ordinance value) {
		baptism = value;
	}

	@JsonProperty("confirmation")
	public Ordinance getConfirmation() {
		return confirmation;
	}

	@JsonProperty("confirmation")
	public void setConfirmation(Ordinance value) {
		confirmation = value;
	}

	@JsonProperty("initiatory")
	public Ordinance getInitiatory() {
		return initiatory;
	}

	@JsonProperty("initiatory")
	public void setInitiatory(Ordinance value) {
		initiatory = value;
	}

	@JsonProperty("endowment")
	public Ordinance getEndowment() {
		return endowment;
	}

	@JsonProperty("endowment")
	public void setEndowment(Ordinance value) {
		endowment = value;
	}

	@JsonProperty("sealingToParents")
	public SealingToParent getSealingToParents() {
		return sealingToParents;
	}

	@JsonProperty("sealingToParents")
	public void setSealingToParents(SealingToParent sealingToParents) {
		this.sealingToParents = sealingToParents;
	}

	@JsonProperty("sealingToSpouse")
	public SealingToSpouse getSealingToSpouse() {
		return sealingToSpouse;
	}

	@JsonProperty("sealingToSpouse")
	public void setSealingToSpouse(SealingToSpouse value) {
		sealingToSpouse = value;
	}

	/**
	 * pendingTransfer takes no part in equals.
	 */
	public PendingTransfer getPendingTransfer() {
		return pendingTransfer;
	}

	public void setPendingTransfer(PendingTransfer pendingTransfer) {
		this.pendingTransfer = pendingTransfer;
	}

	@JsonProperty("comparableDateExpiry")
	public String getComparableDateExpiry() {
		return comparableDateExpiry;
	}

	@JsonProperty("comparableDateExpiry")
	public void setComparableDateExpiry(String value) {
		comparableDateExpiry = value;
	}

    public int getInstantNamesBucket() {
        return instantNamesBucket;
    }

    public void setInstantNamesBucket(int bucket) {
        instantNamesBucket = bucket;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PersonReservations)) {
            return false;
        }
        PersonReservations other = (PersonReservations) o;
        // StringUtils.equals treats two null ids as equal. The loop then compares all six slots
        // with Objects.equals, which accepts nulls and otherwise defers to the ordinance's own
        // equals. name, lifespan, gender, pendingTransfer, comparableDateExpiry and
        // instantNamesBucket are not compared.
        if (!StringUtils.equals(id, other.getId())) {
            return false;
        }
        for (int ordinanceIndex = 0; ordinanceIndex < ORDINANCE_COUNT; ordinanceIndex++) {
            if (!Objects.equals(getOrdinance(ordinanceIndex), other.getOrdinance(ordinanceIndex))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Hashes only the id, which equals always compares, so equal objects share a hash code.
     */
    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }

	/**
	 * Its public fields are read and written directly, and Jackson skips unknown keys when reading
	 * it.
	 */
	@JsonIgnoreProperties(ignoreUnknown = true)
	public static class PendingTransfer implements Serializable {

		public String to;
		public String date;
		public String timestamp;
		public String email;
		public String batchId;
		public String comparableDate;
		public boolean sharedUsingMobile;
        public String receiveUrl;
        public String expirationDate;
        public String expirationComparableDate;

        public String getExpirationDate() {
            return expirationDate;
        }

        public String getReceiveUrl() {
            return receiveUrl;
        }

		/**
		 * Converts this object into a JSON tree with the mapper from MapperWrapper.getInstance()
		 * and returns the tree's text form.
		 */
		public String toJsonString() {
			return MapperWrapper.getInstance().valueToTree(this).toString();
		}
	}
}
