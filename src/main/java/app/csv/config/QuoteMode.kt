/*
 * Lists the three quoting policies selectable through QuoteConfig.mode.
 */
package app.csv.config

enum class QuoteMode {
    CANONICAL,
    ALL,
    NON_NUMERIC,
}
