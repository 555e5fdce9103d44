/*
 * Binds the view_main_timer layout, which is inflated straight into a caller-supplied parent
 * instead of getting a root of its own. The binding's root is that parent. bind finds three
 * separator texts, the day, hour, minute and second texts, the timer container and a label beneath
 * it. No detached inflate is offered: the parent is required and always receives the views.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.appex.smoothred.R;

import java.util.Objects;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TimerBinding implements ViewBinding {
  /**
   * Typed as View because it is whatever view was passed to bind, not a fixed layout root.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView separator1;

  @NonNull
  public final TextView separator2;

  @NonNull
  public final TextView separator3;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final TextView hoursText;

  @NonNull
  public final TextView minutesText;

  @NonNull
  public final TextView secondsText;

  @NonNull
  public final LinearLayout timerContainer;

  @NonNull
  public final TextView timerLabel;

  public TimerBinding(@NonNull View rootView, @NonNull TextView separator1,
      @NonNull TextView separator2, @NonNull TextView separator3, @NonNull TextView daysText,
      @NonNull TextView hoursText, @NonNull TextView minutesText, @NonNull TextView secondsText,
      @NonNull LinearLayout timerContainer, @NonNull TextView timerLabel) {
    this.rootView = rootView;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.separator3 = separator3;
    this.daysText = daysText;
    this.hoursText = hoursText;
    this.minutesText = minutesText;
    this.secondsText = secondsText;
    this.timerContainer = timerContainer;
    this.timerLabel = timerLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required: the layout's views are added to it and the binding is built on it.
   */
  @NonNull
  public static TimerBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails early with a NullPointerException naming parent, before the inflater runs.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent. bind below therefore
    // searches parent's hierarchy, and the returned binding's getRoot is parent itself.
    inflater.inflate(R.layout.view_main_timer, parent);
    return bind(parent);
  }

  @NonNull
  public static TimerBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the throw after the block can name whichever view was missing.
    int id;
    missingId: {
      // IDs sep1 to sep3 fill separator1 to separator3. textDays, textHours, textMinutes and
      // textSeconds fill the matching daysText to secondsText fields.
      id = R.id.sep1;
      TextView separator1 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.sep2;
      TextView separator2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = R.id.sep3;
      TextView separator3 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (separator3 == null) {
        break missingId;
      }

      id = R.id.textDays;
      TextView daysText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.textHours;
      TextView hoursText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (hoursText == null) {
        break missingId;
      }

      id = R.id.textMinutes;
      TextView minutesText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (minutesText == null) {
        break missingId;
      }

      id = R.id.textSeconds;
      TextView secondsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondsText == null) {
        break missingId;
      }

      id = R.id.timerContainer;
      LinearLayout timerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (timerContainer == null) {
        break missingId;
      }

      id = R.id.timerLabel;
      TextView timerLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timerLabel == null) {
        break missingId;
      }

      // rootView is passed uncast, so bind accepts any View that contains all nine IDs.
      return new TimerBinding(rootView, separator1, separator2, separator3, daysText, hoursText,
          minutesText, secondsText, timerContainer, timerLabel);
    }
    // For example, if only textMinutes is absent, the first five lookups succeed, id is left at
    // R.id.textMinutes and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
