/*
 * Appends timestamped log entries, marked with <br> line breaks, to a file in the root of external
 * storage, and can read that file back or truncate it. The file name is taken from the static
 * mPartnername each time getInstance runs, so mPartnername must be set before getInstance and
 * every method works on that one name. createFileOnDevice writes a launch header, writeToFile
 * appends entries and empties the file once it reaches 2 MiB, and readFile returns the whole
 * content or a short status message.
 */
package com.elririo.omv.support;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
 * This class is used to write the logs onto a file in the external storage of the device
 */

public class LogUtils {

    private static LogUtils instance;
    /**
     * Shared by all methods; getInstance reassigns it on every call, so a new mPartnername takes
     * effect at the next getInstance.
     */
    private static String filename;
    /**
     * 2 * 1024 * 1024 = 2,097,152 bytes, the size at which writeToFile empties the file.
     */
    int logFileMaxSizeBytes = 2 * 1024 * 1024;

    public static String mPartnername;

    public static LogUtils getInstance(Context context) {
        if (instance == null) {
            instance = new LogUtils();
        }
        filename = mPartnername;
        return instance;
    }

    /**************************************
     * Write the launch header into the file
     **************************************/

    public void createFileOnDevice(Boolean append, Context ctx) {
        File newFile;
        FileWriter writer;
        BufferedWriter out;
        String date;
        SimpleDateFormat sdf;

        try {
            // Get the SDCard directory
            File sdCard = Environment.getExternalStorageDirectory();
            // When external storage is not writable the header is silently skipped.
            if (sdCard.canWrite()) {
                newFile = new File(sdCard, filename);
                // With append false the FileWriter truncates an existing file, so the header
                // starts a fresh log.
                writer = new FileWriter(newFile, append);
                out = new BufferedWriter(writer);
                sdf = new SimpleDateFormat("MM-dd-yyyy, HH:mm:ss");
                date = sdf.format(new Date());
                // Write to SDCard
                out.write("App Launched at:" + date + "<br>\n");
                out.write("------------------------------------------------------------------<br>\n");
                out.flush();
                out.close();
            }
        } catch (IOException e) {
            // I/O failures reach the caller unchecked
            throw sneakyThrow(e);
        }
    }

    /**************************************
     * Append a log entry to the file
     **************************************/

    public void writeToFile(String data, Context ctx) {
        File newFile;
        FileWriter writer;
        BufferedWriter out;
        String dateTime;
        int mHour, mMinute, mSecond;

        try {
            // Get the SDCard directory
            File sdCard = Environment.getExternalStorageDirectory();
            if (sdCard.canWrite()) {
                newFile = new File(sdCard, filename);
                // Once the file has reached 2,097,152 bytes, delete empties it before the new
                // entry is added, so old entries are dropped rather than rotated.
                if (Integer.parseInt(String.valueOf(newFile.length())) >= logFileMaxSizeBytes) {
                    delete(ctx);
                }
                writer = new FileWriter(newFile, true);
                out = new BufferedWriter(writer);
                try {
                    Date date = new Date();
                    mHour = date.getHours();
                    mMinute = date.getMinutes();
                    mSecond = date.getSeconds();
                    // Fields are not zero-padded, so 9 hours 5 minutes 7 seconds prints as
                    // "9:5:7".
                    dateTime = String.valueOf(mHour + ":" + mMinute + ":" + mSecond + "<br>\n");
                    out.write("Logged at " + String.valueOf(dateTime));
                    out.write(data + "<br><br>\n");
                    out.flush();
                } finally {
                    // Closing in finally releases the writer even if a write throws.
                    out.close();
                }
                Log.d("Elan app write", "length");
            }
        } catch (IOException e) {
            // Unlike createFileOnDevice, write failures are printed and swallowed here.
            e.printStackTrace();
        }

    }

    /**************************************
     * Read the whole log file
     **************************************/

    public String readFile(Context ctx) {
        // Joins lines without separators, so line breaks are dropped and only the <br> markers
        // remain. A missing or unreadable file yields "Log file not readable", and a read error or
        // FileNotFoundException yields "No Log Found".
        File mLogFile = null;
        String text = "";

        try {
            File sdCard = Environment.getExternalStorageDirectory();
            mLogFile = new File(sdCard, filename);
            if (mLogFile.exists()) {
                if (mLogFile.canRead()) {
                    BufferedReader reader = new BufferedReader(new FileReader(mLogFile));
                    try {
                        StringBuilder textSb = new StringBuilder("");
                        String line;
                        while ((line = reader.readLine()) != null) {
                            textSb.append(line);
                            Log.d("File", "Value : " + line);
                        }
                        reader.close();
                        text = textSb.toString();
                        return text;
                    } catch (IOException e) {
                        text = "No Log Found";
                        e.printStackTrace();
                        return text;
                    }
                } else {
                    text = "Log file not readable";
                    return text;
                }
            } else {
                text = "Log file not readable";
                return text;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        text = "No Log Found";
        return text;
    }

    /**************************************
     * Delete file contents
     **************************************/

    public void delete(Context ctx) {
        try {
            File sdCard = Environment.getExternalStorageDirectory();
            File newFile = new File(sdCard, filename);

            // Truncate file
            FileWriter writer = new FileWriter(newFile);
            BufferedWriter out = new BufferedWriter(writer);
            out.write("");
            out.flush();
            out.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The unchecked cast to T is erased at runtime, so a checked exception is thrown without being
     * declared. The RuntimeException return type lets callers write "throw sneakyThrow(e)",
     * although the method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
