// Stand-in for caGrid's class of this name (caGrid is on no registry here): the members this
// project calls, and nothing more.
package gov.nih.nci.cagrid.cqlquery;

public enum LogicalOperator
{
	AND, OR
}
