/*
 * Pairs an image's file name with its bytes; ApiHelper.setAvatarPhoto wraps each one as a JPEG
 * DataPart.
 */
package com.pelvira.fitdisplay2.ApiHelper;

public class ImageData {
    private String fileName;
    private byte[] content;

    public ImageData(String fileName, byte[] content) {
        this.fileName = fileName;
        this.content = content;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }
}
