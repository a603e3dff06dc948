// Stand-in for caGrid's class of this name (caGrid is on no registry here): the members this
// project calls, and nothing more.
package gov.nih.nci.cagrid.cqlquery;

public class Association extends Object
{
	private String roleName;

	public String getRoleName()
	{
		return roleName;
	}

	public void setRoleName(String roleName)
	{
		this.roleName = roleName;
	}
}
