package com.ralrito.cagrid.cql2sparql;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.query.Query;
import com.hp.hpl.jena.query.QueryFactory;
import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.expr.E_Bound;
import com.hp.hpl.jena.sparql.expr.E_Equals;
import com.hp.hpl.jena.sparql.expr.E_GreaterThan;
import com.hp.hpl.jena.sparql.expr.E_GreaterThanOrEqual;
import com.hp.hpl.jena.sparql.expr.E_LessThan;
import com.hp.hpl.jena.sparql.expr.E_LessThanOrEqual;
import com.hp.hpl.jena.sparql.expr.E_LogicalNot;
import com.hp.hpl.jena.sparql.expr.E_NotEquals;
import com.hp.hpl.jena.sparql.expr.E_Regex;
import com.hp.hpl.jena.sparql.expr.E_Str;
import com.hp.hpl.jena.sparql.expr.Expr;
import com.hp.hpl.jena.sparql.expr.ExprVar;
import com.hp.hpl.jena.sparql.expr.NodeValue;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.hp.hpl.jena.sparql.syntax.ElementBind;
import com.hp.hpl.jena.sparql.syntax.ElementFilter;
import com.hp.hpl.jena.sparql.syntax.ElementGroup;
import com.hp.hpl.jena.sparql.syntax.ElementUnion;
import com.ralrito.cagrid.cql.CQLVisitor;
import com.ralrito.cagrid.cql.CQLWalker;
import com.ralrito.cagrid.cql.SerializationException;
import com.ralrito.cagrid.cql.Utils;
import com.ralrito.rdf.jena.SparqlSyntax;
import com.ralrito.rdf.mapping.Mappers;
import com.ralrito.rdf.mapping.mappers.BasicAssociationMapper;
import com.ralrito.rdf.mapping.mappers.BasicClassMapper;

import gov.nih.nci.cagrid.cqlquery.Association;
import gov.nih.nci.cagrid.cqlquery.Attribute;
import gov.nih.nci.cagrid.cqlquery.CQLQuery;
import gov.nih.nci.cagrid.cqlquery.Group;
import gov.nih.nci.cagrid.cqlquery.LogicalOperator;
import gov.nih.nci.cagrid.cqlquery.Predicate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class translates CQL queries into SPARQL queries.
 * 
 */
public class Translator {

	private Logger logger = Logger.getLogger(this.getClass().getName());
	private Mappers mappers;
	
	private boolean polymorphic = false;
	/**
	 * Set at the start of translate() and cleared at its end, so one instance must not translate
	 * two queries at once.
	 */
	private Query sparql; // The object built to hold the SPARQL query.
			
	/**
	 * Creates an instance of the object.
	 * 
	 * @param mappers A Mappers object.
	 */
	public Translator(Mappers mappers) {
		assert mappers != null : "Mappers may not be null.";		
		this.mappers = mappers;
	}

	/**
	 * Sets whether or out query is polymorphic.
	 */
	public void setPolymorphic(boolean polymorphic) {
		this.polymorphic = polymorphic;
	}
	
	/**
	 * Returns whether or out query is polymorphic.
	 */
	public boolean isPolymorphic() {
		return this.polymorphic;
	}

	/**
	 * Converts a CQL query into SPARQL.
	 */
	public String translate(CQLQuery query) {
	
		if (logger.isLoggable(Level.FINE)) {
			try {
				logger.fine("TRANSLATING CQL => " + Utils.cql2String(query));
			} catch (SerializationException e) {
				logger.fine("TRANSLATING CQL => Error serializing CQL.");
			}
		}

		boolean attributeQuery = (Utils.getQueryType(query) == Utils.QueryType.ATTRIBUTES);
		this.sparql = getQuery();
		MyCqlVisitor visitor = new MyCqlVisitor();
		CQLWalker walker = new CQLWalker(visitor);
		// Post-order means attributes, associations and groups are visited before their parent and
		// the target last, which leaves the finished pattern in the visitor.
		walker.walkPostOrder(query);
		Element graphPattern = visitor.getResult();
		
		// Build the projection: either the requested attributes or the
		// whole object.  If polymorphic, the pattern below becomes a UNION
		// over all sub classes of the target.
		if (attributeQuery) {
			// Select just the attributes of interest, each value once for a distinct attribute
			sparql.addProjectVars(getAttributeProjection(query));
			sparql.setDistinct(query.getQueryModifier().getDistinctAttribute() != null);
		}
		else 
		{
			// Select the entire object
			sparql.addProjectVars(this.mappers.getClassMapper(query.getTarget().getName()).getTargetProjection(false));
		}

		if (isPolymorphic())
		{
			// If polymorphic, need to do a union of this pattern and the
			// patterns from any sub-classes
			BasicClassMapper target = this.mappers.getClassMapper(query.getTarget().getName());
			Set<String> subclasses = target.getSubclassNames();
			if (subclasses.size() > 0)
			{
				ElementUnion union = new ElementUnion();
				union.addElement(graphPattern);
				for (String subclass : subclasses)
				{
					// Each subclass reuses this query with its target renamed and walks it again;
					// the original name is put back after the loop.
					query.getTarget().setName(subclass);
					walker.walkPostOrder(query);
					union.addElement(visitor.getResult());

					// Attribute queries keep the projection of the original target, so each subclass
					// branch binds the target's variables to its own, while object queries add each
					// subclass's variables.
					if (attributeQuery) {
						for (String attr : Utils.getAttributes(query)) {
							visitor.getResult().addElement(new ElementBind(target.getAttributeVariable(attr),
									new ExprVar(this.mappers.getClassMapper(subclass).getAttributeVariable(attr))));
						}
					} else {
						sparql.addProjectVars(this.mappers.getClassMapper(subclass).getTargetProjection(false));
					}
				}
				query.getTarget().setName(target.getFullyQualifiedName());
				graphPattern = union;
			}
		}

		sparql.setQueryPattern(graphPattern);
		String result = sparql.serialize();
		// Cleared so the built Query is not held between calls.
		sparql = null;
		logger.fine("GENERATED SPARQL => " + result);
		return result;
	}
	
	/**
	 * Gets the projection for an attribute query.
	 */
	private Collection<Var> getAttributeProjection(CQLQuery query) {
		// One variable per requested attribute, taken from the target's class mapper.
		Collection<Var> result = new ArrayList<Var>();
		BasicClassMapper mapper = mappers.getClassMapper(query.getTarget().getName());
		Collection<String> attrs = Utils.getAttributes(query);
		for (String attr : attrs) {
			result.add(mapper.getAttributeVariable(attr));
		}
		return result;
	}

	/**
	 * Gets a new query object.
	 * 
	 */
	private Query getQuery() {
		Query result = QueryFactory.make();
		result.setQuerySelectType();
		return result;
	}
	
	/**
	 * Handles the building of the SPARQL query as it parses
	 * through the CQL query.
	 * 
	 */
	private class MyCqlVisitor implements CQLVisitor {
		
		// A stack to hold our current query graph patterns.
		private List<ElementGroup> currPatterns = new ArrayList<ElementGroup>();
		
		/**
		 * Pattern left by the last visitTarget; it is replaced on every walk, which is how each
		 * subclass walk yields its own branch.
		 */
		private ElementGroup result;
		
		/**
		 * Visits the cql target and will finalize a sparql query.
		 */
		public void visitTarget(gov.nih.nci.cagrid.cqlquery.Object obj) {
			
			// At most one pending pattern can reach the target, because associations and groups
			// have already collapsed their children into one.
			assert currPatterns.size() <= 1;
			logger.finer("PROCESSING TARGET => " + obj.getName());

			// The target is now complete!
			BasicClassMapper mapper = mappers.getClassMapper(obj.getName());
			// Only this class's own pattern: when polymorphic, translate() walks each subclass into a
			// UNION branch of its own, so the restrictions use that subclass's variables.
			ElementGroup targetPattern = mapper.getTargetGroup(false);
			// If there are contents, dump them in
			for (ElementGroup eg : currPatterns) {
				 List<Element> elements = eg.getElements();
				 for (Element e : elements) {
					 if (e instanceof ElementUnion) {
						 logger.fine("Element is a union!!!");
					 }
					 targetPattern.addElement(e);
				 }
			}
			// We don't need the currPatterns any more..
			currPatterns.clear();
			logger.finer("GENERATED GRAPH PATTERN => " + targetPattern);
			this.result = targetPattern;
		}
		
		/**
		 * Visits an attribute in the CQL query.
		 * 
		 */
		public void visitAttribute(Attribute attr, String objName) {
			
			logger.finer("PROCESSING ATTRIBUTE => " + objName + "." + 
					attr.getName() + " " +
					attr.getPredicate() + " " +
					attr.getValue());
			
			// Each attribute becomes its own group so that an OR group can use it as one UNION
			// branch; the class's type pattern makes every branch bind the class variable.
			ElementGroup result = new ElementGroup();
	
			BasicClassMapper mapper = mappers.getClassMapper(objName);
			result.addElement(mapper.getTypeElement());
			Element attrElement = mapper.getAttributeElement(attr.getName());
			// A null element means the mapper supplies no extra pattern for this attribute, so
			// only the filter is added.
			if (attrElement != null) {
				result.addElement(attrElement);
			}
			
			Expr constraint = null;
			// An expression to represent the attributes variable.  Some of the
			// expressions need this as an argument.
			Expr variable = new ExprVar(mapper.getAttributeVariable(attr.getName()));
			// A node value to represent the comparison value.  Same reason
			// as above.
			NodeValue nodeValue;
			
			// The alias attribute is compared as a URI node; every other attribute is compared as
			// a literal of its translator's datatype. A null test may carry no value, so it gets no node.
			if (attr.getValue() == null) {
				nodeValue = null;
			} else if(attr.getName().equals(mapper.getAttributeAlias())) {
				nodeValue = NodeValue.makeNode(Node.createURI(attr.getValue()));
			} else {
				nodeValue = NodeValue.makeNode(SparqlSyntax.typedLiteral(attr.getValue(),
						mapper.getAttributeTranslator(attr.getName()).getDatatypeUri().toString()));
			}
			
			if (attr.getPredicate() == Predicate.EQUAL_TO) {
				constraint = new E_Equals(variable, nodeValue);
			}
			else if (attr.getPredicate() == Predicate.NOT_EQUAL_TO) {
				constraint = new E_NotEquals(variable, nodeValue);
			}
			else if (attr.getPredicate() == Predicate.GREATER_THAN) {
				constraint = new E_GreaterThan(variable, nodeValue);
			}
			else if (attr.getPredicate() == Predicate.GREATER_THAN_EQUAL_TO) {
				constraint = new E_GreaterThanOrEqual(variable, nodeValue);
			}
			else if (attr.getPredicate() == Predicate.LESS_THAN) {
				constraint = new E_LessThan(variable, nodeValue);
			}
			else if (attr.getPredicate() == Predicate.LESS_THAN_EQUAL_TO) {
				constraint = new E_LessThanOrEqual(variable, nodeValue);
			}
			else if (attr.getPredicate() == Predicate.LIKE) {
				String regex = Utils.asRegularExpression(attr.getValue());
				// However we search on URIs, need to always return string
				if(attr.getName().equals(mapper.getAttributeAlias())) {
					// str() gives the regex the URI's text, because regex matches only strings.
					variable = new E_Str(variable);
				}
				// The "i" flag makes LIKE matching case-insensitive.
				constraint = new E_Regex(variable, 
						NodeValue.makeString(regex), NodeValue.makeString("i"));
			}
			else if (attr.getPredicate() == Predicate.IS_NULL) {
				// IS_NULL means the attribute variable has no binding in the solution.
				constraint = new E_LogicalNot(new E_Bound(variable));
			}
			else if (attr.getPredicate() == Predicate.IS_NOT_NULL) {
				constraint = new E_Bound(variable);
			}
			// Every Predicate handled above sets a constraint, so a new predicate needs its own
			// branch here.
			assert constraint != null;
			
			result.addElementFilter(new ElementFilter(constraint));
			
			// Add the attribute pattern to the current patterns.
			currPatterns.add(result);
						
			logger.finer("GENERATED GRAPH PATTERN => " + result);
		}
		
		/**
		 * Visits an association clause.
		 */
		public void visitAssociation(Association assoc, String source) {
		
			logger.finer("PROCESSING ASSOCIATION => " + source + " -- " + 
					assoc.getRoleName() + " -> " + assoc.getName());
			
			ElementGroup assocPattern = new ElementGroup();
			
			// Add the associations pattern to the pattern...
			BasicAssociationMapper mapper = mappers.getAssociationMapper(
					source, assoc.getRoleName(), assoc.getName());
			// The linking triple comes first, followed by the restriction patterns of the
			// associated object.
			assocPattern.addTriplePattern(
					mapper.getAssociationTriple(source, assoc.getName()));
			
			// Now add the associated object's restriction: the last pending pattern, if it has one.
			boolean restricted = assoc.getAttribute() != null || assoc.getAssociation() != null || assoc.getGroup() != null;
			List<ElementGroup> own = currPatterns.subList(currPatterns.size() - (restricted ? 1 : 0), currPatterns.size());
			for (ElementGroup eg : own) {
				 List<Element> elements = eg.getElements();
				 for (Element e : elements) {
					 assocPattern.addElement(e);
				 }
			}
			
			own.clear();
			// Now this association's pattern stands in place of its restriction on the stack.
			currPatterns.add(assocPattern);
			
			logger.finer("GENERATED GRAPH PATTERN => " + assocPattern);
		}
	
		/**
		 * Visits a group.
		 */
		public void visitGroup(Group group) {
		
			// A group holds two or more restrictions, and each one is already a single pending
			// pattern.
			assert currPatterns.size() > 1;
			
			logger.finer("PROCESSING GROUP => " + group.getLogicRelation());
			
			ElementGroup groupPattern = new ElementGroup();
			// The group's members are the last pending patterns, after those of its siblings.
			int members = (group.getAttribute() == null ? 0 : group.getAttribute().length)
					+ (group.getAssociation() == null ? 0 : group.getAssociation().length)
					+ (group.getGroup() == null ? 0 : group.getGroup().length);
			List<ElementGroup> own = currPatterns.subList(currPatterns.size() - members, currPatterns.size());
			
			// AND flattens the group's own pending groups into one group, so all of their patterns
			// and filters must hold together.
			if (group.getLogicRelation() == LogicalOperator.AND) {
				// No problem, just merge the group's own patterns into one group...
				for (ElementGroup eg : own) {
					 List<Element> elements = eg.getElements();
					 for (Element e : elements) {
						groupPattern.addElement(e);
					 }
				}
			}
			else {
				// OR makes each of the group's own pending groups one UNION branch, wrapped in a group
				// so the stack still holds only ElementGroups.
				ElementUnion result = new ElementUnion();
				for (ElementGroup eg : own) {
					 result.addElement(eg);
				}
				groupPattern.addElement(result);
			}
			own.clear(); // Not needed any more.
			// The group now stands as the single pending pattern seen by its parent.
			currPatterns.add(groupPattern);
			logger.finer("GENERATED GRAPH PATTERN => " + groupPattern);
		}
	
		public ElementGroup getResult() {
			return this.result;
		}
	}		
}
