/*
 * Shows one theme as a rounded preview card and marks it when it is the theme in use. A host
 * creates it with newInstance, which keeps the item and cell size in fields; onCreateView inflates
 * the card, and bindViews does the rest only for ThemeModel items. The applied marker compares the
 * theme name, ignoring case, with the user's saved choice when one exists, or otherwise with the
 * remote config's default layout. The preview image is read from the app's bundled assets by theme
 * name.
 */
package app.dashboard;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.apps.scripts.v9.R;
import com.dorvobex.iptv.player.MyApplication;
import com.dorvobex.iptv.player.models.RemoteConfigModel;
import com.dorvobex.iptv.player.models.ThemeModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public final class ThemeItemFragment extends Fragment {
    private static final String TAG = "TestFragment";
    private View appliedView;
    private View labelView;
    private ImageView productImage;
    private ConstraintLayout rootLayout;
    private Object item;
    /**
     * Cell size in pixels from newInstance, used by bindViews to size the preview.
     */
    private int imageHeight, imageWidth;

    private void bindViews(ViewGroup rootView) {
        this.productImage = rootView.findViewById(R.id.iv_product_image);
        this.labelView = rootView.findViewById(R.id.label_view);
        this.appliedView = rootView.findViewById(R.id.txt_applied);
        if (this.item != null) {
            try {
                if (this.item instanceof ThemeModel) {
                    ThemeModel model = (ThemeModel) this.item;
                    // Show the "applied" label only on the theme currently in use
                    RemoteConfigModel remoteConfig = MyApplication.getRemoteConfig();
                    if (remoteConfig != null) {
                        // A saved user choice takes priority over the remote default, but a null
                        // remote config hides the marker even when a choice is saved.
                        if (MyApplication.getInstance().getSettings().isThemeSelected()) {
                            if (!MyApplication.getInstance().getSettings().getSelectedTheme().equalsIgnoreCase(model.getTheme_name())) {
                                this.appliedView.setVisibility(View.GONE);
                            } else {
                                this.appliedView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // With no default layout in the config, no card is marked until the
                            // user saves a choice.
                            if (remoteConfig.getTheme_default_layout() == null) {
                                this.appliedView.setVisibility(View.GONE);
                            } else if (!remoteConfig.getTheme_default_layout().equalsIgnoreCase(model.getTheme_name())) {
                                this.appliedView.setVisibility(View.GONE);
                            } else {
                                this.appliedView.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        this.appliedView.setVisibility(View.GONE);
                    }

                    ViewGroup.LayoutParams params = this.productImage.getLayoutParams();
                    // The preview shrinks by 10 in each direction, so a 300 by 200 cell gives a
                    // 290 by 190 image.
                    params.width = this.imageWidth - 10;
                    params.height = this.imageHeight - 10;
                    this.productImage.setLayoutParams(params);
                    // The preview is the theme name plus .jpg in the assets folder, so a theme
                    // named Blue loads Blue.jpg.
                    String url = String.format("file:///android_asset/%s.jpg", model.getTheme_name());
                    // Glide loads the asset asynchronously and rounds the corners with a 15 pixel
                    // radius.
                    Glide.with(requireContext())
                            .load(Uri.parse(url))
                            .transform(
                                    new RoundedCorners(
                                            15
                                    )
                            ).into(this.productImage);

                }
            } catch (Exception e) {
                // A failure here, including requireContext on a detached fragment, is printed and
                // swallowed, so anything not yet set keeps the state the layout gives it.
                e.printStackTrace();
            }
        }
    }

    /**
     * The values are set as fields rather than put in an arguments bundle, so they live only on
     * this instance object.
     */
    public static ThemeItemFragment newInstance(Object item, Context mActivity, int imageHeight, int imageWidth) {
        Log.e(TAG, "newInstance: called");
        ThemeItemFragment fragment = new ThemeItemFragment();
        fragment.item = item;
        fragment.imageHeight = imageHeight;
        fragment.imageWidth = imageWidth;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps item and the sizes across configuration changes, since a
        // recreated fragment would not get them from its arguments.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_themes_items, container, false);
        bindViews(rootView);
        return rootView;
    }
}
