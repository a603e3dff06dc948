package com.ralrito.rdf.mapping;

import com.ralrito.rdf.BindingSet;

/**
 * Interface for objects handling elements of a {@link ResultSet}.
 */
public interface BindingsHandler {

   /**
    * Called once per result row; no checked exception can escape.
    */
   public void handleBindings(BindingSet bindings);
   
}
