// Stand-in for caGrid's class of this name (caGrid is on no registry here): this project calls
// none of its members, so it has none.
package gov.nih.nci.cagrid.cqlresultset;

public class CQLQueryResults
{
}
