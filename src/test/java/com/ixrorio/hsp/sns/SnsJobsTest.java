package com.ixrorio.hsp.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPSns;
import com.ixrorio.hsp.StartTestBase;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.example.ExampleActivity;
import com.ixrorio.hsp.sns.data.HSPAmigoRelationResult;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoBlockMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetExtraData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoGetSocialPoint;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoProposeMates;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoSetExtraData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoSetFollowers;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAmigoSetSocialPoint;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetMemberNoListByIdpIdList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetGameIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoBlockMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetExtraData;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoGetSocialPoint;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAmigoProposeMates;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetIdpAuthTicket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetMemberNoListByIdpIdList;
import com.ixrorio.hsp.xdr.hsp13.response.IdpAuthTicketItem;
import com.ixrorio.hsp.xdr.hsp13.response.RelationResult;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import standin.SnsSiteStandIn;

/** The SNS part's jobs from the example game's start, against the game server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SnsJobsTest extends StartTestBase {

	/** The SNS sites' stand-in, started once for the sandbox. */
	private static SnsSiteStandIn sites;

	@Before
	public void startSites() throws Exception {
		// The field is static, so the first test starts the site server and the rest in this
		// sandbox share it.
		if (sites == null) {
			sites = new SnsSiteStandIn();
			sites.start();
		}
	}

	@After
	public void clearAnswers() {
		// Without clearing, answers set by one test would be given to the next test's requests.
		server.clearAnswers();
	}

	/**
	 * Adapts a result reference, and optionally a string reference, to the SDK's UI result
	 * handler. The bytes become a string in the platform charset, or null. The data is set before
	 * the result, so a test awaiting the result can read the data right after.
	 */
	static HSPUiResHandler into(final AtomicReference<HSPResult> result, final AtomicReference<String> data) {
		return new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult hspResult, byte[] bytes) {
				if (data != null) {
					data.set(bytes == null ? null : new String(bytes));
				}
				result.set(hspResult);
			}
		};
	}

	/** The last request of that type that reached the stand-in. */
	static <T> T last(Class<T> type) {
		// Every arrival is scanned and a later match overwrites an earlier one, so the newest
		// wins; finding none fails the test with the type's name.
		T found = null;
		for (Object message : server.getArrived()) {
			if (type.isInstance(message)) {
				found = type.cast(message);
			}
		}
		assertTrue(type.getSimpleName() + " did not arrive", found != null);
		return found;
	}

	/** The view with that tag on the newest window that shows one (the SDK's screen). */
	static View shown(String tag) {
		// Windows are walked in the order getViewRootNames gives, and a later match replaces an
		// earlier one, so the last window holding the tag is the one used.
		View found = null;
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			View view = windows.getRootView(name).findViewWithTag(tag);
			found = (view != null) ? view : found;
		}
		return found;
	}

	@Test
	public void idpAuthTicketIsReportedAndLoaded() throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		// With true the report goes out as ReqSetGameIdpAuthTicket, the per-game request, which is
		// checked for the example's game number.
		HSPSns.reportIdpAuthTicket("facebook", "fb1", "ticket1", true, into(result, null));
		assertTrue(await(result).isSuccess());
		ReqSetGameIdpAuthTicket sent = last(ReqSetGameIdpAuthTicket.class);
		assertEquals(ExampleActivity.GAME_NO, sent.gameNo);
		// Joining the two fields checks the id and the ticket in one assertion.
		assertEquals("fb1 ticket1", sent.idpId + " " + sent.idpAuthTicket);

		// The plain load reads this answer, so the handler's bytes carry the id and the ticket
		// joined by a space.
		server.setAnswer(ReqGetIdpAuthTicket.nMsgID, ticket("facebook", "fb1", "ticket1"));
		// The reference is cleared so that await waits for the new call's result rather than
		// returning the previous one; later resets in this class do the same.
		result.set(null);
		AtomicReference<String> ticket = new AtomicReference<String>();
		HSPSns.loadIdpAuthTicket("facebook", into(result, ticket));
		assertTrue(await(result).isSuccess());
		assertEquals("fb1 ticket1", ticket.get());

		// per game, the server holds none: an SNS error and an empty ticket
		result.set(null);
		HSPSns.loadIdpAuthTicket("facebook", true, into(result, ticket));
		assertEquals(-2130665472, await(result).getCode());
		// The data reads as an empty string, not the earlier ticket, so on this failure the
		// handler still receives bytes, empty ones.
		assertEquals("", ticket.get());
	}

	@Test
	public void memberNosAndFriendsOnlyForTheirOwnLogin() throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPSns.queryHSPMemberNos(Arrays.asList("g1"), (map, r) -> result.set(r));
		assertEquals(4109, await(result).getCode()); // the example's KAKAOGAME is no Toast domain
		result.set(null);
		HSPSns.loadFriends(HSPSns.GlobalIdp.FRIEND_IDP_FACEBOOK, 0, 10, (list, r) -> result.set(r));
		assertEquals(4105, await(result).getCode()); // a Kakao login names no OAuth provider
	}

	@Test
	public void amigoMateAndBlockGiveTheServersRelationResults() throws Exception {
		// One relation from this member to member 7 with an ALREADY_REQUESTED result; the SDK must
		// turn the opponent string into the number 7 and the result string into its enum value.
		AnsAmigoProposeMates proposed = new AnsAmigoProposeMates();
		RelationResult relation = new RelationResult();
		relation.memberId = String.valueOf(server.getMemberNo());
		relation.opponent = "7";
		relation.result = "ALREADY_REQUESTED";
		proposed.opponentsList.add(relation);
		server.setAnswer(ReqAmigoProposeMates.nMsgID, proposed);
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		AtomicReference<List<HSPAmigoRelationResult>> relations = new AtomicReference<List<HSPAmigoRelationResult>>();
		HSPAmigo.proposeMate(Arrays.asList(7L), (list, r) -> { relations.set(list); result.set(r); });
		assertTrue(await(result).isSuccess());
		assertEquals(7L, relations.get().get(0).getOpponentMemberNo());
		assertEquals(HSPAmigo.HSPAmigoRelationResultType.HSP_AMIGO_RELATION_RESULT_ALREADY_REQUESTED, relations.get().get(0).getResult());
		// The member numbers go out to the server as strings.
		assertEquals(Arrays.asList("7"), last(ReqAmigoProposeMates.class).opponents);

		// refused by the server: no relations, its status
		AnsAmigoBlockMates refused = new AnsAmigoBlockMates();
		// A header status of 5 must come back unchanged as the result code.
		refused.header.status = 5;
		server.setAnswer(ReqAmigoBlockMates.nMsgID, refused);
		result.set(null);
		HSPAmigo.blockMate(Arrays.asList(7L), (list, r) -> { relations.set(list); result.set(r); });
		assertEquals(5, await(result).getCode());
		// relations still held the list from the propose call, so null here proves this callback
		// replaced it.
		assertNull(relations.get());
	}

	@Test
	public void amigoFollowSendsTheMembers() throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPAmigo.requestSetFollowers(Arrays.asList(8L, 9L), (list, r) -> result.set(r));
		assertTrue(await(result).isSuccess());
		// Both member numbers go out as strings in a single request.
		assertEquals(Arrays.asList("8", "9"), last(ReqAmigoSetFollowers.class).opponents);
	}

	@Test
	public void amigoSocialPointAndExtraDataGoAndComeBack() throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		// Adds 3 social points for member 7.
		HSPAmigo.requestSetSocialPoint(HSPAmigo.HSPAmigoSocialPointType.HSP_AMIGO_SOCIAL_POINT_ADD, 7L, 3L, r -> result.set(r));
		assertTrue(await(result).isSuccess());
		ReqAmigoSetSocialPoint sent = last(ReqAmigoSetSocialPoint.class);
		// The add type is sent as the option "a", followed by the opponent and the points.
		assertEquals("a 7 3", sent.addOption + " " + sent.opponent + " " + sent.socialPoint);

		AnsAmigoGetSocialPoint point = new AnsAmigoGetSocialPoint();
		point.socialPoint = 42L;
		server.setAnswer(ReqAmigoGetSocialPoint.nMsgID, point);
		AtomicReference<Long> socialPoint = new AtomicReference<Long>();
		// Only the point is kept; await returns it once set, 42 from the answer.
		HSPAmigo.querySocialPoint(7L, (p, r) -> socialPoint.set(p));
		assertEquals(Long.valueOf(42L), await(socialPoint));

		result.set(null);
		HSPAmigo.requestSetExtraData(7L, "level=3", r -> result.set(r));
		assertTrue(await(result).isSuccess());
		assertEquals("level=3", last(ReqAmigoSetExtraData.class).extraData);
		AnsAmigoGetExtraData extra = new AnsAmigoGetExtraData();
		extra.extraData = "level=3";
		server.setAnswer(ReqAmigoGetExtraData.nMsgID, extra);
		AtomicReference<String> extraData = new AtomicReference<String>();
		HSPAmigo.queryExtraData(7L, (d, r) -> extraData.set(d));
		assertEquals("level=3", await(extraData));
	}

	private static int lengthColour() {
		// The counter's colour is read from the foreground span on its first character.
		Spanned length = (Spanned) ((TextView) shown("hsp.sns.feed.input.length")).getText();
		return length.getSpans(0, 1, ForegroundColorSpan.class)[0].getForegroundColor();
	}

	/** The player presses the back key on the SDK's screen that shows tag. */
	private static void pressBack(String tag) {
		View root = shown(tag).getRootView();
		// A down event then an up event on the window's root, the pair a key press delivers.
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		root.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void feedViewSendButtonFollowsTheTwitterLength() throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		// "hello" is five characters, so the counter starts at 5 / 140 in the normal colour, with
		// the enabled send button showing.
		HSPTwitter.feedByUI(false, "hello", (Bitmap) null, r -> result.set(r));
		assertTrue(waitFor(() -> shown("hsp.sns.feed.content.edit") != null, 15000));
		assertEquals("Tweet", ((TextView) shown("hsp.topbar.sendbutton.text")).getText().toString());
		assertEquals("5 / 140", ((TextView) shown("hsp.sns.feed.input.length")).getText().toString());
		assertEquals(ResourceUtil.getColor("hsp.feed.text"), lengthColour());
		assertEquals(View.VISIBLE, shown("hsp.topbar.sendbutton.enable").getVisibility());

		EditText edit = (EditText) shown("hsp.sns.feed.content.edit");
		// 141 copies of 'a', one past the 140 limit, turn the counter to the exceeded colour and
		// show the disabled button.
		edit.setText(new String(new char[141]).replace('\0', 'a'));
		assertEquals(ResourceUtil.getColor("hsp.feed.length.excced"), lengthColour());
		assertEquals(View.VISIBLE, shown("hsp.topbar.sendbutton.disable").getVisibility());
		// Text of spaces only gives the default colour and hides the enabled button, so blank text
		// cannot be sent.
		edit.setText("   ");
		assertEquals(ResourceUtil.getColor("hsp.feed.length.default"), lengthColour());
		assertEquals(View.GONE, shown("hsp.topbar.sendbutton.enable").getVisibility());

		// the player leaves without sending: a cancel
		pressBack("hsp.sns.feed.content.edit");
		assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 15000));
		// Accepting the question ends the screen, after which the callback's code is awaited.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertEquals(16389, await(result).getCode());
	}

	/** The player's browser asks the site (the SNS stand-in) for the page; redirects are not followed. */
	private static HttpURLConnection browse(String url) throws Exception {
		HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
		// Redirects are not followed, so the Location header, where the site sends the browser,
		// can be read.
		page.setInstanceFollowRedirects(false);
		return page;
	}

	/** Where the site sends the player's browser from the page that the SDK's screen with that action opens. */
	private static String redirectFrom(String action) throws Exception {
		// The screen is found through the launcher's current view and its action; the weburl
		// parameter is the page that view's web view loads.
		assertTrue(action, waitFor(() -> HSPUiLauncher.getInstance().getCurrentView() != null
				&& action.equals(HSPUiLauncher.getInstance().getCurrentView().getAction()), 15000));
		return browse(HSPUiLauncher.getInstance().getCurrentView().getParameter("weburl")).getHeaderField("Location");
	}

	/** The login succeeded and the game server was given the ticket of that site user. */
	private static void assertLoggedIn(AtomicReference<HSPResult> result, String idpId) throws Exception {
		assertTrue(await(result).isSuccess());
		// The idp id in the last ReqSetIdpAuthTicket shows which site user the login bound to the
		// game.
		assertEquals(idpId, last(ReqSetIdpAuthTicket.class).idpId);
	}

	/** The site's player, whom the player's browser is signed in as there, and a friend of theirs. */
	private static void playerAndFriend(String site, String playerId, String friendId, String friendName) {
		// Both users exist and are friends before the player signs in, so the site's page can
		// redirect at once and the friend lists hold the friend.
		sites.addUser(site, playerId, "Player " + playerId);
		sites.addUser(site, friendId, friendName);
		sites.addFriend(site, playerId, friendId);
		sites.signIn(site, playerId);
	}

	/** The site holds a text post, then one with the test's 4 x 3 picture. */
	private static void assertPosts(List<Map<String, Object>> posts, String text, String textWithPhoto) {
		assertEquals(text, posts.get(0).get("text"));
		assertEquals(textWithPhoto, posts.get(1).get("text"));
		byte[] photo = (byte[]) posts.get(1).get("photo");
		// Posts are checked in order: the text post first, then the photo post, whose bytes must
		// decode to a bitmap 3 pixels high.
		assertEquals(3, BitmapFactory.decodeByteArray(photo, 0, photo.length).getHeight());
	}

	@Test
	public void facebookLoginPostsAndFriendsAtTheSite() throws Exception {
		playerAndFriend(SnsSiteStandIn.FACEBOOK, "fb100", "fb200", "Finn Friend");
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPFacebook.login(true, r -> result.set(r));
		// Facebook's dialog sends the player's browser on to the app's redirect URI with the token
		webViewClient().onPageStarted(null, redirectFrom("sns.oauth.webview"), null);
		assertLoggedIn(result, "fb100");

		result.set(null);
		// The post and the upload go out with the login's token, and the site records both under
		// fb100.
		HSPFacebook.feed(false, "hello from the game", null, "Game", "https://game.example/", null, null, r -> result.set(r));
		assertTrue(await(result).isSuccess());
		result.set(null);
		HSPFacebook.uploadImage(false, "my score", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), r -> result.set(r));
		assertTrue(await(result).isSuccess());
		assertPosts(sites.getPosts(SnsSiteStandIn.FACEBOOK, "fb100"), "hello from the game", "my score");

		// the friends' ids come from the site, their member numbers from the game server
		AnsGetMemberNoListByIdpIdList members = new AnsGetMemberNoListByIdpIdList();
		// The server maps fb200 to member 200; the friend ids in the request come from the site.
		members.memberNoMap.put("fb200", 200L);
		server.setAnswer(ReqGetMemberNoListByIdpIdList.nMsgID, members);
		AtomicReference<List<HSPFacebookProfile>> friends = new AtomicReference<List<HSPFacebookProfile>>();
		// The cast picks the overload whose callback receives the friend profiles.
		HSPFacebook.queryHSPMemberNos(null, (HSPFacebook.HSPFacebookGetMyFriendListCB) (list, r) -> friends.set(list));
		assertEquals(Long.valueOf(200L), await(friends).get(0).getMemberNo());
		assertEquals(Arrays.asList("fb200"), last(ReqGetMemberNoListByIdpIdList.class).idpIdList);
		AtomicReference<String> name = new AtomicReference<String>();
		HSPFacebook.requestUserName("fb200", (n, r) -> name.set(n));
		assertEquals("Finn Friend", await(name));
	}

	@Test
	public void twitterLoginPostsAndFriendsAtTheSite() throws Exception {
		playerAndFriend(SnsSiteStandIn.TWITTER, "1001", "1002", "Theo Friend");
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPTwitter.login(true, r -> result.set(r));
		// Twitter's authorize page sends the player's browser on to the app's callback with the verifier
		webViewClient().onPageStarted(null, redirectFrom("sns.oauth.webview"), null);
		assertLoggedIn(result, "1001");

		result.set(null);
		HSPTwitter.feed(false, "tweet from the game", r -> result.set(r));
		assertTrue(await(result).isSuccess());
		result.set(null);
		HSPTwitter.feed(false, "and a picture", Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), r -> result.set(r));
		assertTrue(await(result).isSuccess());
		assertPosts(sites.getPosts(SnsSiteStandIn.TWITTER, "1001"), "tweet from the game", "and a picture");

		AtomicReference<List<Long>> ids = new AtomicReference<List<Long>>();
		// The friend ids come back as numbers, and their names are then fetched by those ids.
		HSPTwitter.requestFriendList("1001", (list, r) -> ids.set(list));
		assertEquals(Arrays.asList(1002L), await(ids));
		AtomicReference<List<String>> names = new AtomicReference<List<String>>();
		HSPTwitter.requestFriendInfos(ids.get(), (idCodes, userNames, screenNames, r) -> names.set(userNames));
		assertEquals(Arrays.asList("Theo Friend"), await(names));
	}

	@Test
	public void me2dayLoginPostsAndFriendsAtTheSite() throws Exception {
		playerAndFriend(SnsSiteStandIn.ME2DAY, "mina", "moe", "Moe Friend");
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPMe2day.login(true, r -> result.set(r));
		// the player's browser accepts the sign-in at Me2day and ends on its result page, whose HTML the
		// page's script hands to the view
		String done = redirectFrom("sns.login.webview");
		// The result page's HTML is fetched over HTTP by the test, since the web view loads
		// nothing itself.
		String html = new String(browse(done).getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The page is first reported finished on the shown view; then the view's script interface
		// named Sns is called by reflection with the HTML, as the page's script would.
		webViewClient().onPageFinished(shownWebView(), done);
		Object page = shadowOf(shownWebView()).getJavascriptInterface("Sns");
		page.getClass().getMethod("checkMe2dayAccepted", String.class).invoke(page, html);
		assertLoggedIn(result, "mina");

		// with authentication: the game server keeps no ticket here, so Me2day verifies the login's token
		result.set(null);
		HSPMe2day.feed(true, "me2 from the game", r -> result.set(r));
		assertTrue(await(result).isSuccess());
		assertEquals("me2 from the game", sites.getPosts(SnsSiteStandIn.ME2DAY, "mina").get(0).get("text"));
		AtomicReference<List<String>> names = new AtomicReference<List<String>>();
		HSPMe2day.requestFriendInfos(0, 10, (ids, userNames, images, r) -> names.set(userNames));
		assertEquals(Arrays.asList("Moe Friend"), await(names));
	}

	@Test
	public void facebookRefusesATokenItDidNotIssueOrNone() throws Exception {
		// the game server holds a ticket whose token Facebook never gave: the login by ticket passes, the post is refused
		server.setAnswer(ReqGetIdpAuthTicket.nMsgID, ticket("facebook", "fb100", "forged-token"));
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPFacebook.login(false, r -> result.set(r));
		assertTrue(await(result).isSuccess());
		result.set(null);
		HSPFacebook.feed(false, "never posted", null, null, null, null, null, r -> result.set(r));
		// The site's refusal code reaches the feed's callback unchanged.
		assertEquals(400, await(result).getCode());

		// logged out, the calls go without a token and the site's refusal comes back the same way
		result.set(null);
		HSPFacebook.logout(r -> result.set(r));
		assertTrue(await(result).isSuccess());
		AtomicReference<HSPResult> named = new AtomicReference<HSPResult>();
		HSPFacebook.requestUserName("fb100", (name, r) -> named.set(r));
		assertEquals(400, await(named).getCode());
		AtomicReference<HSPResult> friends = new AtomicReference<HSPResult>();
		// This cast picks the other overload, whose callback result is the one checked.
		HSPFacebook.queryHSPMemberNos(null, (HSPFacebook.HSPFacebookQueryHSPMemberNosCB) (list, r) -> friends.set(r));
		assertEquals(400, await(friends).getCode());
	}

	@Test
	public void feedWithAuthenticationAsksForOneSignIn() throws Exception {
		AtomicReference<HSPResult> result = new AtomicReference<HSPResult>();
		HSPFacebook.logout(r -> result.set(r)); // nobody signed in
		assertTrue(await(result).isSuccess());
		sites.addUser(SnsSiteStandIn.FACEBOOK, "fb300", "Player fb300");
		sites.signIn(SnsSiteStandIn.FACEBOOK, "fb300");
		result.set(null);
		// Authentication is asked for with nobody logged in, so the OAuth screen opens before the
		// feed screen.
		HSPFacebook.feedByUI(true, "signed in once", null, null, null, null, null, r -> result.set(r));
		webViewClient().onPageStarted(null, redirectFrom("sns.oauth.webview"), null);
		// the feed comes back and finds the login: no second sign-in takes its place, and the post goes
		assertTrue(waitFor(() -> "sns.feed".equals(HSPUiLauncher.getInstance().getCurrentView().getAction()), 15000));
		// Pressing send on the feed screen posts the text, which the site must record under fb300.
		shown("hsp.topbar.sendbutton").performClick();
		assertTrue(await(result).isSuccess());
		assertEquals("signed in once", sites.getPosts(SnsSiteStandIn.FACEBOOK, "fb300").get(0).get("text"));
	}

	/**
	 * Builds a ticket answer holding a single item for the given site, id and ticket.
	 */
	private static AnsGetIdpAuthTicket ticket(String idpCode, String idpId, String ticket) {
		AnsGetIdpAuthTicket answer = new AnsGetIdpAuthTicket();
		IdpAuthTicketItem item = new IdpAuthTicketItem();
		item.idpCode = idpCode;
		item.idpId = idpId;
		item.idpAuthTicket = ticket;
		answer.idpAuthTicketItemList.add(item);
		return answer;
	}

	/** The client of the web view on the newest SDK screen, once it shows. */
	private static WebViewClient webViewClient() throws Exception {
		// A web view must exist on some window before its client is taken from the shadow.
		assertTrue(waitFor(() -> shownWebView() != null, 15000));
		return shadowOf(shownWebView()).getWebViewClient();
	}

	private static WebView shownWebView() {
		// As in shown, a match on a later window replaces an earlier one.
		WebView found = null;
		WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
		for (String name : windows.getViewRootNames()) {
			WebView view = findWebView(windows.getRootView(name));
			found = (view != null) ? view : found;
		}
		return found;
	}

	/**
	 * Depth-first search that checks the view itself, then each child in order, and returns the
	 * first WebView found, or null.
	 */
	private static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		// The instanceof test in the loop condition ends at once for views that are not groups, so
		// the casts only run on groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			WebView found = findWebView(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
