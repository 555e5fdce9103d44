/*
 * Binds the map detail layout, a FrameLayout root holding an included top bar, a bottom section
 * with gradient and sheet, a text button, a name, previous and next images, and a ViewPager2.
 * inflate creates the tree and calls bind. bind resolves each child in a fixed order. The included
 * top bar becomes its own CardTopBarShapeBinding, obtained by binding the include's root view. Any
 * missing ID ends the lookup with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.appex.smoothred.R;

public final class MapDetailViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This field holds a nested binding object rather than a view, so the include's children are
   * reached through it.
   */
  @NonNull
  public final CardTopBarShapeBinding topBar;

  @NonNull
  public final LinearLayout bottom;

  @NonNull
  public final View bottomGradient;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final TextView button;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView previous;

  /**
   * Parameters arrive in the same order as the lookups in bind, with the nested top bar binding
   * second.
   */
  public MapDetailViewBinding(@NonNull FrameLayout rootView,
      @NonNull CardTopBarShapeBinding topBar, @NonNull LinearLayout bottom,
      @NonNull View bottomGradient, @NonNull LinearLayout bottomSheet, @NonNull TextView button,
      @NonNull TextView name, @NonNull ImageView next, @NonNull ViewPager2 pager,
      @NonNull ImageView previous) {
    this.rootView = rootView;
    this.topBar = topBar;
    this.bottom = bottom;
    this.bottomGradient = bottomGradient;
    this.bottomSheet = bottomSheet;
    this.button = button;
    this.name = name;
    this.next = next;
    this.pager = pager;
    this.previous = previous;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapDetailViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.map_detail_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapDetailViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includeTopBar;
      // The include is fetched as a plain View because only its root is needed to build the nested
      // binding.
      View includeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (includeTopBar == null) {
        break missingId;
      }
      // CardTopBarShapeBinding.bind runs right after the include is found. Any exception it throws
      // leaves this method directly and bypasses the missingId path below.
      CardTopBarShapeBinding topBar = CardTopBarShapeBinding.bind(includeTopBar);

      id = R.id.mapDetailBottom;
      LinearLayout bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = R.id.mapDetailBottomGradient;
      // bottomGradient is typed as View, so any view class with this ID satisfies the lookup.
      View bottomGradient = ViewBindings.findChildViewById(rootView, id);
      if (bottomGradient == null) {
        break missingId;
      }

      id = R.id.mapDetailBottomSheet;
      LinearLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheet == null) {
        break missingId;
      }

      id = R.id.mapDetailButton;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.mapDetailName;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.mapDetailNext;
      ImageView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.mapDetailPager;
      // findChildViewById is generic, so the assignment casts the found view to ViewPager2. A
      // different widget under this ID throws ClassCastException instead of breaking out.
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.mapDetailPrevious;
      ImageView previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      // All nine children and the nested binding are known at this point. The root must be a
      // FrameLayout for the cast to succeed.
      return new MapDetailViewBinding((FrameLayout) rootView, topBar, bottom, bottomGradient,
          bottomSheet, button, name, next, pager, previous);
    }
    // id still holds the last ID tried, which is the missing one, for example mapDetailPager if
    // the pager alone is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
