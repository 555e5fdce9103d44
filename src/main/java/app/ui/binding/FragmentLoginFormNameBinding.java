/*
 * Binds a scrolling sign-up form with a logo, email and name fields, header and footer texts, and
 * skip and submit controls. inflate inflates the layout with an optional parent and passes the
 * root to bind. bind uses the root itself as the scroll view, wraps the included logo, and then
 * finds six children by id in order. The first absent id aborts the search and is reported by name
 * in a NullPointerException. Several fields have shorter names than their ids, for example
 * emailEditText for loginFormEmailEditText.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLoginFormNameBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Refers to the same ScrollView as rootView.
   */
  @NonNull
  public final ScrollView rootScroll;

  /**
   * Binding of the included logo layout, which must have an ImageView as its root.
   */
  @NonNull
  public final LogoBinding logoBinding;

  @NonNull
  public final EditText emailEditText;

  @NonNull
  public final EditText nameEditText;

  @NonNull
  public final TextView nameFooter;

  @NonNull
  public final TextView nameHeader;

  /**
   * Found under loginFormNameSkipButton and typed as TextView, so any TextView subclass is
   * accepted.
   */
  @NonNull
  public final TextView skipButton;

  @NonNull
  public final TextView submitButton;

  public FragmentLoginFormNameBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView rootScroll, @NonNull LogoBinding logoBinding,
      @NonNull EditText emailEditText, @NonNull EditText nameEditText,
      @NonNull TextView nameFooter, @NonNull TextView nameHeader, @NonNull TextView skipButton,
      @NonNull TextView submitButton) {
    this.rootView = rootView;
    this.rootScroll = rootScroll;
    this.logoBinding = logoBinding;
    this.emailEditText = emailEditText;
    this.nameEditText = nameEditText;
    this.nameFooter = nameFooter;
    this.nameHeader = nameHeader;
    this.skipButton = skipButton;
    this.submitButton = submitButton;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginFormNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater create its layout params, while attachToRoot false
    // keeps attaching under the control of the flag below.
    View root = inflater.inflate(R.layout.fragment_login_form_name, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginFormNameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // A root of another type fails here with ClassCastException, before any child is searched.
      ScrollView rootScroll = (ScrollView) rootView;

      id = R.id.includeLogo;
      View includeLogo = ViewBindings.findChildViewById(rootView, id);
      if (includeLogo == null) {
        break missingId;
      }
      // Errors from inside the logo binding surface before any form field is checked.
      LogoBinding logoBinding = LogoBinding.bind(includeLogo);

      // Email is checked before name. If the name field and the footer are both absent, the
      // message names loginFormNameEditText, since the footer is never reached.
      id = R.id.loginFormEmailEditText;
      EditText emailEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.loginFormNameEditText;
      EditText nameEditText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (nameEditText == null) {
        break missingId;
      }

      id = R.id.loginFormNameFooter;
      TextView nameFooter = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameFooter == null) {
        break missingId;
      }

      id = R.id.loginFormNameHeader;
      TextView nameHeader = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameHeader == null) {
        break missingId;
      }

      id = R.id.loginFormNameSkipButton;
      TextView skipButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.loginFormNameSubmitButton;
      TextView submitButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // Every local variable is non-null at this point, because each failed lookup breaks out
      // before construction.
      return new FragmentLoginFormNameBinding((ScrollView) rootView, rootScroll, logoBinding,
          emailEditText, nameEditText, nameFooter, nameHeader, skipButton, submitButton);
    }
    // Builds the full resource name of the first missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
