/*
 * Maps a Java class name to SPARQL query fragments: a type test on a class variable, plus one
 * pattern per attribute, with each attribute handled by an AttributeMapper keyed by its attribute
 * name. Mappers form a hierarchy. Passing a superclass to the constructor registers this mapper as
 * that superclass's subclass. Attribute lookups then fall back along the superclass chain, and
 * polymorphic target groups and projections take in every registered subclass recursively. An
 * optional attribute alias names an attribute with no mapper that stands for the resource itself,
 * so alias lookups return the class variable or null instead of delegating. The variable name and
 * type element are computed lazily and cached.
 */
package com.ralrito.rdf.mapping.mappers;

import com.hp.hpl.jena.sparql.core.Var;
import com.hp.hpl.jena.sparql.syntax.Element;
import com.hp.hpl.jena.sparql.syntax.ElementGroup;
import com.hp.hpl.jena.sparql.syntax.ElementTriplesBlock;
import com.hp.hpl.jena.sparql.syntax.ElementUnion;
import com.hp.hpl.jena.vocabulary.RDF;
import com.ralrito.rdf.jena.SparqlSyntax;
import com.ralrito.rdf.mapping.DatatypeTranslator;
import com.ralrito.rdf.mapping.PatternCollector;
import com.ralrito.rdf.vocabulary.Rdf;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * <p>
 * A simple Java POJO class to RDF mapper. Uses other an additional passed
 * AttributeMappers to build its triple pattern.
 * </p>
 * 
 */
public class BasicClassMapper implements ClassMapper {

  /**
   * Parent mapper whose attributes are inherited; it is set only through setSuperclass, which also
   * registers this mapper with the parent.
   */
  private BasicClassMapper superclass;
  /**
   * Filled by subclass constructors through registerSubclass; insertion order fixes the order of
   * UNION branches in getTargetGroup and of subclass variables in getTargetProjection.
   */
  private Set<BasicClassMapper> subclasses = new LinkedHashSet<BasicClassMapper>();
  private String fqn;
  /**
   * The one type written by addPattern; rdfTypes, not this field, drives the type test in
   * getTypeElement.
   */
  private URI preferredType;
  /**
   * Acceptable RDF types; the single-type constructors pass an immutable singleton set holding
   * just that type.
   */
  private Set<URI> rdfTypes;
  /**
   * Derived from the class name on first use by getVariableName and cached afterwards.
   */
  private String variableName;
  /**
   * Name of an attribute that has no AttributeMapper and denotes the mapped resource itself; null
   * when there is none.
   */
  private String attributeAlias;

  /**
   * Keyed by attribute name in insertion order; if two given mappers share a name, the later one
   * replaces the earlier one but keeps the earlier position.
   */
  private Map<String, AttributeMapper> attributeMaps = new LinkedHashMap<String, AttributeMapper>();

  /**
   * <p>
   * Instantiates a new mapper.
   * </p>
   * 
   * @param classname
   *          The name of the class this maps.
   * @param rdfType
   *          The RDF type of the resource.
   * @param attributeMaps
   *          The set of attributes mappings.
   */
  public BasicClassMapper(String classname, URI rdfType,
      Set<AttributeMapper> attributeMaps) {
    // The single type serves both as the preferred type and as the only acceptable type.
    this(classname, rdfType, Collections.singleton(rdfType), attributeMaps);
  }

  /**
   * <p>
   * Instantiates a new mapper.
   * </p>
   * 
   * @param classname
   *          The name of the class this maps.
   * @param preferredType
   *          The preferred RDF type of the resource.
   * @param rdfTypes
   *          The other acceptable RDF types of this resource.
   * @param attributeMaps
   *          The set of attributes mappings.
   */
  public BasicClassMapper(String classname, URI preferredType, Set<URI> rdfTypes, Set<AttributeMapper> attributeMaps) {
    this(null, classname, preferredType, rdfTypes, null, attributeMaps);
  }

  public BasicClassMapper(String classname, URI rdfType, String attributeAlias, Set<AttributeMapper> attributeMaps) {
    this(null, classname, rdfType, Collections.singleton(rdfType), attributeAlias, attributeMaps);
  }

  /**
   * <p>
   * Instantiates a new mapper with an attribute alias.
   * </p>
   * 
   * @param classname
   *          The name of the class this maps.
   * @param preferredType
   *          The preferred RDF type of the resource.
   * @param rdfTypes
   *          The other acceptable RDF types of this resource.
   * @param attributeAlias
   *          The name of an unmapped attribute alias.
   * @param attributeMaps
   *          The set of attributes mappings.
   */
  public BasicClassMapper(String classname, URI preferredType, Set<URI> rdfTypes, String attributeAlias, Set<AttributeMapper> attributeMaps) {
    this(null, classname, preferredType, rdfTypes, attributeAlias, attributeMaps);
  }

  /**
   * 
   * @param superclass
   * @param classname
   * @param rdfType
   * @param attributeAlias
   * @param attributeMaps
   */
  public BasicClassMapper(BasicClassMapper superclass, String classname, URI rdfType, String attributeAlias,
      Set<AttributeMapper> attributeMaps) {
    this(superclass, classname, rdfType, Collections.singleton(rdfType),attributeAlias, attributeMaps);
  }

  /**
   * 
   * @param superclass
   * @param className
   * @param preferredType
   * @param rdfTypes
   * @param attributeAlias
   * @param attributeMaps
   */
  public BasicClassMapper(BasicClassMapper superclass, String className, URI preferredType, Set<URI> rdfTypes,
      String attributeAlias, Set<AttributeMapper> attributeMaps) {

    // These checks run only with assertions enabled; otherwise a null attributeMaps throws at the
    // loop below, and a null className fails later in getVariableName.
    assert className != null : "Classname may not be null.";
    assert preferredType != null : "Preferred type may not be null.";
    assert rdfTypes != null && rdfTypes.size() >= 1 : "Must specify at least one RDF Type URI.";
    assert attributeMaps != null : "Attribute maps may not be null.";

    this.fqn = className;
    this.preferredType = preferredType;
    this.rdfTypes = rdfTypes;
    this.attributeAlias = attributeAlias;

    for (AttributeMapper m : attributeMaps) {
      this.attributeMaps.put(m.getAttributeName(), m);
    }

    // Runs last, after all fields are set, because registration publishes this mapper to the
    // superclass's subclass set; a null superclass leaves this a root mapper.
    this.setSuperclass(superclass);
  }

  public boolean hasAttributeAlias() {
    if (attributeAlias != null) {
      return true;
    }
    return false;
  }

  public String getAttributeAlias() {
    return attributeAlias;
  }

  public Set<URI> getTypes() {
    return Collections.unmodifiableSet(rdfTypes);
  }

  private Element typeElement = null;

  /**
   * Builds one triple block when there is a single type; otherwise it builds a UNION of one-triple
   * blocks so that any listed type matches, e.g. types {A, B} give { ?x rdf:type A } UNION { ?x
   * rdf:type B }. The result is cached, so later changes cannot alter it.
   */
  public Element getTypeElement() {
    if (typeElement == null) {
      if (rdfTypes.size() == 1) {
        ElementTriplesBlock result = new ElementTriplesBlock();
        for (URI rdfType : rdfTypes) {
          result.addTriple(SparqlSyntax.triple(getClassVariable(),
              RDF.type.asNode(), SparqlSyntax.uri(rdfType)));
        }
        typeElement = result;
      } else {
        ElementUnion result = new ElementUnion();
        for (URI rdfType : rdfTypes) {
          ElementTriplesBlock triple = new ElementTriplesBlock();
          triple.addTriple(SparqlSyntax.triple(getClassVariable(), RDF.type.asNode(), SparqlSyntax.uri(rdfType)));
          result.addElement(triple);
        }
        typeElement = result;
      }
    }
    return typeElement;
  }

  public URI getAttributePropertyUri(String attribute) {
    assert attribute != null : "Must specify attribute name.";
    // The alias is tested first because it has no mapper. For a name that is neither the alias nor
    // mapped at any level, getAttribute returns null and the call below throws
    // NullPointerException; the same holds for the other per-attribute lookups.
    if (Objects.equals(attribute, getAttributeAlias())) {
      return null;
    }
    return getAttribute(attribute).getPropertyUri();
  }

  public Element getAttributeElement(String attribute) {
    assert attribute != null : "Must specify attribute name.";
    if (attribute.equals(getAttributeAlias())) {
      return null;
    }
    // The attribute's pattern is built against this class's variable, so every attribute hangs off
    // the same subject.
    return getAttribute(attribute).getAttributeElement(getClassVariable());
  }

  public Var getAttributeVariable(String attribute) {
    assert attribute != null : "Must specify attribute name.";
    if (attribute.equals(getAttributeAlias())) {
      // The alias denotes the resource, so its variable is the class variable itself.
      return getClassVariable();
    }
    return getAttribute(attribute).getVariable(getClassVariable());
  }

  public DatatypeTranslator<Object> getAttributeTranslator(String attribute) {
    assert attribute != null : "Must specify attribute name.";
    if (attribute.equals(getAttributeAlias())) {
      return null;
    }
    return getAttribute(attribute).getTranslator();
  }

  /**
   * Superclass attributes come first, then this class's own; a name defined at two levels appears
   * once.
   */
  public Set<String> getAttributeNames() {
    Set<String> result = new LinkedHashSet<String>();
    for (AttributeMapper am : getAllAttributes()) {
      result.add(am.getAttributeName());
    }
    return result;
  }

  /**
   * Reverse lookup from a result variable name. The class variable maps to the alias, or to null
   * when there is none. Otherwise the first attribute, superclass ones first, whose variable for
   * this class variable has that name wins. Subclass attributes are not searched.
   */
  public String getAttributeName(String variableName) {
    assert variableName != null : "Must specify variable name.";
    if (variableName.equals(getVariableName())) {
      if (hasAttributeAlias()) {
        return getAttributeAlias();
      } else {
        return null;
      }
    }
    for (AttributeMapper am : getAllAttributes()) {
      if (variableName.equals(am.getVariable(getClassVariable()).getName())) {
        return am.getAttributeName();
      }
    }
    return null;
  }

  public boolean isCollection(String attribute) {
    assert attribute != null : "Must specify attribute name";
    if (hasAttributeAlias() && attribute.equals(getAttributeAlias())) {
      return false;
    }
    return getAttribute(attribute).isCollection();
  }

  public Set<String> getCollectionAttributeNames() {
    Set<String> result = new LinkedHashSet<String>();
    for (AttributeMapper  am : getAllAttributes()) {
      if (am.isCollection()) {
        result.add(am.getAttributeName());
      }
    }
    return result;
  }

  /**
   * Takes the last dot-separated segment of the class name and lowercases it, e.g.
   * "com.example.Person" gives "person". Two mapped classes with the same simple name therefore
   * share a variable name.
   */
  public String getVariableName() {
    if (variableName == null) {
      String[] parts = getFullyQualifiedName().split("\\.");
      variableName = parts[parts.length - 1].toLowerCase();
    }
    return variableName;
  }

  public Var getClassVariable() {
    // A Var is allocated on each call, but always from the same cached name.
    return Var.alloc(getVariableName());
  }

  public String getFullyQualifiedName() {
    return this.fqn;
  }

  /**
   * With polymorphic set and subclasses present, this builds a group holding one UNION. The first
   * branch is this class's own group, and each further branch is a subclass's own polymorphic
   * target. Each branch uses its own class variable, e.g. ?animal versus ?dog, and includes
   * inherited attributes, so each branch can match without the others.
   */
  public ElementGroup getTargetGroup(boolean polymorphic) {
    if (polymorphic && subclasses.size() > 0) {
      ElementUnion union = new ElementUnion();
      union.addElement(buildTargetGroup());
      for (BasicClassMapper clazz : subclasses) {
        union.addElement(clazz.getTargetGroup(polymorphic));
      }
      ElementGroup result = new ElementGroup();
      result.addElement(union);
      return result;
    }
    return buildTargetGroup();
  }

  public void addPattern(PatternCollector collector) {
    // add rdf type triple.
    collector.addTriplePattern(SparqlSyntax.triple(SparqlSyntax.var(getVariableName()), SparqlSyntax.uri(Rdf.TYPE), SparqlSyntax.uri(preferredType)));
    // get all the attributes the mapped class has.
    for (AttributeMapper attrMapper : getAllAttributes()) {
      // Each attribute adds its patterns relative to the class variable name, with superclass
      // attributes first.
      attrMapper.addPattern(getVariableName(), collector);
    }
  }

  private ElementGroup buildTargetGroup() {
    ElementGroup result = new ElementGroup();
    // The type test comes first, then one element per attribute in getAllAttributes order, all in
    // the same group.
    result.addElement(getTypeElement());
    for (AttributeMapper attr : getAllAttributes()) {
      result.addElement(attr.getAttributeElement(getClassVariable()));
    }
    return result;
  }

  public Set<Var> getTargetProjection(boolean polymorphic) {
    Set<Var> result = new LinkedHashSet<Var>();
    // The class variable is always projected: result builders key each object by it.
    result.add(getClassVariable());
    for (AttributeMapper attr : getAllAttributes()) {
      result.add(attr.getVariable(getClassVariable()));
    }
    // Adds each subclass's variables, recursively, after this class's own, matching the UNION
    // branches built by getTargetGroup.
    if (polymorphic) {
      for (BasicClassMapper clazz : subclasses) {
        result.addAll(clazz.getTargetProjection(polymorphic));
      }
    }
    return result;
  }

  public URI getPreferredType() {
    return preferredType;
  }

  public boolean hasSuperclass() {
    if (this.superclass != null) {
      return true;
    }
    return false;
  }

  public void registerSubclass(BasicClassMapper subclass) {
    assert subclass != null : "Subclass may not be null.";
    // Being a set, a second registration of the same mapper object has no effect.
    this.subclasses.add(subclass);
  }

  /**
   * Searches only direct subclasses by fully qualified name and returns null when none matches.
   */
  public BasicClassMapper getSubclass(String subclass) {
    for (BasicClassMapper mapper : subclasses) {
      if (mapper.getFullyQualifiedName().equals(subclass)) {
        return mapper;
      }
    }
    return null;
  }

  public Set<String> getSubclassNames() {
    Set<String> result = new LinkedHashSet<String>();
    for (BasicClassMapper subclass : this.subclasses) {
      result.add(subclass.getFullyQualifiedName());
    }
    return result;
  }


  /**
   * A null superclass is ignored, so hasSuperclass stays false.
   */
  private void setSuperclass(BasicClassMapper superclass) {
    if (superclass != null) {
      superclass.registerSubclass(this);
      this.superclass = superclass;
    }
  }

  /**
   * Recursive, so the root class's attributes come first and each lower level follows. A name
   * mapped at two levels appears twice, once from each level.
   */
  private Collection<AttributeMapper> getAllAttributes() {
    List<AttributeMapper> result = new ArrayList<AttributeMapper>();
    if (this.hasSuperclass()) {
      result.addAll(this.superclass.getAllAttributes());
    }
    result.addAll(this.attributeMaps.values());
    return result;
  }

  /**
   * This mapper's own attributes are searched before the superclass's, so a subclass mapper with
   * the same name shadows the inherited one here. Returns null when no level has the name.
   */
  private AttributeMapper getAttribute(String name) {
    for (AttributeMapper attr : this.attributeMaps.values()) {
      if (attr.getAttributeName().equals(name)) {
        return attr;
      }
    }
    if (this.hasSuperclass()) {
      return this.superclass.getAttribute(name);
    }
    return null;
  }

}
