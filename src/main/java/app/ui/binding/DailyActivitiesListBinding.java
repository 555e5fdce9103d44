/*
 * Wraps the fragment_daily_activities_list layout in an object holding typed references to its
 * root and its list, so callers need no id lookups. inflate creates the view tree and hands it to
 * bind, which resolves the list child and throws NullPointerException if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

public final class DailyActivitiesListBinding implements ViewBinding {
    public final FrameLayout rootView;

    /**
     * Same object as rootView, because bind casts the root itself instead of looking up a child; a
     * root that is not a FrameLayout fails with ClassCastException.
     */
    public final FrameLayout contentContainer;

    public final RecyclerView dailyActivitiesList;

    public DailyActivitiesListBinding(FrameLayout rootView, FrameLayout contentContainer,
                                      RecyclerView dailyActivitiesList) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.dailyActivitiesList = dailyActivitiesList;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DailyActivitiesListBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        // Inflating with attach false still lets parent supply layout parameters. Attaching is
        // left to addView below, which throws NullPointerException if attachToParent is true and
        // parent is null.
        View root = inflater.inflate(R.layout.fragment_daily_activities_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DailyActivitiesListBinding bind(View rootView) {
        FrameLayout contentContainer = (FrameLayout) rootView;

        RecyclerView dailyActivitiesList = ViewBindings.findChildViewById(rootView, R.id.dailyActivitiesList);
        if (dailyActivitiesList == null) {
            String missingId = rootView.getResources().getResourceName(R.id.dailyActivitiesList);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        return new DailyActivitiesListBinding((FrameLayout) rootView, contentContainer, dailyActivitiesList);
    }
}
