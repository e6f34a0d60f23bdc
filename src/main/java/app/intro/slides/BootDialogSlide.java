/*
 * Intro slide that asks whether the app should start automatically, and stores the answer in the
 * shared settings as soon as the user picks it. The no and yes rows each write the auto-start
 * flag, mark themselves selected and clear the other row, so the two act as exclusive choices.
 * Each then reports the choice to the listener if one was given. canMoveFurther returns true, so
 * the user can page past without clicking, and the stored flag then keeps whatever value it had
 * before.
 */
package app.intro.slides;

import agency.tango.materialintroscreen.parallax.ParallaxLinearLayout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;

import agency.tango.materialintroscreen.SlideFragment;
import androidx.annotation.Nullable;

public class BootDialogSlide extends SlideFragment {

    public ParallaxLinearLayout layout;
    /**
     * Null when the system recreates the slide through the no-argument constructor; both click
     * handlers check for that.
     */
    public BootDialogSlide.Listener listener;

    public BootDialogSlide() {
    }

    public BootDialogSlide(Listener listener) {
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
        View view = inflater.inflate(R.layout.fragment_custom_forbootdialog, container, false);
        layout = view.findViewById(R.id.layout);
        TextView tvBtnYes = view.findViewById(R.id.btn_yes);
        TextView tvBtnNo = view.findViewById(R.id.btn_no);
        LinearLayout llYes = view.findViewById(R.id.ll_yes);
        LinearLayout llno = view.findViewById(R.id.ll_no);
        // Focus starts on the yes row, so a D-pad centre press confirms auto-start by default.
        llYes.requestFocus();
        llno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().getSettings().setAutoStart(false);
                v.setSelected(true);
                llYes.setSelected(false);
                if (listener != null) {
                    listener.onBootDeclined();
                }
            }
        });
        llYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().getSettings().setAutoStart(true);
                llno.setSelected(false);
                v.setSelected(true);
                if (listener != null) {
                    listener.onBootAccepted();
                }
            }
        });

        layout.setBackgroundResource(R.drawable.app_bg);
        return view;
    }

    public interface Listener {
        void onBootAccepted();

        void onBootDeclined();
    }
}
