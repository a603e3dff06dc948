/*
 * Converts between int-typed literals and Integer objects through decimal text. Parsing uses
 * Integer.parseInt, and every writing method uses Integer.toString.
 */
package com.ralrito.rdf.mapping;

import com.ralrito.rdf.Literal;
import com.ralrito.rdf.PlainLiteral;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.TypedLiteral;
import com.ralrito.rdf.Uri;

/**
 * Translates between RDF literals of datatype <code>http://www.w3.org/2001/XMLSchema#int</code> and Java Integer objects.
 */
public class IntegerDatatypeTranslator implements DatatypeTranslator<Integer> {
   
   private RdfFactory factory;
   private Uri datatypeUri;
   
   
   /**
    * Constructs a new instance of <code>IntegerDatatypeTranslator</code>.
    * @param factory the RDF factory
    */
   public IntegerDatatypeTranslator(RdfFactory factory) {
      if (factory == null) {
         throw new IllegalArgumentException("RDF factory must not be null.");
      }
      this.factory = factory;
      // The datatype URI is xsd:int, whose range matches Java int, rather than the unbounded
      // xsd:integer.
      this.datatypeUri = factory.createUri("http://www.w3.org/2001/XMLSchema#int");
   }

   public Integer asObject(Literal literal) {
      // Throws NumberFormatException for text that is not a decimal int. That includes surrounding
      // spaces and values past the int range, such as "2147483648". A leading "+" or "-" is
      // accepted.
      return Integer.parseInt(literal.getString());
   }

   public PlainLiteral asPlainLiteral(Integer obj) {
      return factory.createPlainLiteral(obj.toString());
   }

   public PlainLiteral asPlainLiteral(Integer obj, String languageTag) {
      return factory.createPlainLiteral(obj.toString(), languageTag);
   }

   public TypedLiteral asTypedLiteral(Integer obj) {
      // A null obj fails with NullPointerException at toString, as it does in both plain literal
      // forms.
      return factory.createTypedLiteral(obj.toString(), getDatatypeUri());
   }

   public Class<Integer> getDatatypeClass() {
      return Integer.class;
   }

   public Uri getDatatypeUri() {
      return datatypeUri;
   }

}
