/*
 * Converts between xsd:dateTime literal text and java.util.Date through javax.xml.datatype
 * calendars. Parsing reads the lexical form into an XMLGregorianCalendar and takes the instant it
 * names. Each writing method wraps the Date in a GregorianCalendar of the default time zone and
 * prints it with toXMLFormat, so the text carries that zone's offset.
 */
package com.ralrito.rdf.mapping;

import com.ralrito.rdf.Literal;
import com.ralrito.rdf.PlainLiteral;
import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.TypedLiteral;
import com.ralrito.rdf.Uri;
import com.ralrito.rdf.vocabulary.XmlSchema;

import java.util.Date;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Translates between an RDF literals of datatypes <code>http://www.w3.org/2001/XMLSchema#dateTime</code> and Java {@link Date} objects.
 */
public class DateDatatypeTranslator implements DatatypeTranslator<Date> {
   
   private RdfFactory factory;
   private DatatypeFactory datatypeFactory;
   private Uri datatypeUri;
   
   
   /**
    * Constructs a new <code>DateDatatypeTranslator</code>.
    * @param factory the RDF factory
    */
   public DateDatatypeTranslator(RdfFactory factory) {
      if (factory == null) {
         throw new IllegalArgumentException("RDF factory must not be null.");
      }
      this.factory = factory;
      try {
         // One DatatypeFactory is created per translator and reused by every call. If the JAXP
         // configuration cannot supply one, construction fails with an unchecked exception.
         this.datatypeFactory = DatatypeFactory.newInstance();
      } catch (DatatypeConfigurationException e) {
         throw new RuntimeException("Unable to get DatatypeFactory instance.");
      }
      this.datatypeUri = factory.createUri(XmlSchema.DATE_TIME);
   }
   
   
   public Date asObject(Literal literal) {
      // Text that is not a valid lexical calendar value makes newXMLGregorianCalendar throw
      // IllegalArgumentException. A value without a zone offset is placed in the default time zone
      // by toGregorianCalendar.
      XMLGregorianCalendar xmlCal = datatypeFactory.newXMLGregorianCalendar(literal.getString());
      return xmlCal.toGregorianCalendar().getTime();
   }

   
   public PlainLiteral asPlainLiteral(Date obj) {
      // The default-zone calendar decides which offset is written. The same Date therefore prints
      // differently on hosts with different default zones, but the text always names the same
      // instant.
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(obj);
      XMLGregorianCalendar xmlCal = datatypeFactory.newXMLGregorianCalendar(cal);
      return factory.createPlainLiteral(xmlCal.toXMLFormat());
   }

   
   /**
    * Gives the same text as the one-argument form, with the language tag added to the plain
    * literal.
    */
   public PlainLiteral asPlainLiteral(Date obj, String languageTag) {
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(obj);
      XMLGregorianCalendar xmlCal = datatypeFactory.newXMLGregorianCalendar(cal);
      return factory.createPlainLiteral(xmlCal.toXMLFormat(), languageTag);
   }

   
   public TypedLiteral asTypedLiteral(Date obj) {
      GregorianCalendar cal = new GregorianCalendar();
      cal.setTime(obj);
      XMLGregorianCalendar xmlCal = datatypeFactory.newXMLGregorianCalendar(cal);
      // The typed literal pairs that text with the xsd:dateTime URI built once in the constructor.
      return factory.createTypedLiteral(xmlCal.toXMLFormat(), getDatatypeUri());
   }

   
   public Class<Date> getDatatypeClass() {
      return Date.class;
   }

   
   public Uri getDatatypeUri() {
      return datatypeUri;
   }

}
