/*
 * Binds the view_day_indicator_imp layout, whose root is itself a DayIndicatorView, so no child
 * lookups are needed. inflate builds the tree and optionally attaches it, and bind just casts the
 * root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.features.journals.view.custom.DayIndicatorView;

public final class DayIndicatorImpBinding implements ViewBinding {
    public final DayIndicatorView rootView;

    /**
     * Same object as rootView; both fields come from one cast in bind.
     */
    public final DayIndicatorView dayIndicator;

    public DayIndicatorImpBinding(DayIndicatorView rootView, DayIndicatorView dayIndicator) {
        this.rootView = rootView;
        this.dayIndicator = dayIndicator;
    }

    @Override
    public DayIndicatorView getRoot() {
        return rootView;
    }

    public static DayIndicatorImpBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_day_indicator_imp, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DayIndicatorImpBinding bind(View rootView) {
        // A null root is rejected explicitly with the message rootView. A non-null root of another
        // type fails at the cast with ClassCastException instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        DayIndicatorView dayIndicator = (DayIndicatorView) rootView;


        return new DayIndicatorImpBinding((DayIndicatorView) rootView, dayIndicator);
    }
}
