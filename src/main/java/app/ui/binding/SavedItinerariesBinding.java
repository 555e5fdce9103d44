/*
 * Wraps a layout whose single element is a RecyclerView, exposed both as rootView and as
 * recyclerView. The two inflate overloads create the view, with or without a parent, and call
 * bind. bind does no lookups and only rejects a null root and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.appex.smoothred.R;

public final class SavedItinerariesBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  @NonNull
  public final RecyclerView recyclerView;

  public SavedItinerariesBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static SavedItinerariesBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form never attaches, and the root's layout_ attributes have no parent to
    // produce LayoutParams from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedItinerariesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_saved_itineraries, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedItinerariesBinding bind(@NonNull View rootView) {
    // A null root produces NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The list is the root itself, so the cast fails if the layout's top element is not a
    // RecyclerView, and both fields end up referencing the same object.
    RecyclerView recyclerView = (RecyclerView) rootView;

    return new SavedItinerariesBinding((RecyclerView) rootView, recyclerView);
  }
}
