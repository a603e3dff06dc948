/*
 * Gives empty bodies for three CQLVisitor callbacks so subclasses override only those they need.
 */
package com.ralrito.cagrid.cql;

import gov.nih.nci.cagrid.cqlquery.Association;
import gov.nih.nci.cagrid.cqlquery.Attribute;
import gov.nih.nci.cagrid.cqlquery.Group;

public abstract class CQLVisitorBase implements CQLVisitor
{
    /**
     * An overload, not the interface callback, so subclasses still implement
     * visitAssociation(Association, String).
     */
    public void visitAssociation(Association assoc)
    {
    }

    @Override
    public void visitAttribute(Attribute attr, String objName)
    {
    }

    @Override
    public void visitGroup(Group group)
    {
    }

    @Override
    public void visitTarget(gov.nih.nci.cagrid.cqlquery.Object obj)
    {
    }
}
