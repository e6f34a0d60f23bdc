// Stand-in for material-intro-screen's slide root (agency.tango.materialintroscreen.parallax.
// ParallaxLinearLayout), which no registry serves: a LinearLayout that the slide layouts inflate.
// The page-scroll parallax of the library is not driven here.
package agency.tango.materialintroscreen.parallax;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ParallaxLinearLayout extends LinearLayout {

    public ParallaxLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
