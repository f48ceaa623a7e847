/*
 * Marks a Reader as sized; it adds no methods to Reader.
 */
package com.fenrorio.libio;

public interface SizedReader extends Reader
{
}
