/*
 * Binds the view_day_indicator layout to a parent supplied by the caller instead of to a root of
 * its own. inflate pours the layout's views straight into parent and then binds parent, so the
 * binding's root is that parent. bind finds six required children in a fixed order and throws
 * NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import java.util.Objects;

public final class DayIndicatorBinding implements ViewBinding {
    /**
     * Typed only as View because it is whatever parent inflate was given, or whatever view the
     * caller passed to bind.
     */
    public final View rootView;

    public final TextView dateText;

    public final TextView dayText;

    public final ImageView leftArrow;

    public final FrameLayout leftClickArea;

    public final ImageView rightArrow;

    public final FrameLayout rightClickArea;

    public DayIndicatorBinding(View rootView, TextView dateText, TextView dayText,
                               ImageView leftArrow, FrameLayout leftClickArea,
                               ImageView rightArrow, FrameLayout rightClickArea) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.dayText = dayText;
        this.leftArrow = leftArrow;
        this.leftClickArea = leftClickArea;
        this.rightArrow = rightArrow;
        this.rightClickArea = rightClickArea;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static DayIndicatorBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // parent is mandatory here because the layout's views are added to it directly; a null
        // parent fails at once with the message parent, not inside the inflater.
        Objects.requireNonNull(parent, "parent");
        // The two-argument inflate attaches to parent, so the inflated views become children of
        // parent and the return value is not needed.
        inflater.inflate(R.layout.view_day_indicator, parent);
        return bind(parent);
    }

    public static DayIndicatorBinding bind(View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        // Lookup order decides which id is reported: with dateText and dayText present and both
        // arrows missing, only R.id.dayIndicatorLeftArrow appears in the message.
        missingId: {
            TextView dateText = ViewBindings.findChildViewById(rootView, R.id.dayIndicatorDateText);
            if (dateText == null) {
                id = R.id.dayIndicatorDateText;
                break missingId;
            }

            TextView dayText = ViewBindings.findChildViewById(rootView, R.id.dayIndicatorDayText);
            if (dayText == null) {
                id = R.id.dayIndicatorDayText;
                break missingId;
            }

            ImageView leftArrow = ViewBindings.findChildViewById(rootView, R.id.dayIndicatorLeftArrow);
            if (leftArrow == null) {
                id = R.id.dayIndicatorLeftArrow;
                break missingId;
            }

            FrameLayout leftClickArea = ViewBindings.findChildViewById(rootView, R.id.dayIndicatorLeftClickArea);
            if (leftClickArea == null) {
                id = R.id.dayIndicatorLeftClickArea;
                break missingId;
            }

            ImageView rightArrow = ViewBindings.findChildViewById(rootView, R.id.dayIndicatorRightArrow);
            if (rightArrow == null) {
                id = R.id.dayIndicatorRightArrow;
                break missingId;
            }

            FrameLayout rightClickArea = ViewBindings.findChildViewById(rootView, R.id.dayIndicatorRightClickArea);
            if (rightClickArea == null) {
                id = R.id.dayIndicatorRightClickArea;
                break missingId;
            }

            return new DayIndicatorBinding(rootView, dateText, dayText, leftArrow, leftClickArea, rightArrow,
                    rightClickArea);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
