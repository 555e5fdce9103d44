/*
 * Binds the map info window layout to typed fields: a LinearLayout root with an anchor image, an
 * AdjustedTextView header, info and navigation buttons as images, and an inner windowLayout. The
 * one-argument inflate forwards with no parent and no attaching. The three-argument inflate
 * creates the tree and calls bind. bind resolves the five children in order and throws naming the
 * first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.utils.android.ui.AdjustedTextView;

public final class MapInfoWindowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView anchor;

  @NonNull
  public final AdjustedTextView headerText;

  @NonNull
  public final ImageView infoButton;

  @NonNull
  public final ImageView navigationButton;

  /**
   * This is a child LinearLayout found by ID and is a separate object from rootView.
   */
  @NonNull
  public final LinearLayout windowLayout;

  public MapInfoWindowBinding(@NonNull LinearLayout rootView, @NonNull ImageView anchor,
      @NonNull AdjustedTextView headerText, @NonNull ImageView infoButton,
      @NonNull ImageView navigationButton, @NonNull LinearLayout windowLayout) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.headerText = headerText;
    this.infoButton = infoButton;
    this.navigationButton = navigationButton;
    this.windowLayout = windowLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes have no parent to produce LayoutParams
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapInfoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. Attaching happens only through addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_map_info_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapInfoWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.anchor;
      ImageView anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.headerText;
      // The generic lookup casts to AdjustedTextView on assignment. A plain TextView under
      // headerText fails with ClassCastException rather than through missingId.
      AdjustedTextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.infoButton;
      ImageView infoButton = ViewBindings.findChildViewById(rootView, id);
      if (infoButton == null) {
        break missingId;
      }

      id = R.id.navigationButton;
      ImageView navigationButton = ViewBindings.findChildViewById(rootView, id);
      if (navigationButton == null) {
        break missingId;
      }

      id = R.id.windowLayout;
      // windowLayout is searched beneath rootView, so it must be a descendant and not the root
      // itself.
      LinearLayout windowLayout = ViewBindings.findChildViewById(rootView, id);
      if (windowLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout.
      return new MapInfoWindowBinding((LinearLayout) rootView, anchor, headerText, infoButton,
          navigationButton, windowLayout);
    }
    // id names the first absent child, for example navigationButton when the anchor, header and
    // info button were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
