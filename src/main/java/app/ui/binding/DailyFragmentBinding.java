/*
 * Binds the fragment_daily layout: inflate builds the tree, optionally adds it to a parent, and
 * passes its root to bind, which looks up nine required views beneath that root by id. The lookups
 * run in a fixed order inside a labelled block. The first one that comes back null ends the search
 * and becomes a NullPointerException naming that id. A successful bind returns a holder whose
 * final fields point at the views it found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.appex.smoothred.R;

import galsatia.pgs.com.galsatia.components.bottommenu.BottomMenu;

public final class DailyFragmentBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final BottomMenu bottomMenu;

    public final LinearLayout dailyDescriptionView;

    public final FrameLayout dailyFragmentContainer;

    public final ImageView dailyImage;

    public final LinearLayout dailyTitleView;

    public final TextView headlineText;

    public final TextView journalItemDateText;

    public final NestedScrollView scrollContainingText;

    public final TextView shortInfoText;

    public DailyFragmentBinding(FrameLayout rootView, BottomMenu bottomMenu,
                                LinearLayout dailyDescriptionView, FrameLayout dailyFragmentContainer,
                                ImageView dailyImage, LinearLayout dailyTitleView,
                                TextView headlineText, TextView journalItemDateText,
                                NestedScrollView scrollContainingText, TextView shortInfoText) {
        this.rootView = rootView;
        this.bottomMenu = bottomMenu;
        this.dailyDescriptionView = dailyDescriptionView;
        this.dailyFragmentContainer = dailyFragmentContainer;
        this.dailyImage = dailyImage;
        this.dailyTitleView = dailyTitleView;
        this.headlineText = headlineText;
        this.journalItemDateText = journalItemDateText;
        this.scrollContainingText = scrollContainingText;
        this.shortInfoText = shortInfoText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static DailyFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                               boolean attachToParent) {
        // parent is passed only so the root gets matching layout parameters; attaching happens
        // through addView, so parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_daily, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a FrameLayout, since the constructor call below casts it. Children are
     * matched by id among the views beneath rootView, not against rootView itself.
     */
    public static DailyFragmentBinding bind(View rootView) {
        // Breaks out with the id of the first missing required view.
        int id;
        // Example: if bottomMenu and dailyDescriptionView are found but dailyFragmentContainer is
        // not, id becomes R.id.dailyFragmentContainer and the break skips every later lookup.
        // Control then falls to the throw below, so only the first missing id is reported even
        // when several are absent.
        missingId: {
            BottomMenu bottomMenu = ViewBindings.findChildViewById(rootView, R.id.bottomMenu);
            if (bottomMenu == null) {
                id = R.id.bottomMenu;
                break missingId;
            }

            LinearLayout dailyDescriptionView = ViewBindings.findChildViewById(rootView, R.id.dailyDescriptionView);
            if (dailyDescriptionView == null) {
                id = R.id.dailyDescriptionView;
                break missingId;
            }

            FrameLayout dailyFragmentContainer = ViewBindings.findChildViewById(rootView, R.id.dailyFragmentContainer);
            if (dailyFragmentContainer == null) {
                id = R.id.dailyFragmentContainer;
                break missingId;
            }

            ImageView dailyImage = ViewBindings.findChildViewById(rootView, R.id.dailyImage);
            if (dailyImage == null) {
                id = R.id.dailyImage;
                break missingId;
            }

            LinearLayout dailyTitleView = ViewBindings.findChildViewById(rootView, R.id.dailyTitleView);
            if (dailyTitleView == null) {
                id = R.id.dailyTitleView;
                break missingId;
            }

            TextView headlineText = ViewBindings.findChildViewById(rootView, R.id.headlineText);
            if (headlineText == null) {
                id = R.id.headlineText;
                break missingId;
            }

            TextView journalItemDateText = ViewBindings.findChildViewById(rootView, R.id.journalItemDateText);
            if (journalItemDateText == null) {
                id = R.id.journalItemDateText;
                break missingId;
            }

            NestedScrollView scrollContainingText = ViewBindings.findChildViewById(rootView, R.id.scrollContainingText);
            if (scrollContainingText == null) {
                id = R.id.scrollContainingText;
                break missingId;
            }

            TextView shortInfoText = ViewBindings.findChildViewById(rootView, R.id.shortInfoText);
            if (shortInfoText == null) {
                id = R.id.shortInfoText;
                break missingId;
            }

            // Reached only when all nine lookups succeeded, so no field of the result is null; the
            // root cast happens here, after the lookups.
            return new DailyFragmentBinding((FrameLayout) rootView, bottomMenu, dailyDescriptionView,
                    dailyFragmentContainer, dailyImage, dailyTitleView, headlineText, journalItemDateText,
                    scrollContainingText, shortInfoText);
        }
        // Runs only after a break, so id is always assigned here; the numeric id is turned into
        // its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
