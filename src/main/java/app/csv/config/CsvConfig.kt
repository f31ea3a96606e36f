/*
 * Bundles CSV output settings: charset, comma delimiter, empty-string null text, CRLF line endings
 * and quoting.
 */
package app.csv.config

import app.csv.charset.DefaultCharset

class CsvConfig {

    val charset = DefaultCharset.defaultCharset
    val delimiter: Char = ','
    val nullCode: String = ""
    val lineTerminator: String = "\r\n"
    val outputLastLineTerminator: Boolean = true
    val quote = QuoteConfig()
}
