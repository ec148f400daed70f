/*
 * Cacheable entry for one child in a relationship. Equality and hash use only relationshipId, with
 * equals ignoring case, while ordering uses sortKey alone.
 */
package org.welraria.mobile.domain;

import org.apache.commons.lang3.StringUtils;
import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.HashCodeHelper;

/**
 * Managed Data Class
 */
public class ChildInfo extends ACacheItem implements Comparable<ChildInfo>
{
	public String relationshipId;
	public PersonVitals child;
	public int sortKey;
	public String eclipses;

	@Override
	public boolean equals(Object inOtherObject)
	{
		if (this == inOtherObject)
		{
			return true;
		}
		else if (!(inOtherObject instanceof ChildInfo))
		{
			return false;
		}

		return StringUtils.equalsIgnoreCase(this.relationshipId, ((ChildInfo)inOtherObject).relationshipId);
	}

	@Override
	public int hashCode()
	{
		return HashCodeHelper.generate(this.relationshipId);
	}

	@Override
	public int compareTo(ChildInfo another)
	{
		// Ascending by sortKey: keys 2 and 5 give -3, so the child with 2 sorts first.
		return this.sortKey - another.sortKey;
	}
}
