/*
 * Holds one file part of a multipart upload: the file name, its bytes, and the MIME type that
 * MultipartRequest writes as the part's Content-Type.
 */
package com.pelvira.fitdisplay2.ApiHelper;

public class DataPart {
    private String fileName;
    private byte[] content;
    private String type;

    public DataPart(String fileName, byte[] content, String type) {
        this.fileName = fileName;
        this.content = content;
        this.type = type;
    }

    public String getFileName() {
        return fileName;
    }

    public byte[] getContent() {
        return content;
    }

    public String getType() {
        return type;
    }
}
