/*
 * Wraps a Toolbar-rooted layout holding a drawer button, a title text and a share button. bind
 * finds the two icons and the text by id, uses the root itself as the toolbar field, and throws
 * naming the first id it cannot find. There is only bind, and InspirationsNamesBarBinding.bind
 * feeds it the include view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InspirationsToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final ImageView drawerButton;

  @NonNull
  public final TextView inspirationsName;

  /**
   * Same object as rootView, since the layout root is the Toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView shareButton;

  public InspirationsToolbarBinding(@NonNull Toolbar rootView,
      @NonNull ImageView drawerButton, @NonNull TextView inspirationsName,
      @NonNull Toolbar toolbar, @NonNull ImageView shareButton) {
    this.rootView = rootView;
    this.drawerButton = drawerButton;
    this.inspirationsName = inspirationsName;
    this.toolbar = toolbar;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static InspirationsToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.drawerButton;
      ImageView drawerButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.id.inspirationsName;
      TextView inspirationsName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (inspirationsName == null) {
        break missingId;
      }

      // Cast between the lookups, so a root that is not a Toolbar throws ClassCastException only
      // after drawerButton and inspirationsName both resolve.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.id.shareButton;
      ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new InspirationsToolbarBinding((Toolbar) rootView, drawerButton, inspirationsName,
          toolbar, shareButton);
    }
    // Names drawerButton, inspirationsName or shareButton, whichever lookup failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
