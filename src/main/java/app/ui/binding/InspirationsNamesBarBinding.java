/*
 * Binds a RelativeLayout holding a contact button, a nested toolbar and a centring recycler view
 * for names. The class offers bind but no inflate, so it wraps a view inflated elsewhere, such as
 * the content include that InspirationsBinding.bind passes in. bind finds the button, binds the
 * toolbar include through InspirationsToolbarBinding, casts the root and finds the names bar,
 * throwing with the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import galsatia.pgs.com.galsatia.features.inspirations.namesbar.CenteringRecyclerView;

public final class InspirationsNamesBarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Button contactButton;

  /**
   * A nested binding whose own bind requires the toolbar root to be a Toolbar with a drawer
   * button, name text and share button.
   */
  @NonNull
  public final InspirationsToolbarBinding toolbarLayout;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final CenteringRecyclerView namesBar;

  public InspirationsNamesBarBinding(@NonNull RelativeLayout rootView,
      @NonNull Button contactButton, @NonNull InspirationsToolbarBinding toolbar,
      @NonNull RelativeLayout root, @NonNull CenteringRecyclerView overlayNamesBar) {
    this.rootView = rootView;
    this.contactButton = contactButton;
    this.toolbarLayout = toolbar;
    this.root = root;
    // Filled from the overlayNamesBar id; the constructor parameter and the field have different
    // names.
    this.namesBar = overlayNamesBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InspirationsNamesBarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.contactButton;
      Button contactButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (contactButton == null) {
        break missingId;
      }

      id = R.id.includeToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // A missing toolbar child throws from inside InspirationsToolbarBinding.bind, so that error
      // names a toolbar id rather than one from this layout.
      InspirationsToolbarBinding bindingToolbar = InspirationsToolbarBinding.bind(includeToolbar);

      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.overlayNamesBar;
      CenteringRecyclerView overlayNamesBar = (CenteringRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (overlayNamesBar == null) {
        break missingId;
      }

      return new InspirationsNamesBarBinding((RelativeLayout) rootView, contactButton,
          bindingToolbar, root, overlayNamesBar);
    }
    // Reached only with id equal to contactButton, includeToolbar or overlayNamesBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
