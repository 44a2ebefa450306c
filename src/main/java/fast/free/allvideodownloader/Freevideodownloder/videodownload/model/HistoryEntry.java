/*
 * Holds one history record: a title, a path kept in url, a size in bytes and a creation date. The
 * getters return these values, with two readable forms derived on request: a formatted date and a
 * title cut to a length.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.model;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryEntry
{
    private String title;
    private String url;
    private long sizeBytes;
    private Date createdAt;

    /**
     * The path argument is stored as url, so getUrl returns this path.
     */
    public HistoryEntry(String title, String format, String path, long size, Date created_at)
    {
        this.title = title;
        this.url = path;
        this.sizeBytes = size;
        this.createdAt = created_at;
    }

    public long getSizeBytes()
    {
        return this.sizeBytes;
    }

    /**
     * A new formatter is built on each call, so it uses the device's default locale and time zone
     * at that moment.
     */
    public String getFormattedDate()
    {
        return (new SimpleDateFormat("yyyy/MM/dd HH:mm")).format(this.createdAt);
    }

    public String getTitle()
    {
        return this.title;
    }

    /**
     * A title longer than maxLength keeps only its first maxLength - 1 characters. For example,
     * "abcdef" with maxLength 4 gives "abc", while a title of exactly 4 characters is returned
     * whole. maxLength must be at least 1 for a non-empty title, or substring gets a negative end
     * and throws.
     */
    public String getShortTitle(int maxLength)
    {
        if(this.title.length() > maxLength)
            return this.title.substring(0, maxLength - 1);
        else
            return this.title;
    }

    public String getUrl()
    {
        return this.url;
    }
}
