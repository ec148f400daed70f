/*
 * Builds one user's contact details from JSON through Jackson. The "id" key maps straight to
 * cisId, and the parse setters reduce the "emails", "phones", "accounts" and "links" structures to
 * single strings, keeping the first entry and dropping a scheme prefix. Among this class's own
 * properties only "id" is written back out, since every other accessor is ignored. isContactable,
 * equals and hashCode then read these parsed strings.
 */
package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

/**
 * Unknown JSON keys are skipped instead of failing deserialization.
 */
@SuppressWarnings({"UnusedDeclaration", "SpellCheckingInspection", "CanBeFinal", "MismatchedQueryAndUpdateOfCollection"})
@JsonIgnoreProperties(ignoreUnknown = true)
public class Agent extends ACacheItem {

    private static final long serialVersionUID = 1L;

    public static final String CIS_USER_PREFIX = "cis.user.";
    public static final String MAILTO = "mailto:";
    public static final String RESOURCE_KEY = "resource";
    public static final String ACCOUNT_NAME_KEY = "accountName";
    public static final String LINK_SELF = "self";
    public static final String TEL = "tel:";
    public static final String HREF = "href";

    // All start empty, not null, but the parse setters can leave email, phone, account or link
    // null when the source entry lacks its key.
    private String cisId = "", account = "", email = "", link = "", phone = "";
    // Transient, so Java serialization skips it, and it takes no part in equals or hashCode.
    private transient String uploaderName = "";

    // Each map holds one email entry, i.e., resource -> mailto:someAddress
    @JsonProperty("emails")
    public void parseEmails(List< Map< String,String > > emailAddressMap) {
        // A user can have multiple emails; however, for our purposes it is one address, take the first
        email = emailAddressMap.get( 0 ).get( RESOURCE_KEY );
        int marketIndex = 0;
        if( email != null ) {
            marketIndex = email.indexOf( MAILTO );
        }
        if( marketIndex >= 0 ) {
            email = email != null ? email.substring( marketIndex + MAILTO.length() ) : null;
        }
    }

    // Each map holds one phone entry, i.e., resource -> tel:someNumber
    @JsonProperty("phones")
    public void parsePhones(List< Map< String,String > > phoneNumberMap) {
        // A user can have multiple phones; however, for our purposes it is one number, take the first
        phone = phoneNumberMap.get( 0 ).get( RESOURCE_KEY );
        // Works the same way as parseEmails: "tel:555" gives index 0 and substring(4) leaves
        // "555", a value without the prefix is kept whole, and null stays null.
        int marketIndex = 0;
        if( phone != null ) {
            marketIndex = phone.indexOf( TEL );
        }
        if( marketIndex >= 0 ) {
            phone = phone != null ? phone.substring( marketIndex + TEL.length() ) : null;
        }
    }

    @SuppressWarnings("unchecked")
    @JsonProperty("accounts")
    public void parseAccounts(List< Map< String,Object > > accounts) {
        // A user can have multiple accounts; however, for our purposes it is one account, take the first
        Map< String,Object > accountNameMap = accounts.get( 0 );
        // A missing key gives null, and a non-string JSON value makes the cast throw
        // ClassCastException.
        account = (String) accountNameMap.get( ACCOUNT_NAME_KEY );
    }

    // Map of Map, link relation to link values, i.e., self -> href -> someValue
    @SuppressWarnings("unchecked")
    @JsonProperty("links")
    public void parseLinks(Map< String,Map< String,String > > atomLinkHref) {
        Map< String,String > uri;
        String href;
        for( String rel : atomLinkHref.keySet() ) {
            uri = atomLinkHref.get( rel );
            href = uri != null ? uri.get( HREF ) : null;
            // Only the "self" relation is kept. Without a "self" key, link keeps its earlier
            // value, and a null inner map sets it to null.
            if( LINK_SELF.equals( rel ) ) {
                link = href;
            }
        }
    }

    @JsonProperty("id")
    public String getCisId() {
        return cisId;
    }

    @JsonProperty("id")
    public void setCisId(String cisId) {
        this.cisId = cisId;
    }

    @JsonIgnore
    public String getEmail() {
        return email;
    }

    @JsonIgnore
    public void setEmail(String email) {
        this.email = email;
    }

    @JsonIgnore
    public String getPhone() {
        return phone;
    }

    @JsonIgnore
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @JsonIgnore
    public String getAccount() {
        return account;
    }

    @JsonIgnore
    public void setAccount(String account) {
        this.account = account;
    }

    @JsonIgnore
    public String getLink() {
        return link;
    }

    @JsonIgnore
    public void setLink(String link) {
        this.link = link;
    }

    @JsonIgnore
    public String getUploaderName() {
        return uploaderName;
    }

    @JsonIgnore
    public void setUploaderName(String uploaderName) {
        this.uploaderName = uploaderName;
    }

    public boolean isContactable() {
        // True only for a non-blank id starting with "cis.user.", such as "cis.user.42".
        return StringUtils.isNotBlank( cisId ) && cisId.startsWith( CIS_USER_PREFIX );
    }

    @Override
    public boolean equals(Object agentObject) {

        if( this == agentObject ) {
            return true;
        }

        if( !(agentObject instanceof Agent) ) {
            return false;
        }

        Agent otherAgent = (Agent) agentObject;

        // The inherited check runs first, then the four fields are compared in pairs; phone and
        // uploaderName are left out of equality.
        return !abstractNotEquals( otherAgent ) && EqualityHelper.equivalent(
                new Object[]{ cisId, account, email, link },
                new Object[]{ otherAgent.cisId, otherAgent.account, otherAgent.email, otherAgent.link } );

    }

    @Override
    public int hashCode() {
        // Uses only cisId and email, which equals also compares, so keep both among the equals
        // fields when changing either method.
        return HashCodeHelper.generate( new Object[]{ cisId, email } );
    }

}
