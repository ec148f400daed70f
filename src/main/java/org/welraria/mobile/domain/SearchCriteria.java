/*
 * Collects person search filters: names, birth, marriage and death dates, places and year bounds,
 * relatives' names, a child pid and a couples flag. Jackson reads it leniently, ignoring unknown
 * JSON properties. Values are stored as given, except gender, which is normalized and checked.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SearchCriteria implements Serializable {


    /**
     * The toString override returns the lower-case query key, so string use gives "birth" rather
     * than the constant name "BIRTH".
     */
    public enum QueryParams {
        GENDER("gender"),
        BIRTH("birth"),
        DEATH("death"),
        SELF("self"),
        SPOUSE("spouse"),
        FATHER("father"),
        MOTHER("mother");

        private String value;

        QueryParams(final String val) {
            this.value = val;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public static final String GENDER_MALE = "male";
    public static final String GENDER_FEMALE = "female";
    /**
     * Null stands for no gender filter, and setGender accepts it.
     */
    public static final String GENDER_ANY = null;

    private String givenName;

    private String surname;

    /**
     * Holds only null, "male" or "female".
     */
    private String gender;

    private String birthDate;

    /**
     * Year bounds are kept as strings with no numeric check.
     */
    private String birthYearFrom;

    private String birthYearTo;

    private String birthPlace;

    private String marriageDate;

    private String marriageYearFrom;

    private String marriageYearTo;

    private String marriagePlace;

    private String deathDate;

    private String deathYearFrom;

    private String deathYearTo;

    private String deathPlace;

    private String fatherGivenName;

    private String fatherSurname;

    private String motherGivenName;

    private String motherSurname;

    private String spouseGivenName;

    private String spouseSurname;

    /**
     * Pid of a child to search against, stored without validation.
     */
    private String childPid;
    
    /**
     * Defaults to false until set.
     */
    private boolean returnCouples;

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        this.givenName = givenName;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        // StringUtils.lowerCase keeps null as null, so clearing the filter passes the check.
        // "Male" is stored as "male".
        gender = StringUtils.lowerCase(gender);
        if( gender==null || gender.equals(GENDER_FEMALE) || gender.equals(GENDER_MALE) ) {
            this.gender = gender;
        }
        else {
            // Any other value, including "" or "m", throws and leaves the previous gender
            // unchanged.
            throw new IllegalArgumentException("Illegal gender search criteria");
        }
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String dateOfBirth) {
        this.birthDate = dateOfBirth;
    }

    public String getBirthYearFrom() {
        return birthYearFrom;
    }

    public String getBirthYearTo() {
        return birthYearTo;
    }

    public String getBirthPlace() {
        return birthPlace;
    }

    public void setBirthPlace(String placeOfBirth) {
        this.birthPlace = placeOfBirth;
    }

    public String getMarriageDate() {
        return marriageDate;
    }

    public String getMarriageYearFrom() {
        return marriageYearFrom;
    }

    public String getMarriageYearTo() {
        return marriageYearTo;
    }

    public String getMarriagePlace() {
        return marriagePlace;
    }

    public String getDeathDate() {
        return deathDate;
    }

    public void setDeathDate(String dateOfDeath) {
        this.deathDate = dateOfDeath;
    }

    public String getDeathYearFrom() {
        return deathYearFrom;
    }

    public String getDeathYearTo() {
        return deathYearTo;
    }

    public String getDeathPlace() {
        return deathPlace;
    }

    public void setDeathPlace(String placeOfDeath) {
        this.deathPlace = placeOfDeath;
    }

    public String getFatherGivenName() {
        return fatherGivenName;
    }

    public void setFatherGivenName(String fatherGivenName) {
        this.fatherGivenName = fatherGivenName;
    }

    public String getFatherSurname() {
        return fatherSurname;
    }

    public void setFatherSurname(String fatherSurname) {
        this.fatherSurname = fatherSurname;
    }

    public String getMotherGivenName() {
        return motherGivenName;
    }

    public void setMotherGivenName(String motherGivenName) {
        this.motherGivenName = motherGivenName;
    }

    public String getMotherSurname() {
        return motherSurname;
    }

    public void setMotherSurname(String motherSurname) {
        this.motherSurname = motherSurname;
    }

    public String getSpouseGivenName() {
        return spouseGivenName;
    }

    public void setSpouseGivenName(String spouseGivenName) {
        this.spouseGivenName = spouseGivenName;
    }

    public String getSpouseSurname() {
        return spouseSurname;
    }

    public void setSpouseSurname(String spouseSurname) {
        this.spouseSurname = spouseSurname;
    }

    public String getChildPid() {
        return childPid;
    }

    public void setChildPid(final String childPid) {
        this.childPid = childPid;
    }

    public boolean isReturnCouples() {
        return returnCouples;
    }

    public void setReturnCouples(boolean returnCouples) {
        this.returnCouples = returnCouples;
    }   
}
