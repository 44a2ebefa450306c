/*
 * An immutable value for one video found on a page; isPlaylist decides by the content type alone.
 */
package media;

/**
 * A video found on a page: its address, its content type and its size in bytes (-1 when unknown).
 */
public class DownloadItem {
    private final String url;
    private final String type;
    private final long size;

    public DownloadItem(String url, String type, long size) {
        this.url = url;
        this.type = type;
        this.size = size;
    }

    /** An HLS playlist, which only DownloadService can turn into one file. */
    public boolean isPlaylist() {
        // A case-sensitive substring test: "application/vnd.apple.mpegurl" and
        // "application/x-mpegurl" both match, while "video/mp4" does not.
        return type.contains("mpegurl");
    }

    public String getUrl() {
        return url;
    }

    public long getSize() {
        return size;
    }
}
