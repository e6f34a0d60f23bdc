package app.intro.slides;

import agency.tango.materialintroscreen.parallax.ParallaxLinearLayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.apps.scripts.v9.R;

import f.a.a.e_2;
import h.b.i0;

/**
 * Final intro slide. It only shows a completion animation over the app background.
 */
public class FinishSlide extends e_2 {
    private static final String TAG = "CustomSlideForFiniash";
    public ParallaxLinearLayout layout;
    public Listener listener;
    public LottieAnimationView animationView;

    public FinishSlide(Listener listener) {
        this.listener = listener;
    }

    @Override
    public boolean K2() {
        return true;
    }

    @Override
    public int I2() {
        return R.color.selected_color;
    }

    @Override
    public int J2() {
        return R.color.selected_color;
    }

    @i0
    @Override
    public View U0(LayoutInflater inflater, @i0 ViewGroup container,
                   @i0 Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_foralldone, container, false);
        layout = view.findViewById(R.id.layout);
        animationView = view.findViewById(R.id.animationView);
        // The animation source comes from a raw resource. This method does not start playback
        // itself.
        animationView.setAnimation(R.raw.alldone);
        layout.setBackgroundResource(R.drawable.app_bg);
        return view;
    }

    public interface Listener {
        void onFinished();
    }
}
