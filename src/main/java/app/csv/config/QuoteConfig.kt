/*
 * Holds the quote character and quoting mode used for CSV fields.
 */
package app.csv.config

class QuoteConfig {

    val char: Char = '"'
    val mode: QuoteMode = QuoteMode.CANONICAL
}
