package com.ralrito.cagrid.cql;

import gov.nih.nci.cagrid.cqlquery.Association;
import gov.nih.nci.cagrid.cqlquery.Attribute;
import gov.nih.nci.cagrid.cqlquery.Group;

/**
 * Receives callbacks from {@link CQLWalker} while it traverses a query.
 */
public interface CQLVisitor
{
	void visitTarget(gov.nih.nci.cagrid.cqlquery.Object obj);
	/**
	 * objName is the name of the object or association that owns the attribute.
	 */
	void visitAttribute(Attribute attr, String objName);
	/**
	 * sourceName is the name of the object or association this association hangs from.
	 */
	void visitAssociation(Association association, String sourceName);
	void visitGroup(Group group);
}
