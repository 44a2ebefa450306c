/*
 * Callback through which a producer delivers a list of VideoEntityJson entries to the implementer.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.entity.VideoEntityJson;

import java.util.List;

public interface VideoListListener {
    void onVideosLoaded(List<VideoEntityJson> videoList);
}
