/*
 * Writes files through BaseFileWriter with gzip compression: openOutputStream wraps a
 * FileOutputStream for the target in a GZIPOutputStream, so closing the returned stream writes the
 * gzip trailer and closes the file.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.GZIPOutputStream;

public class GzipFileWriter extends BaseFileWriter {

    public GzipFileWriter(Context context, File tmpDir, String fileName, String tag) throws IOException {
        super(context, tmpDir, fileName, tag);
    }

    @Override
    public OutputStream openOutputStream(File file) throws IOException {
        OutputStream os = new FileOutputStream(file);
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(os);

        return gzipOutputStream;
    }
}
