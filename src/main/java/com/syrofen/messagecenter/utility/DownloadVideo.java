/*
 * Downloads one conversation attachment in the background to a file in the message center folder,
 * then reports success or failure on the main thread. The file name comes from the constructor's
 * fileUrl and title, while the bytes come from the url given to startVideoDownload. Data is first
 * written to a ".part" file and renamed only when complete.
 */
package com.syrofen.messagecenter.utility;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.fenririx.appservercall.ServerHost;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads an attachment of the conversation into the message center's folder
 * (FileReadWrite.getFilePath), so it can be opened from there.
 */
public class DownloadVideo {

    /**
     * Exactly one of these runs, on the main thread, for each startVideoDownload.
     */
    public interface VideoDownload {
        void onSuccess();

        void onError();
    }

    private final Context context;
    private final boolean showProgress;
    private final ProgressBar progressBar;
    private final String fileUrl;
    private final String title;

    /**
     * url and fileUrl name the same attachment; title is the name it is kept under. The progress
     * bar shows while the download runs when showProgress is set. extra is not used.
     */
    public DownloadVideo(Context context, String url, boolean showProgress, ProgressBar progressBar, String fileUrl, String title, String extra) {
        this.context = context;
        this.showProgress = showProgress;
        this.progressBar = progressBar;
        // Falls back to url when fileUrl is null, blank, "NA" or "null".
        this.fileUrl = Utility.isValid(fileUrl) ? fileUrl : url;
        this.title = title;
    }

    public void startVideoDownload(final String url, final VideoDownload callback) {
        if (showProgress && progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Resolved before the task starts, so the saved name depends only on fileUrl and title,
        // not on this call's url.
        final File target = new File(FileReadWrite.getFilePath(context, fileUrl, title));
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                // Writing beside the target and renaming afterwards means an existence check on
                // the target never sees a half-written file.
                File partial = new File(target.getPath() + ".part");
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(ServerHost.url(url)).openConnection();
                    connection.setConnectTimeout(30000);
                    connection.setReadTimeout(30000);
                    // A non-200 reply fails before any file is created.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        return false;
                    }
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(partial)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    // Success is whatever the rename reports.
                    return partial.renameTo(target);
                } catch (Exception e) {
                    // Removes partial data so a later attempt starts from an empty file.
                    partial.delete();
                    return false;
                }
            }

            @Override
            protected void onPostExecute(Boolean done) {
                // Hidden whenever a bar was given, even if showProgress did not show it.
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                if (done) {
                    callback.onSuccess();
                } else {
                    callback.onError();
                }
            }
        }.execute();
    }
}
