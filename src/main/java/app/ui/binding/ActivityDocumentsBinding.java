/*
 * Binds the documents layout: a FrameLayout root, a content container, a ListView of documents, a
 * background image and an included toolbar with its own ToolbarBinding2. Both inflate methods end
 * in bind. bind looks up the children in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. The toolbar comes last, and its nested binding is created only
 * after the other three views are present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

/** ViewBinding class for activity_documents.xml */
public final class ActivityDocumentsBinding implements ViewBinding {
    /**
     * Root of the bound tree, which is the same view bind received, cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout root;

    /**
     * Content container
     *
     * <p>ORIGINAL ID: 'contentContainer'
     */
    @NonNull
    public final FrameLayout contentContainer;

    /**
     * List of documents
     *
     * <p>ORIGINAL ID: 'documentList'
     */
    @NonNull
    public final ListView documentList;

    /**
     * Background image
     *
     * <p>ORIGINAL ID: 'documentsBackground'
     */
    @NonNull
    public final ImageView documentsBackground;

    /**
     * Toolbar
     *
     * <p>ORIGINAL ID: 'includeToolbar'
     */
    @NonNull
    public final ToolbarBinding2 includeToolbar;

    /**
     * Stores the references without checks. bind is the path that confirms each one exists first.
     */
    public ActivityDocumentsBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contentContainer, @NonNull ListView documentList,
            @NonNull ImageView documentsBackground,
            @NonNull ToolbarBinding2 includeToolbar) {
        this.root = rootView;
        this.contentContainer = contentContainer;
        this.documentList = documentList;
        this.documentsBackground = documentsBackground;
        this.includeToolbar = includeToolbar;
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
    public static ActivityDocumentsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDocumentsBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params. With
        // attachToParent true the parent must not be null, or addView throws.
        View root = layoutInflater.inflate(R.layout.activity_documents, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDocumentsBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // id is set before each lookup, so a break leaves it naming the first missing view. For
        // example, if documentList is absent, the message names documentList and the background
        // and toolbar are never checked.
        missingId: {
            id = R.id.contentContainer;
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.documentList;
            ListView documentList = ViewBindings.findChildViewById(rootView, id);
            if (documentList == null) {
                break missingId;
            }

            id = R.id.documentsBackground;
            ImageView documentsBackground = ViewBindings.findChildViewById(rootView, id);
            if (documentsBackground == null) {
                break missingId;
            }

            // The include's id finds the included layout's root. That view is handed to
            // ToolbarBinding2.bind only once it is known to be non-null.
            id = R.id.includeToolbar;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            ToolbarBinding2 includeToolbar = ToolbarBinding2.bind(view);

            // The cast assumes a FrameLayout root. Any other root type throws ClassCastException
            // after all lookups have passed.
            return new ActivityDocumentsBinding(((FrameLayout) rootView), contentContainer, documentList, documentsBackground, includeToolbar);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
