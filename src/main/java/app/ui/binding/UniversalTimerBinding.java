/*
 * Binds a timer layout with units for days, hours, minutes and seconds, each held as a container
 * with its text view. There is a separator for days, hours and minutes but none for seconds, plus
 * an outer timer container. inflate creates the layout detached, attaches it on request, then bind
 * looks up twelve child ids in the fixed order of the fields. bind throws with the resource name
 * of the first missing id. The binding is built only when all twelve are found, so every field is
 * non-null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appex.smoothred.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UniversalTimerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Looked up from the root like every other field, not through timerContainer, so the fields do
   * not show how the containers nest.
   */
  @NonNull
  public final LinearLayout daysContainer;

  @NonNull
  public final TextView daysSeparator;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final LinearLayout hoursContainer;

  @NonNull
  public final TextView hoursSeparator;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final LinearLayout minutesContainer;

  @NonNull
  public final TextView minutesSeparator;

  @NonNull
  public final TextView minutesText;

  @NonNull
  public final LinearLayout secondsContainer;

  @NonNull
  public final TextView secondsText;

  @NonNull
  public final LinearLayout timerContainer;

  /**
   * Stores the views as given with no checks; bind is the path that takes them all from the same
   * root.
   */
  public UniversalTimerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout daysContainer,
      @NonNull TextView daysSeparator, @NonNull TextView daysText,
      @NonNull LinearLayout hoursContainer, @NonNull TextView hoursSeparator,
      @NonNull TextView hoursText, @NonNull LinearLayout minutesContainer,
      @NonNull TextView minutesSeparator, @NonNull TextView minutesText,
      @NonNull LinearLayout secondsContainer, @NonNull TextView secondsText,
      @NonNull LinearLayout timerContainer) {
    this.rootView = rootView;
    this.daysContainer = daysContainer;
    this.daysSeparator = daysSeparator;
    this.daysText = daysText;
    this.hoursContainer = hoursContainer;
    this.hoursSeparator = hoursSeparator;
    this.hoursText = hoursText;
    this.minutesContainer = minutesContainer;
    this.minutesSeparator = minutesSeparator;
    this.minutesText = minutesText;
    this.secondsContainer = secondsContainer;
    this.secondsText = secondsText;
    this.timerContainer = timerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout held in rootView, typed more narrowly than the View of the
    // ViewBinding interface.
    return rootView;
  }

  @NonNull
  public static UniversalTimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView does so when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_universal_timer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniversalTimerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Order matters only for the error: with both hoursText and timerContainer absent, id stops
      // at hoursText and the message names that id.
      id = R.id.daysContainer;
      LinearLayout daysContainer = ViewBindings.findChildViewById(rootView, id);
      if (daysContainer == null) {
        break missingId;
      }

      id = R.id.daysSeparator;
      TextView daysSeparator = ViewBindings.findChildViewById(rootView, id);
      if (daysSeparator == null) {
        break missingId;
      }

      id = R.id.daysText;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.hoursContainer;
      LinearLayout hoursContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoursContainer == null) {
        break missingId;
      }

      id = R.id.hoursSeparator;
      TextView hoursSeparator = ViewBindings.findChildViewById(rootView, id);
      if (hoursSeparator == null) {
        break missingId;
      }

      id = R.id.hoursText;
      TextView hoursText = ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = R.id.minutesContainer;
      LinearLayout minutesContainer = ViewBindings.findChildViewById(rootView, id);
      if (minutesContainer == null) {
        break missingId;
      }

      id = R.id.minutesSeparator;
      TextView minutesSeparator = ViewBindings.findChildViewById(rootView, id);
      if (minutesSeparator == null) {
        break missingId;
      }

      id = R.id.minutesText;
      TextView minutesText = ViewBindings.findChildViewById(rootView, id);
      if (minutesText == null) {
        break missingId;
      }

      id = R.id.secondsContainer;
      LinearLayout secondsContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondsContainer == null) {
        break missingId;
      }

      id = R.id.secondsText;
      TextView secondsText = ViewBindings.findChildViewById(rootView, id);
      if (secondsText == null) {
        break missingId;
      }

      id = R.id.timerContainer;
      LinearLayout timerContainer = ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, the root type this binding stores; the cast fails with
      // ClassCastException otherwise.
      return new UniversalTimerBinding((FrameLayout) rootView, daysContainer, daysSeparator,
          daysText, hoursContainer, hoursSeparator, hoursText, minutesContainer, minutesSeparator,
          minutesText, secondsContainer, secondsText, timerContainer);
    }
    // Resolves the integer id to its package:type/entry name, so the error names the layout id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null means callers never receive a binding with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
