/*
 * Manages the service's on-disk files: it copies a file, unpacks a zip stream into a folder, and
 * appends text lines to one backup file per data type. Backup writing is stateful. The single
 * shared instance from getInstance holds one append-mode PrintWriter, which setBackupType,
 * setBackupFile or the two-argument writeToBackupFile opens after closing the previous one. The
 * one-argument writeToBackupFile then appends to that writer. destroy flushes and closes it, so
 * another open call is needed before more lines are stored. The twelve type constants map one to
 * one onto fixed file names in a folder under the system data directory.
 */
package com.lge.bioitplatform.sdservice.util;

import android.os.Environment;

import com.lge.bioitplatform.sdservice.debug.DataLogger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Utility for hard disk file management
 */
public class SysFileManager {
    private static final String TAG   = SysFileManager.class.getSimpleName() + "::";
    /**
     * Gates only the informational log lines in setBackupFile and setBackupType.
     */
    private static final boolean D = true;
    
    /**
     * Type codes 0 to 11 are accepted by setBackupType and removeBackupFile; any other value takes
     * the default branch of those switches.
     */
    public static final int ACTIVITY_BACKUP = 0;
    public static final int SLEEP_BACKUP = 1;
    public static final int HEART_RATE_BACKUP = 2;
    public static final int STRESS_BACKUP = 3;
    public static final int GSR_BACKUP = 4;
    public static final int HRV_BACKUP = 5;
    public static final int TEMPERATURE_BACKUP = 6;
    public static final int ECG_BACKUP = 7;
    public static final int MOTION_BACKUP = 8;
    public static final int PPG_BACKUP = 9;
    public static final int EVENT_BACKUP = 10;
    public static final int GYRO_BACKUP = 11;
    
    private static SysFileManager instance = null;
    /**
     * Used only as the fallback target of setBackupType for an unrecognised type; it is the
     * external storage root itself, not a file inside it.
     */
    private static final String DEFAULT_FILEPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Built once at class load from the system data directory. All twelve backup files sit
     * directly in this folder, and nothing here creates the folder itself, so createNewFile below
     * throws if it is missing.
     */
    private static final String DEFAULT_FOLDER = Environment.getDataDirectory().getAbsolutePath() + "/data/com.lge.bioitplatform.sdservice.service";
    /**
     * The only path that is public, so other classes can reach the activity backup file directly.
     */
    public static final String ACTIVITY_FILEPATH = DEFAULT_FOLDER + "/activity.txt";
    private static final String SLEEP_FILEPATH = DEFAULT_FOLDER + "/sleep.txt";
    private static final String HEART_RATE_FILEPATH = DEFAULT_FOLDER + "/heart_rate.txt";
    private static final String STRESS_FILEPATH = DEFAULT_FOLDER + "/stress.txt";
    private static final String GSR_FILEPATH = DEFAULT_FOLDER + "/gsr.txt";
    private static final String HRV_FILEPATH = DEFAULT_FOLDER + "/hrv.txt";
    private static final String TEMPERATURE_FILEPATH = DEFAULT_FOLDER + "/temperature.txt";
    private static final String ECG_FILEPATH = DEFAULT_FOLDER + "/ecg.txt";
    private static final String MOTION_FILEPATH = DEFAULT_FOLDER + "/motion.txt"; 
    private static final String PPG_FILEPATH = DEFAULT_FOLDER + "/ppg.txt";
    private static final String EVENT_FILEPATH = DEFAULT_FOLDER + "/event.txt";
    private static final String GYRO_FILEPATH = DEFAULT_FOLDER + "/gyro.txt";
    
    /**
     * The shared append writer for the current backup file; it stays null until the first
     * successful open, and after destroy it still refers to the closed writer.
     */
    private PrintWriter out;
    
    /**
     * Creation is synchronized so concurrent first calls share one instance; the instance methods
     * themselves are not synchronized.
     */
    public static synchronized SysFileManager getInstance() {
        if(instance == null)
            instance = new SysFileManager();
        return instance;
    }
    

    /**
     * Copies src into dst but never deletes src. Returns true only if the whole copy finished; on
     * an exception the streams opened so far stay open.
     */
    public boolean copy(File src, File dst) {
        boolean result = false;
        InputStream in;
        try {
            in = new FileInputStream(src);
            // FileOutputStream truncates dst, so an existing file is overwritten rather than
            // appended to.
            OutputStream out = new FileOutputStream(dst);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file; with the 1024-byte buffer, a 2500-byte file is
            // copied in chunks of 1024, 1024 and 452 bytes.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            in.close();
            out.close();
            result = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;

    }


    /**
     * Unpacks every file entry below location and returns their absolute paths in entry order;
     * directory entries create folders but are not listed. On an IOException the list built so far
     * is returned. The stream passed in is closed in every case, because closing the
     * ZipInputStream closes the streams it wraps.
     */
    public List<File> extractZip(InputStream is, String location) {
        List<File> files = new ArrayList<File>();
        ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is));
        try
        {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[1024];
            // The canonical output folder gets a trailing separator so the prefix test cannot
            // match a sibling folder: for location /x/out, "/x/output/a" does not start with
            // "/x/out/".
            String outputDir = new File(location, ".").getCanonicalPath();
            if (!outputDir.endsWith(File.separator))
                outputDir += File.separator;
            while ((ze = zis.getNextEntry()) != null)
            {
                // An entry named ../a.txt under /x/out has the canonical path /x/a.txt, so it
                // fails the prefix test and is skipped.
                File file = new File(location, ze.getName());
                // skip entries that would be written outside the output folder
                if (!file.getCanonicalPath().startsWith(outputDir)) {
                    DataLogger.error(TAG+"[extractZip] skipped entry outside " + location);
                    continue;
                }
                // Directory entries are created as folders; files get their parent folders first.
                if (ze.isDirectory()) {
                    file.mkdirs();
                    zis.closeEntry();
                    continue;
                }
                // The path is added before its bytes are written, so if writing fails partway, the
                // returned list still includes this possibly partial file.
                files.add(file.getAbsoluteFile());

                // Parent folders are created here because a zip need not contain separate
                // directory entries ahead of its files.
                File parent = file.getParentFile();
                if (parent != null)
                    parent.mkdirs();
                FileOutputStream fout = new FileOutputStream(file);

                // zis.read returns -1 at the end of the current entry, so this loop copies only
                // this entry's data.
                while ((count = zis.read(buffer)) > 0)
                {
                    fout.write(buffer, 0, count);
                }

                fout.close();
                zis.closeEntry();
            }
        }
        catch(IOException e)
        {
        	DataLogger.error(TAG+"[extractZip] " + e.toString());
        }
        finally
        {
            try {
                zis.close();
            } catch (IOException e) {
            	DataLogger.error(TAG+"[extractZip] " + e.toString());
            }
        }
        return files;
    }
    /**
     * Appends one line to whichever file the last open call chose; if no writer has been opened
     * yet, the line is logged but not stored.
     */
    public void writeToBackupFile(String BackupData) {
        DataLogger.info(TAG+"[writeToBackupFile] BackupData: " +BackupData);
        
        if (out != null)
            out.println(BackupData);
    }
    
    /**
     * Closes the previous writer, then opens filepath in append mode for this line and leaves it
     * open, so later one-argument calls append there too.
     */
    public void writeToBackupFile(String BackupData, String filepath) {
        try {
            File f = new File(filepath);
            // exists() is checked first so createNewFile runs only for a missing file; if it
            // returns false, that is logged and the FileWriter below still tries to open the path.
            if(!(f.exists() || f.createNewFile())) {
                DataLogger.info(TAG+"[writeToBackupFile] cannot create "+ filepath);
            }
            
            if(out != null) {
                out.flush();
                out.close();
            }
            
            out = new PrintWriter(new FileWriter(filepath, true));
        } catch (IOException e) {
            DataLogger.error(TAG+"[writeToBackupFile] " + e.toString());
        }
        
        if (out != null)
            out.println(BackupData);

    }
    
    /**
     * Opens an arbitrary path with the same steps as setBackupType.
     */
    public void setBackupFile(String filepath) {
        try {
            File f = new File(filepath);
            if(!(f.exists() || f.createNewFile())) {
                DataLogger.error(TAG+"[setBackupFile] cannot create "+ filepath);
            }
            
            destroy();
            out = new PrintWriter(new FileWriter(filepath, true));
            if ( D )
                DataLogger.info(TAG+"[setBackupFile] filepath: "+ filepath);
        } catch (IOException e) {
            DataLogger.error(TAG+"[setBackupFile] IOException:FileWriter");
        }
    }
    
    /**
     * Maps the type code to its file and makes that file the current append target; for example,
     * type 3 selects stress.txt in the data folder. An unknown code selects DEFAULT_FILEPATH; when
     * that path is a directory, FileWriter throws, and the error is logged after destroy has
     * already closed the previous writer.
     */
    public void setBackupType(int type) {
        String FilePath;
        
        switch(type) {
            case ACTIVITY_BACKUP:
                FilePath = ACTIVITY_FILEPATH;
                break;
            case SLEEP_BACKUP:
                FilePath = SLEEP_FILEPATH;
                break;
            case HEART_RATE_BACKUP:
                FilePath = HEART_RATE_FILEPATH;
                break;
            case STRESS_BACKUP:
                FilePath = STRESS_FILEPATH;
                break;
            case GSR_BACKUP:
                FilePath = GSR_FILEPATH;
                break;
            case HRV_BACKUP:
                FilePath = HRV_FILEPATH;
                break;
            case TEMPERATURE_BACKUP:
                FilePath = TEMPERATURE_FILEPATH;
                break;
            case ECG_BACKUP:
                FilePath = ECG_FILEPATH;
                break;
            case MOTION_BACKUP:
                FilePath = MOTION_FILEPATH;
                break;
            case PPG_BACKUP:
                FilePath = PPG_FILEPATH;
                break;
            case EVENT_BACKUP:
                FilePath = EVENT_FILEPATH;
                break;
            case GYRO_BACKUP:
                FilePath = GYRO_FILEPATH;
                break;    
            default:
                FilePath = DEFAULT_FILEPATH;
                break;
        }
        
        if (D) DataLogger.info(TAG+"[setBackupType] FilePath: "+FilePath);
        try {
            File f = new File(FilePath);
            if(!(f.exists() || f.createNewFile())) {
                DataLogger.error(TAG+"[setBackupType] cannot create "+ FilePath);
            }
            // The old writer is flushed and closed before the new one opens, so its buffered lines
            // reach the old file before the switch.
            destroy();
            
            out = new PrintWriter(new FileWriter(FilePath, true));
        } catch (IOException e) {
            DataLogger.error(TAG+"[setBackupType] IOException:FileWriter");
        }
    }
    
    /**
     * Deletes the backup file for a type code; unlike setBackupType, an unknown code returns
     * without logging. A missing file and a failed delete are both logged as errors, and nothing
     * is thrown.
     */
    public void removeBackupFile(int type) {
        String FilePath;
        
        switch(type) {
            case ACTIVITY_BACKUP:
                FilePath = ACTIVITY_FILEPATH;
                break;
            case SLEEP_BACKUP:
                FilePath = SLEEP_FILEPATH;
                break;
            case HEART_RATE_BACKUP:
                FilePath = HEART_RATE_FILEPATH;
                break;
            case STRESS_BACKUP:
                FilePath = STRESS_FILEPATH;
                break;
            case GSR_BACKUP:
                FilePath = GSR_FILEPATH;
                break;
            case HRV_BACKUP:
                FilePath = HRV_FILEPATH;
                break;    
            case TEMPERATURE_BACKUP:
                FilePath = TEMPERATURE_FILEPATH;
                break;
            case ECG_BACKUP:
                FilePath = ECG_FILEPATH;
                break;
            case MOTION_BACKUP:
                FilePath = MOTION_FILEPATH;
                break;
            case PPG_BACKUP:
                FilePath = PPG_FILEPATH;
                break;
            case EVENT_BACKUP:
                FilePath = EVENT_FILEPATH;
                break;
            case GYRO_BACKUP:
                FilePath = GYRO_FILEPATH;
                break;
            default:
                return;
        }
            
        
        File f = new File(FilePath);
        if (f.exists()) {
            if(!f.delete()) {
                DataLogger.error(TAG+"[removeBackupFile] cannot delete "+FilePath+": unknown error.");
            }
        } else {
            DataLogger.error(TAG+"[removeBackupFile] cannot delete "+FilePath+": no such file.");
        }
    }
    
    /**
     * Performs the same delete and logging for any path, without checking that it is one of the
     * backup files.
     */
    public void removeBackupFile(String FilePath) {
        File f = new File(FilePath);
        if (f.exists()) {
            if(!f.delete()) {
                DataLogger.error(TAG+"[removeBackupFile] cannot delete "+FilePath+": unknown error.");
            }
        } else {
            DataLogger.error(TAG+"[removeBackupFile] cannot delete "+FilePath+": no such file.");
        }
    }
    
    /**
     * Called before every reopen as well as on its own; a second call does nothing harmful,
     * because closing an already closed PrintWriter has no effect.
     */
    public void destroy() {
        
        if(out != null) {
            out.flush();
            out.close();
        }
    }
}
