/*
 * Declares an empty public class in the pdf package, with no fields or methods.
 */
package com.evnolix.horusreport.pdf;

public class PdfSupport {
}
