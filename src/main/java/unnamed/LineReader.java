/*
 * Reads text lines from an InputStream through a fixed byte buffer, splitting at '\n' and dropping
 * a '\r' just before it. A line inside the current buffer is decoded directly; one running past
 * the buffer is gathered in a ByteArrayOutputStream across refills. readLine and close lock on the
 * stream, and after close readLine throws IOException. End of stream surfaces as EOFException from
 * fill.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

class LineReader implements Closeable {
    private final InputStream in;
    private final Charset charset;
    private byte[] buf;
    private int pos;
    private int end;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Overwrites the whole buffer, so it runs only once pos has reached end.
     */
    private void fill() throws IOException {
        int result = this.in.read(this.buf, 0, this.buf.length);
        if (result == -1) {
            throw new EOFException();
        } else {
            this.pos = 0;
            this.end = result;
        }
    }

    public String readLine() throws IOException {
        synchronized(this.in) {
            if (this.buf == null) {
                throw new IOException("LineReader is closed");
            } else {
                if (this.pos >= this.end) {
                    this.fill();
                }

                for(int i = this.pos; i != this.end; ++i) {
                    if (this.buf[i] == 10) {
                        int lineEnd;
                        // i != pos keeps the check inside the current line; "ab\r\n" yields "ab".
                        if (i != this.pos && this.buf[i - 1] == 13) {
                            lineEnd = i - 1;
                        } else {
                            lineEnd = i;
                        }

                        String res = new String(this.buf, this.pos, lineEnd - this.pos, this.charset.name());
                        this.pos = i + 1;
                        return res;
                    }
                }

                // line continues past the buffer; drops a trailing '\r' when converted to a string
                ByteArrayOutputStream out = new ByteArrayOutputStream(this.end - this.pos + 80) {
                    @Override
                    public String toString() {
                        int length;
                        // Handles a '\r' that ended one buffer while its '\n' starts the next:
                        // that '\r' is the last byte collected and is dropped here.
                        if (this.count > 0 && this.buf[this.count - 1] == 13) {
                            length = this.count - 1;
                        } else {
                            length = this.count;
                        }

                        try {
                            return new String(this.buf, 0, length, LineReader.this.charset.name());
                        } catch (UnsupportedEncodingException e) {
                            throw new AssertionError(e);
                        }
                    }
                };

                while(true) {
                    out.write(this.buf, this.pos, this.end - this.pos);
                    // Set before the refill so that if the stream ends now isEof reports true; the
                    // partial line gathered so far is lost with the EOFException.
                    this.end = -1;
                    this.fill();

                    for(int i = this.pos; i != this.end; ++i) {
                        if (this.buf[i] == 10) {
                            // Skips an empty write when '\n' is the first byte of the refilled
                            // buffer.
                            if (i != this.pos) {
                                out.write(this.buf, this.pos, i - this.pos);
                            }

                            this.pos = i + 1;
                            return out.toString();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        // Repeated calls are harmless: only the first nulls the buffer and closes the stream.
        synchronized(this.in) {
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }

        }
    }

    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in != null && charset != null) {
            // Accepts only a non-negative capacity and only the charset
            // AbstractComparator.SUPPORTED_CHARSET; a null stream or charset throws
            // NullPointerException.
            if (capacity < 0) {
                throw new IllegalArgumentException("capacity <= 0");
            } else if (!charset.equals(AbstractComparator.SUPPORTED_CHARSET)) {
                throw new IllegalArgumentException("Unsupported encoding");
            } else {
                this.in = in;
                this.charset = charset;
                this.buf = new byte[capacity];
            }
        } else {
            throw new NullPointerException();
        }
    }

    /**
     * True only after the stream ended inside a line that spanned a refill; an EOF at the start of
     * readLine leaves end unchanged.
     */
    public boolean isEof() {
        return this.end == -1;
    }
}
