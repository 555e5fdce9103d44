/*
 * Inflates the activity_custom_webview layout and holds its RelativeLayout root, a ProgressBar and
 * a CustomWebView as final references. Both inflate overloads end in bind, which looks up the two
 * children in order and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.components.webview.CustomWebView;

public final class CustomWebViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ProgressBar pageLoadingProgress;

  @NonNull
  public final CustomWebView webviewHolder;

  public CustomWebViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar pageLoadingProgress, @NonNull CustomWebView webviewHolder) {
    this.rootView = rootView;
    this.pageLoadingProgress = pageLoadingProgress;
    this.webviewHolder = webviewHolder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a parent, and the caller
    // must place getRoot() itself, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached. When attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_custom_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pageLoadingProgress is checked before webviewHolder, so if both are absent the message
      // names pageLoadingProgress.
      id = R.id.pageLoadingProgress;
      ProgressBar pageLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pageLoadingProgress == null) {
        break missingId;
      }

      id = R.id.webviewHolder;
      CustomWebView webviewHolder = ViewBindings.findChildViewById(rootView, id);
      if (webviewHolder == null) {
        break missingId;
      }

      return new CustomWebViewBinding((RelativeLayout) rootView, pageLoadingProgress,
          webviewHolder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
