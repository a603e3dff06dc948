/*
 * Checked exception that carries the cause of a failed CQL serialization.
 */
package com.ralrito.cagrid.cql;

@SuppressWarnings("serial")
public class SerializationException extends Exception
{
    public SerializationException(String msg, Throwable cause)
    {
        super(msg, cause);
    }
}
