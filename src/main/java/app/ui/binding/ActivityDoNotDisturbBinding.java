/*
 * Binds the do-not-disturb layout: a FrameLayout root, nineteen plain child views and one included
 * toolbar, which gets its own ToolbarBinding2. Both inflate methods end in bind. bind looks up
 * each child by id in the order the fields are declared and builds the object only if every one is
 * found. Otherwise it throws a NullPointerException naming the first missing id. The toolbar is
 * resolved last, so ToolbarBinding2.bind is called only after the other nineteen views have been
 * found. The resulting references are final and stay tied to that one view tree.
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
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.components.widget.UniversalTimerView;

/** ViewBinding class for activity_do_not_disturb.xml */
public final class ActivityDoNotDisturbBinding implements ViewBinding {
    /**
     * Root of the bound tree. It is the same object bind received, cast to FrameLayout, and it
     * contains every other view held here.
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
     * Background image
     *
     * <p>ORIGINAL ID: 'dndBackground'
     */
    @NonNull
    public final ImageView dndBackground;

    /**
     * Cancel Button
     *
     * <p>ORIGINAL ID: 'dndButtonCancel'
     */
    @NonNull
    public final Button dndButtonCancel;

    /**
     * Send button
     *
     * <p>ORIGINAL ID: 'dndButtonSend'
     */
    @NonNull
    public final Button dndButtonSend;

    /**
     * Cancel container
     *
     * <p>ORIGINAL ID: 'dndCancelContainer'
     */
    @NonNull
    public final LinearLayout dndCancelContainer;

    /**
     * Container of the footer
     *
     * <p>ORIGINAL ID: 'dndFooterContainer'
     */
    @NonNull
    public final FrameLayout dndFooterContainer;

    /**
     * Bottom label text of the header
     *
     * <p>ORIGINAL ID: 'dndHeaderBottomLabelText'
     */
    @NonNull
    public final TextView dndHeaderBottomLabelText;

    /**
     * Header container
     *
     * <p>ORIGINAL ID: 'dndHeaderContainer'
     */
    @NonNull
    public final LinearLayout dndHeaderContainer;

    /**
     * Room name input
     *
     * <p>ORIGINAL ID: 'dndRoomNameEdit'
     */
    @NonNull
    public final EditText dndRoomNameEdit;

    /**
     * Room number container
     *
     * <p>ORIGINAL ID: 'dndRoomNumberContainer'
     */
    @NonNull
    public final LinearLayout dndRoomNumberContainer;

    /**
     * Room number text
     *
     * <p>ORIGINAL ID: 'dndRoomNumberText'
     */
    @NonNull
    public final TextView dndRoomNumberText;

    /**
     * Status container
     *
     * <p>ORIGINAL ID: 'dndStatusContainer'
     */
    @NonNull
    public final LinearLayout dndStatusContainer;

    /**
     * Status text
     *
     * <p>ORIGINAL ID: 'dndStatusText'
     */
    @NonNull
    public final TextView dndStatusText;

    /**
     * Time picker
     *
     * <p>ORIGINAL ID: 'dndTimePicker'
     */
    @NonNull
    public final TimePicker dndTimePicker;

    /**
     * Timer
     *
     * <p>ORIGINAL ID: 'dndTimer'
     */
    @NonNull
    public final UniversalTimerView dndTimer;

    /**
     * Validation date text
     *
     * <p>ORIGINAL ID: 'dndValidationDate'
     */
    @NonNull
    public final TextView dndValidationDate;

    /**
     * Validation label
     *
     * <p>ORIGINAL ID: 'dndValidationLabel'
     */
    @NonNull
    public final TextView dndValidationLabel;

    /**
     * Container of the validation texts
     *
     * <p>ORIGINAL ID: 'dndValidationTextContainer'
     */
    @NonNull
    public final LinearLayout dndValidationTextContainer;

    /**
     * Validation time text
     *
     * <p>ORIGINAL ID: 'dndValidationTime'
     */
    @NonNull
    public final TextView dndValidationTime;

    /**
     * Toolbar
     *
     * <p>ORIGINAL ID: 'includeToolbar'
     */
    @NonNull
    public final ToolbarBinding2 includeToolbar;

    /**
     * Takes twenty-one references in a fixed order that bind follows exactly. Many share a type:
     * six TextViews, five LinearLayouts and three FrameLayouts including the root. Swapping two
     * arguments of the same type still compiles but links the wrong view to a field.
     */
    public ActivityDoNotDisturbBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout contentContainer, @NonNull ImageView dndBackground,
            @NonNull Button dndButtonCancel, @NonNull Button dndButtonSend,
            @NonNull LinearLayout dndCancelContainer,
            @NonNull FrameLayout dndFooterContainer,
            @NonNull TextView dndHeaderBottomLabelText,
            @NonNull LinearLayout dndHeaderContainer, @NonNull EditText dndRoomNameEdit,
            @NonNull LinearLayout dndRoomNumberContainer,
            @NonNull TextView dndRoomNumberText,
            @NonNull LinearLayout dndStatusContainer, @NonNull TextView dndStatusText,
            @NonNull TimePicker dndTimePicker, @NonNull UniversalTimerView dndTimer,
            @NonNull TextView dndValidationDate, @NonNull TextView dndValidationLabel,
            @NonNull LinearLayout dndValidationTextContainer,
            @NonNull TextView dndValidationTime, @NonNull ToolbarBinding2 includeToolbar) {
        // Plain assignments with no null or type checks, so a caller who uses this constructor
        // directly skips the checks that bind makes.
        this.root = rootView;
        this.contentContainer = contentContainer;
        this.dndBackground = dndBackground;
        this.dndButtonCancel = dndButtonCancel;
        this.dndButtonSend = dndButtonSend;
        this.dndCancelContainer = dndCancelContainer;
        this.dndFooterContainer = dndFooterContainer;
        this.dndHeaderBottomLabelText = dndHeaderBottomLabelText;
        this.dndHeaderContainer = dndHeaderContainer;
        this.dndRoomNameEdit = dndRoomNameEdit;
        this.dndRoomNumberContainer = dndRoomNumberContainer;
        this.dndRoomNumberText = dndRoomNumberText;
        this.dndStatusContainer = dndStatusContainer;
        this.dndStatusText = dndStatusText;
        this.dndTimePicker = dndTimePicker;
        this.dndTimer = dndTimer;
        this.dndValidationDate = dndValidationDate;
        this.dndValidationLabel = dndValidationLabel;
        this.dndValidationTextContainer = dndValidationTextContainer;
        this.dndValidationTime = dndValidationTime;
        // Keeps the nested binding object rather than a View, so the toolbar's own children are
        // reached through includeToolbar.
        this.includeToolbar = includeToolbar;
    }

    /**
     * Returns the root with its FrameLayout type, so callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    /**
     * Shortcut with no parent and no attach, so the inflated root comes back detached.
     */
    @NonNull
    public static ActivityDoNotDisturbBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDoNotDisturbBinding inflate(@NonNull LayoutInflater layoutInflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the parent only supplies layout params for the
        // root. Attaching is left to the explicit addView below, and bind receives the layout's
        // own root rather than the parent.
        View root = layoutInflater.inflate(R.layout.activity_do_not_disturb, parent, false);
        // With attachToParent true the parent must not be null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDoNotDisturbBinding bind(@NonNull View rootView) {
        // Breaks out with id set to the first required view that is missing.
        int id;
        // Each step writes its id into id before the lookup, so a break leaves id holding the
        // first absent view. The order of the checks decides which id is reported. For example, if
        // both dndStatusText and dndTimer are missing, dndStatusText is named because it is
        // checked first.
        missingId: {
            id = R.id.contentContainer;
            // findChildViewById returns a generic type that is inferred from this declaration, so
            // a view of another class under this id fails with ClassCastException here instead of
            // being reported as missing.
            FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.dndBackground;
            ImageView dndBackground = ViewBindings.findChildViewById(rootView, id);
            if (dndBackground == null) {
                break missingId;
            }

            id = R.id.dndButtonCancel;
            Button dndButtonCancel = ViewBindings.findChildViewById(rootView, id);
            if (dndButtonCancel == null) {
                break missingId;
            }

            id = R.id.dndButtonSend;
            Button dndButtonSend = ViewBindings.findChildViewById(rootView, id);
            if (dndButtonSend == null) {
                break missingId;
            }

            id = R.id.dndCancelContainer;
            LinearLayout dndCancelContainer = ViewBindings.findChildViewById(rootView, id);
            if (dndCancelContainer == null) {
                break missingId;
            }

            id = R.id.dndFooterContainer;
            FrameLayout dndFooterContainer = ViewBindings.findChildViewById(rootView, id);
            if (dndFooterContainer == null) {
                break missingId;
            }

            id = R.id.dndHeaderBottomLabelText;
            TextView dndHeaderBottomLabelText = ViewBindings.findChildViewById(rootView, id);
            if (dndHeaderBottomLabelText == null) {
                break missingId;
            }

            id = R.id.dndHeaderContainer;
            LinearLayout dndHeaderContainer = ViewBindings.findChildViewById(rootView, id);
            if (dndHeaderContainer == null) {
                break missingId;
            }

            id = R.id.dndRoomNameEdit;
            EditText dndRoomNameEdit = ViewBindings.findChildViewById(rootView, id);
            if (dndRoomNameEdit == null) {
                break missingId;
            }

            id = R.id.dndRoomNumberContainer;
            LinearLayout dndRoomNumberContainer = ViewBindings.findChildViewById(rootView, id);
            if (dndRoomNumberContainer == null) {
                break missingId;
            }

            id = R.id.dndRoomNumberText;
            TextView dndRoomNumberText = ViewBindings.findChildViewById(rootView, id);
            if (dndRoomNumberText == null) {
                break missingId;
            }

            id = R.id.dndStatusContainer;
            LinearLayout dndStatusContainer = ViewBindings.findChildViewById(rootView, id);
            if (dndStatusContainer == null) {
                break missingId;
            }

            id = R.id.dndStatusText;
            TextView dndStatusText = ViewBindings.findChildViewById(rootView, id);
            if (dndStatusText == null) {
                break missingId;
            }

            id = R.id.dndTimePicker;
            TimePicker dndTimePicker = ViewBindings.findChildViewById(rootView, id);
            if (dndTimePicker == null) {
                break missingId;
            }

            // The declared UniversalTimerView type decides the cast. A plain View or a different
            // timer class placed under dndTimer in the layout fails at this assignment.
            id = R.id.dndTimer;
            UniversalTimerView dndTimer = ViewBindings.findChildViewById(rootView, id);
            if (dndTimer == null) {
                break missingId;
            }

            id = R.id.dndValidationDate;
            TextView dndValidationDate = ViewBindings.findChildViewById(rootView, id);
            if (dndValidationDate == null) {
                break missingId;
            }

            id = R.id.dndValidationLabel;
            TextView dndValidationLabel = ViewBindings.findChildViewById(rootView, id);
            if (dndValidationLabel == null) {
                break missingId;
            }

            id = R.id.dndValidationTextContainer;
            LinearLayout dndValidationTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (dndValidationTextContainer == null) {
                break missingId;
            }

            id = R.id.dndValidationTime;
            TextView dndValidationTime = ViewBindings.findChildViewById(rootView, id);
            if (dndValidationTime == null) {
                break missingId;
            }

            // The include's id locates the root view of the included layout. It is held as a plain
            // View because only the nested binding knows its concrete type.
            id = R.id.includeToolbar;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }
            // Runs only after the null check above, so a missing include is reported by this
            // method under the includeToolbar id before the nested binding is attempted.
            ToolbarBinding2 includeToolbar = ToolbarBinding2.bind(view);

            // The root cast to FrameLayout happens only at this point, after all twenty lookups
            // have succeeded.
            return new ActivityDoNotDisturbBinding(((FrameLayout) rootView), contentContainer, dndBackground, dndButtonCancel, dndButtonSend, dndCancelContainer, dndFooterContainer, dndHeaderBottomLabelText, dndHeaderContainer, dndRoomNameEdit, dndRoomNumberContainer, dndRoomNumberText, dndStatusContainer, dndStatusText, dndTimePicker, dndTimer, dndValidationDate, dndValidationLabel, dndValidationTextContainer, dndValidationTime, includeToolbar);
        }
        // getResourceName turns the numeric id back into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
