/*
 * Walks a CQLQuery depth first and reports each target, group, association and attribute to a
 * CQLVisitor. In pre-order a node is reported before its children, in post-order after them. The
 * objNames stack holds the class name owning the current position, so each attribute and
 * association is reported with its enclosing class.
 */
package com.ralrito.cagrid.cql;

import gov.nih.nci.cagrid.cqlquery.Association;
import gov.nih.nci.cagrid.cqlquery.Attribute;
import gov.nih.nci.cagrid.cqlquery.CQLQuery;
import gov.nih.nci.cagrid.cqlquery.Group;

import java.util.Stack;

public class CQLWalker
{
	private enum Order { PRE_ORDER, POST_ORDER };
	
	private CQLVisitor visitor;
	
	public CQLWalker(CQLVisitor visitor)
	{
		if (visitor == null)
			throw new IllegalArgumentException("Visitor may not be null.");
		this.visitor = visitor;
	}
	
	/**
	 * Per-walker state shared by all calls: target name at the bottom, then one entry for each
	 * association being descended.
	 */
	private Stack<String> objNames = new Stack<String>();

	public void walkPostOrder(CQLQuery query)
	{
		walk(query, Order.POST_ORDER);
	}

	public void walkPreOrder(CQLQuery query)
	{
		walk(query, Order.PRE_ORDER);
	}

	private void walk(CQLQuery query, Order order)
	{
		// Pushed first so top-level attributes and associations see the target as their owner.
		objNames.push(query.getTarget().getName());
		
		if (order == Order.PRE_ORDER)
			visitor.visitTarget(query.getTarget());
		walkObject(query.getTarget(), order);
		if (order == Order.POST_ORDER)
			visitor.visitTarget(query.getTarget());
		
		objNames.pop();
		// Checks that every push during the walk was matched by a pop; this runs only when
		// assertions are enabled.
		assert objNames.isEmpty();
	}

	/**
	 * Follows only one branch, checked in the order group, association, attribute. If an object
	 * has a group, its association and attribute are not visited.
	 */
	private void walkObject(gov.nih.nci.cagrid.cqlquery.Object object, Order order)
	{
		if (object.getGroup() != null)
		{
			walkGroup(object.getGroup(), order);
		}
		else if (object.getAssociation() != null)
		{
			// The source is read before the push so the visitor gets the parent class, not the
			// association itself.
			String source = objNames.peek();			
			objNames.push(object.getAssociation().getName());
			
			if (order == Order.PRE_ORDER)
			    visitor.visitAssociation(object.getAssociation(), source);
			walkObject(object.getAssociation(), order);
			if (order == Order.POST_ORDER)
			    visitor.visitAssociation(object.getAssociation(), source);

			objNames.pop();
		}
		else if (object.getAttribute() != null)
		{
			visitor.visitAttribute(object.getAttribute(), objNames.peek());
		}
	}

	/**
	 * Visits nested groups, then associations, then attributes. Groups push no name, so their
	 * attributes report the nearest enclosing object.
	 */
	private void walkGroup(Group group, Order order)
	{
		if (order == Order.PRE_ORDER)
		    visitor.visitGroup(group);
		if (group.getGroup() != null)
		{
			for (Group g : group.getGroup())
			{
				walkGroup(g, order);
			}
		}
		if (group.getAssociation() != null)
		{
			for (Association assoc : group.getAssociation())
			{
				String source = objNames.peek();			
				objNames.push(assoc.getName());
				
				if (order == Order.PRE_ORDER)
                    visitor.visitAssociation(assoc, source);
				walkObject(assoc, order);
				if (order == Order.POST_ORDER)
                    visitor.visitAssociation(assoc, source);
				
				objNames.pop();
			}
		}
		if (group.getAttribute() != null)
		{
			for (Attribute attr : group.getAttribute())
			{
				visitor.visitAttribute(attr, objNames.peek());
			}
		}
		if (order == Order.POST_ORDER)
		    visitor.visitGroup(group);
	}

}
