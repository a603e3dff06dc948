/*
 * Static helpers for CQL: serializing queries and result sets to XML under fixed qualified names,
 * classifying a query by its modifier, reading the attribute names it requests, and turning LIKE
 * patterns into regular expressions.
 */
package com.ralrito.cagrid.cql;

import gov.nih.nci.cagrid.cqlquery.CQLQuery;
import gov.nih.nci.cagrid.cqlquery.QueryModifier;
import gov.nih.nci.cagrid.cqlresultset.CQLQueryResults;

import java.io.InputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import javax.xml.namespace.QName;

public class Utils
{
	public static enum QueryType { OBJECT, ATTRIBUTES, COUNT } 

	public static String CQL_QUERY_URI = "http://CQL.caBIG/1/gov.nih.nci.cagrid.CQLQuery";
    public static QName CQL_QUERY_QNAME = new QName(CQL_QUERY_URI, "CQLQuery");
    public static String CQL_RESULTS_URI = "http://CQL.caBIG/1/gov.nih.nci.cagrid.CQLResultSet";
    public static QName CQL_RESULTS_QNAME = new QName(CQL_RESULTS_URI, "CQLQueryResults");


	/**
	 * Any serializer failure is wrapped in SerializationException, so callers handle a single
	 * checked type.
	 */
	public static String cql2String(CQLQuery query) throws SerializationException 
	{
		StringWriter writer = new StringWriter();
        try
        {
            gov.nih.nci.cagrid.common.Utils.serializeObject(query, CQL_QUERY_QNAME, writer);
        }
        catch(Exception e)
        {
            throw new SerializationException("Error serializing query.", e);
        }
        return writer.toString();
	}

    /**
     * Passes the wsdd stream on to the serializer along with the results.
     */
    public static String cqlResults2String(CQLQueryResults query, InputStream wsdd) throws SerializationException 
    {
        StringWriter writer = new StringWriter();
        try
        {
            gov.nih.nci.cagrid.common.Utils.serializeObject(query, CQL_RESULTS_QNAME, writer, wsdd);
        }
        catch(Exception e)
        {
            throw new SerializationException("Error serializing query.", e);
        }
        return writer.toString();
    }

	/**
	 * With no modifier, or with a modifier naming no attributes, the query is OBJECT. countOnly is
	 * checked first, so it wins even when attributes are also named.
	 */
	public static QueryType getQueryType(CQLQuery query)
    {
		QueryModifier modifier = query.getQueryModifier();
		if (modifier == null)
			return QueryType.OBJECT;
		else if (modifier.isCountOnly())
			return QueryType.COUNT;
		else if (modifier.getAttributeNames() == null &&
				 modifier.getDistinctAttribute() == null )
			return QueryType.OBJECT;
		else
			return QueryType.ATTRIBUTES;
    }

	private static final Pattern UNDERSCORE = Pattern.compile("_");
	private static final Pattern PERCENT = Pattern.compile("%");
	/**
	 * Covers backslash and ^$.|?*+()[]{}; '%' and '_' are excluded so they survive escaping.
	 */
	private static final Pattern METACHARACTER = Pattern.compile("[\\\\^$.|?*+()\\[\\]{}]");

	/**
	 * Converts a CQL LIKE pattern to a regex: regex metacharacters are escaped with a backslash,
	 * '%' becomes '.*' and '_' becomes '.'. An end is anchored only if it is not '%'. For example,
	 * "ab%" gives "^ab.*" and "%x_" gives ".*x.$".
	 * Empty input throws from charAt(0).
	 */
	public static String asRegularExpression(CharSequence cqlLikeExpression)
	{
		StringBuilder regex = new StringBuilder(METACHARACTER.matcher(cqlLikeExpression).replaceAll("\\\\$0"));
		if (regex.charAt(0) != '%')
			regex.insert(0, '^');
		if (regex.charAt(regex.length() - 1) != '%')
			regex.append('$');
		// Escaping runs before the wildcards are replaced, so the '.' and '*' added here are not
		// escaped themselves.
		String result = UNDERSCORE.matcher(regex).replaceAll(".");
		return PERCENT.matcher(result).replaceAll(".*");
	}

    /**
     * Expects a query with a modifier, because a null modifier throws NullPointerException. The
     * distinct attribute takes precedence over the name list, and a modifier with neither gives an
     * empty list.
     */
    public static Collection<String> getAttributes(CQLQuery query)
    {
        QueryModifier modifier = query.getQueryModifier();
        if (modifier.getDistinctAttribute() != null)
            return Collections.singleton(modifier.getDistinctAttribute());
        if (modifier.getAttributeNames() != null)
        {
            List<String> result = new ArrayList<String>();
            Collections.addAll(result, modifier.getAttributeNames());
            return result;
        }
        return Collections.emptyList();
    }

}
