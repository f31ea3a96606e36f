/*
 * Receives each CSV row as a list of nullable values.
 */
package app.csv.writer

interface RowSink {

    fun writeRow(row: List<Any?>)
}
