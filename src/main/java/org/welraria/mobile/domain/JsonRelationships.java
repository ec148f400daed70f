/*
 * Jackson target for the relationship lookups: two setters, each bound to a JSON key, fill two
 * lists, and the getters hand those lists back as they are, with no copy.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The data object holding a person's couple relationships and child-and-parents relationships, as
 * returned by the preferred relationship lookups.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class JsonRelationships implements Serializable {
	/**
	 * Stays null when the JSON has no "relationships" key.
	 */
	private List<Relationship> relationships;
	/**
	 * Never null: an absent or null "childAndParentsRelationships" key leaves it empty.
	 */
	private List<ChildAndParentsRelationship> childRelationships = new ArrayList<>();

	public JsonRelationships() {
	}

	public List<Relationship> getRelationships() {
		return relationships;
	}

	@JsonProperty("relationships")
	public void setRelationships(final List<Relationship> inRelationships) {
		// The caller's list is stored by reference, so later changes to it show through
		// getRelationships.
		this.relationships = inRelationships;
	}

	public List<ChildAndParentsRelationship> getChildRelationships() {
		return childRelationships;
	}

	@JsonProperty("childAndParentsRelationships")
	public void setChildRelationships(final List<ChildAndParentsRelationship> inChildRelationships) {
		// Replacing null here lets callers iterate getChildRelationships without a null check.
		this.childRelationships = inChildRelationships != null ? inChildRelationships : new ArrayList<>();
	}
}
