/*
 * Tracks writer progress as one of three singleton states. Each state fixes two flags: whether the
 * first line was written and whether a line terminator ended it. markFirstLineWritten and
 * markLineEnded simply replace the current state.
 */
package app.csv.writer

class CsvWriterState {

    private var state: State = State.EmptyState

    val isWroteFirstLine: Boolean
        get() = state.isWroteFirstLine

    fun markFirstLineWritten() {
        state = State.FirstLineState
    }

    fun markLineEnded() {
        state = State.TerminatedState
    }

    val isWroteLineEndTerminator: Boolean
        get() = state.isWroteLineEndTerminator

    private sealed class State(
        private val wroteFirstLine: Boolean,
        private val wroteLineEndTerminator: Boolean,
    ) {
        object EmptyState : State(false, false)
        object FirstLineState : State(true, false)
        object TerminatedState : State(true, true)

        val isWroteFirstLine: Boolean
            get() = wroteFirstLine
        val isWroteLineEndTerminator: Boolean
            get() = wroteLineEndTerminator
    }
}
