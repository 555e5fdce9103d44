package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.appex.smoothred.R;

import p4.a_2;
import p4.b_2;

/**
 * Bound from an included layout; rootView and toolbar are the same Toolbar.
 */
public final class InspirationsToolbarBinding implements a_2 {
  @NonNull
  public final Toolbar rootView;

  @NonNull
  public final ImageView drawerButton;

  @NonNull
  public final TextView inspirationsName;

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
  public Toolbar a() {
    return rootView;
  }

  @NonNull
  public static InspirationsToolbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.ViewId.drawerButton;
      ImageView drawerButton = (ImageView) b_2.a(rootView, id);
      if (drawerButton == null) {
        break missingId;
      }

      id = R.ViewId.inspirationsName;
      TextView inspirationsName = (TextView) b_2.a(rootView, id);
      if (inspirationsName == null) {
        break missingId;
      }

      // Needs no lookup, so id is not updated; a non-Toolbar root throws ClassCastException here.
      Toolbar toolbar = (Toolbar) rootView;

      id = R.ViewId.shareButton;
      ImageView shareButton = (ImageView) b_2.a(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      return new InspirationsToolbarBinding((Toolbar) rootView, drawerButton, inspirationsName,
          toolbar, shareButton);
    }
    // Only reached from a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
