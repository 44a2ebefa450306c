/*
 * Plain holder pairing a drawable resource id with a text label for one menu row.
 */
package fast.free.allvideodownloader.Freevideodownloder.videodownload.activity;

public class MenuItem2 {
    public String label;
    public int iconRes;

    public MenuItem2(int icon, String label) {
        this.iconRes = icon;
        this.label = label;
    }

}
