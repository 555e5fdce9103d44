/*
 * Binds the passcode login layout: a ScrollView root holding a LinearLayout background, a header,
 * a passcode EditText and skip and submit text buttons. inflate creates the tree from
 * R.layout.fragment_login_passcode and hands the root to bind. bind resolves children by their
 * loginPasscode-prefixed ids and exposes the root as both rootView and scrollView. The first id it
 * cannot find aborts binding with a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class FragmentLoginPasscodeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout background;

  @NonNull
  public final EditText passcodeEditText;

  @NonNull
  public final TextView header;

  /**
   * Always the same object as rootView. It is never looked up by id.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView submitButton;

  public FragmentLoginPasscodeBinding(@NonNull final ScrollView rootView,
      @NonNull final LinearLayout background, @NonNull final EditText passcodeEditText,
      @NonNull final TextView header, @NonNull final ScrollView scrollView,
      @NonNull final TextView skipButton, @NonNull final TextView submitButton) {
    this.rootView = rootView;
    this.background = background;
    this.passcodeEditText = passcodeEditText;
    this.header = header;
    this.scrollView = scrollView;
    this.skipButton = skipButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPasscodeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the returned view as the layout root. A non-null parent only supplies its layout
    // parameters.
    final View root = inflater.inflate(R.layout.fragment_login_passcode, parent, false);
    // attachToParent true calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPasscodeBinding bind(@NonNull final View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it naming the first missing view in
    // this order.
    missingId: {
      id = R.id.loginPasscodeBackground;
      final LinearLayout background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.loginPasscodeEditText;
      final EditText passcodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (passcodeEditText == null) {
        break missingId;
      }

      id = R.id.loginPasscodeHeader;
      final TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root is reused because findChildViewById looks only below it. This cast sits between
      // the header and skip lookups. A non-ScrollView root therefore throws ClassCastException
      // before a missing skip or submit button would be reported.
      final ScrollView scrollView = (ScrollView) rootView;

      id = R.id.loginPasscodeSkipButton;
      final TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.loginPasscodeSubmitButton;
      final TextView submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as scrollView.
      return new FragmentLoginPasscodeBinding((ScrollView) rootView, background, passcodeEditText,
          header, scrollView, skipButton, submitButton);
    }
    // For example, a layout without the skip button gives a message ending in
    // :id/loginPasscodeSkipButton.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
