/*
 * Concatenates the files named on the command line and writes their bytes to standard output. A
 * RequireLookup checks each name and opens it. Missing names are reported on standard error and
 * skipped, and the opened readers are chained through a SequenceReader that is drained one char at
 * a time.
 */
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import net.lanribex.util.javascript.nashorn.RequireLookup;
import net.lanribex.util.javascript.nashorn.SequenceReader;

/** Prints the named files as one text; ISO-8859-1 keeps every byte as it is.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        RequireLookup lookup = new RequireLookup() {
            @Override
            public boolean exists(String filename) {
                return Files.isRegularFile(Paths.get(filename));
            }

            @Override
            public Reader getContent(String filename) {
                try {
                    // The overriding getContent declares no checked exception, so the
                    // FileNotFoundException is wrapped as an unchecked one.
                    return new InputStreamReader(new FileInputStream(filename), StandardCharsets.ISO_8859_1);
                } catch (FileNotFoundException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
        List<Reader> readers = new ArrayList<>();
        for (String name : args) {
            if (lookup.exists(name)) readers.add(lookup.getContent(name));
            else System.err.println(name + ": does not exist");
        }
        try (Reader in = new SequenceReader(readers.toArray(new Reader[0]))) {
            // System.out.write(int) writes only the low byte, which for an ISO-8859-1 char is the
            // original byte; -1 marks the end of every source.
            for (int c; (c = in.read()) >= 0; ) System.out.write(c);
        }
        // Pushes out any bytes System.out still holds before main returns.
        System.out.flush();
    }
}
