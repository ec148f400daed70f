/*
 * Gathers one person's ordinances as read from JSON: four single ordinances, lists of sealings to
 * parents and to spouses, and a few descriptive fields, some of them HTML-decoded on the way in.
 * getState and getIndividualOrdinancesState fold the ordinance statuses into one of the STATE_
 * constants by checking statuses in a fixed priority order; the second method skips spouse
 * sealings. The static unescape helper is shared with the reservation classes, which use it to
 * read person ids from raw JSON nodes. Equality and hashing mix fields inherited from ACacheItem
 * with the ordinance fields.
 */
package org.welraria.mobile.domain.temple;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;
import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PersonOrdinances extends ACacheItem {

	private String pid;
	private boolean requiresPermission;
	private boolean hasPossibleDuplicates;
	private Ordinance baptism;
	private Ordinance confirmation;
	private Ordinance initiatory;
	private Ordinance endowment;
	private ArrayList<SealingToParent> sealingsToParents;
	private ArrayList<SealingToSpouse> sealingsToSpouse;

	private String name;
	private String gender;
	private String lifeSpan;

	/**
	 * Returns the literal text "null" when the node is absent, which is what item.get gives for a
	 * missing key; a JSON null node also yields "null" through asText. Any other node is turned to
	 * text and HTML-decoded.
	 */
	static String unescape(JsonNode item) {
		if(item == null) {
			return "null";
		}

		return StringEscapeUtils.unescapeHtml4(item.asText());
	}

	@JsonProperty("id")
	public String getPid() {
		return pid;
	}

	@JsonProperty("id")
	public void setPid(String id) {
		pid = id;
	}

	@JsonProperty("baptism")
	public Ordinance getBaptism() {
		return baptism;
	}

	@JsonProperty("baptism")
	public void setBaptism(Ordinance baptism) {
		this.baptism = baptism;
	}

	@JsonProperty("confirmation")
	public Ordinance getConfirmation() {
		return confirmation;
	}

	@JsonProperty("confirmation")
	public void setConfirmation(Ordinance confirmation) {
		this.confirmation = confirmation;
	}

	@JsonProperty("initiatory")
	public Ordinance getInitiatory() {
		return initiatory;
	}

	@JsonProperty("initiatory")
	public void setInitiatory(Ordinance initiatory) {
		this.initiatory = initiatory;
	}

	@JsonProperty("endowment")
	public Ordinance getEndowment() {
		return endowment;
	}

	@JsonProperty("endowment")
	public void setEndowment(Ordinance endowment) {
		this.endowment = endowment;
	}

	@JsonProperty("sealingsToParents")
	public ArrayList<SealingToParent> getSealingsToParents() {
		return sealingsToParents;
	}

	@JsonProperty("sealingsToParents")
	public void setSealingsToParents(ArrayList<SealingToParent> sealingsToParents) {
		this.sealingsToParents = sealingsToParents;
	}

	/**
	 * The JSON key is plural, sealingsToSpouses, while the Java accessors are singular.
	 */
	@JsonProperty("sealingsToSpouses")
	public ArrayList<SealingToSpouse> getSealingsToSpouse() {
		return sealingsToSpouse;
	}

	@JsonProperty("sealingsToSpouses")
	public void setSealingsToSpouse(ArrayList<SealingToSpouse> sealingsToSpouse) {
		this.sealingsToSpouse = sealingsToSpouse;
	}

	@JsonProperty("requiresPermission")
	public boolean isRequiresPermission() {
		return requiresPermission;
	}

	@JsonProperty("requiresPermission")
	public void setRequiresPermission(boolean value) {
		requiresPermission = value;
	}

	@JsonProperty("hasPossibleDuplicates")
	public boolean isHasPossibleDuplicates() {
		return hasPossibleDuplicates;
	}

	@JsonProperty("hasPossibleDuplicates")
	public void setHasPossibleDuplicates(boolean value) {
		hasPossibleDuplicates = value;
	}

	@JsonProperty("name")
	public String getName() {
		return name;
	}

	@JsonProperty("name")
	public void setName(String value) {
		name = StringEscapeUtils.unescapeHtml4(value);
	}

	@JsonProperty("gender")
	public String getGender() {
		return gender;
	}

	@JsonProperty("gender")
	public void setGender(String value) {
		gender = value;
	}

	@JsonProperty("lifespan")
	public String getLifeSpan() {
		return lifeSpan;
	}

	@JsonProperty("lifespan")
	public void setLifeSpan(String value) {
		lifeSpan = StringEscapeUtils.unescapeHtml4(value);
	}

	public int getState() {
		return getState(true);
	}

	public int getIndividualOrdinancesState() {
		return getState(false);
	}

	/**
	 * Checks run in priority order and the first hit wins. With baptism Completed, endowment
	 * InProgressPrinted and one parent sealing Ready, the result is STATE_READY, not
	 * STATE_IN_PROGRESS. When no ordinance holds Ready, NeedsPermission, NeedsMoreInformation, an
	 * in-progress status or NotReady (for example, all Completed or NotNeeded), the result is
	 * STATE_COMPLETE. Each check rescans every ordinance.
	 */
	private int getState(boolean overall) {
		if(containsState(OrdinanceStatus.Ready, overall)) {
			return STATE_READY;
		}

		if(containsState(OrdinanceStatus.NeedsPermission, overall)) {
			return STATE_NEEDS_PERMISSION;
		}

		if (containsState(OrdinanceStatus.NeedsMoreInformation, overall)) {
			return STATE_NEEDS_INFO;
		}

		if(containsInProgress(overall)) {
			return STATE_IN_PROGRESS;
		}

		if(containsState(OrdinanceStatus.NotReady, overall)) {
			return STATE_NOT_READY;
		}

		return STATE_COMPLETE;
	}

	/**
	 * True if any ordinance holds one of the five in-progress statuses: waiting, printed or not
	 * printed, shared or not shared.
	 */
	private boolean containsInProgress(boolean overall) {
		return(containsState(OrdinanceStatus.InProgressWaiting, overall)  ||
				containsState(OrdinanceStatus.InProgressNotPrinted, overall) ||
				containsState(OrdinanceStatus.InProgressPrinted, overall) ||
                containsState(OrdinanceStatus.SharedInProgressNotPrinted, overall) ||
				containsState(OrdinanceStatus.SharedInProgressPrinted, overall));
	}

	/**
	 * Compares by identity, which suffices for enum constants. baptism, confirmation, initiatory,
	 * endowment and sealingsToParents are dereferenced without null checks, so all of them must be
	 * set before getState is called; sealingsToSpouse must also be set when overall is true. An
	 * empty list simply contributes no match.
	 */
	private boolean containsState(OrdinanceStatus status, boolean overall) {
		if(baptism.getStatus() == status) {
			return true;
		}

		if(confirmation.getStatus() == status) {
			return true;
		}

		if(initiatory.getStatus() == status) {
			return true;
		}

		if(endowment.getStatus() == status) {
			return true;
		}

		for(SealingToParent sealing : sealingsToParents) {
			if(sealing.getStatus() == status) {
				return true;
			}
		}

		// Spouse sealings count only for the overall state; getIndividualOrdinancesState passes
		// false to leave them out.
		if(overall) {
			for(SealingToSpouse sealing : sealingsToSpouse) {
				if(sealing.getStatus() == status) {
					return true;
				}
			}
		}
		return false;
	}

	// ignoring specified transient members
	//		- requiresPermission
	//		- name / gender / lifeSpan
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (!(o instanceof PersonOrdinances)) {
			return false;
		}
		PersonOrdinances other = (PersonOrdinances)o;

		// abstractNotEquals is inherited and runs first, so any mismatch it finds ends the
		// comparison before the ordinances are looked at.
		if (abstractNotEquals(other)) {
			return false;
		}

		// The id compared here is the inherited field. pid, which is read from the JSON key id,
		// takes no part.
		return EqualityHelper.equivalent(
				new Object[]{ id, baptism, confirmation, initiatory, endowment, sealingsToParents, sealingsToSpouse },
				new Object[]{ other.id, other.baptism, other.confirmation, other.initiatory, other.endowment, other.sealingsToParents, other.sealingsToSpouse });
	}

	// ignoring specified transient members
	//		- requiresPermission
	//		- name / gender / lifeSpan
	public int hashCode() {
		// Draws on id, baptism and endowment only, a subset of what equals compares.
		return HashCodeHelper.generate(
				new Object[]{ id, baptism, endowment });
	}

	/**
	 * Result codes of getState. Their numeric order is not the priority order; getState fixes that
	 * order by the sequence of its checks.
	 */
	public static final int STATE_COMPLETE = 0;
	public static final int STATE_READY = 1;
	public static final int STATE_IN_PROGRESS = 2;
	public static final int STATE_NEEDS_PERMISSION = 3;
	public static final int STATE_NEEDS_INFO = 4;
	public static final int STATE_NOT_READY = 5;

}
