package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.mapping.DatatypeTranslator;
import com.ralrito.rdf.mapping.PatternCollector;

import java.net.URI;

public class BasicAttributeMapper implements AttributeMapper {
    public BasicAttributeMapper(String attributeName, String propertyUri, VariableNamer namer, RdfFactory factory) {
        // TODO Construct BasicAttribute Mapper
    }

    @Override
    public void addPattern(String className, QueryPatternBuilder patterns) {
        // TODO Add pattern for given class to provided pattern builder.
    }

    @Override
    public void addPattern(String className, PatternCollector patterns) {
        // TODO Add pattern for given class to provided pattern collector.
    }

    @Override
    public Element getAttributeElement(Var classVariable) {
        // TODO Return created element which represents this attribute with respect to
        // the given class variable.
        return null;
    }

    @Override
    public String getAttributeName() {
        // TODO Return the name of this attribute.
        return null;
    }

    @Override
    public URI getPropertyUri() {
        // TODO Return property URI.
        return null;
    }

    @Override
    public DatatypeTranslator<Object> getTranslator() {
        // TODO Return object responsible for translating the value of this
        // attribute to/from raw RDF (usually String but may be URI or blank node).
        return null;
    }

    @Override
    public Var getVariable(Var classVariable) {
        // TODO Return variable associated with this attribute with respect to the
        // given class variable.
        return null;
    }

    @Override
    public boolean isCollection() {
        // TODO Return boolean indicating whether this attribute is collection-valued.
        return false;
    }

}
