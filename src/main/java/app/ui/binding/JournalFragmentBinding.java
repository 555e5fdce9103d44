/*
 * Binds the journal fragment layout, a FrameLayout root holding a content container, a background
 * image, a RecyclerView and a SwipeRefreshLayout. inflate inflates that layout with an optional
 * parent and passes the root to bind. bind first casts the root to FrameLayout, then finds the
 * four children by id in a fixed order. The first absent one aborts the bind with a
 * NullPointerException naming it. A successful bind gives final fields all pointing into the same
 * inflated tree.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class JournalFragmentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The same object as rootView, exposed under a second name.
   */
  @NonNull
  public final FrameLayout rootFrame;

  @NonNull
  public final FrameLayout fragmentContentContainer;

  @NonNull
  public final ImageView journalFragmentBackgroundImage;

  /**
   * Found by its own id anywhere beneath the root, whether or not it sits inside the refresh
   * layout.
   */
  @NonNull
  public final RecyclerView journalFragmentRecyclerView;

  /**
   * Typed as SwipeRefreshLayout; a view of another class under this id makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final SwipeRefreshLayout journalFragmentSwipeToRefresh;

  public JournalFragmentBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootFrame,
      @NonNull FrameLayout fragmentContentContainer,
      @NonNull ImageView journalFragmentBackgroundImage,
      @NonNull RecyclerView journalFragmentRecyclerView,
      @NonNull SwipeRefreshLayout journalFragmentSwipeToRefresh) {
    this.rootView = rootView;
    this.rootFrame = rootFrame;
    this.fragmentContentContainer = fragmentContentContainer;
    this.journalFragmentBackgroundImage = journalFragmentBackgroundImage;
    this.journalFragmentRecyclerView = journalFragmentRecyclerView;
    this.journalFragmentSwipeToRefresh = journalFragmentSwipeToRefresh;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JournalFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes only the layout params; attachToRoot stays false.
    View root = inflater.inflate(R.layout.fragment_journal, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JournalFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // ahead of any missing-view error.
      FrameLayout rootFrame = (FrameLayout) rootView;

      // Checked in the order container, background image, recycler view, swipe refresh. If the
      // image and the swipe layout are both missing, id stops at
      // R.id.journalFragmentBackgroundImage.
      id = R.id.fragmentContentContainer;
      FrameLayout fragmentContentContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContentContainer == null) {
        break missingId;
      }

      id = R.id.journalFragmentBackgroundImage;
      ImageView journalFragmentBackgroundImage =
          (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (journalFragmentBackgroundImage == null) {
        break missingId;
      }

      id = R.id.journalFragmentRecyclerView;
      RecyclerView journalFragmentRecyclerView =
          (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (journalFragmentRecyclerView == null) {
        break missingId;
      }

      id = R.id.journalFragmentSwipeToRefresh;
      SwipeRefreshLayout journalFragmentSwipeToRefresh =
          (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (journalFragmentSwipeToRefresh == null) {
        break missingId;
      }

      // Every child was found by this point, so no constructor argument is null.
      return new JournalFragmentBinding((FrameLayout) rootView, rootFrame,
          fragmentContentContainer, journalFragmentBackgroundImage, journalFragmentRecyclerView,
          journalFragmentSwipeToRefresh);
    }
    // Converts the first absent id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
