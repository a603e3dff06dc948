// Stand-in for caGrid's class of this name (caGrid is on no registry here): the members this
// project calls, and nothing more.
package gov.nih.nci.cagrid.cqlquery;

public class Object
{
	private String name;
	private Attribute attribute;
	private Association association;
	private Group group;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Attribute getAttribute()
	{
		return attribute;
	}

	public void setAttribute(Attribute attribute)
	{
		this.attribute = attribute;
	}

	public Association getAssociation()
	{
		return association;
	}

	public void setAssociation(Association association)
	{
		this.association = association;
	}

	public Group getGroup()
	{
		return group;
	}

	public void setGroup(Group group)
	{
		this.group = group;
	}
}
