/*
 * Holds a file with its media type for multipart upload. Its name and size are captured once at
 * construction, so later changes to the file are not reflected in the reported length.
 */
package us.renbenix.selfportrait.model.upload;

import android.text.TextUtils;

import com.squareup.okhttp.MediaType;

import java.io.File;

public class FileWrapper{
    public File file;
    public String fileName;
    public MediaType mediaType;
    public long fileSize;

    public FileWrapper(File file, MediaType mType) {
        this.file = file;
        this.fileName = file.getName();
        this.mediaType = mType;
        this.fileSize = file.length();
    }

    public String getFileName() {
        return !TextUtils.isEmpty(fileName) ? fileName : "unknown";
    }
}
