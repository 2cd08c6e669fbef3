// Stand-in for the platform's print service: a printer's job is written, pages split by form feeds, to
// <printerId>.prn in the spool directory (system property print.spool, else java.io.tmpdir).
package kd.bos.print;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class PrintService {

    public static void print(String printerId, List<String> pages) {
        Path dir = Path.of(System.getProperty("print.spool", System.getProperty("java.io.tmpdir")));
        try {
            Files.writeString(dir.resolve(printerId + ".prn"), String.join("\f", pages));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
