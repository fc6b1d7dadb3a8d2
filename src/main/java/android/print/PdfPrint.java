package android.print;

import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.IOException;

/**
 * Prints a PrintDocumentAdapter (a WebView's document) into a PDF file. It sits in android.print
 * because the layout and write callbacks have package-private constructors.
 */
public class PdfPrint {

    private static final String TAG = PdfPrint.class.getSimpleName();
    private final PrintAttributes printAttributes;

    public PdfPrint(PrintAttributes printAttributes) {
        this.printAttributes = printAttributes;
    }

    public void print(final PrintDocumentAdapter printAdapter, final File path, final String fileName) {
        printAdapter.onLayout(null, printAttributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                final ParcelFileDescriptor output = getOutputFile(path, fileName);
                if (output == null) {
                    return;
                }
                printAdapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, output, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                super.onWriteFinished(pages);
                                closeOutput(output);
                                Log.d(TAG, "written " + new File(path, fileName));
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                super.onWriteFailed(error);
                                closeOutput(output);
                            }

                            @Override
                            public void onWriteCancelled() {
                                super.onWriteCancelled();
                                closeOutput(output);
                            }
                        });
            }
        }, null);
    }

    private ParcelFileDescriptor getOutputFile(File path, String fileName) {
        try {
            path.mkdirs();
            File file = new File(path, fileName);
            file.createNewFile();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE | ParcelFileDescriptor.MODE_TRUNCATE);
        } catch (Exception e) {
            Log.e(TAG, "cannot open " + fileName, e);
            return null;
        }
    }

    private static void closeOutput(ParcelFileDescriptor output) {
        try {
            output.close();
        } catch (IOException e) {
            Log.e(TAG, "cannot close output", e);
        }
    }
}
