/*
 * Turns one row of query bindings into a new mapped object, or adds a later row's collection
 * values to an object that already exists. Both paths find the class mapper by the object's
 * runtime class name and translate literal values with the attribute's datatype translator. The
 * reflection service then sets single attributes or adds to collection attributes. URI and blank
 * node values are passed on as their toString text instead.
 */
package com.ralrito.rdf.mapping;

import com.ralrito.rdf.Binding;
import com.ralrito.rdf.BindingSet;
import com.ralrito.rdf.Literal;
import com.ralrito.rdf.Value;
import com.ralrito.rdf.basic.BasicRdfFactory;
import com.ralrito.rdf.mapping.mappers.BasicClassMapper;
import com.ralrito.rdf.mapping.reflection.ReflectionException;
import com.ralrito.rdf.mapping.reflection.ReflectionService;

/**
 * Converts BindingSets to POJOs or merges them to already instantiated POJOs.
 */
public class BindingSetConverter {
   
   private Mappers mappers;
   private ReflectionService reflector;
   
   /**
    * The mappers object is held by reference and read on every conversion, so mappings added to it
    * later still apply here.
    */
   public BindingSetConverter(Mappers mappers) {
      assert mappers != null : "Class mapper may not be null.";
      this.mappers = mappers;
      this.reflector = new ReflectionService();
   }
   
   
   /**
    * The instance is created by class name before any binding is read, so an unknown or
    * non-instantiable class fails at once. Because the cast is unchecked, a wrong T shows up as a
    * ClassCastException where the caller assigns the result.
    */
   public <T> T convert(BindingSet bindings, String classname) throws MappingException {
      Object obj;
      try {
         obj = reflector.createInstance(classname);
      } catch (ReflectionException e) {
         throw new MappingException("Unable to instantiate class: " + classname, e);
      }
      setAttributes(obj, bindings);
      @SuppressWarnings("unchecked") T t = (T)obj;
      return t;
   }

   
   @SuppressWarnings("unchecked")
   private void setAttributes(Object obj, BindingSet bindings) throws MappingException {
      // Each binding is matched by its variable name. Variables that the class mapper does not map
      // to an attribute give a null name and are skipped.
      for (Binding b : bindings) {
         // The runtime class must have a registered class mapper; it is looked up again for each
         // binding.
         BasicClassMapper mapper = mappers.getClassMapper(obj.getClass().getName());
         String attributeName = mapper.getAttributeName(b.getVariable());
         if (attributeName != null) {
            DatatypeTranslator translator = mapper.getAttributeTranslator(attributeName);
            // An attribute without its own translator receives its literal's lexical text, which
            // StringDatatypeTranslator returns unchanged.
            if (translator == null) {
               translator = new StringDatatypeTranslator(new BasicRdfFactory());
            }
            if (mapper.isCollection(attributeName)) {
               try {
                  Object value;
                  // A URI or blank node has no datatype, so its toString text is stored. For a
                  // Literal the translator picks the Java type: an int literal "42" with an
                  // Integer translator gives Integer 42.
                  if (b.getValue() instanceof Literal) {
                     value = translator.asObject((Literal)b.getValue());
                  } else {
                     value = b.getValue().toString();
                  }
                  reflector.addToCollection(obj, attributeName, value);
               } catch (ReflectionException e) {
                  throw new MappingException("Unable to add to collection: " + attributeName + ".", e);
               }
            } else {
               try {
                  Object value;
                  if (b.getValue() instanceof Literal) {
                     value = translator.asObject((Literal)b.getValue());
                  } else {
                     value = b.getValue().toString();
                  }
                  reflector.setAttribute(obj, attributeName, value);
               } catch (ReflectionException e) {
                  throw new MappingException("Unable to set attribute: " + attributeName + ".", e);
               }
            }
         }
      }
   }
   
   
   /**
    * Adds collection values to an existing POJO.
    * @param bindings the collection values
    * @param obj the POJO
    * @throws MappingException in case of a mapping error
    */
   public void merge(BindingSet bindings, Object obj) throws MappingException {
      // Only collection attributes are touched; single-valued attributes keep what the first
      // conversion set. Literals go through the attribute's translator, other values are added
      // in their toString form.
      BasicClassMapper mapper = mappers.getClassMapper(obj.getClass().getName());
      // Each collection attribute is read from the variable its mapper assigns to it.
      for (String attr : mapper.getCollectionAttributeNames()) {
         String var = mapper.getAttributeVariable(attr).getName();
         Value v = bindings.getValue(var);
         // A row that leaves that variable unbound adds nothing to the attribute.
         if (v != null) {
            try {
               reflector.addToCollection(obj, attr, v instanceof Literal
                     ? mapper.getAttributeTranslator(attr).asObject((Literal)v) : v.toString());
            } catch (ReflectionException e) {
               throw new MappingException("Unable to add to collection: " + attr + ".", e);
            }
         }
      }
   }

}
