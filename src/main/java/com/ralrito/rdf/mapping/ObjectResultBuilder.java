package com.ralrito.rdf.mapping;

import com.ralrito.rdf.BindingSet;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Consumes elements of a {@link ResultSet} and groups them into objects.
 * Additional data belonging to the same object can be added to objects that already exist.
 * <p>
 * The ResultBuilder groups values and attributes into POJOs that are instances of user defined classes.
 * The key structure for grouping POJOs is retrieved from the mapper for the class that is spoken to.
 * If the same key already exists, the new attribute values are added to this object.
 * If the key cannot be found, a new object is created and the values are set in this object.
 */
public class ObjectResultBuilder extends ResultBuilder {
   
   private Logger logger = Logger.getLogger(this.getClass().getName());
   private Mappers mappers;
   private BindingSetConverter converter;
   /**
    * LinkedHashMap keeps objects in the order their key first appears. The key is the string value
    * of the class's own variable.
    */
   private Map<String, Object> results;
   

   /**
    * Constructs a new <code>ResultBuilder</code>.
    * @param mappers the mappers used by the builder
    */
   public ObjectResultBuilder(Mappers mappers) {
      // The assert runs only with -ea; without it a null mappers fails at the first lookup.
      this.results = new LinkedHashMap<String, Object>();
      assert mappers != null : "Class mapper may not be null.";
      this.mappers = mappers;
      this.converter = new BindingSetConverter(mappers);
   }
   

   @Override
   protected void handle(BindingSet bindings) throws Exception {
      // Exceptions from here are collected by ResultBuilder, not thrown to the query code.
      String classname = getClassname(bindings);
      add(classname, bindings);
   }

   
   public void add(String classname, BindingSet bindings) throws MappingException {
      String key = getKey(classname, bindings);
      // A later row for the same key only merges collection values. Single-valued attributes stay
      // as the first row set them.
      if (results.containsKey(key)) {
         // Attribute of a collection
         Object obj = results.get(key);
         converter.merge(bindings, obj);
         logger.fine("Merged with instance: " + key);
      } else {
         // Normal attribute
         Object obj = converter.convert(bindings, classname);
         results.put(key, obj);
         logger.finer("Created instance: " + key);
      }
   }
   
   
   public Collection<Object> getResultObjects() {
      // A live view of the map; getResultList returns an independent copy.
      return results.values();
   }
   
   
   public List<Object> getResultList() {
      List<Object> result = new ArrayList<Object>();
      result.addAll(results.values());
      return result;
   }
   
   
   /**
    * Returns the fully qualified class name for a result set.
    * The implementation selects the first variable from the result set.
    * It then returns the fully qualified class name mapped to the selected variable.
    * @param bindings a result set
    * @return the fully qualified class name that is spoken to with this result set
    */
   private String getClassname(BindingSet bindings) {
      // The class comes from the first variable in iteration order. An empty variable set throws
      // NoSuchElementException, and an unknown variable leads to a NullPointerException in getKey.
      String variable = bindings.getVariables().iterator().next();
      return mappers.getClassname(variable);
   }
   
   
   private String getKey(String classname, BindingSet bindings) {
      // If the class's variable is unbound in this row, getValue gives null and toString throws.
      return bindings.getValue(mappers.getClassMapper(classname).getVariableName()).toString();
   }
   
}
