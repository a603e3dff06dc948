/*
 * Builds caGrid CQLQuery objects through a fluent chain. newQuery returns a fresh CQLBuilder typed
 * as ModifierClause, so the caller first picks forObject, forAttributes or forCount; these set the
 * target class name and any QueryModifier. The with calls then store at most one attribute,
 * association and group builder. The static factories allOf, anyOf, attribute and associationTo
 * create those builders, which nest inside one another the same way. build walks the stored
 * builders recursively, turning each into its CQL element, and attaches the results to the target.
 */
package com.ralrito.cagrid.cql;

import com.ralrito.cagrid.cql.builder.Builder;
import com.ralrito.cagrid.cql.builder.Builder.AssociationBuilder;
import com.ralrito.cagrid.cql.builder.Builder.AttributeBuilder;
import com.ralrito.cagrid.cql.builder.Builder.GroupBuilder;
import com.ralrito.cagrid.cql.builder.Builder.QueryBuilder;
import com.ralrito.cagrid.cql.builder.Builder.RestrictionBuilder;
import com.ralrito.cagrid.cql.builder.ModifierClause;
import com.ralrito.cagrid.cql.builder.PredicateClause;
import com.ralrito.cagrid.cql.builder.RestrictionClause.AssociationRestrictionClause;
import com.ralrito.cagrid.cql.builder.RestrictionClause.QueryRestrictionClause;
import com.ralrito.cagrid.cql.builder.RoleClause;

import gov.nih.nci.cagrid.cqlquery.Association;
import gov.nih.nci.cagrid.cqlquery.Attribute;
import gov.nih.nci.cagrid.cqlquery.CQLQuery;
import gov.nih.nci.cagrid.cqlquery.Group;
import gov.nih.nci.cagrid.cqlquery.LogicalOperator;
import gov.nih.nci.cagrid.cqlquery.Predicate;
import gov.nih.nci.cagrid.cqlquery.QueryModifier;

import java.util.ArrayList;
import java.util.List;

/**
 * Generates {@link CQLQuery} objects.
 * 
 */
public class CQLBuilder implements ModifierClause, QueryRestrictionClause, Builder.QueryBuilder
{

	/**
	 * The single CQLQuery that build returns; the constructor attaches the target to it, so later
	 * changes to the target and modifier show up in it.
	 */
	private CQLQuery result;

	/**
	 * Collects a related class, its role and at most one nested attribute, association and group;
	 * calling a with method again replaces the earlier builder of that kind.
	 */
	private static class MyAssociationBuilder implements RoleClause, AssociationRestrictionClause, AssociationBuilder
	{
		private String className;
		private String roleName;
		private AttributeBuilder attribute;
		private AssociationBuilder association;
		private GroupBuilder group;

		public MyAssociationBuilder(String className)
		{
			this.className = className;
		}

		/**
		 * Each call creates a new Association and builds the nested builders again. The role name
		 * is set even if withRole never stored one, while nested elements left unset are not set
		 * at all.
		 */
		public Association build()
		{
			Association result = new Association();
			result.setName(className);
			result.setRoleName(roleName);
			if (attribute != null)
			{
				result.setAttribute(attribute.build());
			}
			if (association != null)
			{
				result.setAssociation(association.build());
			}
			if (group != null)
			{
				result.setGroup(group.build());
			}
			return result;
		}

		@Override
		public AssociationRestrictionClause withRole(String roleName)
		{
			this.roleName = roleName;
			return this;
		}

		@Override
		public AssociationBuilder with(AssociationBuilder builder)
		{
			this.association = builder;
			return this;
		}

		@Override
		public AssociationBuilder with(AttributeBuilder builder)
		{
			this.attribute = builder;
			return this;
		}

		@Override
		public AssociationBuilder with(GroupBuilder builder)
		{
			this.group = builder;
			return this;
		}
	}

	/**
	 * Each predicate method overwrites both predicate and value, so only the last call before
	 * build counts.
	 */
	private static class MyAttributeBuilder implements PredicateClause, AttributeBuilder
	{
		private String name;
		private Predicate predicate;
		private String value;

		public MyAttributeBuilder(String name)
		{
			this.name = name;
		}

		public Attribute build()
		{
			Attribute result = new Attribute();
			result.setName(name);
			result.setPredicate(predicate);
			result.setValue(value);
			return result;
		}

		@Override
		public AttributeBuilder equalTo(String value)
		{
			this.predicate = Predicate.EQUAL_TO;
			this.value = value;
			return this;
		}

		@Override
		public AttributeBuilder notEqualTo(String value)
		{
			this.predicate = Predicate.NOT_EQUAL_TO;
			this.value = value;
			return this;
		}

		@Override
		public AttributeBuilder like(String value)
		{
			this.predicate = Predicate.LIKE;
			this.value = value;
			return this;
		}

		@Override
		public AttributeBuilder isNull()
		{
			this.predicate = Predicate.IS_NULL;
			// The literal "ignored" is stored so the built Attribute carries a value even though
			// this predicate takes no operand; notNull does the same.
			this.value = "ignored";
			return this;
		}

		@Override
		public AttributeBuilder notNull()
		{
			this.predicate = Predicate.IS_NOT_NULL;
			this.value = "ignored";
			return this;
		}

		@Override
		public AttributeBuilder lessThan(String value)
		{
			this.predicate = Predicate.LESS_THAN;
			this.value = value;
			return this;
		}

		@Override
		public AttributeBuilder lessThanEqualTo(String value)
		{
			this.predicate = Predicate.LESS_THAN_EQUAL_TO;
			this.value = value;
			return this;
		}

		@Override
		public AttributeBuilder greaterThan(String value)
		{
			this.predicate = Predicate.GREATER_THAN;
			this.value = value;
			return this;
		}

		@Override
		public AttributeBuilder greaterThanEqualTo(String value)
		{
			this.predicate = Predicate.GREATER_THAN_EQUAL_TO;
			this.value = value;
			return this;
		}
	}

	/**
	 * Keeps the logical operator and the builders array exactly as passed, without copying it.
	 */
	private static class MyGroupBuilder implements GroupBuilder
	{
		private LogicalOperator operator;
		private RestrictionBuilder<?>[] restrictions;

		public MyGroupBuilder(LogicalOperator operator, RestrictionBuilder<?>... builders)
		{
			this.operator = operator;
			this.restrictions = builders;
		}

		public Group build()
		{
			Group result = new Group();
			result.setLogicRelation(operator);
			addRestrictions(result);
			return result;
		}

		/**
		 * Sorts the built children by builder kind into three arrays, keeping argument order only
		 * within each kind. For example, allOf(attribute a, association B, attribute c) yields
		 * attributes [a, c] and associations [B]. Builders matching none of the three kinds are
		 * skipped, and a kind with no entries gets a zero-length array rather than null.
		 */
		private void addRestrictions(Group group)
		{
			List<Attribute> attributes = new ArrayList<Attribute>();
			List<Association> associations = new ArrayList<Association>();
			List<Group> groups = new ArrayList<Group>();
			for (RestrictionBuilder<?> b : restrictions)
			{
				if (b instanceof AttributeBuilder)
				{
					attributes.add((Attribute) b.build());
				}
				else if (b instanceof AssociationBuilder)
				{
					associations.add((Association) b.build());
				}
				else if (b instanceof GroupBuilder)
				{
					groups.add((Group) b.build());
				}
			}
			group.setAttribute(attributes.toArray(new Attribute[attributes.size()]));
			group.setAssociation(associations.toArray(new Association[associations.size()]));
			group.setGroup(groups.toArray(new Group[groups.size()]));
		}
	}

	private gov.nih.nci.cagrid.cqlquery.Object target;
	private AttributeBuilder attribute;
	private AssociationBuilder association;
	private GroupBuilder group;

	/**
	 * Private, so instances come only from newQuery and always start with an empty target attached
	 * to result.
	 */
	private CQLBuilder()
	{
		target = new gov.nih.nci.cagrid.cqlquery.Object();
		result = new CQLQuery();
		result.setTarget(target);
	}

	public static ModifierClause newQuery()
	{
		return new CQLBuilder();
	}

	/**
	 * Copies the stored builders into the target and returns the same result object on every call,
	 * rebuilding the nested elements each time.
	 */
	public CQLQuery build()
	{
		if (this.attribute != null)
		{
			target.setAttribute(this.attribute.build());
		}
		if (this.association != null)
		{
			target.setAssociation(this.association.build());
		}
		if (this.group != null)
		{
			target.setGroup(this.group.build());
		}
		return result;
	}

	@Override
	public QueryRestrictionClause forObject(String className)
	{
		target.setName(className);
		return this;
	}

    /**
     * One name becomes the distinct attribute and two or more become the attribute list. For
     * example, ("Gene", "symbol") sets distinctAttribute to "symbol", while ("Gene", "symbol",
     * "id") sets attributeNames. Either one makes Utils.getQueryType report ATTRIBUTES, and an
     * empty list throws before anything is changed.
     */
    @Override
    public QueryRestrictionClause forAttributes(String className, String...attributes)
    {
        if (attributes.length < 1)
            throw new IllegalArgumentException("Must specify at least one attribute to return.");
        target.setName(className);
        QueryModifier modifier = new QueryModifier();
        if (attributes.length == 1)
            modifier.setDistinctAttribute(attributes[0]);
        else
            modifier.setAttributeNames(attributes);
        result.setQueryModifier(modifier);
        return this;
    }

    /**
     * A count-only modifier replaces any modifier set earlier on this query.
     */
    @Override
	public QueryRestrictionClause forCount(String className)
	{
		target.setName(className);
		QueryModifier modifier = new QueryModifier();
		modifier.setCountOnly(true);
		result.setQueryModifier(modifier);
		return this;
	}

	/**
	 * Replaces any association builder set earlier; an attribute or group set through the other
	 * with methods is kept alongside it.
	 */
	@Override
	public QueryBuilder with(AssociationBuilder builder)
	{
		this.association = builder;
		return this;
	}

	@Override
	public QueryBuilder with(AttributeBuilder builder)
	{
		this.attribute = builder;
		return this;
	}

	@Override
	public QueryBuilder with(GroupBuilder builder)
	{
		this.group = builder;
		return this;
	}

	/**
	 * The group builders differ only in operator: allOf joins its children with AND, anyOf with
	 * OR.
	 */
	public static GroupBuilder allOf(RestrictionBuilder<?>... builders)
	{
		return new MyGroupBuilder(LogicalOperator.AND, builders);
	}

	public static GroupBuilder anyOf(RestrictionBuilder<?>... builders)
	{
		return new MyGroupBuilder(LogicalOperator.OR, builders);
	}

	/**
	 * Returns the builder as a PredicateClause, so a predicate must be chosen before it can be
	 * used as a restriction.
	 */
	public static PredicateClause attribute(String name)
	{
		return new MyAttributeBuilder(name);
	}

	/**
	 * Returns a RoleClause, so withRole comes before any nested restriction is added.
	 */
	public static RoleClause associationTo(String className)
	{
		return new MyAssociationBuilder(className);
	}

}
