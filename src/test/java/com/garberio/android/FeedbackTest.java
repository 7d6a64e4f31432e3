/*
 * Logs in through the UI and checks the feedback screens against ApiStub: paging, refresh and the
 * detail view; form validation and sending; and the discard prompt on back. Row checks go through
 * comment(position), which needs the row's holder to be laid out, so each one follows a waitFor on
 * that holder.
 */
package com.garberio.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The feedback list, its detail, avatars, and giving feedback. */
public class FeedbackTest extends AppTest {
    private RecyclerView list() {
        return find(R.id.feedbackListRecycler);
    }

    private String comment(int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, and this
        // line would then throw, so callers wait for the holder first.
        return ((TextView) list().findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.feedbackListItemComment)).getText().toString();
    }

    @Test
    public void listPagesNewestFirstAndOpensTheDetail() throws Exception {
        login();
        // The first page holds 10 entries.
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        waitFor(() -> list().findViewHolderForAdapterPosition(0) != null);
        String newest = comment(0);

        // Scrolling far past the end loads the next page, bringing the total to 14.
        list().scrollBy(0, 100000);
        waitFor(() -> list().getAdapter().getItemCount() == 14);

        pullToRefresh(find(R.id.feedbackListScreenList));
        waitFor(() -> !((SwipeRefreshLayout) find(R.id.feedbackListScreenList)).isRefreshing());
        // Refreshing keeps all 14 loaded entries rather than dropping back to the first page.
        assertEquals(14, list().getAdapter().getItemCount());

        list().scrollToPosition(0);
        waitFor(() -> list().findViewHolderForAdapterPosition(0) != null);
        // The newest entry is still first after paging and refreshing.
        assertEquals(newest, comment(0));
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> shown(R.id.feedbackScreen));
        // The detail screen shows the same comment as the first row of the list.
        assertText(newest, find(R.id.feedbackComment));
        assertText("Cara Dahl", find(R.id.feedbackRecipientsName));
        assertText("5/5", find(R.id.feedbackRating));
        assertText("Communication", find(R.id.feedbackCategoryName));
        assertText(activity().getString(R.string.feedback_visibility_public), find(R.id.feedbackVisibility));
        assertTrue(((TextView) find(R.id.feedbackCreatedAt)).getText().toString().contains("2026"));
        // The recipient's avatar comes from the stand-in's assets path.
        waitFor(() -> ((ImageView) find(R.id.feedbackRecipientsAvatar)).getDrawable() instanceof BitmapDrawable);

        // The toolbar's navigation button returns to the list.
        toolbarBack();
        waitFor(() -> shown(R.id.feedbackListRecycler));
    }

    @Test
    public void giveFeedbackChecksEveryFieldThenSendsIt() {
        login();
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        click(R.id.feedbackListScreenCreateButton);
        waitFor(() -> shown(R.id.feedbackCreateScreen));
        android.support.v7.widget.Toolbar toolbar = find(R.id.toolbar);

        // Runs the done menu item's action directly, as a tap on it would.
        toolbar.getMenu().performIdentifierAction(R.id.feedbackCreateDoneButton, 0);
        assertNotNull(((TextInputLayout) find(R.id.feedbackCreateRecipientsLabel)).getError());
        assertNotNull(((TextInputLayout) find(R.id.feedbackCreateCategoryLabel)).getError());
        assertNotNull(((TextInputLayout) find(R.id.feedbackCreateCommentLabel)).getError());

        // Picking rows 1 and 2 adds both recipients, shown comma-separated in the order picked.
        pick(R.id.feedbackCreateRecipients, 1);
        pick(R.id.feedbackCreateRecipients, 2);
        assertText("Ben Carter, Cara Dahl", find(R.id.feedbackCreateRecipients));
        pick(R.id.feedbackCreateCategory, 0);
        // The surrounding spaces are trimmed by the time the entry appears at the top of the list.
        type(R.id.feedbackCreateComment, "  Great demo today  ");
        toolbar.getMenu().performIdentifierAction(R.id.feedbackCreateDoneButton, 0);
        assertNull(((TextInputLayout) find(R.id.feedbackCreateRecipientsLabel)).getError());
        assertNull(((TextInputLayout) find(R.id.feedbackCreateCommentLabel)).getError());

        waitFor(() -> shown(R.id.feedbackListRecycler));
        // Sending returns to the list, which grows from 10 to 11 entries with the new one first.
        waitFor(() -> list().getAdapter().getItemCount() == 11);
        waitFor(() -> list().findViewHolderForAdapterPosition(0) != null);
        assertEquals("Great demo today", comment(0));
    }

    @Test
    public void backOnAnEditedFormAsksBeforeDiscarding() {
        login();
        click(R.id.feedbackListScreenCreateButton);
        waitFor(() -> shown(R.id.feedbackCreateScreen));
        // An untouched form leaves without a prompt.
        activity().onBackPressed();
        waitFor(() -> shown(R.id.homeScreen));

        click(R.id.feedbackListScreenCreateButton);
        waitFor(() -> shown(R.id.feedbackCreateScreen));
        type(R.id.feedbackCreateComment, "Draft");
        toolbarBack();
        // Going back from an edited form shows a dialog, and its negative button keeps the form
        // open.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(shown(R.id.feedbackCreateScreen));

        // Going back again and choosing the positive button discards the draft and returns home.
        activity().onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(R.id.homeScreen));
    }
}
