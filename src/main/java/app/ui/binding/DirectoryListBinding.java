/*
 * Inflates the activity_directory_list layout and binds a FrameLayout root, a content container, a
 * RecyclerView, a background ImageView and an included toolbar as final fields. bind resolves each
 * child in declaration order and builds the nested ToolbarBinding2 last. It either returns a
 * binding with every view found or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class DirectoryListBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final RecyclerView directoryList;

  @NonNull
  public final ImageView directoryListBackground;

  @NonNull
  public final ToolbarBinding2 toolbar;

  public DirectoryListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull RecyclerView directoryList,
      @NonNull ImageView directoryListBackground, @NonNull ToolbarBinding2 toolbar) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.directoryList = directoryList;
    this.directoryListBackground = directoryListBackground;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DirectoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent. The caller must add getRoot() to the view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DirectoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the inflater uses parent only for layout params. Attaching
    // happens in the next step when asked for, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_directory_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DirectoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.directoryList;
      RecyclerView directoryList = ViewBindings.findChildViewById(rootView, id);
      if (directoryList == null) {
        break missingId;
      }

      // If directoryList is found but directoryListBackground is not, id holds the background's id
      // at the break, so the message names it.
      id = R.id.directoryListBackground;
      ImageView directoryListBackground = ViewBindings.findChildViewById(rootView, id);
      if (directoryListBackground == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      ToolbarBinding2 toolbar = ToolbarBinding2.bind(includeToolbar);

      // Every child has been found by this point. The cast throws ClassCastException if the
      // layout's root is not a FrameLayout.
      return new DirectoryListBinding((FrameLayout) rootView, contentContainer, directoryList,
          directoryListBackground, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
