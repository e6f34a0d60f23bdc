/*
 * Final intro slide: it inflates the completion layout, loads the all-done Lottie animation from
 * raw resources into the animation view and sets the shared app background. It takes no input, and
 * canMoveFurther returns true, so the user can leave it at once.
 */
package app.intro.slides;

import agency.tango.materialintroscreen.parallax.ParallaxLinearLayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.apps.scripts.v9.R;

import agency.tango.materialintroscreen.SlideFragment;
import androidx.annotation.Nullable;

public class FinishSlide extends SlideFragment {
    private static final String TAG = "CustomSlideForFiniash";
    public ParallaxLinearLayout layout;
    public Listener listener;
    public LottieAnimationView animationView;

    public FinishSlide() {
    }

    public FinishSlide(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }

    @Override
    public int backgroundColor() {
        return R.color.selected_color;
    }

    @Override
    public int buttonsColor() {
        return R.color.selected_color;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_foralldone, container, false);
        layout = view.findViewById(R.id.layout);
        animationView = view.findViewById(R.id.animationView);
        // Only the animation resource is set here; whether it plays or loops is left to the view's
        // layout attributes.
        animationView.setAnimation(R.raw.alldone);
        layout.setBackgroundResource(R.drawable.app_bg);
        return view;
    }

    public interface Listener {
        void onFinished();
    }
}
