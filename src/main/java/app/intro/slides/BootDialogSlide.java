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

import f.a.a.e_2;
import h.b.i0;

/**
 * Intro slide asking the user to accept or decline the boot behaviour. The answer is stored as a
 * boolean setting and passed to a listener, which may be null.
 */
public class BootDialogSlide extends e_2 {

    public ParallaxLinearLayout layout;
    public BootDialogSlide.Listener listener;

    public BootDialogSlide(Listener listener) {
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
        View view = inflater.inflate(R.layout.fragment_custom_forbootdialog, container, false);
        layout = view.findViewById(R.id.layout);
        TextView tvBtnYes = view.findViewById(R.id.btn_yes);
        TextView tvBtnNo = view.findViewById(R.id.btn_no);
        LinearLayout llYes = view.findViewById(R.id.ll_yes);
        LinearLayout llno = view.findViewById(R.id.ll_no);
        // Yes starts focused so a remote's select key accepts without any navigation.
        llYes.requestFocus();
        llno.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores false explicitly, so an earlier acceptance is overwritten
                // rather than kept.
                MyApplication.getInstance().getSettings().setBootAccepted(false);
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
                // The setting is written before the listener is called, so the listener reads the
                // new value.
                MyApplication.getInstance().getSettings().setBootAccepted(true);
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
