/*
 * Groups file helpers: size formatting, MIME lookup, opening a file in another app through a
 * chooser, Jackson-style object conversion, and classifying a file name into a MIME type and media
 * kind. Each method is static and independent. The conversions rely on the ApplicationFile
 * singleton's object mapper.
 */
package com.callevik.android.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;

public class CommonUtility {
    /**
     * The unit index is the whole part of log base 1024 of the size: 1536 gives 1.057, so index 1,
     * and 1536 / 1024 = 1.5, formatted as "1.5 KB". Zero or negative sizes return "0" with no
     * unit.
     */
    public static String getFileSize(long size) {
        if (size <= 0) return "0";
        final String[] units = new String[]{"B", "KB", "MB", "GB", "TB"};
        int digitGroups = (int) (Math.log10(size) / Math.log10(1024));
        return new DecimalFormat("#,##0.#").format(size / Math.pow(1024, digitGroups)) + " " + units[digitGroups];
    }


    public static String getURLFileType(String urlString){
        // The result is null when the extension has no known MIME type.
        String extension = MimeTypeMap.getFileExtensionFromUrl(urlString);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type;
    }

    /**
     * Uses a content URI from FileProvider on Android N and later, and a plain file URI on earlier
     * versions. The URI is granted read access so the chosen app can open it.
     */
    public static void openDocument(Context context,String path){
        Intent i = new Intent(Intent.ACTION_VIEW);
        File file=new File(path);
        String extension= MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String mimetype= MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (extension.equalsIgnoreCase("") || mimetype == null){
            // if there is no extension or there is no definite mimetype, still try to open the file
            i.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                    ? FileProvider.getUriForFile(context, "com.callevik.lenovo.provider", file)
                    : Uri.fromFile(file), "text/*");
        }
        else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.setDataAndType(FileProvider.getUriForFile(context,
                        "com.callevik.lenovo.provider",
                        file), mimetype);
            } else {
                // Before N the type is left unset, so the receiving app infers it from the file
                // URI.
                i.setData(Uri.fromFile(file));
            }
        }
        // setFlags replaces any earlier flags, so the read grant has to be added afterwards.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(i, ApplicationFile.getInstance().getApplicationContext().getString(R.string.choose_an_application)));
    }

    /**
     * Converts by the mapper's property rules, so the two types only need matching property names,
     * not a common class.
     */
    public static <T> T cloneObject(Object object, Class<T> type) {
        return ApplicationFile.getInstance().getObjectMapper().convertValue(object, type);
    }

    /**
     * Converts first to a generic Object and then back to the requested type, so the result is
     * built from that intermediate value rather than from the argument directly.
     */
    public static <T> T cloneObjectToClass(T object, Class<T> type) {
        Object result = ApplicationFile.getInstance().getObjectMapper().convertValue(object, Object.class);
        return ApplicationFile.getInstance().getObjectMapper().convertValue(result, type);
    }

    /**
     * Matches substrings, not the final suffix, and is case-sensitive, so the first branch that
     * matches wins: "clip.jpg.txt" yields image/jpeg, and "PHOTO.JPG" falls to the default.
     * Unmatched names get type "txt" and media "DOC".
     */
    public static HashMap<String, String> getFileType(String fileName) {
        HashMap<String, String> fileMap = new HashMap<>();
        if (fileName.contains(".doc") || fileName.contains(".docx")) {
            fileMap.put("type", "application/msword");
            fileMap.put("media", "DOC");
        } else if (fileName.contains(".pdf")) {
            fileMap.put("type", "application/pdf");
            fileMap.put("media", "DOC");
        } else if (fileName.contains(".ppt") || fileName.contains(".pptx")) {
            fileMap.put("type", "application/vnd.ms-powerpoint");
            fileMap.put("media", "DOC");
        } else if (fileName.contains(".xls") || fileName.contains(".xlsx")) {
            fileMap.put("type", "application/vnd.ms-excel");
            fileMap.put("media", "DOC");
        } else if (fileName.contains(".zip")) {
            fileMap.put("type", "application/zip");
            fileMap.put("media", "DOC");
        } else if (fileName.contains(".rar")) {
            fileMap.put("type", "application/x-rar-compressed");
            fileMap.put("media", "DOC");
        } else if (fileName.contains(".rtf")) {
            fileMap.put("type", "application/rtf");
            fileMap.put("media", "DOC");
        } else if (fileName.contains(".wav") || fileName.contains(".mp3")) {
            fileMap.put("type", "audio/x-wav");
            fileMap.put("media", "AUDIO");
        } else if (fileName.contains(".gif")) {
            fileMap.put("type", "image/gif");
            fileMap.put("media", "IMAGE");
        } else if (fileName.contains(".jpg") || fileName.contains(".jpeg")) {
            fileMap.put("type", "image/jpeg");
            fileMap.put("media", "IMAGE");
        } else if (fileName.contains(".png")) {
            fileMap.put("type", "image/png");
            fileMap.put("media", "IMAGE");
        } else if (fileName.contains(".txt")) {
            fileMap.put("type", "text/plain");
            fileMap.put("media", "DOC");
        } else if (fileName.contains(".3gp") || fileName.contains(".mpg")
                || fileName.contains(".mpeg") || fileName.contains(".mpe")
                || fileName.contains(".mp4") || fileName.contains(".avi")) {
            fileMap.put("type", "video/*");
            fileMap.put("media", "VIDEO");
        } else if (fileName.contains(".apk")) {
            fileMap.put("type", "application/vnd.android.package-archive");
            fileMap.put("media", "APK");
        } else {
            fileMap.put("type", "txt");
            fileMap.put("media", "DOC");
        }
        return fileMap;
    }
}
