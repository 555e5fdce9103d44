/*
 * Binds the image preview screen: a FrameLayout root holding a zoomable TouchImageView, an
 * included toolbar and a loading text. bind looks the children up in order, wraps the included
 * toolbar in its own ToolbarBinding2, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galsatia.pgs.com.galsatia.features.journals.view.custom.TouchImageView;

public final class ImagePreviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TouchImageView touchImageView;

  /**
   * A nested binding built from the included toolbar view rather than a raw view.
   */
  @NonNull
  public final ToolbarBinding2 toolbar;

  @NonNull
  public final TextView loadingText;

  public ImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout root, @NonNull TouchImageView touchImageView,
      @NonNull ToolbarBinding2 toolbar, @NonNull TextView loadingText) {
    this.rootView = rootView;
    this.root = root;
    this.touchImageView = touchImageView;
    this.toolbar = toolbar;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, so the root gets no layout parameters from a container and
    // is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout fails with ClassCastException
      // before any missing-id check runs.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.imageView;
      TouchImageView touchImageView = (TouchImageView) ViewBindings.findChildViewById(rootView, id);
      if (touchImageView == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The include's root is handed to ToolbarBinding2.bind to build the nested binding; this
      // method itself only checks that the include exists.
      ToolbarBinding2 toolbar = ToolbarBinding2.bind(includeToolbar);

      id = R.id.loadingText;
      TextView loadingText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // rootView and root receive the same FrameLayout.
      return new ImagePreviewBinding((FrameLayout) rootView, root, touchImageView, toolbar,
          loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
