/*
 * Builds the device-type slide. At view creation it asks AppUtils whether the device is a TV,
 * writes that guess straight into the settings as the layout choice, and fills the instruction
 * text with the matching layout name. A later click on either row overwrites the layout flag and
 * also sets the confirmed flag, which the initial guess never sets, so settings can tell a
 * detected layout from one the user picked. On the mobile path, both the guess and the mobile
 * click also record this slide's name as the last slide.
 */
package app.intro.slides;

import agency.tango.materialintroscreen.parallax.ParallaxLinearLayout;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;

import agency.tango.materialintroscreen.SlideFragment;
import androidx.annotation.Nullable;

import java.util.Locale;

import app.common.AppUtils;

/**
 * Intro slide that preselects the TV or mobile layout from the device type and lets the user
 * confirm either one. Both clicks call the listener when there is one; a slide the system
 * restores (no-argument constructor) has none, and the user moves on with Next.
 */
public class DeviceSelectSlide extends SlideFragment {

    public ParallaxLinearLayout layout;
    public Listener listener;

    public DeviceSelectSlide() {
    }

    public DeviceSelectSlide(Listener listener) {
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
        View view = inflater.inflate(R.layout.fragment_custom_fordeviceselect, container, false);
        layout = view.findViewById(R.id.layout);
        TextView textIns = view.findViewById(R.id.text_ins);
        LinearLayout llMobile = view.findViewById(R.id.ll_mobile);
        LinearLayout llTv = view.findViewById(R.id.ll_tv);
        String deviceType = "";
        llTv.requestFocus();
        // The TV row is selected first and the branch below sets the final selection, so on a
        // phone this selection is cleared at once.
        llTv.setSelected(true);
        if (AppUtils.isTvDevice(getContext())) {
            MyApplication.getInstance().getSettings().setTvLayout(true);
            llMobile.setSelected(false);
            llTv.setSelected(true);
            deviceType = getContext().getString(R.string.setting_tv_layout);
        } else {
            MyApplication.getInstance().getSettings().setTvLayout(false);
            // Only the mobile branch records the last slide; a detected TV leaves that setting
            // untouched.
            MyApplication.getInstance().getSettings().setLastSlide("CustomSlideForDevicetype");
            llTv.setSelected(false);
            llMobile.setSelected(true);
            deviceType = getContext().getString(R.string.setting_mobile_layout);
        }
        // Locale.US fixes the formatting rules for the format string taken from resources, while
        // the inserted layout name is still the localized string picked above.
        textIns.setText(String.format(Locale.US, getContext().getString(R.string.str_device_type_dialog), deviceType));
        llMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().getSettings().setDeviceTypeConfirmed(true);
                MyApplication.getInstance().getSettings().setTvLayout(false);
                MyApplication.getInstance().getSettings().setLastSlide("CustomSlideForDevicetype");
                v.setSelected(true);
                llTv.setSelected(false);
                if (listener != null) {
                    listener.onDeviceTypeChosen();
                }
            }
        });
        llTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the mobile handler, choosing TV does not write the last-slide setting.
                MyApplication.getInstance().getSettings().setDeviceTypeConfirmed(true);
                MyApplication.getInstance().getSettings().setTvLayout(true);
                llMobile.setSelected(false);
                v.setSelected(true);
                if (listener != null) {
                    listener.onDeviceTypeChosen();
                }
            }
        });

        layout.setBackgroundResource(R.drawable.app_bg);
        return view;
    }

    public boolean consumeKey(int key, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
        }
        return false;
    }

    public interface Listener {
        void onDeviceTypeChosen();
    }
}
