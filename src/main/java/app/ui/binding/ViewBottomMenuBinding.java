package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import java.util.Objects;

/** ViewBinding class for view_bottom_menu.xml */
public final class ViewBottomMenuBinding implements ViewBinding {
    /**
     * Here the root is the parent passed to inflate(), not a view from the layout itself, which
     * points to a merge-style layout whose children join the parent directly.
     */
    @NonNull
    public final View root;

    /**
     * Menu arrow
     *
     * <p>ORIGINAL ID: 'bottomMenuArrow'
     */
    @NonNull
    public final ImageView bottomMenuArrow;

    /**
     * Menu gradient
     *
     * <p>ORIGINAL ID: 'bottomMenuGradient'
     */
    @NonNull
    public final View bottomMenuGradient;

    /**
     * Menu margin
     *
     * <p>ORIGINAL ID: 'bottomMenuMargin'
     */
    @NonNull
    public final View bottomMenuMargin;

    /**
     * Bottom menu list
     *
     * <p>ORIGINAL ID: 'bottomMenuRecycler'
     */
    @NonNull
    public final RecyclerView bottomMenuRecycler;

    public ViewBottomMenuBinding(@NonNull View rootView, @NonNull ImageView bottomMenuArrow,
            @NonNull View bottomMenuGradient, @NonNull View bottomMenuMargin,
            @NonNull RecyclerView bottomMenuRecycler) {
        this.root = rootView;
        this.bottomMenuArrow = bottomMenuArrow;
        this.bottomMenuGradient = bottomMenuGradient;
        this.bottomMenuMargin = bottomMenuMargin;
        this.bottomMenuRecycler = bottomMenuRecycler;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflate the layout into the specified parent.
     *
     * @param inflater used to inflate the layout.
     * @param parent for the inflated layout.
     * @return a new {@link ViewBottomMenuBinding} bound to the parent.
     */
    @NonNull
    public static ViewBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is mandatory: the layout's children are attached straight into it, and
        // nothing else can serve as the root.
        Objects.requireNonNull(parent, "parent");

        // Without an attachToParent argument the inflater attaches the content to parent, so the
        // children become part of parent immediately.
        inflater.inflate(R.layout.view_bottom_menu, parent);
        // Binds against parent, since the inflated children now live there. Any views parent
        // already had with the same ids could be found first.
        return bind(parent);
    }

    @NonNull
    public static ViewBottomMenuBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // Four required children are looked up under rootView in order. A missing one breaks out
        // with its id recorded.
        missingId: {
            id = R.id.bottomMenuArrow;
            ImageView bottomMenuArrow = ViewBindings.findChildViewById(rootView, id);
            if (bottomMenuArrow == null) {
                break missingId;
            }

            id = R.id.bottomMenuGradient;
            View bottomMenuGradient = ViewBindings.findChildViewById(rootView, id);
            if (bottomMenuGradient == null) {
                break missingId;
            }

            id = R.id.bottomMenuMargin;
            View bottomMenuMargin = ViewBindings.findChildViewById(rootView, id);
            if (bottomMenuMargin == null) {
                break missingId;
            }

            id = R.id.bottomMenuRecycler;
            RecyclerView bottomMenuRecycler = ViewBindings.findChildViewById(rootView, id);
            if (bottomMenuRecycler == null) {
                break missingId;
            }

            // No cast is applied, so any View can serve as root here, unlike the other bindings.
            return new ViewBottomMenuBinding(rootView, bottomMenuArrow, bottomMenuGradient, bottomMenuMargin, bottomMenuRecycler);
        }
        // Only reached on a break, to name the missing id in the error.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
