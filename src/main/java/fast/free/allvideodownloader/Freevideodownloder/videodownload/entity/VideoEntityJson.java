/*
 * Holds a quality label and a URL as two public fields.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.entity;

public class VideoEntityJson {
  public String quality;
  public String url;
}
