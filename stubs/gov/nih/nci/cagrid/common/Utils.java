// Stand-in for caGrid's class of this name (caGrid is on no registry here): the members this
// project calls, handing the XML writing on to JAXB.
package gov.nih.nci.cagrid.common;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBElement;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;

import java.io.InputStream;
import java.io.Writer;

import javax.xml.namespace.QName;

public class Utils
{
	/**
	 * Writes the object as XML under the given element name.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void serializeObject(Object obj, QName qname, Writer writer) throws JAXBException
	{
		Marshaller marshaller = JAXBContext.newInstance(obj.getClass()).createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		marshaller.marshal(new JAXBElement(qname, obj.getClass(), obj), writer);
	}

	/**
	 * The wsdd configures caGrid's own serializers; JAXB needs none, so it is not read.
	 */
	public static void serializeObject(Object obj, QName qname, Writer writer, InputStream wsdd) throws JAXBException
	{
		serializeObject(obj, qname, writer);
	}
}
