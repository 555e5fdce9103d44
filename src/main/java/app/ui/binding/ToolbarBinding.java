/*
 * Binds an appcompat Toolbar root to its drawer and share buttons. bind checks both button IDs and
 * then uses the root itself as the toolbar field. Only bind is offered, so the views must already
 * be inflated elsewhere.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarBinding implements ViewBinding {
  @NonNull
  public final Toolbar rootView;

  /**
   * Same instance as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView drawerButton;

  @NonNull
  public final ImageView shareButton;

  /**
   * Parameter order differs from field order: the toolbar comes last here.
   */
  public ToolbarBinding(@NonNull Toolbar rootView, @NonNull ImageView drawerButton,
      @NonNull ImageView shareButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.drawerButton = drawerButton;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.drawerButton;
      ImageView drawerButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast is made only after both buttons are found, so a root that is not a Toolbar fails
      // with ClassCastException rather than the missing-view error.
      Toolbar toolbar = (Toolbar) rootView;

      return new ToolbarBinding(toolbar, drawerButton, shareButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
