/*
 * Binds activity_vouchers_list into one object whose root is a FrameLayout. inflate builds the
 * layout, and bind collects the content container, header image, list and included toolbar by id.
 * The toolbar include is found as a plain view and wrapped by ToolbarBinding2.bind. A missing
 * child stops bind with a NullPointerException naming that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

/**
 * The vouchers screen: header image, toolbar and the vouchers list.
 */
public final class VouchersListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ImageView headerImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarBinding2 toolbar;

  public VouchersListBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout contentContainer, @NonNull ImageView headerImage, @NonNull RecyclerView recyclerView, @NonNull ToolbarBinding2 toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.headerImage = headerImage;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VouchersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VouchersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while not attaching lets the inflater build root layout params for it.
    // addView then attaches only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vouchers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VouchersListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and each writes id first. The error therefore names the
    // first missing child in this order, for example recyclerView when both it and the toolbar are
    // absent.
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The include is looked up by the include id, includeToolbar, while the field holding its
      // binding is named toolbar.
      ToolbarBinding2 toolbar = ToolbarBinding2.bind(includeToolbar);

      return new VouchersListBinding((FrameLayout) rootView, contentContainer, headerImage, recyclerView, toolbar);
    }
    // getResourceName turns the numeric id into the resource's package-qualified name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
