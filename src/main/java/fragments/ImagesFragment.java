/*
 * Lists .jpg and .png statuses; the base class compares these endings with lower-cased file names.
 */
package fragments;

/** Image statuses (jpg, png). */
public class ImagesFragment extends StatusFragment {
    @Override
    protected String[] extensions() {
        return new String[]{".jpg", ".png"};
    }
}
