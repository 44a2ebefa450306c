/*
 * Immutable value for one promoted app, built once from its four strings and read through getters;
 * ExitAppAdapter shows the title and image and opens the link.
 */
package apps;

/**
 * One promoted app: its name, a line about it, its icon address and its store link
 * ("...?id=package").
 */
public class AppInfo {
    private final String title;
    private final String description;
    private final String imageUrl;
    private final String link;

    public AppInfo(String title, String description, String imageUrl, String link) {
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }
}
