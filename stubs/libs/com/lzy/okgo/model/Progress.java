/*
 * Stand-in for OkGo 3 (com.lzy.okgo), not served by any registry here: the state of a download
 * handed to downloadProgress.
 */
package com.lzy.okgo.model;

public class Progress {

    public String filePath;
    public String fileName;
    /** -1 when the server sends no length. */
    public long totalSize = -1;
    public long currentSize;

    public float fraction() {
        return totalSize > 0 ? (float) currentSize / totalSize : 0f;
    }

    public Progress copy() {
        Progress p = new Progress();
        p.filePath = filePath;
        p.fileName = fileName;
        p.totalSize = totalSize;
        p.currentSize = currentSize;
        return p;
    }

    @Override
    public String toString() {
        return "Progress{fileName=" + fileName + ", currentSize=" + currentSize
                + ", totalSize=" + totalSize + ", fraction=" + fraction() + "}";
    }
}
