/*
 * Maps an association between two class mappers onto one SPARQL triple pattern that links their
 * class variables through a property node, optionally reversed. The property URI becomes a node
 * once, at construction. getAssociationTriple resolves each requested class name to the declared
 * mapper or one of its subclasses, and addPattern hands the resulting triple to a
 * PatternCollector.
 */
package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.graph.Node;
import com.hp.hpl.jena.graph.Triple;
import com.ralrito.cagrid.cql2sparql.SparqlHelper;
import com.ralrito.rdf.mapping.PatternCollector;

import java.net.URI;

public class BasicAssociationMapper implements AssociationMapper {
    private BasicClassMapper source;
    private String role;
    private BasicClassMapper target;
    private Node property;
    /**
     * When true, the triple runs from target to source instead of source to target.
     */
    private boolean inverse;

    public BasicAssociationMapper(BasicClassMapper source,
                                  String role,
                                  BasicClassMapper target,
                                  URI property) {
        this(source, role, target, property, false);
    }

    public BasicAssociationMapper(BasicClassMapper source,
                                  String role,
                                  BasicClassMapper target,
                                  URI property,
                                  boolean inverse) {
        // All four references are required; inverse is a primitive and needs no check, and failing
        // here keeps later triple building from meeting a null.
        if(source == null || role == null || target == null || property == null) {
            throw new IllegalArgumentException("No argument may be null.");
        }
        this.source = source;
        this.role = role;
        this.target = target;
        // Converted once so every triple built later reuses this node.
        this.property = SparqlHelper.asNode(property);
        this.inverse = inverse;
    }

    public Node getProperty() {
        return property;
    }

    public String getRole() {
        return role;
    }

    public BasicClassMapper getSource() {
        return this.source;
    }

    public BasicClassMapper getTarget() {
        return this.target;
    }

    public Triple getAssociationTriple(
                String sourceClass,
                String targetClass) {
        // An exact name match picks the declared source; any other name is looked up among its
        // subclasses, and null means the name belongs to neither.
        BasicClassMapper sourceMapper = source.getFullyQualifiedName().equals(sourceClass) ? source : source.getSubclass(sourceClass);
        if(sourceMapper == null) {
            throw new IllegalArgumentException("Invalid source class.");
        }
        BasicClassMapper targetMapper = target.getFullyQualifiedName().equals(targetClass) ? target : target.getSubclass(targetClass);
        if(targetMapper == null) {
            throw new IllegalArgumentException("Invalid target class.");
        }
        // For example, with inverse false the triple is (source variable, property, target
        // variable); with inverse true the two variables swap places.
        if(inverse) {
            return new Triple(targetMapper.getClassVariable(), property, sourceMapper.getClassVariable());
        } else {
            return new Triple(sourceMapper.getClassVariable(), property, targetMapper.getClassVariable());
        }
    }

    @Override
    public void addPattern(String sourceClass,
                           String targetClass,
                           PatternCollector collector) {
        // If either class name is invalid, the exception is thrown before the collector is
        // touched.
        collector.addTriplePattern(getAssociationTriple(sourceClass, targetClass));
    }
}
