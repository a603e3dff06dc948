package com.ralrito.rdf.mapping;

import com.ralrito.rdf.BindingSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Abstract base class for result builders.
 */
public abstract class ResultBuilder implements BindingsHandler {
   
   private List<Exception> exceptions = new ArrayList<Exception>();
   

   /**
    * Any exception from handle is collected rather than thrown, so one bad row does not stop the
    * rest. Callers must check hasExceptions afterwards.
    */
   public void handleBindings(BindingSet bindings) {
      try {
         handle(bindings);
      } catch (Exception e) {
         exceptions.add(e);
      }
   }

   
   protected abstract void handle(BindingSet bindings) throws Exception;
   
   
   /**
    * Returns <code>true</code> if there have been exceptions in the execution.
    */
   public boolean hasExceptions() {
      if (exceptions.size() > 0) {
         return true;
      }
      return false;
   }
   
   
   /**
    * Returns a list of exceptions that have occurred.
    */
   public List<Exception> getExceptions() {
      // Read-only view; exceptions collected later still show up in it.
      return Collections.unmodifiableList(exceptions);
   }
   
   
   /**
    * Resets the exception list by clearing it.
    */
   public void clearExceptions() {
      // Lists returned earlier by getExceptions become empty too.
      exceptions.clear();
   }
   
   
}
