// Stand-in for caGrid's class of this name (caGrid is on no registry here): the members this
// project calls, and nothing more.
package gov.nih.nci.cagrid.cqlquery;

public class Attribute
{
	private String name;
	private Predicate predicate;
	private String value;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public Predicate getPredicate()
	{
		return predicate;
	}

	public void setPredicate(Predicate predicate)
	{
		this.predicate = predicate;
	}

	public String getValue()
	{
		return value;
	}

	public void setValue(String value)
	{
		this.value = value;
	}
}
