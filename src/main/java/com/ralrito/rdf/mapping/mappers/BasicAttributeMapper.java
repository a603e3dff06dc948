package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.jena.SparqlSyntax;
import com.ralrito.rdf.mapping.DatatypeTranslator;
import com.ralrito.rdf.mapping.PatternCollector;
import com.ralrito.rdf.mapping.StringDatatypeTranslator;

import java.net.URI;

public class BasicAttributeMapper implements AttributeMapper {
    private String attributeName;
    private String propertyUri;
    private VariableNamer namer;
    private RdfFactory factory;

    public BasicAttributeMapper(String attributeName, String propertyUri, VariableNamer namer, RdfFactory factory) {
        this.attributeName = attributeName;
        this.propertyUri = propertyUri;
        this.namer = namer;
        this.factory = factory;
    }

    @Override
    public void addPattern(String className, QueryPatternBuilder patterns) {
        // Adds the triple for the given class to the provided pattern builder.
        patterns.addTriple(
                factory.createVariable(namer.getClassVariableName(className)),
                factory.createUri(propertyUri),
                factory.createVariable(namer.getAttributeVariable(className, attributeName)));
    }

    @Override
    public void addPattern(String className, PatternCollector patterns) {
        // Adds the triple for the given class to the provided pattern collector.
        patterns.addTriplePattern(SparqlSyntax.triple(
                SparqlSyntax.var(namer.getClassVariableName(className)),
                SparqlSyntax.uri(propertyUri),
                SparqlSyntax.var(namer.getAttributeVariable(className, attributeName))));
    }

    @Override
    public Element getAttributeElement(Var classVariable) {
        // The element which represents this attribute with respect to the given class variable.
        return SparqlSyntax.bgp(SparqlSyntax.triple(classVariable, SparqlSyntax.uri(propertyUri), getVariable(classVariable)));
    }

    @Override
    public String getAttributeName() {
        return attributeName;
    }

    @Override
    public URI getPropertyUri() {
        return Utils.javaUri(propertyUri);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public DatatypeTranslator<Object> getTranslator() {
        // Translates the value of this attribute to/from raw RDF; the value is kept as a string.
        return (DatatypeTranslator<Object>) (DatatypeTranslator) new StringDatatypeTranslator(factory);
    }

    @Override
    public Var getVariable(Var classVariable) {
        // The variable associated with this attribute with respect to the given class variable.
        return Var.alloc(namer.getAttributeVariable(classVariable.getName(), attributeName));
    }

    @Override
    public boolean isCollection() {
        // Nothing given to this mapper makes the attribute collection-valued.
        return false;
    }

}
