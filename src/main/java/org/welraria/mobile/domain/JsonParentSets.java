/*
 * Jackson deserialization target that holds a list of person vitals and a list of
 * child-and-parents relationships, skipping any JSON properties it does not know.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * The data object holding persons and their child-and-parents relationships
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class JsonParentSets implements Serializable {
	/**
	 * The constructor does not set either list, so each stays null when its key is missing from
	 * the JSON.
	 */
	private List<PersonVitals> persons;
	private List<ChildAndParentsRelationship> relationships;
	public JsonParentSets() {
	}
	public List<PersonVitals> getPersons() {
		return persons;
	}
	@JsonProperty("persons")
	public void setPersons(final List<PersonVitals> inPersons) {
		this.persons = inPersons;
	}
	public List<ChildAndParentsRelationship> getRelationships() {
		return relationships;
	}
	/**
	 * Binds the JSON key childAndParentsRelationships to this field.
	 */
	@JsonProperty("childAndParentsRelationships")
	public void setRelationships(final List<ChildAndParentsRelationship> inRelationships) {
		this.relationships = inRelationships;
	}
}
