package org.welraria.mobile.domain;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.Serializable;
import java.util.List;

/**
 * Managed Data Class
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChildAndParentsRelationship implements Serializable
{
	private String id;
	private String childPid;
	private String parent1Pid;
	private String parent2Pid;
	private String eclipses;

	private List<Fact> parent1Facts;
	private List<Fact> parent2Facts;
	
	/**
	 * 
	 * @return the relationship id
	 */
	public String getId()
	{
		return this.id;
	}
	
	/**
	 * Sets the relationship id
	 */
	@JsonProperty("id")
	public void setId(String id){
		this.id = id;
	}
	
	/**
	 * Sets the child PID using the resourceId field found in the child node.
	 * 
	 * @param child the node containing the child's PID
	 */
	@JsonProperty("child")
	public void parseChild(JsonNode child)
	{
		// Jackson hands over the whole "child" node. Only its resourceId is kept.
		this.setChildPid(this.parsePidFromPersonNode(child));
	}

	/**
	 * Sets parent2 PID using the resourceId field found in the parent2 node.
	 * 
	 * @param parent2 the node containing the parent2's PID
	 */
	@JsonProperty("parent2")
	public void parseParent2(JsonNode parent2)
	{
		this.setParent2Pid(this.parsePidFromPersonNode(parent2));
	}

	/**
	 * Sets parent1 PID using the resourceId field found in the parent1 node.
	 * 
	 * @param parent1 the node containing the parent1's PID
	 */
	@JsonProperty("parent1")
	public void parseParent1(JsonNode parent1)
	{
		this.setParent1Pid(this.parsePidFromPersonNode(parent1));
	}

	/**
	 * Gets the PID of a person from the JsonNode.
	 * 
	 * @param personNode the JsonNode containing the person's PID.
	 * @return the person's PID.
	 */
	private String parsePidFromPersonNode(JsonNode personNode)
	{
		String pid = null;
		// get returns null when resourceId is absent, and textValue returns null when it is not a
		// text node. Either way the pid stays null.
		JsonNode personId = personNode.get("resourceId");

		if(null != personId)
		{
			pid = personId.textValue();
		}
		
		return pid;
	}

	/**
	 * @return the childPid
	 */
	@JsonIgnore
	public String getChildPid()
	{
		return this.childPid;
	}

	/**
	 * @param childPid the childPid to set
	 */
	@JsonIgnore
	public void setChildPid(String childPid)
	{
		// @JsonIgnore on the pid accessors keeps Jackson from mapping childPid and the parent pids
		// directly. They are set only through the parse methods from the child and parent nodes.
		this.childPid = childPid;
	}

	/**
	 * @return the parent1Pid
	 */
	@JsonIgnore
	public String getParent1Pid()
	{
		return this.parent1Pid;
	}

	/**
	 * @param parent1Pid the parent1Pid to set
	 */
	@JsonIgnore
	public void setParent1Pid(String parent1Pid)
	{
		this.parent1Pid = parent1Pid;
	}

	/**
	 * @return the parent2Pid
	 */
	@JsonIgnore
	public String getParent2Pid()
	{
		return this.parent2Pid;
	}

	/**
	 * @param parent2Pid the parent2Pid to set
	 */
	@JsonIgnore
	public void setParent2Pid(String parent2Pid)
	{
		this.parent2Pid = parent2Pid;
	}

	/**
	 * Getter and setter name the same JSON key, so facts write and read back under "parent1Facts"
	 * and "parent2Facts".
	 */
	@JsonProperty("parent1Facts")
	public List<Fact> getParent1Facts()
	{
		return this.parent1Facts;
	}

	@JsonProperty("parent1Facts")
	public void setParent1Facts(List<Fact> parent1Facts)
	{
		this.parent1Facts = parent1Facts;
	}

	@JsonProperty("parent2Facts")
	public List<Fact> getParent2Facts()
	{
		return this.parent2Facts;
	}

	@JsonProperty("parent2Facts")
	public void setParent2Facts(List<Fact> parent2Facts)
	{
		this.parent2Facts = parent2Facts;
	}

	/**
	 * No annotation. Jackson finds eclipses through the public getter and setter under the name
	 * "eclipses".
	 */
	public String getEclipses()
	{
		return eclipses;
	}

	public void setEclipses(String eclipses)
	{
		this.eclipses = eclipses;
	}
}
