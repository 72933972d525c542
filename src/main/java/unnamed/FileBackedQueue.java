/*
 * Appends byte entries to a QueueFile kept under rootDir. A roll closes that file, copies it into
 * a send subdirectory under a caller-chosen name, deletes the original and opens a new queue at
 * the same path. Callers then list, take and delete files from the send directory once they are
 * sent. The tape field is replaced on every roll. sendDir is created once in the constructor, and
 * every file-listing method depends on it.
 */
package unnamed;

import android.content.Context;

import io.fabric.sdk.android.services.common.CommonUtils;
import io.fabric.sdk.android.services.common.QueueFile;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FileBackedQueue implements EventQueue {

    private final File rootDir;
    private final File queueFile;
    private final String subDirName;
    private QueueFile tape;
    private final Context context;
    private File sendDir;

    public FileBackedQueue(Context context, File rootDir, String queueFileName,
                           String subDirName) throws IOException {
        this.context = context;
        this.rootDir = rootDir;
        this.subDirName = subDirName;
        queueFile = new File(this.rootDir, queueFileName);
        tape = new QueueFile(queueFile);
        ensureDirectory();
    }

    /**
     * Creates the send subdirectory, with any missing parents, if it does not exist. The mkdirs
     * result is not checked.
     */
    private void ensureDirectory() {
        sendDir = new File(rootDir, subDirName);
        if (!sendDir.exists()) {
            sendDir.mkdirs();
        }
    }

    /**
     * Entries are appended to the current tape only. They reach the send directory only when
     * rollFile runs.
     */
    @Override
    public void writeEntry(byte[] bytes) throws IOException {
        tape.add(bytes);
    }

    @Override
    public boolean isEmpty() {
        return tape.b();
    }

    @Override
    public List<File> getSendFiles() {
        return Arrays.asList(sendDir.listFiles());
    }

    /**
     * Close errors are ignored so that the file deletion still runs.
     */
    @Override
    public void deleteQueueFile() {
        try {
            tape.close();
        } catch (IOException e) {
            // ignore
        }
        queueFile.delete();
    }

    @Override
    public int size() {
        return tape.d();
    }

    /**
     * The tape is closed before the copy so that the file on disk is complete. The new QueueFile
     * is opened at the path that moveFile has just deleted.
     */
    @Override
    public void rollFile(String targetName) throws IOException {
        tape.close();
        moveFile(queueFile, new File(sendDir, targetName));

        tape = new QueueFile(queueFile);
    }

    /**
     * Streams the source into dest through a 1 KB buffer.
     */
    private void moveFile(File source, File dest) throws IOException {

        final byte[] buffer = new byte[1024];
        FileInputStream fileIs = null;
        OutputStream ous = null;
        try {
            fileIs = new FileInputStream(source);
            ous = openOutputStream(dest);
            CommonUtils.copyStream(fileIs, ous, buffer);
        } finally {
            CommonUtils.closeOrLog(fileIs, "Failed to close file input stream");
            CommonUtils.closeOrLog(ous, "Failed to close output stream");
            // Runs in the finally block, so the source is removed even when opening or copying
            // throws.
            source.delete();
        }
    }

    /**
     * Returns at most count files, in whatever order listFiles gives. The size check runs after
     * each add, so a count of 0 still yields one file when any exist.
     */
    @Override
    public List<File> getFiles(int count) {
        final List<File> files = new ArrayList<>();
        for (File sendFile : sendDir.listFiles()) {
            files.add(sendFile);
            if (files.size() >= count) {
                break;
            }
        }

        return files;
    }

    /**
     * Each file is deleted without checking the boolean result.
     */
    @Override
    public void deleteFiles(List<File> files) {
        for (File file : files) {
            CommonUtils.c(context,
                    String.format("deleting sent analytics file %s", file.getName()));
            file.delete();
        }
    }

    /**
     * Delegates the decision, for an entry of this length against the given maximum size, to the
     * tape's hasSpaceFor.
     */
    @Override
    public boolean canStore(int length, int maxQueueSize) {
        return tape.hasSpaceFor(length,maxQueueSize);
    }

    public OutputStream openOutputStream(File file) throws IOException {
      throw  null;
    }
}
