/*
 * Binds an included passcode layout: a LinearLayout root holding an EditText and a submit text
 * view. It has only bind, so it wraps a view already inflated as part of a larger layout, as
 * ActivityMainBinding.bind does. Both children must be present, or bind throws naming the missing
 * id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class IncludePasscodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Always the same object as rootView. bind takes it from the root, not by id lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final EditText passcodeEditText;

  @NonNull
  public final TextView submitButton;

  /**
   * Parameter order differs from field order: container comes last. Passing arguments in field
   * order would not compile, because container is a LinearLayout where an EditText is expected.
   */
  public IncludePasscodeBinding(@NonNull final LinearLayout rootView,
      @NonNull final EditText passcodeEditText, @NonNull final TextView submitButton,
      @NonNull final LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.passcodeEditText = passcodeEditText;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePasscodeBinding bind(@NonNull final View rootView) {
    int id;
    missingId: {
      id = R.id.mainPasscodeEditText;
      final EditText passcodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditText == null) {
        break missingId;
      }

      id = R.id.mainPasscodeSubmitButton;
      final TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root is reused because findChildViewById looks only below it. A root that is not a
      // LinearLayout throws ClassCastException here.
      final LinearLayout container = (LinearLayout) rootView;

      return new IncludePasscodeBinding((LinearLayout) rootView, passcodeEditText, submitButton,
          container);
    }
    // For example, a missing submit view gives a message ending in :id/mainPasscodeSubmitButton.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
