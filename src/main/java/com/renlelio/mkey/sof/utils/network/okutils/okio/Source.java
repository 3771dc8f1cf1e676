package com.renlelio.mkey.sof.utils.network.okutils.okio;

import java.io.Closeable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

/**
 * Supplies a stream of bytes. Use this interface to read data from wherever it's located: from the
 * network, storage, or a buffer in memory. Sources may be layered to transform supplied data, such
 * as to decompress, decrypt, or remove protocol framing.
 * 提供字节流，供给write形成指定的Buffer
 *
 * <p>Sources are easy to test: just use a {@link Buffer} in your tests.
 */
public interface Source extends Closeable {
  /**
   * Removes at least 1, and up to {@code byteCount} bytes from this source and appends them to
   * {@code sink}. Returns the number of bytes read, or -1 if this source is exhausted.
   * 读字节流到{@code sink}中，返回读到字节的长度，-1表示终止
   */
  long read(Buffer sink, long byteCount) throws IOException;

  /** Returns the timeout for this source.
   * 定义超时时间 */
  Timeout timeout();

  /**
   * Closes this source and releases the resources held by this source.
   * 作用同{@link java.io.Closeable}
   */
  @Override void close() throws IOException;
}
