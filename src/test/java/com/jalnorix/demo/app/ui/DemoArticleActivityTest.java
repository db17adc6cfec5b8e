/*
 * Robolectric tests of the article screen against StubServer. Each test opens article 1001 signed
 * out, waits for the full list, and builds rows through the adapter, so positions are fixed:
 * replies by floor, then the reply box at 7 and the send control at 8. Other tests drive
 * HtmlTagHandler directly, check ArticlePostRequest paging, votes, avatar reuse and posting.
 */
package com.jalnorix.demo.app.ui;

import static com.liux.app.Waits.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BulletSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalnorix.bbs.common.BbsConfig;
import com.jalnorix.bbs.ui.LoginActivity;
import com.jalnorix.demo.app.R;
import com.jalnorix.demo.app.data.ArticlePostRequest;
import com.liux.app.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.sufficientlysecure.htmltextview.HtmlTagHandler;

@RunWith(RobolectricTestRunner.class)
public class DemoArticleActivityTest {
	DemoArticleActivity activity;
	ListView list;

	@Before
	public void open() throws Exception {
		// Started before the activity is built, so its first request reaches the stub.
		StubServer.start();
		// The field is static and the vote test sets it true, so each test resets it to start
		// signed out.
		BbsConfig.isLoggedIn = false;
		Intent intent = new Intent().putExtra("url", "http://www.portal.example/article/1001.html");
		activity = Robolectric.buildActivity(DemoArticleActivity.class, intent).setup().get();
		// The activity's content root is the ListView itself.
		list = (ListView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		waitFor(() -> list.getAdapter().getCount() == 9);// page, six replies (floor n at n), reply box
	}

	/**
	 * getView with no convertView builds a fresh row each call rather than returning the one on
	 * screen.
	 */
	View row(int floor) {
		return list.getAdapter().getView(floor, null, list);
	}

	static CharSequence text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText();
	}

	static String shown(View row) {
		return text(row, R.id.replay_user_nickname) + " " + text(row, R.id.replay_floor_num) + " " + text(row, R.id.replay_content_TV);
	}

	/**
	 * Lists every span as its class name and covered text in getSpans order, so a test can compare
	 * all styling as one string.
	 */
	static String spans(CharSequence text) {
		Spanned spanned = (Spanned) text;
		String all = "";
		for (Object span : spanned.getSpans(0, text.length(), Object.class)) {
			all += span.getClass().getSimpleName() + "[" + text.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)) + "]";
		}
		return all;
	}

	@Test
	public void theThreadsRepliesShowUnderThePage() {
		assertEquals("Frostmage 1楼 Great patch", shown(row(1)));
		WebView body = (WebView) row(2).findViewById(R.id.replay_content_WV);
		// Reply 2 holds an image, so it is shown in a WebView whose loaded HTML keeps the img tag.
		assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains("<img src=\"http://img.portal.example/reply/2.png"));
		CharSequence styled = text(row(4), R.id.replay_content_TV);// code, center; empty ones leave nothing
		// TypefaceSpan covers only the code text; the Standard alignment span includes the newline
		// that closing center appends.
		assertEquals("Nerfs next?\nSoon\n TypefaceSpan[next]Standard[Soon\n]", styled + " " + spans(styled));
	}

	@Test
	public void tagHandlerNumbersOlItemsAndIndentsNestedLists() {
		// Html takes ul and li itself since API 24, so HtmlTagHandler is driven directly
		HtmlTagHandler handler = new HtmlTagHandler();
		SpannableStringBuilder text = new SpannableStringBuilder();
		// Trace: ol opens with count 0; each closed li appends a newline and numbers its line,
		// giving "1. a" and "2. b"; the ul then raises the depth to 2, so c gets a bullet.
		handler.handleTag(true, "ol", text, null);
		handler.handleTag(false, "li", text.append("a"), null);
		handler.handleTag(false, "li", text.append("b"), null);
		handler.handleTag(true, "ul", text, null);
		handler.handleTag(false, "li", text.append("c"), null);
		assertEquals("Standard[1. a\n]Standard[2. b\n]BulletSpan[c\n]", spans(text));
		// Depth 2 times 15 gives the gap width of 30.
		assertEquals(30, text.getSpans(0, text.length(), BulletSpan.class)[0].getGapWidth());
	}

	@Test
	public void recentIsTheNewestFiveFloorThePageEndingThereAndPageTwoTheNextTwenty() throws Exception {
		final StringBuilder floors = new StringBuilder();
		new ArticlePostRequest(activity).loadRecent("1001.html", page -> page.data.forEach(reply -> floors.append(reply.Floor)));
		waitFor(() -> floors.length() == 5);
		new ArticlePostRequest(activity).loadFloor("1001.html", 2, page -> page.data.forEach(reply -> floors.append(reply.Floor)));
		waitFor(() -> floors.length() == 7);
		new ArticlePostRequest(activity).loadPaged("1001.html", 2, page -> floors.append(page.data.size()));
		waitFor(() -> floors.length() == 8);
		// "65432" comes from the recent load, "12" from the page ending at floor 2, and "0" is the
		// size of page two; each waitFor counts digits, which works because every floor here is
		// one digit.
		assertEquals("65432120", floors.toString());// six floors make one page
	}

	@Test
	public void aVoteSignedOutOpensSignInAndSignedInChangesTheCountAndIcon() throws Exception {
		// getChildAt returns the attached row, not a fresh getView copy, so changes the vote makes
		// to it can be seen here.
		final View row = list.getChildAt(1);// 1楼
		row.findViewById(R.id.replay_like_layout).performClick();
		// Signed out, the click starts LoginActivity instead of voting.
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		BbsConfig.isLoggedIn = true;
		row.findViewById(R.id.replay_like_layout).performClick();
		// The count goes from 2 to 3 and the icon switches to agree_on; the second click on the
		// image brings it back to 2.
		waitFor(() -> text(row, R.id.replay_like_num).toString().equals("3"));
		assertEquals(R.drawable.agree_on, shadowOf(row.findViewById(R.id.replay_like_img).getBackground()).getCreatedFromResId());
		row.findViewById(R.id.replay_like_img).performClick();// take it back
		waitFor(() -> text(row, R.id.replay_like_num).toString().equals("2"));
	}

	@Test
	public void aRowReusedForAReplyWithoutAvatarDropsTheEarlierOne() {
		// Row 1 is passed as convertView for position 2, and that reply has no avatar, so the
		// ImageView has to be cleared rather than keep the first reply's picture.
		View reused = list.getAdapter().getView(2, row(1), list);// Frostmage's row, then Deckbuilder's
		assertNull(((ImageView) reused.findViewById(R.id.replay_user_avator)).getDrawable());
	}

	@Test
	public void anAvatarOpensThatUsersPage() {
		row(1).findViewById(R.id.replay_user_avator).performClick();
		// The avatar click starts an activity whose data URI is that user's page.
		assertEquals("http://api.bbs.example/User/1", shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void aReplyTypedIntoTheBoxIsPostedAndListed() throws Exception {
		TextView box = (TextView) row(7);
		// Text set here is what the click on row 8 posts, so the adapter hands back the same box
		// view it reads from.
		box.setText("First <i>try</i>");
		row(8).performClick();
		waitFor(() -> list.getAdapter().getCount() == 10);
		// The new reply takes position 7 as floor 7 with its tags stripped, the adapter grows to
		// 10 rows, and the box is emptied.
		assertEquals("Local player 7楼 First try", shown(row(7)));
		assertEquals("", box.getText().toString());
	}
}
