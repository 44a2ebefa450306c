/*
 * Lists .mp4 statuses only; the row thumbnail is still a frame that Glide draws from the video.
 */
package fragments;

/** Video statuses (mp4). */
public class VideosFragment extends StatusFragment {
    @Override
    protected String[] extensions() {
        return new String[]{".mp4"};
    }
}
