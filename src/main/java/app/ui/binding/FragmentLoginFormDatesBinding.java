/*
 * Binds a scrolling form with a logo, start and end date pickers with their labels, and skip and
 * submit controls. inflate inflates the layout with an optional parent and passes the root to
 * bind. bind treats the root itself as the scroll view, then resolves the logo include and six
 * children by id in a fixed order. If any is absent, it throws a NullPointerException that names
 * the first absent id. A successful bind yields an immutable holder whose fields all refer to
 * views in that one inflated tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentLoginFormDatesBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * The same object as rootView, typed as ScrollView.
   */
  @NonNull
  public final ScrollView rootScroll;

  /**
   * Wraps the included logo, whose root is itself the logo ImageView.
   */
  @NonNull
  public final LogoBinding logoBinding;

  @NonNull
  public final DatePicker loginFormDatesEndPicker;

  @NonNull
  public final TextView loginFormDatesEndText;

  /**
   * Typed as TextView, so any TextView subclass placed under this id, such as a Button, passes the
   * cast in bind.
   */
  @NonNull
  public final TextView loginFormDatesSkipButton;

  @NonNull
  public final DatePicker loginFormDatesStartPicker;

  @NonNull
  public final TextView loginFormDatesStartText;

  @NonNull
  public final TextView loginFormDatesSubmitButton;

  public FragmentLoginFormDatesBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView rootScroll, @NonNull LogoBinding logoBinding,
      @NonNull DatePicker loginFormDatesEndPicker, @NonNull TextView loginFormDatesEndText,
      @NonNull TextView loginFormDatesSkipButton,
      @NonNull DatePicker loginFormDatesStartPicker, @NonNull TextView loginFormDatesStartText,
      @NonNull TextView loginFormDatesSubmitButton) {
    this.rootView = rootView;
    this.rootScroll = rootScroll;
    this.logoBinding = logoBinding;
    this.loginFormDatesEndPicker = loginFormDatesEndPicker;
    this.loginFormDatesEndText = loginFormDatesEndText;
    this.loginFormDatesSkipButton = loginFormDatesSkipButton;
    this.loginFormDatesStartPicker = loginFormDatesStartPicker;
    this.loginFormDatesStartText = loginFormDatesStartText;
    this.loginFormDatesSubmitButton = loginFormDatesSubmitButton;
  }

  @NonNull
  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginFormDatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, which may be null, only supplies layout params; the root is not attached during
    // inflation.
    View root = inflater.inflate(R.layout.fragment_login_form_dates, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginFormDatesBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup: a root that is not a ScrollView throws ClassCastException before
      // any missing id is reported.
      ScrollView rootScroll = (ScrollView) rootView;

      id = R.id.includeLogo;
      View includeLogo = ViewBindings.findChildViewById(rootView, id);
      if (includeLogo == null) {
        break missingId;
      }
      // LogoBinding.bind casts the included root to ImageView, so the include must point at a
      // layout whose root is an ImageView.
      LogoBinding logoBinding = LogoBinding.bind(includeLogo);

      // The lookups run end picker, end text, skip button, start picker, start text, submit
      // button, and the first failure wins. With both loginFormDatesEndText and
      // loginFormDatesSubmitButton absent, the message names loginFormDatesEndText.
      id = R.id.loginFormDatesEndPicker;
      DatePicker loginFormDatesEndPicker =
          (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (loginFormDatesEndPicker == null) {
        break missingId;
      }

      id = R.id.loginFormDatesEndText;
      TextView loginFormDatesEndText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginFormDatesEndText == null) {
        break missingId;
      }

      id = R.id.loginFormDatesSkipButton;
      // A view found under this id that is not a TextView makes the cast throw ClassCastException
      // rather than the missing-view error.
      TextView loginFormDatesSkipButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginFormDatesSkipButton == null) {
        break missingId;
      }

      id = R.id.loginFormDatesStartPicker;
      DatePicker loginFormDatesStartPicker =
          (DatePicker) ViewBindings.findChildViewById(rootView, id);
      if (loginFormDatesStartPicker == null) {
        break missingId;
      }

      id = R.id.loginFormDatesStartText;
      TextView loginFormDatesStartText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginFormDatesStartText == null) {
        break missingId;
      }

      id = R.id.loginFormDatesSubmitButton;
      TextView loginFormDatesSubmitButton =
          (TextView) ViewBindings.findChildViewById(rootView, id);
      if (loginFormDatesSubmitButton == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so every field passed to the constructor is
      // non-null.
      return new FragmentLoginFormDatesBinding((ScrollView) rootView, rootScroll, logoBinding,
          loginFormDatesEndPicker, loginFormDatesEndText, loginFormDatesSkipButton,
          loginFormDatesStartPicker, loginFormDatesStartText, loginFormDatesSubmitButton);
    }
    // Turns the numeric id of the first absent view into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
