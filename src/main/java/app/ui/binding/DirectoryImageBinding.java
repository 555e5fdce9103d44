/*
 * Binds the image variant of the directory detail screen: a FrameLayout root holding a bottom
 * menu, its container, a background image, a content container, a nested scroll view and a
 * recycler view. inflate creates the layout unattached and passes it to bind. bind looks up each
 * child by id in a fixed order and builds the binding only once all six are found. If any is
 * absent, bind reports the first missing id by its resource name instead of returning a partial
 * binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu;

public final class DirectoryImageBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final BottomMenu bottomMenu;

    @NonNull
    public final LinearLayout containerBottomMenu;

    @NonNull
    public final ImageView directoryItemBackground;

    @NonNull
    public final LinearLayout fragmentContentContainer;

    @NonNull
    public final NestedScrollView nestedScrollView;

    /**
     * The list of directory details, found under recycler_view_directory_details.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public DirectoryImageBinding(
        @NonNull FrameLayout root,
        @NonNull BottomMenu bottomMenu,
        @NonNull LinearLayout containerBottomMenu,
        @NonNull ImageView directoryItemBackground,
        @NonNull LinearLayout fragmentContentContainer,
        @NonNull NestedScrollView nestedScrollView,
        @NonNull RecyclerView recyclerView) {
      this.root = root;
      this.bottomMenu = bottomMenu;
      this.containerBottomMenu = containerBottomMenu;
      this.directoryItemBackground = directoryItemBackground;
      this.fragmentContentContainer = fragmentContentContainer;
      this.nestedScrollView = nestedScrollView;
      this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return root;
    }

    @NonNull
    public static DirectoryImageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflating against parent gives the root the right layout params. Attaching is left to the
      // following addView, so the same unattached-or-attached root reaches bind in both cases.
      View root = inflater.inflate(R.layout.fragment_directory_image, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DirectoryImageBinding bind(@NonNull View rootView) {
      // id holds the view being looked up, so a missing one can be reported by name.
      int id;
      // Each failed lookup breaks out of this labelled block. That skips the return and reaches
      // the error code below, with id still set to the view that was not found.
      missingId: {
        id = R.id.bottom_menu;
        // The cast assumes the layout declares this id as a BottomMenu; a view of another type
        // gives ClassCastException rather than the missing-view error.
        BottomMenu bottomMenu = (BottomMenu) ViewBindings.findChildViewById(rootView, id);
        if (bottomMenu == null) {
          break missingId;
        }

        id = R.id.container_bottom_menu;
        LinearLayout containerBottomMenu = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (containerBottomMenu == null) {
          break missingId;
        }

        id = R.id.directory_item_background;
        ImageView directoryItemBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (directoryItemBackground == null) {
          break missingId;
        }

        id = R.id.fragmentContentContainer;
        LinearLayout fragmentContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (fragmentContentContainer == null) {
          break missingId;
        }

        id = R.id.nested_scrollview;
        NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
        if (nestedScrollView == null) {
          break missingId;
        }

        id = R.id.recycler_view_directory_details;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        // The root is cast here, after all lookups, so a root that is not a FrameLayout fails only
        // once every child has been found.
        return new DirectoryImageBinding((FrameLayout) rootView, bottomMenu, containerBottomMenu,
            directoryItemBackground, fragmentContentContainer, nestedScrollView, recyclerView);
      }
      // getResourceName turns the int id into its package:type/entry name. For example, a missing
      // background image is reported as the directory_item_background entry.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
