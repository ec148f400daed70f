/*
 * Cacheable holder for a list of relationships; equality compares the lists through
 * EqualityHelper.
 */
package org.welraria.mobile.domain;

import java.util.List;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

/**
 * Managed Data Class for holding associations from a GET on someone's associations.
 */
public class AssociationList extends ACacheItem
{

	private List<Relationship> relationships;

	/**
	 * @return the relationships
	 */
	public List<Relationship> getRelationships()
	{
		return this.relationships;
	}

	/**
	 * @param relationships the relationships to set
	 */
	public void setRelationships(List<Relationship> relationships)
	{
		this.relationships = relationships;
	}

	@Override
	public boolean equals(Object inOtherObject)
	{
		if(this == inOtherObject)
		{
			return true;
		}

		if(inOtherObject instanceof AssociationList)
		{
			AssociationList otherAssociationList = (AssociationList) inOtherObject;

			return EqualityHelper.equivalent(new Object[] { this.relationships },
					new Object[] { otherAssociationList.relationships });
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		// The two size tests together mean exactly one entry. A single-relationship list hashes
		// from its two pids and type, while a null, empty or longer list, or a null sole entry,
		// returns 777.
		if((this.relationships != null) && (1 >= this.relationships.size()) && !this.relationships.isEmpty())
		{
			Relationship temp = this.relationships.get(0);

			if(temp != null)
			{
				return HashCodeHelper.generate(temp.getPid1(), temp.getPid2(), temp.getType());
			}
		}

		return 777;
	}
}
