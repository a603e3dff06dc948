/*
 * Checks the datatype translators that turn Java values into RDF literals and back, using the
 * basic factory. A shared helper writes each value both as a typed literal and as an English plain
 * literal, and requires both to read back to the same value. A second test fixes how each
 * translator treats text that lies outside its datatype.
 */
package com.ralrito.rdf.mapping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.ralrito.rdf.RdfFactory;
import com.ralrito.rdf.basic.BasicRdfFactory;
import com.ralrito.rdf.vocabulary.XmlSchema;

import java.util.Date;

import org.junit.Test;

public class DatatypeTranslatorTests {

	private final RdfFactory factory = new BasicRdfFactory();

	/**
	 * The datatype URI is checked too, so a translator that reads back correctly but labels its
	 * literal wrongly still fails.
	 */
	private <T> void readsBack(DatatypeTranslator<T> translator, T value, String datatype) {
		assertEquals(datatype, translator.asTypedLiteral(value).getDatatype().toString());
		assertEquals(value, translator.asObject(translator.asTypedLiteral(value)));
		assertEquals(value, translator.asObject(translator.asPlainLiteral(value, "en")));
	}

	@Test
	public void eachTranslatorReadsBackWhatItWrote() {
		readsBack(new StringDatatypeTranslator(factory), "BRCA1", XmlSchema.STRING);
		// Integers are expected to be written with the int datatype from the XML Schema namespace.
		readsBack(new IntegerDatatypeTranslator(factory), -81189, XmlSchema.NAMESPACE + "int");
		readsBack(new BooleanDatatypeTranslator(factory), true, XmlSchema.BOOLEAN);
		readsBack(new BooleanDatatypeTranslator(factory), false, XmlSchema.BOOLEAN);
		// A date with millisecond precision must come back equal, so the dateTime form has to keep
		// the milliseconds.
		readsBack(new DateDatatypeTranslator(factory), new Date(1234567890123L), XmlSchema.DATE_TIME);
	}

	@Test
	public void textOutsideADatatypeIsRejectedOrReadAsFalse() {
		// Integer parsing rejects a decimal point, and unparseable date text raises
		// IllegalArgumentException.
		assertThrows(NumberFormatException.class, () -> new IntegerDatatypeTranslator(factory).asObject(factory.createPlainLiteral("3.0")));
		assertThrows(IllegalArgumentException.class, () -> new DateDatatypeTranslator(factory).asObject(factory.createPlainLiteral("today")));
		// Booleans do not throw: unknown text such as yes reads as false, while 1 and upper-case
		// TRUE read as true.
		assertFalse(new BooleanDatatypeTranslator(factory).asObject(factory.createPlainLiteral("yes")));
		assertTrue(new BooleanDatatypeTranslator(factory).asObject(factory.createTypedLiteral("1", factory.createUri(XmlSchema.BOOLEAN))));
		assertTrue(new BooleanDatatypeTranslator(factory).asObject(factory.createPlainLiteral("TRUE")));
	}
}
