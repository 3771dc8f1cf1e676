package com.renlelio.mkey.sof.utils.network.okutils.okio;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import okio.Buffer;
import okio.Timeout;

/**
 * Receives a stream of bytes. Use this interface to write data wherever it's needed: to the
 * network, storage, or a buffer in memory. Sinks may be layered to transform received data, such
 * as to compress, encrypt, throttle, or add protocol framing.
 * 接收字节流:将数据写入特定的存储的方式
 *
 * <p>Sinks are easy to test: just use a
 * {@link Buffer} in your tests, and read from it to confirm it received the data that was
 * expected.
 */
public interface Sink extends Closeable, Flushable {
  /**
   * Removes {@code byteCount} bytes from {@code source} and appends them to this sink.
   * 将计数字节从{@code source}移除并写入此sink。
   */
  void write(Buffer source, long byteCount) throws IOException;

  /** Pushes all buffered bytes to their final destination.
   * 实现Flushable：将缓冲区的数据刷新到存储器*/
  @Override void flush() throws IOException;

  /** Returns the timeout for this sink.
   * 定义超时 */
  Timeout timeout();

  /**
   * Pushes all buffered bytes to their final destination and releases the resources held by this
   * sink.
   * 和{@link java.io.Closeable}作用相同
   */
  @Override void close() throws IOException;
}
