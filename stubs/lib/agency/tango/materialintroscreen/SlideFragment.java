// Stand-in for material-intro-screen's slide (agency.tango.materialintroscreen.SlideFragment),
// which no registry serves. A custom slide is a Fragment that gives its own background and button
// colours (colour resource ids) and says whether the intro may move past it.
package agency.tango.materialintroscreen;

import androidx.fragment.app.Fragment;

public abstract class SlideFragment extends Fragment {

    public abstract int backgroundColor();

    public abstract int buttonsColor();

    public boolean canMoveFurther() {
        return true;
    }
}
