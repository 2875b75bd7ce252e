/*
 * Wraps a stream so that after mark(n) at most n bytes can be read or skipped until reset, with
 * available() capped to match. limit clamps each request to the remaining budget and reports -1
 * once the budget is zero. consume subtracts what was actually read or skipped, and reset removes
 * the budget, allowing unlimited reads again.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
    // Integer.MIN_VALUE means no mark is active.
    private int markLimit;

    public LimitedInputStream(InputStream inputStream) {
        super(inputStream);
        this.markLimit = Integer.MIN_VALUE;
    }

    /**
     * For example, with markLimit 10 a request for 64 bytes becomes 10. After consume the budget
     * is 0, so the next read returns -1 as if at end of stream.
     */
    private long limit(long byteCount) {
        if (this.markLimit == 0) {
            return -1;
        }
        return (this.markLimit == Integer.MIN_VALUE || byteCount <= ((long) this.markLimit)) ? byteCount : (long) this.markLimit;
    }

    private void consume(long bytesRead) {
        // A -1 result (end of stream) reads nothing, so the budget is left unchanged.
        if (this.markLimit != Integer.MIN_VALUE && bytesRead != -1) {
            this.markLimit = (int) (((long) this.markLimit) - bytesRead);
        }
    }

    @Override
    public int available() throws IOException {
        return this.markLimit == Integer.MIN_VALUE ? super.available() : Math.min(this.markLimit, super.available());
    }

    @Override
    public synchronized void mark(int readLimit) {
        super.mark(readLimit);
        this.markLimit = readLimit;
    }

    @Override
    public int read() throws IOException {
        if (limit(1) == -1) {
            return -1;
        }
        int read = super.read();
        consume(1);
        return read;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int limit = (int) limit((long) length);
        if (limit == -1) {
            return -1;
        }
        int read = super.read(buffer, offset, limit);
        consume((long) read);
        return read;
    }

    @Override
    public synchronized void reset() throws IOException {
        super.reset();
        this.markLimit = Integer.MIN_VALUE;
    }

    @Override
    public long skip(long byteCount) throws IOException {
        long limit = limit(byteCount);
        if (limit == -1) {
            // An exhausted budget reports 0 bytes skipped rather than -1, as skip requires.
            return 0;
        }
        limit = super.skip(limit);
        consume(limit);
        return limit;
    }
}
