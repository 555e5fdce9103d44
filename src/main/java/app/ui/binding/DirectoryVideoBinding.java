/*
 * Binds the video variant of the directory detail screen. Besides the bottom menu, background and
 * recycler view shared with the other directory variants, it exposes a download progress bar and
 * start button, text and video containers, a fullscreen button and a VideoView. inflate builds the
 * layout unattached and passes it to bind, which resolves eleven children in a fixed order and
 * builds the binding only when all are present. Unlike the image and text variants, the content
 * container here is a ConstraintLayout, so code shared across variants cannot assume one container
 * type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu;

public final class DirectoryVideoBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final BottomMenu bottomMenu;

    @NonNull
    public final LinearLayout containerBottomMenu;

    @NonNull
    public final ImageView directoryItemBackground;

    @NonNull
    public final ProgressBar downloadProgress;

    @NonNull
    public final ImageButton downloadStartButton;

    /**
     * Typed as ConstraintLayout here, though the same id is a LinearLayout in the image and text
     * variants.
     */
    @NonNull
    public final ConstraintLayout fragmentContentContainer;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final FrameLayout textContainer;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final ImageButton videoFullscreenButton;

    /**
     * The playback surface, resolved last from video_player.
     */
    @NonNull
    public final VideoView videoPlayer;

    public DirectoryVideoBinding(
        @NonNull FrameLayout root,
        @NonNull BottomMenu bottomMenu,
        @NonNull LinearLayout containerBottomMenu,
        @NonNull ImageView directoryItemBackground,
        @NonNull ProgressBar downloadProgress,
        @NonNull ImageButton downloadStartButton,
        @NonNull ConstraintLayout fragmentContentContainer,
        @NonNull RecyclerView recyclerView,
        @NonNull FrameLayout textContainer,
        @NonNull FrameLayout videoContainer,
        @NonNull ImageButton videoFullscreenButton,
        @NonNull VideoView videoPlayer) {
      this.root = root;
      this.bottomMenu = bottomMenu;
      this.containerBottomMenu = containerBottomMenu;
      this.directoryItemBackground = directoryItemBackground;
      this.downloadProgress = downloadProgress;
      this.downloadStartButton = downloadStartButton;
      this.fragmentContentContainer = fragmentContentContainer;
      this.recyclerView = recyclerView;
      this.textContainer = textContainer;
      this.videoContainer = videoContainer;
      this.videoFullscreenButton = videoFullscreenButton;
      this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
      return root;
    }

    @NonNull
    public static DirectoryVideoBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
      // parent is used only for layout parameters. Attaching happens separately and needs parent
      // to be non-null.
      View root = inflater.inflate(R.layout.fragment_directory_video, parent, false);
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    @NonNull
    public static DirectoryVideoBinding bind(@NonNull View rootView) {
      // id holds the view being looked up, so a missing one can be reported by name.
      int id;
      // Any null lookup breaks straight to the error path, so each call reports at most one
      // missing id.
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

        // The download progress bar and start button are looked up next. Both must exist in the
        // layout, or bind fails naming the first absent one.
        id = R.id.directoryVideoDownloadProgress;
        ProgressBar downloadProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
        if (downloadProgress == null) {
          break missingId;
        }

        id = R.id.directoryVideoDownloadStart;
        ImageButton downloadStartButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (downloadStartButton == null) {
          break missingId;
        }

        id = R.id.fragmentContentContainer;
        // A LinearLayout under this id would throw ClassCastException here instead of the
        // missing-view error.
        ConstraintLayout fragmentContentContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (fragmentContentContainer == null) {
          break missingId;
        }

        id = R.id.recycler_view_directory_details;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
          break missingId;
        }

        id = R.id.text_container;
        FrameLayout textContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (textContainer == null) {
          break missingId;
        }

        id = R.id.video_container;
        FrameLayout videoContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (videoContainer == null) {
          break missingId;
        }

        id = R.id.video_fullscreen_button;
        ImageButton videoFullscreenButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (videoFullscreenButton == null) {
          break missingId;
        }

        id = R.id.video_player;
        VideoView videoPlayer = (VideoView) ViewBindings.findChildViewById(rootView, id);
        if (videoPlayer == null) {
          break missingId;
        }

        // All eleven children are non-null at this point, and the root is cast to FrameLayout only
        // now.
        return new DirectoryVideoBinding((FrameLayout) rootView, bottomMenu, containerBottomMenu,
            directoryItemBackground, downloadProgress, downloadStartButton, fragmentContentContainer,
            recyclerView, textContainer, videoContainer, videoFullscreenButton, videoPlayer);
      }
      // Converts the failed id into its full resource name for the message; for example, if only
      // video_fullscreen_button is absent, that name is reported.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
