// Stand-in for the platform's file service: stores the pages, split by form feeds, in one new file and
// answers its URL.
package kd.bos.fileservice;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

public class FileService {

    public static String upload(String name, List<String> pages) {
        try {
            Path file = Files.createTempFile(name, ".txt");
            return Files.writeString(file, String.join("\f", pages)).toUri().toString();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
