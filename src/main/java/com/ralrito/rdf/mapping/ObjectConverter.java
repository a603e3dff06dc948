/*
 * Turns one mapped object into RDF statements: a subject resource, one rdf:type statement for the
 * class's preferred type, and one statement per attribute value. The class mapper, found by the
 * object's runtime class name, supplies the subject alias, the type, and each attribute's property
 * URI and translator. The reflection service reads the attribute values. The result keeps the type
 * statement first, and the attribute statements follow in hash order.
 */
package com.ralrito.rdf.mapping;

import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.Resource;
import com.ralrito.rdf.Statement;
import com.ralrito.rdf.Uri;
import com.ralrito.rdf.Value;
import com.ralrito.rdf.mapping.mappers.BasicClassMapper;
import com.ralrito.rdf.mapping.reflection.ReflectionException;
import com.ralrito.rdf.mapping.reflection.ReflectionService;
import com.ralrito.rdf.vocabulary.Rdf;
import com.ralrito.rdf.vocabulary.XmlSchema;

import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Maps Java objects to RDF.
 */
public class ObjectConverter implements RdfMapper {
   
   private Mappers mappers;
   private RdfFactory factory;
   /**
    * The rdf:type URI is built once in the constructor and reused for every type statement.
    */
   private Uri rdfType;
   private ReflectionService reflector = new ReflectionService();

   
   /**
    * Constructs a new <code>ObjectConverter</code>.
    * @param mappers the mappers specify the mapping relation for the POJOs
    * @param factory the factory creates new values
    */
   public ObjectConverter(Mappers mappers, RdfFactory factory) {
      assert mappers != null : "Mapping service may not be null.";
      assert factory != null : "Value factory may not be null.";
      this.mappers = mappers;
      this.factory = factory;
      this.rdfType = factory.createUri(Rdf.TYPE);
   }
   
   
   /**
    * Transforms an object to a set of RDF statements.
    * @param obj an object
    * @return a set of RDF statements
    * @throws MappingException in case of a mapping error
    */
   public Set<Statement> toRdf(Object obj) throws MappingException {
      // A LinkedHashSet keeps the type statement ahead of the attribute statements, and equal
      // statements collapse into one.
      assert obj != null : "Object may not be null.";
      Set<Statement> result = new LinkedHashSet<Statement>();
      Resource individual = getResourceForObject(obj);
      result.add(getTypeStatement(obj, individual));
      result.addAll(getAttributeStatements(obj, individual));
      return result;
   }

   
   private Resource getResourceForObject(Object obj) throws MappingException {
      BasicClassMapper mapper = mappers.getClassMapper(obj.getClass().getName());
      Resource result;
      // An alias attribute supplies the subject URI from its String value; otherwise each object
      // gets a blank node of its own.
      if (mapper.hasAttributeAlias()) {
         try {
            // The alias attribute is read as a String, and its value becomes the subject URI
            // exactly as it stands.
            result = factory.createUri(reflector.getAttribute(obj, mapper.getAttributeAlias(), String.class));
         } catch (ReflectionException e) {
            throw new MappingException("Unable to retrieve alias: " + obj.getClass().getName() + "." + mapper.getAttributeAlias(), e);
         }
      } else {
         // A random UUID names the blank node. Converting the same object twice therefore yields
         // two different subjects whose statements do not match.
         result = factory.createBlankNode(UUID.randomUUID().toString());
      }
      return result;
   }
   

   private Statement getTypeStatement(Object obj, Resource individual) {
      // The preferred type is turned into text and rebuilt by this converter's factory, so the
      // statement is made only of values from one factory.
      Uri type = factory.createUri(mappers.getClassMapper(obj.getClass().getName()).getPreferredType().toString());
      return factory.createStatement(individual, rdfType, type);
   }
   

   private Set<Statement> getAttributeStatements(Object obj, Resource individual) throws MappingException {
      Set<Statement> result = new HashSet<Statement>();
      BasicClassMapper mapper = mappers.getClassMapper(obj.getClass().getName());
      // All values of one attribute share that attribute's property URI. A null single value or a
      // null collection yields no statement for the attribute.
      for (String attribute : mapper.getAttributeNames()) {
         Uri property = factory.createUri(mapper.getAttributePropertyUri(attribute).toString());
         Set<Value> values = new HashSet<Value>();
         if (mapper.isCollection(attribute)) {
            Collection<String> collection;
            try {
               // Elements are iterated as Strings, so a collection holding any other element type
               // fails with ClassCastException in the loop below.
               collection = reflector.getAttribute(obj, attribute, Collection.class);
            } catch (ReflectionException e) {
               throw new MappingException("Unable to return attribute value: " + attribute + ".", e);
            }
            if (collection != null) {
               for (String string : collection) {
                  // Elements of the attributes named entryTypes and classifications become URIs.
                  // Elements of every other collection become xsd:string typed literals, whatever
                  // translator the attribute has.
                  if ("entryTypes".equals(attribute) || "classifications".equals(attribute)) {
                     values.add(factory.createUri(string));
                  } else {
                     values.add(factory.createTypedLiteral(string, factory.createUri(XmlSchema.STRING)));
                  }
               }
            }
         } else {
            DatatypeTranslator<Object> translator = mapper.getAttributeTranslator(attribute);
            Object value;
            try {
               // The translator's datatype class tells the reflection service which Java type to
               // read. For example, an Integer translator reads the attribute as an Integer and
               // writes it as an xsd:int typed literal.
               value = reflector.getAttribute(obj, attribute, translator.getDatatypeClass());
            } catch (ReflectionException e) {
               throw new MappingException("Unable to return attribute value: " + attribute + ".", e);
            }
            if (value != null) {
               values.add(translator.asTypedLiteral(value));
            }
         }
         // Values were gathered in a set, so duplicate values within one attribute produce a
         // single statement.
         for (Value value : values) {
            result.add(factory.createStatement(individual, property, value));
         }
      }
      return result;
   }

}
