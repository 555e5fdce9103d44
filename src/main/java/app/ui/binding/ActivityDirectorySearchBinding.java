/*
 * Wraps the activity_directory_search layout in an object that holds typed references to its
 * FrameLayout root and six child views. Both inflate methods end in bind, and callers that already
 * have the view tree can call bind directly. bind finds each required child by id in a fixed order
 * and builds the object only when all six exist. Otherwise it throws a NullPointerException naming
 * the first id it could not find. The references are final and are never looked up again, so they
 * stay tied to the view tree that was bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

/** ViewBinding class for activity_directory_search.xml */
public final class ActivityDirectorySearchBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind fills it by casting the view it was given, so it is the same
     * object the caller passed in or inflated.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Content container
     *
     * <p>ORIGINAL ID: 'contentContainer'
     */
    @NonNull
    public final ConstraintLayout contentContainer;

    /**
     * Background image
     *
     * <p>ORIGINAL ID: 'directorySearchBackground'
     */
    @NonNull
    public final ImageView directorySearchBackground;

    /**
     * Cancel button
     *
     * <p>ORIGINAL ID: 'directorySearchCancelButton'
     */
    @NonNull
    public final Button directorySearchCancelButton;

    /**
     * Directory search criteria text input
     *
     * <p>ORIGINAL ID: 'directorySearchCriteriaText'
     */
    @NonNull
    public final EditText directorySearchCriteriaText;

    /**
     * Directory search results list
     *
     * <p>ORIGINAL ID: 'directorySearchResultList'
     */
    @NonNull
    public final RecyclerView directorySearchResultList;

    /**
     * <p>ORIGINAL ID: 'linearLayout'
     */
    @NonNull
    public final LinearLayout linearLayout;

    /**
     * Stores the references without checking them. bind is the path that confirms each view exists
     * before calling this.
     */
    public ActivityDirectorySearchBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout contentContainer,
            @NonNull ImageView directorySearchBackground,
            @NonNull Button directorySearchCancelButton,
            @NonNull EditText directorySearchCriteriaText,
            @NonNull RecyclerView directorySearchResultList, @NonNull LinearLayout linearLayout) {
        this.root = rootView;
        this.contentContainer = contentContainer;
        this.directorySearchBackground = directorySearchBackground;
        this.directorySearchCancelButton = directorySearchCancelButton;
        this.directorySearchCriteriaText = directorySearchCriteriaText;
        this.directorySearchResultList = directorySearchResultList;
        this.linearLayout = linearLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Shortcut with no parent and no attach, so the inflated root comes back detached.
     */
    @NonNull
    public static ActivityDirectorySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDirectorySearchBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is requested, so the parent only
        // supplies layout params and the addView below does the attaching. With attachToParent
        // true the parent must not be null, or addView throws a NullPointerException.
        View root = layoutInflater.inflate(R.layout.activity_directory_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDirectorySearchBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // The labeled block is a single exit. Each lookup writes its id into id first, so after a
        // break id names the view that was absent. Because the checks run in the listed order, if
        // contentContainer and linearLayout were both missing, only contentContainer is reported.
        missingId: {
            id = R.id.contentContainer;
            ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.directorySearchBackground;
            ImageView directorySearchBackground = ViewBindings.findChildViewById(rootView, id);
            if (directorySearchBackground == null) {
                break missingId;
            }

            id = R.id.directorySearchCancelButton;
            Button directorySearchCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (directorySearchCancelButton == null) {
                break missingId;
            }

            id = R.id.directorySearchCriteriaText;
            EditText directorySearchCriteriaText = ViewBindings.findChildViewById(rootView, id);
            if (directorySearchCriteriaText == null) {
                break missingId;
            }

            id = R.id.directorySearchResultList;
            RecyclerView directorySearchResultList = ViewBindings.findChildViewById(rootView, id);
            if (directorySearchResultList == null) {
                break missingId;
            }

            id = R.id.linearLayout;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            // The cast assumes the layout's top element is a FrameLayout. Any other root type
            // throws ClassCastException here, after all six lookups have succeeded.
            return new ActivityDirectorySearchBinding(((FrameLayout) rootView), contentContainer, directorySearchBackground, directorySearchCancelButton, directorySearchCriteriaText, directorySearchResultList, linearLayout);
        }
        // getResourceName turns the numeric id back into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
