/*
 * Maps one attribute of a mapped class onto one or more RDF properties and turns that mapping into
 * SPARQL graph patterns built from Jena syntax elements. The constructors check the inputs and
 * supply a string translator when none is given. The pattern methods then derive the object
 * variable from the class variable and the attribute name, and emit a triple or a union of
 * triples, wrapped in OPTIONAL when the attribute is optional.
 */
package com.ralrito.rdf.mapping.mappers;

import static com.ralrito.rdf.jena.SparqlSyntax.bgp;
import static com.ralrito.rdf.jena.SparqlSyntax.optional;
import static com.ralrito.rdf.jena.SparqlSyntax.triple;
import static com.ralrito.rdf.jena.SparqlSyntax.union;
import static com.ralrito.rdf.jena.SparqlSyntax.uri;
import static com.ralrito.rdf.jena.SparqlSyntax.var;

import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.hp.hpl.jena.sparql.syntax.ElementOptional;
import com.hp.hpl.jena.sparql.syntax.ElementTriplesBlock;
import com.ralrito.rdf.basic.BasicRdfFactory;
import com.ralrito.rdf.mapping.DatatypeTranslator;
import com.ralrito.rdf.mapping.PatternCollector;
import com.ralrito.rdf.mapping.StringDatatypeTranslator;

import java.net.URI;
import java.util.Collections;
import java.util.Set;

public class OldAttributeMapper implements AttributeMapper {

	private String attributeName;
	/**
	 * Holds every property through which the attribute may be reached. The set passed in is stored
	 * as given and has at least one member.
	 */
	private Set<URI> propertyUri;
	private DatatypeTranslator<Object> translator;
	private boolean optional;
	private boolean collection;
	
	@Override
	public void addPattern(
			final String className,
			final QueryPatternBuilder builder) {
		// This builder-based form always throws; patterns come from the PatternCollector overload
		// instead.
		throw new UnsupportedOperationException();
	}
	public static OldAttributeMapper attribute(
			final String name,
			final URI propertyUri,
			final boolean optional,
			final boolean collection) {
		return attribute(name, propertyUri, null, optional, collection);
	}
	
	public static OldAttributeMapper attribute(
			final String name,
			final URI propertyUri,
			final DatatypeTranslator<Object> translator,
			final boolean optional,
			final boolean collection) {
		return new OldAttributeMapper(name, propertyUri, translator, optional, collection);
	}
	
	public OldAttributeMapper(
			final String attributeName,
			final URI propertyUri,
			final DatatypeTranslator<Object> translator,
			final boolean optional,
			final boolean collection) {
		// Wraps the single URI in a one-member set so that both constructors share the same
		// checks.
		this(attributeName, Collections.singleton(propertyUri), translator, optional, collection);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	public OldAttributeMapper(
			final String attributeName,
			final Set<URI> propertyUri,
			final DatatypeTranslator<Object> translator,
			final boolean optional,
			final boolean collection) {
		if (attributeName == null)
			throw new IllegalArgumentException("The attribute name may not be null.");
		if (propertyUri == null || propertyUri.size() < 1)
			throw new IllegalArgumentException("Must specify at least one property uri.");
		DatatypeTranslator<Object> t = translator;
		// With no translator, a StringDatatypeTranslator over a BasicRdfFactory is used; the
		// raw-type double cast lets it be stored under the Object type parameter.
		if (translator == null)
			t = (DatatypeTranslator<Object>) (DatatypeTranslator) new StringDatatypeTranslator(new BasicRdfFactory());
		this.attributeName = attributeName;
		this.propertyUri = propertyUri;
		this.translator = t;
		this.optional = optional;
		this.collection = collection;
	}

	public String getAttributeName() {
		return this.attributeName;
	}

	public URI getPropertyUri() {
		// Returns the first URI in the set's iteration order; for a set made by Utils.set, that is
		// the first URI given.
		for (URI u : propertyUri)
			return u;
		throw new IllegalStateException("Missing uri...");
	}
	
	public DatatypeTranslator<Object> getTranslator() {
		return this.translator;
	}
	
	public Var getVariable(final Var classVariable) {
		return Var.alloc(getVariableName(classVariable));
	}
	
	public boolean isCollection() {
		return collection;
	}
	
	/**
	 * Uses only the first property URI, linking the class variable to the attribute variable.
	 */
	public Element getAttributeElement(final Var classVariable) {
		ElementTriplesBlock triple = new ElementTriplesBlock();
		triple.addTriple(
				triple(
						classVariable, 
						uri(getPropertyUri().toString()), 
						var(getVariableName(classVariable))
						));
		return isOptional() ? new ElementOptional(triple) : triple;
	}
	
	public void addPattern(
			final String className,
			final PatternCollector collector) {
		// Optional with one URI gives OPTIONAL over a single triple, and optional with several
		// gives OPTIONAL over a union. Required with one gives a bare triple pattern, and required
		// with several gives a union. For class "book" and attribute "title", each triple is ?book
		// <p> ?book_title.
		if (isOptional()) {
			if (propertyUri.size() == 1) {
				addOptional(getBasicGraphPatterns(className)[0], collector);
			} else {
				addOptional(union(getBasicGraphPatterns(className)), collector);
			}
		} else {
			if (propertyUri.size() <= 1) {
				collector.addTriplePattern(triple(
					var(className),
					uri(getPropertyUri().toString()), 
					var(getVariableName(className))
					));
			} else {
				collector.addElement(union(getBasicGraphPatterns(className)));
			}
		}
	}
	
	private ElementTriplesBlock[] getBasicGraphPatterns(String className) {
		// Each property URI gets its own basic graph pattern with the same subject and object
		// variables, so a union binds the attribute variable whichever property matches.
		ElementTriplesBlock[] result = new ElementTriplesBlock[propertyUri.size()];
		int i = 0;
		for (URI uri : propertyUri) {
			result[i++] = bgp(triple(
					var(className), 
					uri(uri.toString()), 
					var(getVariableName(className))
					));
		}
		return result;
	}
	
	private void addOptional(Element element, PatternCollector collector) {
		collector.addElement(optional(element));
	}

	private String getVariableName(final Var classVariable) {
		return getVariableName(classVariable.getName());
	}
	/**
	 * Joins the class name and the attribute name with an underscore: "book" and "title" give
	 * "book_title".
	 */
	private String getVariableName(final String className) {
		return new StringBuilder()
				.append(className)
				.append("_")
				.append(getAttributeName())
				.toString();
	}
	
	private boolean isOptional() {
		return optional;
	}
}
