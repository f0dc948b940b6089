/*
 * Declares an empty class with no fields or methods.
 */
package com.pelvira.fitdisplay2.http;

public class HttpExceptionHandle {
}
