/*
 * Contract for mapping one class attribute to RDF: it gives the attribute's name, property URI,
 * value translator and collection flag, and builds the SPARQL patterns and variables that bind its
 * value for a class.
 */
package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.ralrito.rdf.mapping.DatatypeTranslator;
import com.ralrito.rdf.mapping.PatternCollector;

import java.net.URI;

public interface AttributeMapper {
    String getAttributeName();
    void addPattern(String className, PatternCollector patterns);
    void addPattern(String className, QueryPatternBuilder patterns);
    URI getPropertyUri();
    DatatypeTranslator<Object> getTranslator();
    Element getAttributeElement(Var classVariable);
    Var getVariable(Var classVariable);
    boolean isCollection();
}
