package app.util;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

  private static final String TAG = "Zip";

  private static final int BUFFER = 2048;

  /**
   * Zip the files
   *
   * @param filepaths the files path to zip
   * @param folder    the folder of the app folder where the zipped file is created
   * @param filename  the file name of the zipped file
   * @param extension the extension of the zipped file
   * @return the zipped file path
   * @throws IOException if a file cannot be read or written
   */
  public static String zipFiles(List<String> filepaths, String folder, String filename, String extension) throws IOException {

    // mkdir creates only the last level, so the app folder must already exist. Otherwise opening
    // the output stream throws FileNotFoundException.
    File zipDirectory = new File(FileUtils.getAppFolderPath(), folder);
    if (!zipDirectory.exists() || !zipDirectory.isDirectory()) {
      zipDirectory.mkdir();
    }
    // An existing file with this name is truncated and overwritten.
    String zipFilePath = new File(zipDirectory.getAbsolutePath(), filename + extension).getAbsolutePath();
    BufferedInputStream origin = null;
    FileOutputStream dest = new FileOutputStream(zipFilePath);
    ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
    byte[] data = new byte[BUFFER];

    try {
    for (int i = 0; i < filepaths.size(); i++) {
      String unmodifiedFilePath = filepaths.get(i);

      FileInputStream fi = new FileInputStream(unmodifiedFilePath);
      origin = new BufferedInputStream(fi, BUFFER);

      // Only the part after the last '/' is kept, so two inputs with the same name in different
      // folders give duplicate entry names, which ZipOutputStream rejects with ZipException.
      ZipEntry entry = new ZipEntry(unmodifiedFilePath.substring(unmodifiedFilePath.lastIndexOf("/") + 1));
      out.putNextEntry(entry);
      int count;

      // Copies in chunks of BUFFER (2048) bytes.
      while ((count = origin.read(data, 0, BUFFER)) != -1) {
        out.write(data, 0, count);
      }
      origin.close();
    }
    } finally {
      try {
        if (origin != null) {
          origin.close();
        }
      } finally {
        out.close();
      }
    }

    return zipFilePath;
  }

  /**
   * Zip the files
   *
   * @param filespath the files path to zip
   * @param folder    the folder of the app folder where the zipped file is created
   * @param filename  the file name of the zipped file
   * @param extension the extension of the zipped file
   * @return the zipped file path
   * @throws IOException if a file cannot be read or written
   */
  public static String zipFileArray(String[] filespath, String folder, String filename, String extension) throws IOException {
    // Copies the array so zipFiles gets an independent list.
    List<String> paths = new ArrayList<>(Arrays.asList(filespath));
    return zipFiles(paths, folder, filename, extension);
  }

  /**
   * Unzip the file.
   *
   * @param zipFilePath the path of the zipped file.
   * @param outputPath  the directory to extract into
   * @return true if the unzip is ok .
   */
  public static boolean unzip(String zipFilePath, String outputPath) {

    File zipFile = new File(zipFilePath);

    // A missing archive returns false before anything is opened.
    if (!zipFile.exists()) {
      return false;
    }

    FileInputStream fis;
    try {
      fis = new FileInputStream(zipFile);

    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return false;
    }

    ZipInputStream zis = new ZipInputStream(new BufferedInputStream(fis));

    ZipEntry ze;
    FileOutputStream fout = null;

    try {

      // The canonical root ends with a separator so that a sibling such as "/out2" does not pass
      // the prefix test for "/out".
      String outputRoot = new File(outputPath + File.separator).getCanonicalPath();
      if (!outputRoot.endsWith(File.separator)) {
        outputRoot += File.separator;
      }

      while ((ze = zis.getNextEntry()) != null) {

        // read each file from zip
        String filename = outputPath + File.separator + ze.getName();
        // The match is on the whole path, so any entry containing ".pdf" anywhere is skipped,
        // including "a.pdf.txt" and directories.
        if (filename.contains(".pdf")) {
          continue;
        }

        // skip entries that would be extracted outside the output directory
        if (!new File(filename).getCanonicalPath().startsWith(outputRoot)) {
          continue;
        }

        if (ze.isDirectory()) {
          FileUtils.ensureDirectory(filename);
          continue;
        }

        byte[] buffer = new byte[20000];

        int len;
        File newFile = FileUtils.getCacheFile(filename);

        // create parents directories before creating file
        FileUtils.ensureDirectory(newFile.getParent());

        fout = new FileOutputStream(newFile);

        // write data into file using File output stream
        while ((len = zis.read(buffer)) != -1) {
          fout.write(buffer, 0, len);
        }
        fout.close();
        fout = null;
        Log.d(TAG, newFile.getPath() + " extracted");
      }

    } catch (IOException ex) {
      // Any I/O error returns false. Files extracted before it remain on disk.
      return false;
    } finally {
      try {
        // close last entry
        fis.close();
        zis.close();
        if (fout != null) {
          fout.flush();
          fout.close();
        }
      } catch (IOException ex) {
        ex.printStackTrace();
      }
    }
    // Also true when entries were skipped.
    return true;
  }

}
