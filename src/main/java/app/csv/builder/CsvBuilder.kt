/*
 * Runs the caller's block on a fresh CsvConfig and returns a CsvFileWriter built from it.
 */
package app.csv.builder

import app.csv.config.CsvConfig
import app.csv.writer.CsvFileWriter

object CsvBuilder {

    fun build(init: CsvConfig.() -> Unit = {}): CsvFileWriter {
        val config = CsvConfig()
        config.init()
        return CsvFileWriter(config)
    }
}
