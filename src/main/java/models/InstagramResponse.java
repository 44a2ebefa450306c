/*
 * A Gson model read top-down: graphql, then shortcode_media, then either one video or image, or a
 * sidecar whose edges each wrap another Media. Gson sets the private fields by reflection; keys
 * not named here are ignored, and missing ones leave null or false.
 */
package models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Instagram's post JSON ({@code ?__a=1}): {@code graphql.shortcode_media}. */
public class InstagramResponse {
    private Graphql graphql;

    public Graphql getGraphql() {
        return graphql;
    }

    public static class Graphql {
        @SerializedName("shortcode_media")
        private Media shortcodeMedia;

        public Media getShortcodeMedia() {
            return shortcodeMedia;
        }
    }

    /** A post, or one item of a multi-item post (then it has no sidecar). */
    public static class Media {
        @SerializedName("is_video")
        private boolean video;
        @SerializedName("video_url")
        private String videoUrl;
        @SerializedName("display_resources")
        private List<DisplayResource> displayResources;
        @SerializedName("edge_sidecar_to_children")
        private Sidecar sidecar;

        public boolean isVideo() {
            return video;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        /** The image in rising sizes. */
        public List<DisplayResource> getDisplayResources() {
            return displayResources;
        }

        /** The items of a multi-item post, else null. */
        public Sidecar getSidecar() {
            return sidecar;
        }
    }

    public static class DisplayResource {
        /**
         * src matches its JSON key exactly, so it needs no annotation.
         */
        private String src;

        public String getSrc() {
            return src;
        }
    }
}
