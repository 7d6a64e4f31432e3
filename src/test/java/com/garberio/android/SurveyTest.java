/*
 * Checks the surveys page against the stub's seed: paging from 10 to 14 items, the unanswered
 * count in the tab title, the button text for answered and open surveys, and the URL opened in the
 * web view. A second test builds an AvatarView alone and checks that it shows its group
 * placeholder when no image comes.
 */
package com.garberio.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.Button;

import com.garberio.android.application.general.AvatarView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stubs.ApiStub;

/** The surveys tab, its unanswered count, and a survey opened in the web view. */
public class SurveyTest extends AppTest {
    private RecyclerView list() {
        return find(R.id.surveyListRecycler);
    }

    /**
     * Returns the response button of the row at position. It needs that row's view holder to
     * exist, which is why the test waits before calling it.
     */
    private Button button(int position) {
        return list().findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.surveyListItemResponseButton);
    }

    @Test
    public void surveysPageAndOpenInTheWebView() {
        login();
        ((ViewPager) find(R.id.homePager)).setCurrentItem(1);
        // In the seed, the logged-in person holds a token in all 14 surveys and has answered those
        // with i % 3 == 0. The first page of 10 therefore holds 4 answered surveys and 6 open
        // ones.
        waitFor(() -> list().getAdapter().getItemCount() == 10);
        TabLayout tabs = find(R.id.homeTabs);
        waitFor(() -> "Surveys (6)".equals(String.valueOf(tabs.getTabAt(1).getText())));

        // Scrolling far past the end loads the next page, which brings all 14 surveys and 9 open
        // ones.
        list().scrollBy(0, 100000);
        waitFor(() -> list().getAdapter().getItemCount() == 14);
        waitFor(() -> "Surveys (9)".equals(String.valueOf(tabs.getTabAt(1).getText())));

        list().scrollToPosition(0);
        waitFor(() -> list().findViewHolderForAdapterPosition(1) != null);
        // Position 0 is seed survey 1, already answered, so it offers the update label. Position 1
        // is survey 2, still open.
        assertEquals(activity().getString(R.string.survey_list_item_response_update_button), button(0).getText());
        assertEquals(activity().getString(R.string.survey_list_item_response_button), button(1).getText());

        button(1).performClick();
        waitFor(() -> shown(R.id.surveyScreen));
        // The URL carries the token the stub gave person 1 for survey 2.
        assertEquals("http://localhost:" + ApiStub.PORT + "/surveys/resp-2-1",
                ((WebView) find(R.id.surveyWebView)).getUrl());
        toolbarBack();
        waitFor(() -> shown(R.id.surveyListRecycler));
    }

    @Test
    public void avatarShowsThePlaceholderOfItsTypeWhenNoImageComes() {
        AvatarView avatar = new AvatarView(RuntimeEnvironment.getApplication());
        avatar.setAvatarType(AvatarView.AVATAR_TYPE_GROUP);
        // This path does not match the stub's avatars/(person|group)-N.png route, which answers
        // 404 for it.
        avatar.setAvatarUrl("avatars/missing.png");
        idle();
        assertEquals(R.drawable.avatar_group, shadowOf(avatar.getDrawable()).getCreatedFromResId());
    }
}
