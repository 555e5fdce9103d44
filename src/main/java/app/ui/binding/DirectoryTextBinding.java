/*
 * Binds the text variant of the directory detail screen, which has the image variant's children
 * minus the nested scroll view: bottom menu, its container, background image, content container
 * and recycler view. inflate creates the layout without attaching and hands it to bind. bind
 * resolves the five children in order and throws, naming the first id it cannot find.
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

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu;

public final class DirectoryTextBinding implements ViewBinding {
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

    /**
     * Resolved from recycler_view_directory_details, the same id the image variant uses.
     */
    @NonNull
    public final RecyclerView recyclerView;

    public DirectoryTextBinding(
        @NonNull FrameLayout root,
        @NonNull BottomMenu bottomMenu,
        @NonNull LinearLayout containerBottomMenu,
        @NonNull ImageView directoryItemBackground,
        @NonNull LinearLayout fragmentContentContainer,
        @NonNull RecyclerView recyclerView) {
      this.root = root;
      this.bottomMenu = bottomMenu;
      this.containerBottomMenu = containerBottomMenu;
      this.directoryItemBackground = directoryItemBackground;
      this.fragmentContentContainer = fragmentContentContainer;
      this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return root;
    }

    @NonNull
    public static DirectoryTextBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // parent only lends layout params here; with attachToParent true, a null parent fails at
      // addView.
      View root = inflater.inflate(R.layout.fragment_directory_text, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DirectoryTextBinding bind(@NonNull View rootView) {
      // id holds the view being looked up, so a missing one can be reported by name.
      int id;
      // Lookups run top to bottom and stop at the first miss. If both bottom_menu and the recycler
      // view are missing, only bottom_menu is reported.
      missingId: {
        id = R.id.bottom_menu;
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

        // Cast as LinearLayout here, so the layout must declare this id with that type.
        id = R.id.fragmentContentContainer;
        LinearLayout fragmentContentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (fragmentContentContainer == null) {
          break missingId;
        }

        id = R.id.recycler_view_directory_details;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        // Because the root is cast last, a root of the wrong type fails only after all five
        // children resolve.
        return new DirectoryTextBinding((FrameLayout) rootView, bottomMenu, containerBottomMenu,
            directoryItemBackground, fragmentContentContainer, recyclerView);
      }
      // Reached only by a break, with id still holding the id whose lookup returned null.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
