/*
 * Four export choices: PDF, HORUS, both together, and CSV.
 */
package com.evnolix.horusreport.models;

public enum ExportType {
    PDF,
    HORUS,
    PDF_AND_HORUS,
    CSV,
}
