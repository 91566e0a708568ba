/*
 * Zips the app's SDHealth.db database into a fixed-name file at the root of external storage and
 * then offers it through a send intent addressed to a caller-given email address. execute stores
 * the address in a field and starts DumpDBTask; the task does the file work in doInBackground and
 * hands the resulting File, or null on failure, to onPostExecute, which starts the send only for a
 * non-null file. cleanup deletes the same fixed-name output file on its own and does not depend on
 * the task having run.
 */
package com.lge.bioitplatform.sdservice.debug;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class DBDumper {
    /**
     * Log prefix for every message in this class; it holds the nested task's class name, not the
     * outer class's.
     */
    private static final String TAG = DumpDBTask.class.getName();

    private static final String MIME_TYPE = "application/zip";
    /**
     * Output file name used by both doInBackground and cleanup, so cleanup removes exactly the
     * file the task writes.
     */
    private static final String OUT_FILE = "SDHealth.db.zip";

    private Context mContext;
    /**
     * Written by execute and read later on the main thread by emailFile, so the send uses whatever
     * address was stored when the task finishes.
     */
    private String mEmailAddress;

    public DBDumper(Context context) {
        mContext = context;
    }

    /**
     * Returns at once; the zip and the send happen later on the AsyncTask's threads.
     */
    public void execute(String emailAddress) {
        mEmailAddress = emailAddress;
        new DumpDBTask().execute();
    }

    /**
     * Runs the delete whether or not the file exists; the boolean result of delete is ignored.
     */
    public void cleanup() {
        DataLogger.info(TAG + "::[cleanup] output file=" + OUT_FILE);
        File nf = new File(Environment.getExternalStorageDirectory(), OUT_FILE);
        nf.delete();
    }

    private class DumpDBTask extends AsyncTask<Void, Void, File> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected File doInBackground(Void... args) {
            File nf = null;
            InputStream is = null;
            ZipOutputStream zos = null;
            try {
                File dir = Environment.getExternalStorageDirectory();
                nf = new File(dir, OUT_FILE);
                // Removes any zip left over from an earlier run before a new one is written.
                nf.delete();

                DataLogger.info(TAG + "::[execute] output file=" + nf.getAbsolutePath());

                // Resolves the database path inside the app's private data; if the file is absent,
                // FileInputStream throws FileNotFoundException, an IOException, so the task
                // returns null and nothing is sent.
                File inputFile = mContext.getDatabasePath("SDHealth.db");

                is = new FileInputStream(inputFile);
                zos = new ZipOutputStream(new FileOutputStream(nf));
                // The archive holds a single entry named after the database file itself.
                zos.putNextEntry(new ZipEntry(inputFile.getName()));
                int len = 0;
                byte[] buf = new byte[4096];
                // Copies in 4096-byte chunks until read returns -1 at end of stream.
                while ((len = is.read(buf)) > 0) {
                    zos.write(buf, 0, len);
                }
                zos.closeEntry();
                zos.flush();
                zos.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A null result tells onPostExecute to skip the email step.
                return null;
            } finally {
                // Errors while closing are only printed; they do not change the File returned
                // after the try.
                try {
                    if (is != null) {
                        is.close();
                    }
                    if (zos != null) {
                        zos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return nf;
        }

        @Override
        protected void onPostExecute(File nf) {
            // send email
            if (nf != null) {
                emailFile(nf);
            }
        }

        private void emailFile(File nf) {
            DataLogger.info(TAG + "::[execute] send file to " + mEmailAddress);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(MIME_TYPE);
            intent.putExtra(Intent.EXTRA_EMAIL, new String[] {
                mEmailAddress
            });
            intent.putExtra(Intent.EXTRA_SUBJECT, "LG Health Agent DB Attached");
            intent.putExtra(Intent.EXTRA_TEXT, "The attachment is LG Health Agent DB.");
            // Attaches the zip as a file Uri pointing into external storage.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(nf));
            // Needed because mContext may be a non-Activity context, which cannot start an
            // activity without a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                // Any failure to start the activity, such as no app handling the intent, is
                // printed and swallowed.
                mContext.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
