package com.renlelio.mkey.sof.utils.network.okutils.okhttp3;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Receives notification of a rejected or completed call: {@link #onFailure}
 * when the call fails with an exception, otherwise {@link #onResponse}.
 */
public interface Callback {
  /**
   * Called when the request could not be executed.
   */
  void onFailure(Call call, IOException e);

  /**
   * Called when the HTTP response was returned by the remote server.
   */
  void onResponse(Call call, Response response) throws IOException;
}
