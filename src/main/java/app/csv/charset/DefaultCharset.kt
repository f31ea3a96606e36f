/*
 * Holds the charset name that CsvConfig uses when writing CSV output.
 */
package app.csv.charset

object DefaultCharset {

    val defaultCharset = "UTF-8"
}
