/*
 * Binds the point-of-interest detail layout, a LinearLayout root with a NestedScrollView, a
 * description text and an image, to final fields. inflate creates the tree and passes it to bind.
 * bind finds the three children in order and throws NullPointerException naming the first ID that
 * is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class PoiDetailFragmentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView poiDetailDescription;

  @NonNull
  public final ImageView poiDetailImage;

  /**
   * The constructor's description and image parameters fill the poiDetailDescription and
   * poiDetailImage fields.
   */
  public PoiDetailFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView description,
      @NonNull ImageView image) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.poiDetailDescription = description;
    this.poiDetailImage = image;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a supplied parent only sets layout parameters. The addView below
    // attaches when asked and needs a non-null parent then.
    View root = inflater.inflate(R.layout.poi_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiDetailFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The scroll view is checked first, so when several children are missing its ID is the one
      // reported.
      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // These IDs use underscores, unlike the camelCase IDs in this layout's other bindings, and
      // must match the layout exactly.
      id = R.id.poi_detail_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.poi_detail_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another top element fails here after
      // all lookups succeed.
      return new PoiDetailFragmentBinding((LinearLayout) rootView, nestedScrollView, description,
          image);
    }
    // id still holds the failing ID, for example poi_detail_image when only the image is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
