package com.callevik.android.Networking;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import retrofit2.Call;

/**
 * Request body that streams a file and reports the percentage sent to its UploadCallbacks, on the
 * thread that writes the request (never 100: the caller reports completion). The content type comes from the call's content-type header.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 2048;

    private final File file;

    private final UploadCallbacks listener;

    /**
     * The call that sends this body, handed to onProgressUpdate so that the listener can cancel
     * it; null unless the caller sets it.
     */
    public Call<Void> resultCall;

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage, Call<Void> call);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return null;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        try (FileInputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Reported before the chunk is counted: 100 (done) is the caller's to report once
                // the server has answered, as the upload may still fail after the last byte.
                listener.onProgressUpdate((int) (100 * uploaded / fileLength), resultCall);
                sink.write(buffer, 0, read);
                uploaded += read;
            }
        } catch (IOException e) {
            listener.onError();
            throw e;
        }
    }
}
