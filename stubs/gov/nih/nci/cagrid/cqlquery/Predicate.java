// Stand-in for caGrid's class of this name (caGrid is on no registry here): the members this
// project calls, and nothing more.
package gov.nih.nci.cagrid.cqlquery;

public enum Predicate
{
	EQUAL_TO, NOT_EQUAL_TO, LIKE, IS_NULL, IS_NOT_NULL,
	LESS_THAN, LESS_THAN_EQUAL_TO, GREATER_THAN, GREATER_THAN_EQUAL_TO
}
