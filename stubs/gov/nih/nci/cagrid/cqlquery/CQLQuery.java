// Stand-in for caGrid's class of this name (caGrid is on no registry here): the members this
// project calls, and nothing more.
package gov.nih.nci.cagrid.cqlquery;

public class CQLQuery
{
	private Object target;
	private QueryModifier queryModifier;

	public Object getTarget()
	{
		return target;
	}

	public void setTarget(Object target)
	{
		this.target = target;
	}

	public QueryModifier getQueryModifier()
	{
		return queryModifier;
	}

	public void setQueryModifier(QueryModifier queryModifier)
	{
		this.queryModifier = queryModifier;
	}
}
