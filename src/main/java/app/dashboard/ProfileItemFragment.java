/*
 * Shows one item as an image card inside a paging or list host. A host calls newInstance with the
 * item and the cell size, which are kept in plain fields. onCreateView inflates the card and hands
 * it to bindViews, which resizes the image and loads the thumbnail only when the item is a
 * ThemeModel. Any other item type leaves the inflated layout as it is.
 */
package app.dashboard;

import android.content.Context;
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
import com.dorvobex.iptv.player.models.ThemeModel;

import com.bumptech.glide.Glide;

public final class ProfileItemFragment extends Fragment {
    private static final String TAG = "TestFragment";
    private View appliedView;
    private View labelView;
    private ImageView imageView;
    private ConstraintLayout rootLayout;
    private Object item;
    /**
     * Cell size in pixels from newInstance; bindViews shrinks the image by 60 in each direction,
     * so a 300 by 200 cell gives a 240 by 140 image.
     */
    private int imageHeight, imageWidth;

    private void bindViews(ViewGroup rootView) {
        this.imageView = rootView.findViewById(R.id.iv_product_image);
        this.labelView = rootView.findViewById(R.id.label_view);
        this.appliedView = rootView.findViewById(R.id.txt_applied);
        if (this.item != null) {
            // A failure while sizing or loading, such as a null from getLayoutParams or
            // requireContext on a detached fragment, is printed and swallowed so the card still
            // shows.
            try {
                if (this.item instanceof ThemeModel) {
                    ThemeModel model = (ThemeModel) this.item;
                    ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
                    params.width = this.imageWidth - 60;
                    params.height = this.imageHeight - 60;
                    this.imageView.setLayoutParams(params);
                    Glide.with(requireContext())
                            .load(model.getTheme_thumb()).into(this.imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The values are set as fields rather than put in an arguments bundle, so they live only on
     * this instance object.
     */
    public static ProfileItemFragment newInstance(Object item, Context mActivity, int imageHeight, int imageWidth) {
        Log.e(TAG, "newInstance: called");
        ProfileItemFragment fragment = new ProfileItemFragment();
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

        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.layout_profile_items, container, false);
        bindViews(rootView);
        return rootView;
    }
}
