/*
 * Presents several readers as one stream, reading them in order and closing each once it reports
 * end of stream before moving on to the next. Every read variant shares the current-reader index,
 * so mixing variants continues where the last call stopped.
 */
package net.lanribex.util.javascript.nashorn;

import java.io.IOException;
import java.io.Reader;
import java.nio.CharBuffer;

/** Concatenates the contents of multiple Readers as a Reader
 *
 */
public class SequenceReader extends Reader {
    private final Reader[] readers;
    /**
     * Current reader; it reaches readers.length once all readers are exhausted or closed.
     */
    int index;
    
    public SequenceReader(Reader... readers) {
        this.readers = readers;
    }
    
    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        if (index>=readers.length) return -1;
        while (index<readers.length) {
            // One call returns data from a single reader only, so a read never spans two readers
            // even when len leaves room.
            int read = readers[index].read(cbuf, off, len);
            if (read>=0) return read;
            // Exhausted readers are closed here, so close later skips them.
            readers[index].close();
            index++;
        }
        return -1;
    }
    
    @Override
    public int read(CharBuffer target) throws IOException {
        if (index>=readers.length) return -1;
        while (index<readers.length) {
            int read = readers[index].read(target);
            if (read>=0) return read;
            readers[index].close();
            index++;
        }
        return -1;
    }

    @Override
    public int read() throws IOException {
        if (index>=readers.length) return -1;
        while (index<readers.length) {
            int read = readers[index].read();
            if (read>=0) return read;
            readers[index].close();
            index++;
        }
        return -1;
    }

    @Override
    public int read(char[] cbuf) throws IOException {
        if (index>=readers.length) return -1;
        while (index<readers.length) {
            int read = readers[index].read(cbuf);
            if (read>=0) return read;
            readers[index].close();
            index++;
        }
        return -1;
    }

    @Override
    public void close() throws IOException {
        IOException exception = null;
        while (index<readers.length) {
            try {
                readers[index].close();
            } catch (IOException e) {
                // The first failure is thrown after every remaining reader is closed; later
                // failures are attached as suppressed.
                if (exception==null) exception = e;
                else {
                    exception.addSuppressed(e);
                }

            }
            index++;
        }
        if (exception!=null) {
            throw exception;
        }
    }

}
