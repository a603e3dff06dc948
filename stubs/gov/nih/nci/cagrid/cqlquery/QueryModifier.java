// Stand-in for caGrid's class of this name (caGrid is on no registry here): the members this
// project calls, and nothing more.
package gov.nih.nci.cagrid.cqlquery;

public class QueryModifier
{
	private String[] attributeNames;
	private String distinctAttribute;
	private boolean countOnly;

	public String[] getAttributeNames()
	{
		return attributeNames;
	}

	public void setAttributeNames(String[] attributeNames)
	{
		this.attributeNames = attributeNames;
	}

	public String getDistinctAttribute()
	{
		return distinctAttribute;
	}

	public void setDistinctAttribute(String distinctAttribute)
	{
		this.distinctAttribute = distinctAttribute;
	}

	public boolean isCountOnly()
	{
		return countOnly;
	}

	public void setCountOnly(boolean countOnly)
	{
		this.countOnly = countOnly;
	}
}
