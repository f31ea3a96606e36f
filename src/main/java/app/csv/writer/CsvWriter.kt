/*
 * Turns rows of values into delimited text on a PrintWriter, each field formatted by the null code
 * and quote mode of CsvConfig. writeRow reads and updates a CsvWriterState to place the line
 * terminators.
 */
package app.csv.writer

import app.csv.config.CsvConfig
import app.csv.config.QuoteMode
import java.io.Closeable
import java.io.IOException
import java.io.PrintWriter

/**
 * With outputLastLineTerminator every row ends with the terminator; otherwise the terminator
 * goes before each row after the first. A quote char inside a quoted field is doubled.
 */
class CsvWriter(private val ctx: CsvConfig, private val writer: PrintWriter) : RowSink, Closeable {

    private val state = CsvWriterState()

    override fun writeRow(row: List<Any?>) {
        if (state.isWroteFirstLine && !state.isWroteLineEndTerminator) {
            writer.print(ctx.lineTerminator)
        }
        writer.print(row.joinToString(ctx.delimiter.toString()) { field(it) })
        if (ctx.outputLastLineTerminator) {
            writer.print(ctx.lineTerminator)
            state.markLineEnded()
        } else {
            state.markFirstLineWritten()
        }
        // PrintWriter does not throw on failed writes. checkError flushes and reports them, so by
        // the time it throws, the row may already be partly printed.
        if (writer.checkError()) throw IOException("Failed to write CSV row")
    }

    private fun field(value: Any?): String {
        // A null becomes the null code as it is, never quoted, even under ALL.
        if (value == null) return ctx.nullCode
        val text = value.toString()
        val quote = ctx.quote.char
        val quoted = when (ctx.quote.mode) {
            QuoteMode.ALL -> true
            // Only the value's type counts here: an Int 42 stays bare, while the string "42" is
            // quoted.
            QuoteMode.NON_NUMERIC -> value !is Number
            QuoteMode.CANONICAL -> text.any { it == quote || it == ctx.delimiter || it == '\r' || it == '\n' }
        }
        return if (quoted) "$quote${text.replace(quote.toString(), "$quote$quote")}$quote" else text
    }

    /**
     * This closes the PrintWriter that was passed in, so the caller must not use it afterwards.
     */
    override fun close() {
        writer.close()
    }
}
