/*
 * Tests the SDK jobs that run after login: messages, game mail, game mates, games and play logs,
 * member data, reports, device checks and contacts. Most tests set an answer for a request id on
 * the inherited server and call a static SDK method with got::put. They then read the stored
 * callback arguments and the newest arrived request of the expected class. Image, upload and
 * notice jobs are redirected to a loopback HttpServer started once per class. pointAtOwnServer
 * records each original launching entry in moved, restoreServers puts them back and clears answers
 * after every test, and stopImageServer shuts the loopback server after all tests.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import XDR.IMessage;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.Settings;
import com.ixrorio.hsp.HSPGameMail.HSPGameMailBoxType;
import com.ixrorio.hsp.HSPMessage.HSPMessageContentType;
import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.jobs.PlayerJobsBase;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.contact.AddressBookPersonalInfo;
import com.ixrorio.hsp.util.contact.Contact;
import com.ixrorio.hsp.util.contact.ContactProvider;
import com.ixrorio.hsp.util.contact.ContactsWrapper;
import com.ixrorio.hsp.util.contact.ContactsWrapperImpl;
import com.ixrorio.hsp.xdr.hsp13.request.*;
import com.ixrorio.hsp.xdr.hsp13.response.*;
import com.ixrorio.hsp.xdr.hsp13.response.MsgInfo;
import com.ixrorio.hsp.xdr.hsp13.response.Profile;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushGameMateEvent;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import javax.imageio.ImageIO;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowLog;

/** The jobs after login (messages, game mail, game mates, games, member data, reports), each answered by data the test sets on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LaterJobsTest extends StartTestBase {

    /** Keeps what a callback was called with. */
    static final class Got extends AtomicReference<Object[]> {
        /**
         * Varargs lets one method reference, got::put, serve callbacks of any arity; the array
         * keeps the arguments in order.
         */
        void put(Object... args) {
            set(args);
        }
    }

    /**
     * Delegates to the inherited await and fails if no arguments arrived. It then clears the
     * reference so the same Got can wait for the next callback without reading this one's
     * arguments again.
     */
    static Object[] await(Got got) throws Exception {
        Object[] args = await((AtomicReference<Object[]>) got);
        assertNotNull("no callback", args);
        got.set(null);
        return args;
    }

    static HSPResult result(Object[] args) {
        // Callbacks end with the HSPResult, so for arguments (list, count, result) this returns
        // args[2].
        return (HSPResult) args[args.length - 1];
    }

    @SuppressWarnings("unchecked")
    static <T extends IMessage> T arrived(Class<T> type) {
        List<IMessage> all = server.getArrived();
        for (int i = all.size() - 1; i >= 0; i--) {
            if (type.isInstance(all.get(i))) {
                return (T) all.get(i);
            }
        }
        throw new AssertionError(type.getSimpleName() + " did not arrive");
    }

    static long me() {
        return HSPCore.getInstance().getMemberNo();
    }

    static Profile profile(long memberNo) {
        Profile p = new Profile();
        p.memberNo = memberNo;
        return p;
    }

    /**
     * Null until the first ownServer call; then one server is shared by every test in the class
     * until stopImageServer.
     */
    static HttpServer own;

    /** A loopback HTTP server of the test's own: a 3x2 PNG, the JSON naming where an upload went, or a notice count. */
    static String ownServer() throws IOException {
        // The 3x2 PNG is encoded once and reused. Port 0 lets the system choose a free port.
        if (own == null) {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
            own = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            own.createContext("/", exchange -> {
                String path = exchange.getRequestURI().getPath();
                // A path ending in "/attach" gets JSON whose downUrl is that path plus ".png", so
                // "/hsp1_1/profiles/9/attach" yields "/hsp1_1/profiles/9/attach.png", which
                // imageJobs checks. A path ending in notReadCnt.nhn gets "5\n", and any other path
                // gets the PNG.
                byte[] body = path.endsWith("/attach") ? ("{\"downUrl\":\"" + path + ".png\"}").getBytes()
                        : path.endsWith("notReadCnt.nhn") ? "5\n".getBytes() : png.toByteArray();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            });
            own.start();
        }
        return "http://127.0.0.1:" + own.getAddress().getPort();
    }

    /**
     * Maps a launching server name to its original value, so restoreServers can undo
     * pointAtOwnServer.
     */
    static final Map<String, Object> moved = new HashMap<>();

    @SuppressWarnings("unchecked")
    static Map<String, Object> servers() {
        // The launching answer's server table is changed in place, so every change must be undone
        // after the test.
        return (Map<String, Object>) server.getLaunchingAnswer().get("serverInfos");
    }

    /** Points the launching answer's server {@code name} at the test's own until the test ends, and has the SDK read it again. */
    static void pointAtOwnServer(String name, String path) throws IOException {
        // put returns the previous value, and putIfAbsent keeps only the first one. Pointing the
        // same name twice in a test therefore still restores the real address. The launching info
        // is then reloaded so the SDK reads the new address.
        moved.putIfAbsent(name, servers().put(name, ownServer() + path));
        HSPLaunchingService.getLaunchingInfoMap(true);
    }

    @After
    public void restoreServers() {
        server.clearAnswers();
        // The launching info is reloaded only when an entry was moved, so tests that moved nothing
        // skip the extra round.
        if (!moved.isEmpty()) {
            servers().putAll(moved);
            moved.clear();
            HSPLaunchingService.getLaunchingInfoMap(true);
        }
    }

    @AfterClass
    public static void stopImageServer() {
        if (own != null) {
            own.stop(0);
            own = null;
        }
    }

    /** Image download, resized download and image send of a message, the photo and resize servers pointed at the test's own. */
    static void imageJobs(HSPMessage image) throws Exception {
        // The resize server gets its own path, and the photo server uses the root. The loopback
        // server ignores sizes, so a resized request for 40x30 still decodes to the 3x2 PNG, which
        // its height of 2 shows.
        pointAtOwnServer("IMAGE_RESIZE", "/resize");
        pointAtOwnServer("PHOTO", "");
        Got got = new Got();
        image.downloadImage(got::put);
        assertEquals(3, ((Bitmap) await(got)[0]).getWidth());
        image.downloadResizedImage(40, 30, got::put);
        assertEquals(2, ((Bitmap) await(got)[0]).getHeight());
        HSPMessage.sendImageMessage(9, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888), got::put);
        assertTrue(result(await(got)).isSuccess());
        // The upload answer's downUrl becomes the message content. Content type 2 is the value
        // that loads as an image message in messagesLoadCountAndSend.
        ReqSendMsg sent = arrived(ReqSendMsg.class);
        assertEquals(2, sent.messageContentType);
        assertEquals("/hsp1_1/profiles/9/attach.png", sent.messageContent);
        // without a callback the message is sent all the same
        HSPMessage.sendImageMessage(9, Bitmap.createBitmap(3, 2, Bitmap.Config.ARGB_8888), null);
        // No callback signals this send, so waitFor polls for up to 10000 ms until the newest
        // ReqSendMsg is a different object from the one sent above.
        assertTrue(waitFor(() -> arrived(ReqSendMsg.class) != sent, 10000));
    }

    @Test
    public void messagesLoadCountAndSend() throws Exception {
        // Message 31 goes from member 9 to the current member. A sender admin game number of 7
        // makes isSenderAdmin true, while the receiver has none. Type 2 with a loopback URL lets
        // imageJobs download it.
        MsgInfo info = new MsgInfo();
        info.messageNo = 31;
        info.sender = profile(9);
        info.receiver = profile(me());
        info.senderAdminGameNo = 7;
        info.messageContentType = 2;
        info.messageContent = ownServer() + "/31.png";
        info.timestamp = "20261201093000";
        AnsGetReceivedMsgs inbox = new AnsGetReceivedMsgs();
        inbox.msgList.add(info);
        server.setAnswer(ReqGetReceivedMsgs.nMsgID, inbox);
        Got got = new Got();
        HSPMessage.loadMessagesFromMessageNo(30, 5, got::put);
        HSPMessage m = (HSPMessage) ((List<?>) await(got)[0]).get(0);
        assertEquals(31, m.getMessageNo());
        assertEquals(9, m.getSenderMemberNo());
        assertEquals(HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE, m.getContentType());
        assertTrue(m.isSenderAdmin());
        assertFalse(m.isReceiverAdmin());
        // The request's beginMessageNo comes from the first argument, 30; the answer's message
        // number 31 is independent of it.
        assertEquals(30, arrived(ReqGetReceivedMsgs.class).beginMessageNo);
        imageJobs(m);

        AnsGetNewMsg count = new AnsGetNewMsg();
        count.msgCount = 4;
        server.setAnswer(ReqGetNewMsg.nMsgID, count);
        HSPMessage.queryNewMessageCount(got::put);
        assertEquals(4, await(got)[0]);

        // The message handed to the callback is built from this answer, so its number is 32. The
        // request's content, "hello", comes from the call's arguments.
        AnsSendMsg sent = new AnsSendMsg();
        sent.msg.messageNo = 32;
        sent.msg.sender = profile(me());
        sent.msg.receiver = profile(9);
        sent.msg.messageContent = "hello";
        server.setAnswer(ReqSendMsg.nMsgID, sent);
        HSPMessage.sendTextMessage(9, "hello", got::put);
        HSPMessage s = (HSPMessage) await(got)[0];
        assertEquals(32, s.getMessageNo());
        assertEquals(9, s.getReceiverMemberNo());
        assertEquals("hello", arrived(ReqSendMsg.class).messageContent);

        HSPMessage.sendPacket(9, 3, new byte[] {1, 2}, got::put);
        assertTrue(result(await(got)).isSuccess());
        // The byte array reaches the request as a list of Byte objects.
        assertEquals(Arrays.asList((byte) 1, (byte) 2), arrived(ReqSendPacket.class).packet);

        HSPMessage.sendPushNotification(9, "come", Collections.singletonMap("stage", "3"), got::put);
        assertTrue(result(await(got)).isSuccess());
        assertEquals("3", arrived(ReqSendPushMsg.class).param.get("stage"));

        // The notice server is pointed at the loopback root, whose notReadCnt.nhn path answers
        // "5\n", which the callback must report as 5.
        pointAtOwnServer("NOTICE", "");
        HSPMessage.queryNewNoticeCount(got::put);
        assertEquals(5, await(got)[0]);
    }

    @Test
    public void messageInputChecks() throws Exception {
        Got got = new Got();
        // the reserved key and member number 0 are refused at once, nothing is sent
        HSPMessage.sendPushNotification(9, "x", Collections.singletonMap("content", "y"), got::put);
        assertEquals(4099, result(await(got)).getCode());
        // An empty parameter map with member number 0 is refused with the same code 4099.
        HSPMessage.sendPushNotification(0, "x", new HashMap<String, String>(), got::put);
        assertEquals(4099, result(await(got)).getCode());
        // a text message has no image to download
        server.setAnswer(ReqSendMsg.nMsgID, new AnsSendMsg());
        HSPMessage.sendTextMessage(9, "t", got::put);
        ((HSPMessage) await(got)[0]).downloadImage(got::put);
        Object[] image = await(got);
        assertNull(image[0]);
        assertEquals(4099, result(image).getCode());
    }

    @Test
    public void serverPushFeedsMessagePacketAndGameMateListeners() throws Exception {
        List<Object> heard = Collections.synchronizedList(new ArrayList<Object>());
        HSPMessage.HSPReceiveMessageListener ml = heard::add;
        HSPMessage.HSPReceivePacketListener pl = (gameNo, type, sender, data) -> heard.add(gameNo + "/" + type + "/" + sender + Arrays.toString(data));
        HSPGameMate.HSPGameMateRequestProposalListener gp = no -> heard.add("proposed by " + no);
        HSPGameMate.HSPGameMateRequestAcceptionListener ga = no -> heard.add("accepted by " + no);
        HSPGameMate.HSPGameMateRequestRejectionListener gr = no -> heard.add("rejected by " + no);
        HSPGameMate.HSPGameMateRemovalListener gd = no -> heard.add("removed by " + no);
        HSPMessage.addMessageReceiveListener(ml);
        HSPMessage.addPacketReceiveListener(pl);
        HSPGameMate.addGameMateRequestProposalListener(gp);
        HSPGameMate.addGameMateRequestAcceptionListener(ga);
        HSPGameMate.addGameMateRequestRejectionListener(gr);
        HSPGameMate.addGameMateRemovalListener(gd);
        Got got = new Got();
        // A request is made first so the connection is up before pushes are sent.
        HSPGameMate.queryGameMateCount(got::put); // connected
        await(got);

        AnsServerPushMsg msg = new AnsServerPushMsg();
        msg.info.messageNo = 51;
        msg.info.senderMemberNo = 9;
        msg.info.messageContentType = 1;
        msg.info.messageContent = "ping";
        msg.info.timestamp = "20261201093000";
        server.push(msg);
        AnsServerPushPacket packet = new AnsServerPushPacket();
        packet.gameNo = 10001;
        packet.type = 3;
        packet.sourceMemberNo = 9;
        packet.packet.add((byte) 5);
        server.push(packet);
        AnsServerPushGameMateEvent event = new AnsServerPushGameMateEvent();
        // Types 1 to 4 reach the proposal, acceptance, rejection and removal listeners in that
        // order. The opponent 8 + type gives 9, 10, 11 and 12, so the message, the packet and
        // these four events make six entries.
        for (byte type = 1; type <= 5; type++) { // 5: no such event
            event.gameMateEventType = type;
            event.opponent = 8 + type;
            server.push(event);
        }
        try {
            // Waits for exactly six entries for up to 10000 ms. The listeners are removed in
            // finally so pushes in later tests do not reach this list.
            assertTrue(waitFor(() -> heard.size() == 6, 10000));
        } finally {
            HSPMessage.removeMessageReceiveListener(ml);
            HSPMessage.removePacketReceiveListener(pl);
            HSPGameMate.removeGameMateRequestProposalListener(gp);
            HSPGameMate.removeGameMateRequestAcceptionListener(ga);
            HSPGameMate.removeGameMateRequestRejectionListener(gr);
            HSPGameMate.removeGameMateRemovalListener(gd);
        }
        HSPMessage m = (HSPMessage) heard.get(0);
        assertEquals(51, m.getMessageNo());
        assertEquals("ping", m.getContent());
        assertEquals(HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT, m.getContentType());
        // The packet listener's entry reads gameNo/type/sender followed by Arrays.toString of the
        // data, so one byte 5 gives "10001/3/9[5]".
        assertEquals(Arrays.asList(m, "10001/3/9[5]", "proposed by 9", "accepted by 10", "rejected by 11", "removed by 12"), heard);
    }

    @Test
    public void gameMailLoadSendCountModifyRemove() throws Exception {
        Mail mail = new Mail();
        mail.mailNo = 61;
        mail.sender = profile(9);
        mail.receiver = profile(me());
        mail.contentType = 2;
        mail.content = "gift";
        mail.sentTimestamp = "20261201093000";
        AnsGetReceivedGameMails4 box = new AnsGetReceivedGameMails4();
        box.mailList.add(mail);
        // totalCount reaches the callback as its second argument, apart from the list of mails.
        // The request's pageNo comes from the fourth argument, 3.
        box.totalCount = 25;
        server.setAnswer(ReqGetReceivedGameMails4.nMsgID, box);
        Got got = new Got();
        HSPGameMail.loadGameMails(2, HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING, new Date(), 3, 10, true, got::put);
        Object[] loaded = await(got);
        assertEquals(25, loaded[1]);
        HSPGameMail m = (HSPGameMail) ((List<?>) loaded[0]).get(0);
        assertEquals(61, m.getMailNo());
        assertEquals(9, m.getSenderMemberNo());
        assertEquals("gift", m.getContent());
        assertEquals(3, arrived(ReqGetReceivedGameMails4.class).pageNo);

        AnsGetNewGameMailCount count = new AnsGetNewGameMailCount();
        count.mailCount = 2;
        server.setAnswer(ReqGetNewGameMailCount.nMsgID, count);
        HSPGameMail.queryNewGameMailCount(2, got::put);
        assertEquals(2, await(got)[0]);

        AnsSendGameMail sent = new AnsSendGameMail();
        sent.mail = mail;
        server.setAnswer(ReqSendGameMail.nMsgID, sent);
        HSPGameMail.sendGameMail(9, 2, "gift", got::put);
        assertEquals(61, ((HSPGameMail) await(got)[0]).getMailNo());

        // Modify sends the new content in the request, and remove turns the incoming box into the
        // option "recv".
        m.modifyGameMail(2, "gift2", got::put);
        assertTrue(result(await(got)).isSuccess());
        assertEquals("gift2", arrived(ReqModifyGameMail2.class).content);
        m.removeGameMail(HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING, got::put);
        assertTrue(result(await(got)).isSuccess());
        assertEquals("recv", arrived(ReqDeleteGameMail2.class).targetOption);
        assertEquals(61, arrived(ReqDeleteGameMail2.class).mailNo);

        // no mail box: answered without a request
        int before = server.getArrived().size();
        HSPGameMail.loadGameMails(2, null, new Date(), 1, 10, false, got::put);
        assertEquals(4099, result(await(got)).getCode());
        assertEquals(before, server.getArrived().size());
    }

    @Test
    public void gameMatesProposeAcceptRejectRemoveCountRelation() throws Exception {
        List<Long> proposed = Collections.synchronizedList(new ArrayList<Long>());
        // The proposal listener is registered only around propose, and it must hear member 9
        // exactly once.
        HSPGameMate.HSPGameMateRequestProposalListener pl = proposed::add;
        HSPGameMate.addGameMateRequestProposalListener(pl);
        Got got = new Got();
        HSPGameMate.propose(9, got::put);
        assertTrue(result(await(got)).isSuccess());
        HSPGameMate.removeGameMateRequestProposalListener(pl);
        assertEquals(Arrays.asList(9L), proposed);
        assertEquals(9, arrived(ReqProposeGameMate.class).opponent);
        HSPGameMate.accept(9, got::put);
        assertTrue(result(await(got)).isSuccess());
        HSPGameMate.reject(8, got::put);
        assertTrue(result(await(got)).isSuccess());
        assertEquals(8, arrived(ReqRejectGameMate.class).opponent);
        // Status 4 on the dismiss answer comes back unchanged as the result code of remove.
        AnsDismissGameMate refused = new AnsDismissGameMate();
        refused.header.status = 4;
        server.setAnswer(ReqDismissGameMate.nMsgID, refused);
        HSPGameMate.remove(9, got::put);
        assertEquals(4, result(await(got)).getCode());

        AnsGetGameMateCount count = new AnsGetGameMateCount();
        count.count = 6;
        server.setAnswer(ReqGetGameMateCount.nMsgID, count);
        HSPGameMate.queryGameMateCount(got::put);
        assertEquals(6, await(got)[0]);
        AnsGetGameRelation relation = new AnsGetGameRelation();
        // The assertion below expects this relation string to load as the received-proposal type.
        relation.relationType = "[";
        server.setAnswer(ReqGetGameRelation.nMsgID, relation);
        HSPGameMate.queryRelation(9, got::put);
        assertEquals(HSPGameMate.HSPGameMateRelationType.HSP_GAMEMATETYPE_RECEIVED_PROPOSAL, await(got)[0]);
    }

    /**
     * Builds a released game entry with a small icon path under /icons, the status "latest", and a
     * market URL containing the id.
     */
    static GameClient2 client(int gameNo, String id) {
        GameClient2 c = new GameClient2();
        c.info.gameNo = gameNo;
        c.info.gameId = id;
        c.info.gameIconS = "/icons/" + id + ".png";
        c.statusCode = "latest";
        c.marketUrl = "market://details?id=" + id;
        return c;
    }

    /** The server answers the game's play log: first played 2026-01-01, last 2026-12-01. */
    static void answerGameLog(int gameNo) {
        PlayedGameLog log = new PlayedGameLog();
        log.gameNo = gameNo;
        log.firstLoginTime = "20260101000000";
        log.lastLoginTime = "20261201000000";
        AnsGetPlayedGameLog logs = new AnsGetPlayedGameLog();
        logs.gameNoList.add(gameNo);
        logs.gameLogMap.put(gameNo, log);
        server.setAnswer(ReqGetPlayedGameLog.nMsgID, logs);
    }

    @Test
    public void gamesAndGameLogs() throws Exception {
        AnsGetReleasedGameClient2List list = new AnsGetReleasedGameClient2List();
        list.gameClientList.add(client(20001, "GAME_A"));
        // The entry with game number 0 is dropped, so only GAME_A comes back.
        list.gameClientList.add(client(0, "NONE"));
        server.setAnswer(ReqGetReleasedGameClient2List.nMsgID, list);
        Got got = new Got();
        HSPGame.loadGames(0, 10, got::put);
        List<?> games = (List<?>) await(got)[0];
        assertEquals(1, games.size());
        HSPGame a = (HSPGame) games.get(0);
        assertEquals("GAME_A", a.getGameID());
        assertTrue(a.isSupported());
        // launchApp returns false here, while launchStore returns true and leads to an HTTP
        // request containing "redirection.json" within 5000 ms.
        assertFalse(a.launchApp("test"));
        assertTrue(a.launchStore("test"));
        assertTrue(waitFor(() -> server.getHttpArrived().stream().anyMatch(p -> p.contains("redirection.json")), 5000));
        // The image server is pointed at the loopback root, so the icon download returns the
        // 3-wide PNG.
        pointAtOwnServer("IMAGE", "");
        a.downloadGameIcon(got::put);
        assertEquals(3, ((Bitmap) await(got)[0]).getWidth());

        AnsGetReleasedGameClient2ByGameNo byNo = new AnsGetReleasedGameClient2ByGameNo();
        byNo.gameNoList.add(20002);
        byNo.gameClientMap.put(20002, client(20002, "GAME_B"));
        server.setAnswer(ReqGetReleasedGameClient2ByGameNo.nMsgID, byNo);
        HSPGame.loadGames(Arrays.asList(20002), got::put);
        assertEquals("GAME_B", ((HSPGame) ((List<?>) await(got)[0]).get(0)).getGameID());
        assertEquals(Arrays.asList(20002), arrived(ReqGetReleasedGameClient2ByGameNo.class).gameNoList);

        answerGameLog(20002);
        HSPGameLog.loadGameLogs(Arrays.asList(20002), me(), got::put);
        HSPGameLog l = (HSPGameLog) ((List<?>) await(got)[0]).get(0);
        assertEquals(20002, l.getGameNo());
        // The log's first and last login strings are parsed into Dates, and the first must come
        // before the last.
        assertTrue(l.getFirstPlayedDate().before(l.getLastPlayedDate()));
    }

    /** The game and game-log requests that reached the server (others, such as a reconnect's, may come meanwhile). */
    static long asked() {
        // Counts only the two request classes these jobs send, so other traffic in between does
        // not change the comparison.
        return server.getArrived().stream().filter(m -> m instanceof ReqGetReleasedGameClient2ByGameNo || m instanceof ReqGetPlayedGameLog).count();
    }

    @Test
    public void gamesAndGameLogsComeFromTheCacheTheSecondTime() throws Exception {
        server.getLaunchingAnswer().put("cacheTTLSec", -1); // always use the cache
        HSPLaunchingService.getLaunchingInfoMap(true);
        try {
            AnsGetReleasedGameClient2ByGameNo byNo = new AnsGetReleasedGameClient2ByGameNo();
            byNo.gameNoList.add(20003);
            byNo.gameClientMap.put(20003, client(20003, "GAME_C"));
            server.setAnswer(ReqGetReleasedGameClient2ByGameNo.nMsgID, byNo);
            answerGameLog(20003);
            Got got = new Got();
            // The first round must add exactly two requests, one for games and one for logs. The
            // second must add none, which shows both answers came from the cache with the same
            // fields.
            for (int round = 0; round < 2; round++) {
                long before = asked();
                HSPGame.loadGames(Arrays.asList(20003), got::put);
                HSPGame c = (HSPGame) ((List<?>) await(got)[0]).get(0);
                assertEquals("GAME_C", c.getGameID());
                assertEquals("market://details?id=GAME_C", c.getMarketURL());
                HSPGameLog.loadGameLogs(Arrays.asList(20003), me(), got::put);
                HSPGameLog l = (HSPGameLog) ((List<?>) await(got)[0]).get(0);
                assertEquals(20003, l.getGameNo());
                assertTrue(l.getFirstPlayedDate().before(l.getLastPlayedDate()));
                assertEquals(round == 0 ? before + 2 : before, asked());
            }
        } finally {
            // Removing the TTL and reloading the launching info returns later tests to the normal
            // cache setting.
            server.getLaunchingAnswer().remove("cacheTTLSec");
            HSPLaunchingService.getLaunchingInfoMap(true);
        }
    }

    @Test
    public void memberDataLoadSaveRemove() throws Exception {
        GameBucketInfo stage = new GameBucketInfo();
        stage.bucketName = "stage";
        stage.value = "12";
        AnsGetGameBucketList bucket = new AnsGetGameBucketList();
        bucket.gameBucketList.add(stage);
        server.setAnswer(ReqGetGameBucketList.nMsgID, bucket);
        Got got = new Got();
        // The loaded bucket arrives as a map from name to value, together with a success result.
        HSPMemberDataStorage.loadMemberData(Arrays.asList("stage"), got::put);
        Object[] loaded = await(got);
        assertEquals(Collections.singletonMap("stage", "12"), loaded[0]);
        assertTrue(result(loaded).isSuccess());

        HSPMemberDataStorage.saveMemberData(Collections.singletonMap("stage", "13"), got::put);
        assertTrue(result(await(got)).isSuccess());
        // The save request carries the value from the map and the current member's number.
        GameBucketKeyValue saved = (GameBucketKeyValue) arrived(ReqSetGameBucketList.class).gameBucketKeyValueList.get(0);
        assertEquals("13", saved.value);
        assertEquals(me(), saved.memberNo);
        HSPMemberDataStorage.removeMemberData(Arrays.asList("stage"), got::put);
        assertTrue(result(await(got)).isSuccess());
    }
    @Test
    public void reportsOverHttpAndNelo() throws Exception {
        Got got = new Got();
        // Each report goes over HTTP. The check below searches the server's logged HTTP requests
        // for the type, the parameter, the step, the connected-info sub value and the device id.
        HSPBip.reportGameMetaInfo("stage_clear", Collections.singletonMap("stage", "4"), got::put);
        assertTrue(result(await(got)).isSuccess());
        HSPBip.reportInflowStep(3, got::put);
        assertTrue(result(await(got)).isSuccess());
        HSPBip.reportConnectedInfo(got::put);
        assertTrue(result(await(got)).isSuccess());
        String http = server.getHttpArrived().toString();
        assertTrue(http, http.contains("type=stage_clear") && http.contains("stage=4") && http.contains("step=3") && http.contains("sub=s_stct"));
        assertTrue(http, http.contains("udid=" + HSPUtil.getUniqueDeviceID()));

        // reportNeloLog must write the text to the log under the tag NELO2.
        HSPBip.reportNeloLog(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "nelo words");
        assertTrue(ShadowLog.getLogsForTag("NELO2").stream().anyMatch(l -> l.msg.contains("nelo words")));
    }

    @Test
    public void hackingToolCheckRunsOnlyTheChecksAskedFor() throws Exception {
        // ADB is switched on and a package is installed, yet the CHEATING and AVD checks both
        // report 0. These states are therefore not examined by the checks that were asked for.
        Settings.Global.putInt(ResourceUtil.getContext().getContentResolver(), Settings.Global.ADB_ENABLED, 1);
        Got got = new Got();
        HSPUtil.checkHackingTool(HSPUtil.HSPHackingToolType.CHEATING, got::put);
        assertEquals(0, await(got)[0]);
        PackageInfo mobizen = new PackageInfo();
        mobizen.packageName = "com.rsupport.mvagent";
        shadowOf(ResourceUtil.getContext().getPackageManager()).installPackage(mobizen);
        HSPUtil.checkHackingTool(HSPUtil.HSPHackingToolType.AVD, got::put);
        assertEquals(0, await(got)[0]);
    }

    @Test
    public void utilDeviceChecksAddressBookAndImage() throws Exception {
        Got got = new Got();
        // Check types are bit flags, so OR-ing two runs both. Here both report 0 with a success
        // result, and checkCrackedDevice reports false.
        HSPUtil.checkHackingTool(HSPUtil.HSPHackingToolType.ROOTING | HSPUtil.HSPHackingToolType.BLUESTACKS, got::put);
        Object[] hacking = await(got);
        assertEquals(0, hacking[0]);
        assertTrue(result(hacking).isSuccess());
        HSPUtil.checkCrackedDevice(got::put);
        assertEquals(false, await(got)[0]);
        assertFalse(HSPUtil.getUniqueDeviceID().isEmpty());

        RoboCursor contacts = new RoboCursor();
        contacts.setColumnNames(Arrays.asList(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER));
        // One contact row: the address book job must return the name, and the number with its
        // hyphens removed, so "010-1234-5678" becomes "01012345678".
        contacts.setResults(new Object[][] {{1L, "Kim", "010-1234-5678"}});
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(Phone.CONTENT_URI, contacts);
        HSPUtil.queryAddressBookInfos(got::put);
        AddressBookPersonalInfo kim = (AddressBookPersonalInfo) ((List<?>) await(got)[0]).get(0);
        assertEquals("Kim", kim.getName());
        assertEquals("01012345678", kim.getPhoneNo());

        HSPUtil.downloadImage(ownServer() + "/a.png", got::put);
        assertEquals(2, ((Bitmap) await(got)[0]).getHeight());
        // An empty URL is refused with code 4099.
        HSPUtil.downloadImage("", got::put);
        assertEquals(4099, result(await(got)).getCode());
    }

    /** An address book that runs a query's selection on a table of Kim's and Lee's mobile numbers. */
    public static class PhoneTable extends PlayerJobsBase.AddressBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            SQLiteDatabase db = SQLiteDatabase.create(null);
            db.execSQL("create table phones (contact_id, display_name, data1, data2)");
            db.execSQL("insert into phones values (1, 'Kim', '010-1234-5678', 2), (2, 'Lee', '010-8765-4321', 2)");
            return db.query("phones", projection, selection, args, null, null, order);
        }
    }

    @Test
    public void aSearchByNameInJapanFindsTheContact() throws Exception {
        // Registers PhoneTable under the contacts authority so the contact search queries it. The
        // configuration's private locale is switched to Japan through reflection and restored in
        // finally.
        Robolectric.buildContentProvider(PhoneTable.class).create(ContactsContract.AUTHORITY);
        Field locale = HSPConfiguration.class.getDeclaredField("mLocale");
        locale.setAccessible(true);
        Object before = locale.get(HSPCore.getInstance().getConfiguration());
        locale.set(HSPCore.getInstance().getConfiguration(), HSPConfiguration.HSP_LOCALE_JP);
        try {
            ContactsWrapper.setImpl(new ContactsWrapperImpl());
            Got got = new Got();
            // The search for "Kim" must return one contact named Kim out of the two rows.
            ContactProvider.loadContacts("Kim", got::put);
            Object[] found = await(got);
            assertTrue(result(found).isSuccess());
            assertEquals(1, ((List<?>) found[0]).size());
            assertEquals("Kim", ((Contact) ((List<?>) found[0]).get(0)).getName());
        } finally {
            locale.set(HSPCore.getInstance().getConfiguration(), before);
        }
    }
}
