/*
 * Represents one media attachment: its file location, remote url, content type, size, thumbnail
 * and upload or download state. The path constructor copies the chosen file into the app's file
 * directory under a timestamped name. It then fills size, type, name and thumbnail from the copy,
 * or from the source if the copy fails. The boxed transfer flags may be null, and their getters
 * report null as false or zero. getLocalUri resets the download and queue flags once the file is
 * gone. Instances are Java-serializable, JSON reading skips unknown properties, and equality is
 * keyed on local path and progress.
 */
package com.callevik.android.models;

import android.os.Build;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.callevik.android.tools.UtilitiesFile;
import com.callevik.android.utils.code.It;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MediaAnswer implements Serializable {

    /**
     * Category tags naming where an attachment is used: a directory, a chat or a form.
     */
    public static final String DIRECTORY_TYPE_MEDIA = "DIRECTORY_TYPE_MEDIA ";
    public static final String CHAT_TYPE_MEDIA = "CHAT_TYPE_MEDIA";
    public static final String FORM_TYPE_MEDIA = "FORM_TYPE_MEDIA";

    /**
     * Fixed so that serialized instances stay readable after class edits, as long as the fields
     * stay compatible.
     */
    private static final long serialVersionUID = 2351333219289239224L;
    /**
     * Major media kinds and full MIME types; the constructor itself only tests the content type
     * for the substrings image and video.
     */
    public static final String IMAGE_TYPE = "image";
    public static final String AUDIO_TYPE = "audio";
    public static final String VIDEO_TYPE = "video";
    public static final String AUDIO_MPEG_TYPE = "audio/mpeg";
    public static final String APK_FORMAT = "application/vnd.android.package-archive";
    public static final String XML_FORMAT = "application/vnd.openxmlformats";
    public static final String DOC_TYPE = "application/msword";
    public static final String PDF_TYPE = "application/pdf";
    public static final String XL_TYPE = "application/vnd.ms-excel";
    public static final String PPT_TYPE = "application/vnd.ms-powerpoint";
    public static final String TEXT_TYPE = "text/plain";


    private double latitude;
    private double longitude;
    private String address;
    private Long clientTimestamp;
    public UUID senderId;


    private String name;
    private String caption;
    private String contentType;
    private String mediaType;
    private String localUri;
    private String url;
    private String displaySize;
    private  String localMediaId;
    private String parentId;
    private String parentClassForMedia;
    private String formAnswerFieldKeyName;
    private long size;
    /**
     * Transfer state is boxed so that null can mean unset; each getter turns null into false, or 0
     * for progress, so callers never unbox a null through them.
     */
    private Boolean uploaded;
    private Boolean downloaded;
    private Integer progress;
    private Boolean queued;
    private Boolean downloading;
    private Boolean uploading;
    private boolean selected;
    private boolean fetchedMediaDownloadQueue;
    private boolean permissionGranted;
    /**
     * Preview bytes, produced only for image or video content by the path constructor; otherwise
     * null.
     */
    private byte[] thumbnail;

    /**
     * Copies the file at path and describes the copy. The name splits at the last dot: "photo.jpg"
     * gives "photo" plus ".jpg", so the copy is "photo_<millis>.jpg". A name without a dot such as
     * "notes" gives "notes_<millis>" with no extension. The millisecond stamp keeps repeated picks
     * of one file from overwriting each other.
     */
    public MediaAnswer(String path) {
        File originalfile = new File(path);
        int dot = originalfile.getName().lastIndexOf(".");
        String filename = dot < 0 ? originalfile.getName() : originalfile.getName().substring(0, dot);
        Long tsLong = System.currentTimeMillis();

        File fileDir = UtilitiesFile.getFileDirectory();
        String extension = dot < 0 ? "" : originalfile.getName().substring(dot);

        // Copy the source file into the app's file directory under a timestamped name
        String destinationPath = fileDir.getAbsolutePath() + "/" + filename + "_" + tsLong + extension;
        File file = new File(destinationPath);
        // Declared outside the try so that both catch and finally can close whichever streams were
        // opened.
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(path);
            out = new FileOutputStream(destinationPath);
            // Streams the bytes in 1 KB chunks; read returns -1 at end of file, and only len bytes
            // of the last chunk are written.
            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
            out.flush();
            in.close();
            out.close();
        } catch (IOException e) {
            // On any read or write failure the partial copy is deleted and the object falls back
            // to the source path and file, so the answer refers to the original instead.
            e.printStackTrace();
            closeQuietly(in);
            closeQuietly(out);
            file.delete();
            destinationPath = path;
            file = originalfile;
        } finally {
            // Closing again here is harmless: closeQuietly ignores null and swallows any
            // IOException a second close raises.
            closeQuietly(in);
            closeQuietly(out);
        }

        // Size and display size come from the copy (or the source if the copy failed), while
        // content type and thumbnail below are read from the source path.
        setDisplaySize(UtilitiesFile.getFormattedFileSize(file));
        setLocalUri(destinationPath);
        setSize(file.length());
        setContentType(
                        UtilitiesFile
                                .getFileContentType(path)
                                .get("type")
        );

        // The display name keeps the original file name with its extension, not the timestamped
        // copy's name.
        setName(originalfile.getName());
        // Chooses the thumbnail by case-insensitive substring: "image/png" yields an image
        // thumbnail and "video/mp4" a video one, while anything else leaves thumbnail null.
        if (getContentType().toLowerCase().contains("image"))
            setThumbnail( UtilitiesFile.getThumbnailForImage(path));
        else if (getContentType().toLowerCase().contains("video"))
            setThumbnail( UtilitiesFile.getThumbnailForVideo(path));

    }

    /**
     * Performs the same copy as the path constructor, then attaches the caption.
     */
    public MediaAnswer(String path, String caption) {
        this(path);
        this.caption = caption;

    }

    /**
     * Leaves every field at its default; no file is copied.
     */
    public MediaAnswer() {
    }

    public boolean isFetchedMediaDownloadQueue() {
        return fetchedMediaDownloadQueue;
    }

    public void setFetchedMediaDownloadQueue(boolean fetchedMediaDownloadQueue) {
        this.fetchedMediaDownloadQueue = fetchedMediaDownloadQueue;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    /**
     * Formats the current size on each call, so the result follows later setSize calls.
     */
    public String getDisplaySize() {
        return UtilitiesFile.getFormattedFileSize(size);
    }

    public void setDisplaySize(String displaySize) {
        this.displaySize = displaySize;
    }

    /**
     * Returns the path only while the file still exists. Otherwise it clears downloaded and queued
     * to null, so getDownloaded and getQueued then report false.
     */
    public String getLocalUri() {
        if (localUri != null && UtilitiesFile.ifExistLocal(localUri))
            return localUri;
        else {
            downloaded = null;
            queued = null;
        }
        return null;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public Boolean getUploaded() {
        return  uploaded == null ? false: uploaded;
    }

    public void setUploaded(Boolean uploaded) {
        this.uploaded = uploaded;
    }

    public Boolean getDownloaded() {
        return downloaded == null ? false: downloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    /**
     * Returns 0 when no progress was ever set.
     */
    public Integer getProgress() {
        return progress == null ? 0 : progress;
    }

    public void setProgress(Integer progress) {
        this.progress = progress;
    }

    public Boolean getQueued() {
        return queued == null ? false : queued;
    }

    public void setQueued(Boolean queued) {
        this.queued = queued;
    }

    public Boolean isDownloading() {
        return downloading == null ? false : downloading;
    }

    public Boolean isUploading() {
        return uploading == null ? false : uploading;
    }

    public void setUploading(Boolean uploading) {
        this.uploading = uploading;
    }

    public void setDownloading(Boolean downloading) {
        this.downloading = downloading;
    }

    public byte[] getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(byte[] thumbnail) {
        this.thumbnail = thumbnail;
    }

    /**
     * Assigns a random UUID string when the It.isNull check on the current id holds, and stores it
     * so later calls return the same id.
     */
    public String getLocalMediaId() {
        if((It.isNull(localMediaId))){
            localMediaId = UUID.randomUUID().toString();
        }

        return localMediaId;
    }

    public void setLocalMediaId(String localMediaId) {
        this.localMediaId = localMediaId;
    }


    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentClassForMedia() {
        return parentClassForMedia;
    }

    public void setParentClassForMedia(String parentClassForMedia) {
        this.parentClassForMedia = parentClassForMedia;
    }

    public String getFormAnswerFieldKeyName() {
        return formAnswerFieldKeyName;
    }

    public void setFormAnswerFieldKeyName(String formAnswerFieldKeyName) {
        this.formAnswerFieldKeyName = formAnswerFieldKeyName;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public Long getClientTimestamp() {
        return clientTimestamp;
    }

    public UUID getSenderId() {
        return senderId;
    }

    public void setSenderId(UUID senderId) {
        this.senderId = senderId;
    }

    public void setClientTimestamp(Long clientTimestamp) {
        this.clientTimestamp = clientTimestamp;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isPermissionGranted() {
        return permissionGranted;
    }

    public void setPermissionGranted(boolean permissionGranted) {
        this.permissionGranted = permissionGranted;
    }

    /**
     * Two answers are compared by local file path; unless both progresses are null or both zero,
     * the progress must match as well.
     */
    @Override
    public boolean equals(Object o) {
        // The first branch compares through getLocalUri(), which yields null for missing files and
        // may clear downloaded and queued on both objects; below KitKat it compares progress
        // instead. The else branch reads the localUri fields directly, so two answers whose files
        // have vanished still differ by their stored paths.
        if (o == null || getClass() != o.getClass()) return false;

        MediaAnswer mediaAnswer = (MediaAnswer) o;
        if ((It.isNull(progress) && It.isNull(mediaAnswer.progress)) || (It.isSameInteger(progress , mediaAnswer.progress) && It.isSameInteger(mediaAnswer.progress , 0))){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                return Objects.equals(getLocalUri(), mediaAnswer.getLocalUri());
            else {
                return Objects.equals(progress, mediaAnswer.progress);
            }
        }
        else {
                return Objects.equals(progress, mediaAnswer.progress) && Objects.equals(localUri, mediaAnswer.localUri);
        }
    }

    /**
     * Hashes progress alone, the value each branch of equals ties between the two objects; answers
     * for different files with the same progress share a bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(progress);
    }

    /**
     * Closes c if it is non-null and discards any IOException, so cleanup cannot mask the copy's
     * own outcome.
     */
    private static void closeQuietly(Closeable c) {
        if (c == null) return;
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
