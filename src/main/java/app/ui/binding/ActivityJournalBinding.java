/*
 * Holds typed references to the views of the journal activity layout, so callers skip repeated id
 * lookups. A caller either calls inflate, which inflates the layout and passes the new root to
 * bind, or passes an already inflated root straight to bind. bind looks up each required child by
 * id in a fixed order and wraps the included toolbar in its own ToolbarBinding2. It builds the
 * instance only when every view is present, and otherwise throws naming the first absent id. All
 * fields are final and set once by the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityJournalBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * Wraps the included toolbar layout; the toolbar's own child views are resolved by
   * ToolbarBinding2.bind, not here.
   */
  @NonNull
  public final ToolbarBinding2 toolbarBinding;

  @NonNull
  public final FrameLayout journalSingleDayContainer;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityJournalBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentContainer, @NonNull ToolbarBinding2 toolbarBinding,
      @NonNull FrameLayout journalSingleDayContainer, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.toolbarBinding = toolbarBinding;
    this.journalSingleDayContainer = journalSingleDayContainer;
    this.viewPager = viewPager;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJournalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJournalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching layout params, but attachToRoot is
    // false so that attaching is decided by the next step alone.
    View root = inflater.inflate(R.layout.activity_journal, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJournalBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step stores its id before searching, so a break leaves id holding exactly the absent
    // resource. For example, if contentContainer exists but includeToolbar does not, id stays at
    // R.id.includeToolbar and the later lookups never run.
    missingId: {
      id = R.id.contentContainer;
      FrameLayout contentContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // Runs before the next lookup, so a view missing inside the toolbar layout is reported by
      // ToolbarBinding2.bind before journalSingleDayContainer is checked.
      ToolbarBinding2 toolbarBinding = ToolbarBinding2.bind(includeToolbar);

      id = R.id.journalSingleDayContainer;
      FrameLayout journalSingleDayContainer =
          (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (journalSingleDayContainer == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout; it is
      // reached only after all four children are found.
      return new ActivityJournalBinding((FrameLayout) rootView, contentContainer, toolbarBinding,
          journalSingleDayContainer, viewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
