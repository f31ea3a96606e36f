/*
 * Opens the target file, or takes a caller's stream, and encodes it with the configured charset.
 * It then passes a CsvWriter to the caller's block as a RowSink and closes it through use.
 */
package app.csv.writer

import app.csv.config.CsvConfig
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter

class CsvFileWriter(private val ctx: CsvConfig = CsvConfig()) {

    fun writeFile(targetFile: File, append: Boolean = false, write: RowSink.() -> Unit) {
        writeTo(FileOutputStream(targetFile, append), write)
    }

    fun writeTo(ops: OutputStream, write: RowSink.() -> Unit) {
        val writer = OutputStreamWriter(ops, ctx.charset)
        CsvWriter(ctx, PrintWriter(writer))
            .use(write)
    }
}
