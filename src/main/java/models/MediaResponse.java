/*
 * A Gson model whose field names match the JSON keys; if the answer has no "items" key, getItems
 * returns null rather than an empty list.
 */
package models;

import java.util.List;

/** The tweet-media endpoint's answer: the tweet's media items. */
public class MediaResponse {
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public static class Item {
        private String url;
        /** "image" for a photo; otherwise the item is a video variant. */
        private String type;

        public String getUrl() {
            return url;
        }

        public String getType() {
            return type;
        }
    }
}
