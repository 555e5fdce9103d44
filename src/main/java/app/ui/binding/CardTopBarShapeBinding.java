/*
 * Binds a view tree that is already inflated, whose root is a FrameLayout holding a child with id
 * cardTopBarShape. Only bind exists, so the caller does the inflating.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class CardTopBarShapeBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View cardTopBarShape;

  public CardTopBarShapeBinding(@NonNull FrameLayout rootView, @NonNull View cardTopBarShape) {
    this.rootView = rootView;
    this.cardTopBarShape = cardTopBarShape;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTopBarShapeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches below rootView, not the root itself. If it fails, id still holds
      // cardTopBarShape and the message names it. The FrameLayout cast happens only after the
      // child is found.
      id = R.id.cardTopBarShape;
      View cardTopBarShape = ViewBindings.findChildViewById(rootView, id);
      if (cardTopBarShape == null) {
        break missingId;
      }

      return new CardTopBarShapeBinding((FrameLayout) rootView, cardTopBarShape);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
