/*
 * Prints the PDF named by the intent's data through the system print dialog, and closes once the
 * print job is done. onCreate reads the URI and the "title" extra, finishes at once when there is
 * no URI, and otherwise hands a PdfDocumentAdapter to PrintManager, using "Document" as the job
 * name when no title is given. The print framework then calls the adapter's onLayout, onWrite and
 * onFinish. onWrite streams the file unchanged into the destination descriptor, and onFinish ends
 * the activity, so the screen stays open only while the print dialog runs.
 */
package com.belbefen.dealerpeak.inventory;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Prints the PDF given as the intent's data (type application/pdf) through the system print
 * dialog, under the job name of the "title" extra, and closes when printing is done.
 */
public class PrintDialogActivity extends Activity {

    Uri documentUri;
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        documentUri = getIntent().getData();
        title = getIntent().getStringExtra("title");
        if (documentUri == null) {
            finish();
            return;
        }
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        printManager.print(title == null ? "Document" : title, new PdfDocumentAdapter(), null);
    }

    class PdfDocumentAdapter extends PrintDocumentAdapter {

        @Override
        public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes,
                             CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
            // Honours a cancel that comes before layout, reporting it instead of finishing the
            // layout.
            if (cancellationSignal.isCanceled()) {
                callback.onLayoutCancelled();
                return;
            }
            // Only the file name and content type are given; no page count is set, and the layout
            // is reported as changed.
            PrintDocumentInfo info = new PrintDocumentInfo.Builder(title + ".pdf")
                    .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build();
            callback.onLayoutFinished(info, true);
        }

        @Override
        public void onWrite(PageRange[] pages, ParcelFileDescriptor destination,
                            CancellationSignal cancellationSignal, WriteResultCallback callback) {
            // The requested page ranges are ignored: the whole file is copied and reported as
            // ALL_PAGES.
            try (InputStream in = getContentResolver().openInputStream(documentUri);
                 OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                in.close();
                out.close();
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            } catch (Exception e) {
                // Any read or write exception, including an unreadable URI, is reported as a
                // failed write carrying the exception's message.
                callback.onWriteFailed(e.getMessage());
            }
        }

        @Override
        public void onFinish() {
            finish();
        }
    }
}
