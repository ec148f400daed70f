package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

import org.welraria.mobile.utility.HashCodeHelper;

/**
 * Data structure that contains information about individual Picture, Stories, Documents, and Headstone albums.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Album implements Serializable, Comparable<Album>
{
	/**
	 * Allowed values of restrictionState.
	 */
	public static final String OK = "OK";

	public static final String UNKNOWN = "UNKNOWN";

	public static final String RESTRICTED = "RESTRICTED";
	/** Unique identifier for the album */
	@SerializedName("id")
	public long albumId;
	/** Previous unique identifier for album - Used to help migrate data */
	public transient long id;
	/** The artifact count */
	public long artifactCount;
	/** The Contributor PID for the album */
	public long contributorPatronId;
	/** The creation date time (ms) */
	public Date creationDatetime;
	/** Editable By Caller */
	public boolean editableByCaller;
	/** Name of the album */
	public String name;
	/** The Restriction sate; {link OK} {link RESTRICTED} {link UNKNOWN} */
	public String restrictionState;
	/** The album thumbnail */
	public String thumbSquareUrl;
	public String thumbUrl;

	/**
	 * Date reads the value as milliseconds since the epoch.
	 */
	public void setCreationDatetime(long creationTime)
	{
		this.creationDatetime = new Date(creationTime);
	}

	/**
	 * Albums with a null name sort before named ones. Named albums compare other-to-this, so names
	 * run in reverse, case-sensitive order.
	 */
	@Override
	public int compareTo(Album another)
	{
		if(another.name == null)
		{
			if(this.name == null)
			{
				return 0;
			}
			else
			{
				return 1;
			}
		}
		
		if(this.name == null)
		{
			return -1;
		}

		return another.name.compareTo(this.name);
	}

	/**
	 * Equality uses albumId only, and only for objects of exactly the same class name, so a
	 * subclass never equals an Album. hashCode uses the same albumId.
	 */
	@Override
	public boolean equals(Object inOtherObject)
	{
		if (inOtherObject == null)
		{
			return false;
		}
		else if (this == inOtherObject)
		{
			return true;
		}
		else if (!inOtherObject.getClass().getName().equals(this.getClass().getName()))
		{
			return false;
		}

		Album other = (Album)inOtherObject;
		return this.albumId == other.albumId;
	}

	@Override
	public int hashCode()
	{
		return HashCodeHelper.generate(getClass(), this.albumId);
	}
}
