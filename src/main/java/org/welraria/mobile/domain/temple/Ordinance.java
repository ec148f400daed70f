/*
 * Holds the state of one ordinance as Jackson reads it from JSON. Unknown properties are skipped.
 * Several setters reshape the incoming value: HTML entities in the status text, completion date
 * and completion place are decoded, and the type and status strings become enum constants. Only
 * the first entry of the not-qualifying list is kept. Code can still set the status and the
 * not-qualifying reason directly, through setters that Jackson ignores. Equality rests on five
 * fields, and the hash draws on three of those five.
 */
package org.welraria.mobile.domain.temple;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Ordinance implements Serializable {

	private long id;
	private OrdinanceType type;
	private OrdinanceStatus status;
	private String statusText;
	private String completedDate;
	private String completedPlace;
	private boolean canPrint;
	private boolean canAssign;
	private boolean canTransfer;
	private boolean canUnreserve;
	private boolean assignedToTemple;
	private String whyNotQualifying;
	private boolean bornInCovenant;

	private String owner;
	private String ownerName;
	private String reservedDate;
	private String expiryDate;

	/**
	 * No code here derives these from reservedDate or expiryDate; each is set only from its own
	 * JSON key or setter.
	 */
	private String comparableReservedDate;
	private String comparableExpiryDate;

    /**
     * Neither this field nor sharedWithGroupId takes part in equals or hashCode.
     */
    private int xtReservationId;
    private String sharedWithGroupId;

    public int getXtReservationId() {
        return xtReservationId;
    }

    public void setXtReservationId(int xtReservationId) {
        this.xtReservationId = xtReservationId;
    }

    public String getSharedWithGroupId() {
        return sharedWithGroupId;
    }

    public void setSharedWithGroupId(String sharedWithGroupId) {
        this.sharedWithGroupId = sharedWithGroupId;
    }

    /* Empty Constructor. Used by Jackson mapper (for deserialization) */
	public Ordinance() { }

	public void setId(long value) {
		id = value;
	}

	@JsonProperty("type")
    public OrdinanceType getType() {
		return type;
	}

	@JsonProperty("type")
	public void setType(String name) {
		// The JSON text is converted once, here; getType returns the resulting enum constant when
		// the object is written out.
		type = OrdinanceType.fromString(name);
	}

	@JsonIgnore
	public void setStatus(OrdinanceStatus value) {
		status = value;
	}

	@JsonProperty("status")
	public OrdinanceStatus getStatus() {
		return status;
	}

	@JsonProperty("status")
	public void parseStatus(String name) {
		// Unknown or null names fall back to NotAvailable inside fromString, so this path never
		// leaves status null. For example, "inprogressprinted" matches InProgressPrinted because
		// the match ignores case.
		status = OrdinanceStatus.fromString(name);
	}

	@JsonProperty("statusText")
	public String getStatusText() {
		return statusText;
	}

	/**
	 * Decodes HTML entities, e.g. "&amp;" becomes "&". A null value stays null.
	 */
	@JsonProperty("statusText")
	public void setStatusText(String value) {
		statusText = StringEscapeUtils.unescapeHtml4(value);
	}

	@JsonProperty("completedDate")
	public String getCompletedDate() {
		return completedDate;
	}

	@JsonProperty("completedDate")
	public void setCompletedDate(String value) {
		// Decoded like statusText, so entities in the date text are stored as plain characters.
		completedDate = StringEscapeUtils.unescapeHtml4(value);
	}

	@JsonProperty("completedPlace")
	public String getCompletedPlace() {
		return completedPlace;
	}

	@JsonProperty("completedPlace")
	public void setCompletedPlace(String value) {
		completedPlace = StringEscapeUtils.unescapeHtml4(value);
	}

	@JsonProperty("canPrint")
	public boolean isCanPrint() {
		return canPrint;
	}

	@JsonProperty("canPrint")
	public void setCanPrint(boolean value) {
		canPrint = value;
	}

	@JsonProperty("canAssign")
	public boolean isCanAssign() {
		return canAssign;
	}

	@JsonProperty("canAssign")
	public void setCanAssign(boolean value) {
		canAssign = value;
	}

	@JsonProperty("canTransfer")
	public boolean isCanTransfer() {
		return canTransfer;
	}

	@JsonProperty("canTransfer")
	public void setCanTransfer(boolean value) {
		canTransfer = value;
	}

	@JsonProperty("canUnreserve")
	public boolean isCanUnreserve() {
		return canUnreserve;
	}

	@JsonProperty("canUnreserve")
	public void setCanUnreserve(boolean value) {
		canUnreserve = value;
	}

	@JsonProperty("assignedToTemple")
    public boolean isAssignedToTemple() {
		return assignedToTemple;
	}

	@JsonProperty("assignedToTemple")
	public void setAssignedToTemple(boolean value) {
		assignedToTemple = value;
	}

	@JsonProperty("whyNotQualifying")
	public String getWhyNotQualifying() {
		return whyNotQualifying;
	}

	@JsonIgnore
	public void setWhyNotQualifying(String value) {
		whyNotQualifying = value;
	}

	@JsonProperty("whyNotQualifying")
	public void parseWhyNotQualifying(ArrayList<String> list) {
		// Only the first reason survives: ["A", "B"] stores "A". A null or empty list keeps any
		// earlier value rather than clearing it.
		if(list != null && list.size() > 0) {
			whyNotQualifying = StringEscapeUtils.unescapeHtml4(list.get(0));
		}
	}

	@JsonProperty("owner")
	public String getOwner() {
		return owner;
	}

	@JsonProperty("owner")
	public void setOwner(String value) {
		owner = value;
	}

	@JsonProperty("ownerName")
	public String getOwnerName() {
		return ownerName;
	}

	@JsonProperty("ownerName")
	public void setOwnerName(String value) {
		ownerName = value;
	}

	@JsonProperty("reservedDate")
	public String getReservedDate() {
		return reservedDate;
	}

	@JsonProperty("reservedDate")
	public void setReservedDate(String value) {
		reservedDate = value;
	}

	@JsonProperty("expiryDate")
	public String getExpiryDate() {
		return expiryDate;
	}

	@JsonProperty("expiryDate")
	public void setExpiryDate(String value) {
		expiryDate = value;
	}

	@JsonProperty("comparableReservedDate")
	public String getComparableReservedDate() {
		return comparableReservedDate;
	}

	@JsonProperty("comparableReservedDate")
	public void setComparableReservedDate(String comparableDateReserved) {
		this.comparableReservedDate = comparableDateReserved;
	}

	@JsonProperty("comparableExpiryDate")
	public String getComparableExpiryDate() {
		return comparableExpiryDate;
	}

	@JsonProperty("comparableExpiryDate")
	public void setComparableExpiryDate(String comparableDateExpiry) {
		this.comparableExpiryDate = comparableDateExpiry;
	}

	public boolean isBornInCovenant() {
		return bornInCovenant;
	}

	public void setBornInCovenant(boolean bornInCovenant) {
		this.bornInCovenant = bornInCovenant;
	}

	// ignoring specified transient members
	//		- id
	//		- owner / ownerName
	//		- reservedDate / expiryDate
	//		- comparableReservedDate / comparableExpiryDate
	public boolean equals(Object o) {
		if(this == o) {
			return true;
		}

		if(!(o instanceof Ordinance)) {
			return false;
		}

		Ordinance other = (Ordinance)o;

		// Compares type, status, statusText, completedDate and completedPlace pairwise through
		// EqualityHelper. Besides the members listed above, the can* flags, assignedToTemple,
		// whyNotQualifying, bornInCovenant, xtReservationId and sharedWithGroupId also play no
		// part.
		return EqualityHelper.equivalent(
				new Object[]{ type, status, statusText, completedDate, completedPlace },
				new Object[]{ other.type, other.status, other.statusText, other.completedDate, other.completedPlace });
	}

	// ignoring specified transient members
	//		- id
	//		- status
	//		- statusText
	//		- canPrint / canAssign / canTransfer / canUnreserve
	//		- assignedToTemple
	//		- whyNotQualifying
	//		- owner / ownerName
	//		- reservedDate / expiryDate
	//		- comparableReservedDate / comparableExpiryDate
	public int hashCode() {
		// Uses type, completedDate and completedPlace, all of which equals also compares, so two
		// objects that differ only in status still get the same inputs here.
		return HashCodeHelper.generate(
				new Object[]{ type, completedDate, completedPlace });
	}

}
