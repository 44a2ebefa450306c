/*
 * Wraps a title, a subtitle and a selected flag for display. The constructor makes the title fall
 * back to the subtitle and turns an int flag into a boolean. Every getter returns the stored value
 * unchanged.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.model;

public class DisplayItem
{
    private String title;
    private String subtitle;
    private boolean selected;

    /**
     * A null or empty title takes the subtitle's value, so the title can be null only when the
     * subtitle is. Any non-zero selected, negative ones included, counts as selected.
     */
    public DisplayItem(String title, String subtitle, int selected)
    {
        if(title == null || title.equals(""))
            this.title = subtitle;
        else
            this.title = title;
        this.subtitle = subtitle;
        this.selected = selected != 0;
    }

    public String getTitle()
    {
        return this.title;
    }

    public String getSubtitle()
    {
        return this.subtitle;
    }

    public boolean isSelected()
    {
        return this.selected;
    }
}
