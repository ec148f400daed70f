/*
 * Cacheable list of children for a pair of parents, with both parent pids defaulting to an empty
 * string rather than null. isPidInChildList scans the children for a pid, and equality covers the
 * children and both parent pids.
 */
package org.welraria.mobile.domain;

import java.util.List;

import org.welraria.mobile.caching.ACacheItem;
import org.welraria.mobile.utility.EqualityHelper;
import org.welraria.mobile.utility.HashCodeHelper;

/**
 * Managed Data Class
 */
public class ChildrenList extends ACacheItem
{

	private List<ChildInfo> children;
	private String parent1Pid = "";
	private String parent2Pid = "";

	/**
	 * @return the children
	 */
	public List<ChildInfo> getChildren()
	{
		return this.children;
	}

	/**
	 * @param children the children to set
	 */
	public void setChildren(List<ChildInfo> children)
	{
		this.children = children;
	}

	/**
	 * @return the parent1Pid
	 */
	public String getParent1Pid()
	{
		return this.parent1Pid;
	}

	/**
	 * @param parent1Pid the parent1Pid to set
	 */
	public void setParent1Pid(String parent1Pid)
	{
		this.parent1Pid = parent1Pid;
	}

	/**
	 * @return the parent2Pid
	 */
	public String getParent2Pid()
	{
		return this.parent2Pid;
	}

	/**
	 * @param parent2Pid the parent2Pid to set
	 */
	public void setParent2Pid(String parent2Pid)
	{
		this.parent2Pid = parent2Pid;
	}

	public boolean isPidInChildList(String pid)
	{
		// A null or empty list holds no pid, so a lookup on an unloaded list answers false.
		if(this.children == null || this.children.size() == 0){
			return false;
		}

		for(ChildInfo childInfo : this.children)
		{
			// Each entry's child and its pid must be non-null here; case is ignored, so a pid in
			// upper case matches the same pid in lower case.
			if(childInfo.child.getPid().equalsIgnoreCase(pid))
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean equals(Object inOtherObject)
	{
		if(this == inOtherObject)
		{
			return true;
		}
		else if(inOtherObject instanceof ChildrenList)
		{
			ChildrenList otherChildrenList = (ChildrenList) inOtherObject;

			return EqualityHelper.equivalent(new Object[] { this.children, this.parent1Pid, this.parent2Pid },
					new Object[] { otherChildrenList.children, otherChildrenList.parent1Pid,
							otherChildrenList.parent2Pid });
		}

		return false;
	}

	@Override
	public int hashCode()
	{
		// Hashes only the parent pids, a subset of the fields equals compares.
		return HashCodeHelper.generate(this.parent1Pid, this.parent2Pid);
	}
}
