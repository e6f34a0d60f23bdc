/*
 * Intro slide asking the user to allow permissions now or later. Both rows set the
 * permission-prompted flag in settings, so either answer counts as having been asked. Each then
 * swaps the selected state between the two rows and reports the choice through the listener when
 * one is present. The slide requests nothing from the system itself and leaves what follows either
 * answer to the listener. canMoveFurther returns true, so the user can also page past without
 * choosing.
 */
package app.intro.slides;

import agency.tango.materialintroscreen.parallax.ParallaxLinearLayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;

import agency.tango.materialintroscreen.SlideFragment;
import androidx.annotation.Nullable;

public class PermissionSlide extends SlideFragment {

    public ParallaxLinearLayout layout;
    /**
     * Null when the slide is recreated through the no-argument constructor; the click handlers
     * then only store the flag.
     */
    public Listener listener;

    public PermissionSlide() {
    }

    public PermissionSlide(Listener listener) {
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
        View view = inflater.inflate(R.layout.fragment_custom_forpermission, container, false);
        layout = view.findViewById(R.id.layout);
        LinearLayout llYes = view.findViewById(R.id.ll_yes);
        LinearLayout llLator = view.findViewById(R.id.ll_lator);
        // Focus starts on the allow row, making it the default for a D-pad press.
        llYes.requestFocus();
        llLator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().getSettings().setPermissionPrompted(true);
                v.setSelected(true);
                llYes.setSelected(false);
                if (listener != null) {
                    listener.onPermissionSkipped();
                }
            }
        });
        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().getSettings().setPermissionPrompted(true);
                llLator.setSelected(false);
                v.setSelected(true);
                if (listener != null) {
                    listener.onPermissionGranted();
                }
            }
        });

        layout.setBackgroundResource(R.drawable.app_bg);
        return view;
    }

    public interface Listener {
        void onPermissionGranted();

        void onPermissionSkipped();
    }
}
