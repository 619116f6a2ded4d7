/*
 * Tests SequenceReader. One test reads three sources, one of them empty, through each read form
 * and checks the joined text, the end of input and that a drained source is closed. The other test
 * checks that close closes every source, throws the first failure and attaches later ones as
 * suppressed.
 */
package net.lanribex.util.javascript.nashorn;

import static org.junit.Assert.*;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.nio.CharBuffer;
import org.junit.Test;

public class SequenceReaderTest {

    @Test
    public void readsEachSourceInTurnThroughEveryForm() throws IOException {
        // Form 0 reads into buffer at offset 3 for 5 chars, form 1 reads through a CharBuffer over
        // that same window, form 2 reads single chars, and form 3 fills the buffer from offset 0.
        for (int form = 0; form < 4; form++) {
            StringReader first = new StringReader("ab");
            SequenceReader reader = new SequenceReader(first, new StringReader(""), new StringReader("cd"));
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[8];
            // read starts at 0 so the loop runs at least once, and it stops after a call returns
            // -1.
            for (int read = 0; read >= 0; ) {
                if (form == 2) {
                    read = reader.read();
                    if (read >= 0) text.append((char) read);
                } else {
                    read = form == 0 ? reader.read(buffer, 3, 5)
                            : form == 1 ? reader.read(CharBuffer.wrap(buffer, 3, 5)) : reader.read(buffer);
                    // The offset matches where each form wrote: 3 for the windowed forms, 0 for
                    // read(char[]).
                    if (read >= 0) text.append(buffer, form == 3 ? 0 : 3, read);
                }
            }
            assertEquals("abcd", text.toString());
            assertEquals(-1, reader.read());
            // A closed StringReader throws on read, so this shows the sequence closed the first
            // source once it was used up.
            assertThrows(IOException.class, first::read);
        }
    }

    @Test
    public void closeClosesEverySourceAndKeepsTheFirstFailure() {
        IOException first = new IOException();
        IOException second = new IOException();
        Source[] sources = {new Source(first), new Source(null), new Source(second)};
        IOException thrown = assertThrows(IOException.class, new SequenceReader(sources)::close);
        assertSame(first, thrown);
        // The second failure rides along as suppressed, while the null failure adds nothing.
        assertArrayEquals(new Throwable[] {second}, thrown.getSuppressed());
        for (Source source : sources) assertTrue(source.closed);
    }

    /**
     * An always-empty Reader that records close and then throws its given failure, if any.
     */
    private static class Source extends Reader {
        private final IOException failure;
        boolean closed;

        Source(IOException failure) {
            this.failure = failure;
        }

        @Override
        public int read(char[] cbuf, int off, int len) {
            return -1;
        }

        @Override
        public void close() throws IOException {
            closed = true;
            if (failure != null) throw failure;
        }
    }
}
