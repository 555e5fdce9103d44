/*
 * Binds the operator-code login layout: a ScrollView root holding a LinearLayout background, five
 * text views, an EditText and a next button. inflate creates the tree from
 * R.layout.fragment_login_operator_code and passes the root to bind. bind resolves the children by
 * their login-prefixed ids and exposes the root twice. It throws a NullPointerException naming the
 * first id that is absent.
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

public final class FragmentLoginOperatorCodeBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final TextView nextButton;

  @NonNull
  public final LinearLayout operatorCodeBackground;

  /**
   * Always the same object as rootView. bind takes it from the root rather than by id lookup.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final EditText userIdEditText;

  public FragmentLoginOperatorCodeBinding(@NonNull final ScrollView rootView,
      @NonNull final TextView nextButton, @NonNull final LinearLayout operatorCodeBackground,
      @NonNull final ScrollView scrollView, @NonNull final TextView text1,
      @NonNull final TextView text2, @NonNull final TextView text3, @NonNull final TextView text4,
      @NonNull final TextView text5, @NonNull final EditText userIdEditText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.operatorCodeBackground = operatorCodeBackground;
    this.scrollView = scrollView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.text5 = text5;
    this.userIdEditText = userIdEditText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginOperatorCodeBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // false keeps the returned view as the ScrollView root. A non-null parent only supplies its
    // layout parameters.
    final View root = inflater.inflate(R.layout.fragment_login_operator_code, parent, false);
    // attachToParent true calls addView on parent, so parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginOperatorCodeBinding bind(@NonNull final View rootView) {
    int id;
    // id is assigned before each search, so a break leaves it naming the first missing view. Casts
    // in this block are not covered by that reporting.
    missingId: {
      // Field names drop the login prefix of their ids. nextButton is loginNextButton, and text1
      // to text5 are loginText1 to loginText5.
      id = R.id.loginNextButton;
      final TextView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.loginOperatorCodeBackground;
      final LinearLayout operatorCodeBackground = ViewBindings.findChildViewById(rootView, id);
      if (operatorCodeBackground == null) {
        break missingId;
      }

      // The root is reused instead of searched for, because findChildViewById looks only below
      // rootView. id is left unchanged, since no lookup happens here. A root that is not a
      // ScrollView throws ClassCastException at this point, before any later missing text view
      // could be reported.
      final ScrollView scrollView = (ScrollView) rootView;

      id = R.id.loginText1;
      final TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.loginText2;
      final TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.loginText3;
      final TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.loginText4;
      final TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.loginText5;
      final TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = R.id.loginUserIdEditText;
      // A view under this id that is not an EditText throws ClassCastException on assignment; it
      // is not reported as missing.
      final EditText userIdEditText = ViewBindings.findChildViewById(rootView, id);
      if (userIdEditText == null) {
        break missingId;
      }

      // The same root object goes in twice, as rootView and as scrollView.
      return new FragmentLoginOperatorCodeBinding((ScrollView) rootView, nextButton,
          operatorCodeBackground, scrollView, text1, text2, text3, text4, text5, userIdEditText);
    }
    // For example, a layout without the input field gives a message ending in
    // :id/loginUserIdEditText.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
