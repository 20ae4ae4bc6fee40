/*
 * Wraps the game-mate requests (propose, accept, reject, remove, count and relation queries) as
 * asynchronous calls and fans game-mate events out to registered listeners. Each action method
 * builds a response handler, fills a request with the current member and game numbers from HSPCore
 * plus an optional opponent, and hands both to MashupMessageUtil.request. When the handler runs,
 * it checks the transport result and then the status in the decoded message header before calling
 * the caller's callback. Four static listener sets hold the shared state. They are fed both by
 * successful local actions and by server pushes, which only arrive after registerGameMateHandlers
 * has installed its response hooker.
 */
package com.ixrorio.hsp;

import XDR.XDRException;

import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqAcceptGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDismissGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameMateCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetGameRelation;
import com.ixrorio.hsp.xdr.hsp13.request.ReqProposeGameMate;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRejectGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsAcceptGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDismissGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameMateCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetGameRelation;
import com.ixrorio.hsp.xdr.hsp13.response.AnsProposeGameMate;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRejectGameMate;
import com.ixrorio.hsp.xdr.serverpush.AnsServerPushGameMateEvent;

import java.io.IOException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Only static members are used; the private constructor keeps the class from being instantiated,
 * so all state lives in the four listener sets below.
 */
final class HSPGameMate {
    private static final String TAG = "HSPGameMate";

    /**
     * A LinkedHashSet keeps listeners in registration order and ignores a second registration of
     * the same object. Each set also serves as its own lock for add, remove and dispatch.
     */
    private static final Set<HSPGameMateRequestProposalListener> sGameMateRequestProposalListenerSet = new LinkedHashSet<HSPGameMateRequestProposalListener>();
    private static final Set<HSPGameMateRequestAcceptionListener> sGameMateRequestAcceptionListenerSet = new LinkedHashSet<HSPGameMateRequestAcceptionListener>();
    private static final Set<HSPGameMateRequestRejectionListener> sGameMateRequestRejectionListenerSet = new LinkedHashSet<HSPGameMateRequestRejectionListener>();
    private static final Set<HSPGameMateRemovalListener> sGameMateRemovalListenerSet = new LinkedHashSet<HSPGameMateRemovalListener>();

    public interface HSPProposeGameMateCB {
        void onGameMatePropose(HSPResult result);
    }

    public interface HSPAcceptGameMateCB {
        void onGameMateAccept(HSPResult result);
    }

    public interface HSPRejectGameMateCB {
        void onGameMateReject(HSPResult result);
    }

    public interface HSPRemoveGameMateCB {
        void onGameMateRemove(HSPResult result);
    }

    public interface HSPQueryGameMateListCB {
        void onGameMateListReceive(List<Long> memberNoList, HSPResult result);
    }

    public interface HSPQueryGameMateCountCB {
        void onGameMateCountReceive(int count, HSPResult result);
    }

    public interface HSPQuerySentGameMateProposalsCB {
        void onSentGameMateProposalsReceive(List<Long> memberNoList, HSPResult result);
    }

    public interface HSPQueryReceivedGameMateProposalsCB {
        void onReceivedGameMateProposalsReceive(List<Long> memberNoList, HSPResult result);
    }

    public interface HSPQueryRelationCB {
        void onRelationReceive(HSPGameMateRelationType relationType, HSPResult result);
    }

    private HSPGameMate() {
    }

    /**
     * GameMate 신청을 한다.
     *
     * @param memberNo			GameMate로 신청하기 위한 유저의 회원 일련번호
     * @param callback			결과를 전달받을 콜백 객체
     */
    public static void propose(final long memberNo, final HSPProposeGameMateCB callback) {
        // The opponent's member number is logged before the request is built, so the log line
        // appears even if sending fails later.
        Log.i(TAG, "propose(memberNo=" + memberNo + ")");

        // The handler has three outcomes: a transport failure passes the given result through, a
        // decoded non-zero header status is turned into a MASHUP result, and status 0 reports
        // success and then notifies the proposal listeners.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                // The whole body sits inside this check, so with a null callback the response is
                // not decoded and no listener is notified either.
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsProposeGameMate ansMsg = new AnsProposeGameMate();
                        // resData is decoded into the answer message only after the transport
                        // result is a success; only then is header.status meaningful.
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {
                            callback.onGameMatePropose(result);

                            // 이벤트 알림
                            synchronized (sGameMateRequestProposalListenerSet) {
                                // Iterating over a copy lets a listener add or remove itself
                                // during the callback. The intrinsic lock is reentrant, so the
                                // same thread can enter the add and remove methods without
                                // deadlock. Iterating the live set while it changes would throw
                                // ConcurrentModificationException.
                                Set<HSPGameMateRequestProposalListener> listenerList = new LinkedHashSet<HSPGameMateRequestProposalListener>();
                                listenerList.addAll(sGameMateRequestProposalListenerSet);
                                for (HSPGameMateRequestProposalListener listener : listenerList) {
                                    // The local notification passes the memberNo argument, which
                                    // is the opponent the proposal was sent to.
                                    listener.onGameMatePropasalReceive(memberNo);
                                }
                            }
                        }
                        else {
                            // A server-side rejection turns into a result built from the domain
                            // "MASHUP" and the header status. For example, status 3 yields
                            // HSPResult.getResult("MASHUP", 3), and the listeners are skipped.
                            callback.onGameMatePropose(HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                    else {
                        // A failed exchange is passed on unchanged, with no decoding attempt.
                        callback.onGameMatePropose(result);
                    }
                }
            }
        };

        // The request carries the sender's own member and game numbers from HSPCore, and opponent
        // holds the target. makeHeader fills the header before the body fields are set.
        ReqProposeGameMate reqMsg = new ReqProposeGameMate();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        reqMsg.opponent = memberNo;
        // The handler is created before this call, so it is ready however quickly the response
        // arrives.
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * 이미 받은 GameMate 신청을 수락한다.
     *
     * @param memberNo			GameMate 수락을 하기 위한 유저의 회원 일련번호
     * @param callback			결과를 전달받을 콜백 객체
     */
    public static void accept(final long memberNo, final HSPAcceptGameMateCB callback) {
        Log.i(TAG, "accept(memberNo=" + memberNo + ")");

        // Follows the same three-way pattern as propose, but with the accept messages, and it
        // notifies the acceptance listener set on success.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsAcceptGameMate ansMsg = new AnsAcceptGameMate();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {
                            callback.onGameMateAccept(result);

                            // 이벤트 알림
                            synchronized (sGameMateRequestAcceptionListenerSet) {
                                Set<HSPGameMateRequestAcceptionListener> listenerList = new LinkedHashSet<HSPGameMateRequestAcceptionListener>();
                                listenerList.addAll(sGameMateRequestAcceptionListenerSet);
                                for (HSPGameMateRequestAcceptionListener listener : listenerList) {
                                    // The listeners receive the member whose proposal this user
                                    // just accepted.
                                    listener.onGameMatePropasalAccept(memberNo);
                                }
                            }
                        }
                        else {
                            // Any non-zero status is reported through the MASHUP result, and
                            // acceptance listeners are not told.
                            callback.onGameMateAccept(HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                    else {
                        callback.onGameMateAccept(result);
                    }
                }
            }
        };

        // Same request shape as propose: self, game and opponent. Only the message type differs.
        ReqAcceptGameMate reqMsg = new ReqAcceptGameMate();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        reqMsg.opponent = memberNo;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * GameMate 신청을 거절한다.
     *
     * @param memberNo			GameMate 거절을 하기 위한 유저의 회원 일련번호
     * @param callback			결과를 전달받을 콜백 객체
     */
    public static void reject(final long memberNo, final HSPRejectGameMateCB callback) {
        Log.i(TAG, "reject(memberNo=" + memberNo + ")");

        // Mirrors accept, but uses the reject messages and the rejection listener set.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsRejectGameMate ansMsg = new AnsRejectGameMate();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {
                            callback.onGameMateReject(result);

                            // 이벤트 알림
                            synchronized (sGameMateRequestRejectionListenerSet) {
                                Set<HSPGameMateRequestRejectionListener> listenerList = new LinkedHashSet<HSPGameMateRequestRejectionListener>();
                                listenerList.addAll(sGameMateRequestRejectionListenerSet);
                                for (HSPGameMateRequestRejectionListener listener : listenerList) {
                                    // The member whose proposal was rejected is passed to each
                                    // rejection listener in registration order.
                                    listener.onGameMatePropasalReject(memberNo);
                                }
                            }
                        }
                        else {
                            callback.onGameMateReject(HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                    else {
                        callback.onGameMateReject(result);
                    }
                }
            }
        };

        // The request is built the same way as in propose and accept, with opponent set to the
        // member being rejected.
        ReqRejectGameMate reqMsg = new ReqRejectGameMate();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        reqMsg.opponent = memberNo;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * GameMate 해제한다.
     *
     * @param memberNo			GameMate 해체을 하기 위한 유저의 회원 일련번호
     * @param callback			결과를 전달받을 콜백 객체
     */
    public static void remove(final long memberNo, final HSPRemoveGameMateCB callback) {
        Log.i(TAG, "remove(memberNo=" + memberNo + ")");

        // Removal goes over the Dismiss request and answer messages. On status 0 the removal
        // listeners are notified after the callback.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsDismissGameMate ansMsg = new AnsDismissGameMate();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {
                            callback.onGameMateRemove(result);

                            // 이벤트 알림
                            synchronized (sGameMateRemovalListenerSet) {
                                Set<HSPGameMateRemovalListener> listenerList = new LinkedHashSet<HSPGameMateRemovalListener>();
                                listenerList.addAll(sGameMateRemovalListenerSet);
                                for (HSPGameMateRemovalListener listener : listenerList) {
                                    // Removal listeners get the member no longer linked as a game
                                    // mate.
                                    listener.onGameMatePropasalRemove(memberNo);
                                }
                            }
                        }
                        else {
                            callback.onGameMateRemove(HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                    else {
                        callback.onGameMateRemove(result);
                    }
                }
            }
        };

        // ReqDismissGameMate carries the same self, game and opponent fields as the other action
        // requests.
        ReqDismissGameMate reqMsg = new ReqDismissGameMate();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        reqMsg.opponent = memberNo;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * GameMate 유저 수를 조회한다.
     *
     * @param callback			결과를 전달받을 콜백 객체
     *
     */
    public static void queryGameMateCount(final HSPQueryGameMateCountCB callback) {
        Log.i(TAG, "queryGameMateCount()");

        // No listener set is involved; the handler only turns the decoded count or the failure
        // into one callback call.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetGameMateCount ansMsg = new AnsGetGameMateCount();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {
                            // The count comes straight from the decoded answer when the header
                            // status is 0.
                            callback.onGameMateCountReceive(ansMsg.count, result);
                        }
                        else {
                            // On failure the count is a fixed 0. Because 0 is also a possible real
                            // count, callers must check the result and not the number.
                            callback.onGameMateCountReceive(0, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                    else {
                        callback.onGameMateCountReceive(0, result);
                    }
                }
            }
        };

        // The count query has no opponent field; it is scoped only by the current member and game
        // numbers.
        ReqGetGameMateCount reqMsg = new ReqGetGameMateCount();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * 게임메이트와의 사이 관계를 가져온다.
     *
     * @param memberNo			관계를 조회할 유저의 회원 일련번호
     * @param callback			결과를 전달받을 콜백 객체
     *
     */
    public static void queryRelation(long memberNo, final HSPQueryRelationCB callback) {
        // Unlike the other methods, this one writes no log line before sending.
        HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result, byte[] resData) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetGameRelation ansMsg = new AnsGetGameRelation();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {
                            // getRelation returns null for a string it does not recognize, so a
                            // successful result can still come with a null relation type.
                            HSPGameMateRelationType relationType = HSPGameMateRelationType.getRelation(ansMsg.relationType);
                            callback.onRelationReceive(relationType, result);
                        }
                        else {
                            // Both failure paths pass a null relation type, so a non-null type is
                            // only possible on success.
                            callback.onRelationReceive(null, HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    }
                    else {
                        callback.onRelationReceive(null, result);
                    }
                }
            }
        };

        ReqGetGameRelation reqMsg = new ReqGetGameRelation();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        reqMsg.opponent = memberNo;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * This enum maps the event byte in a server push to one of the four listener sets, using ids 1
     * to 4.
     */
    private enum HSPGameMateEventType {
        HSP_GAMEMATE_EVENT_PROPOSE((byte)1),
        HSP_GAMEMATE_EVENT_ACCEPT((byte)2),
        HSP_GAMEMATE_EVENT_REJECT((byte)3),
        HSP_GAMEMATE_EVENT_REMOVE((byte)4);

        private final byte mEventTypeId;

        HSPGameMateEventType(byte eventTypeId) {
            mEventTypeId = eventTypeId;
        }

        /**
         * The push message's byte field is compared against this value, not the ordinal, so
         * reordering the constants does not change the mapping.
         */
        byte getValue() {
            return mEventTypeId;
        }

        /**
         * This is a linear match against the four ids. For example, byte 2 returns
         * HSP_GAMEMATE_EVENT_ACCEPT, and byte 5 or 0 returns null, which the push handler treats
         * as "ignore".
         */
        private static HSPGameMateEventType getEventType(byte eventTypeId) {
            if (eventTypeId == HSP_GAMEMATE_EVENT_PROPOSE.getValue()) {
                return HSP_GAMEMATE_EVENT_PROPOSE;
            }
            else if (eventTypeId == HSP_GAMEMATE_EVENT_ACCEPT.getValue()) {
                return HSP_GAMEMATE_EVENT_ACCEPT;
            }
            else if (eventTypeId == HSP_GAMEMATE_EVENT_REJECT.getValue()) {
                return HSP_GAMEMATE_EVENT_REJECT;
            }
            else if (eventTypeId == HSP_GAMEMATE_EVENT_REMOVE.getValue()) {
                return HSP_GAMEMATE_EVENT_REMOVE;
            }
            else {
                return null;
            }
        }
    }

    /**
     * Until this runs, no server push reaches the listeners; only the local notifications from
     * successful actions do.
     */
    static void registerGameMateHandlers() {
        // GameMate 이벤트 서버 푸시 처리
        HSPMashupService.putResponseHooker(199099082, new HSPMashupService.ResponseHooker() {
            @Override
            public void onReceiveResponse(int msgId, byte[] message) {
                // final is needed so the Runnable below can capture the decoded event.
                final AnsServerPushGameMateEvent serverPushGameMateEvent = new AnsServerPushGameMateEvent();
                try {
                    // Decoding happens on whatever thread calls the hooker, starting at offset 0.
                    // Only a successfully decoded event is posted for dispatch.
                    serverPushGameMateEvent.Load(message, 0);
                    // Listener dispatch is posted through UiThreadUtil.runOnUiThread, so it
                    // happens after this method has returned, not inline.
                    UiThreadUtil.runOnUiThread(new Runnable() {
                        public void run() {
                            // The event type is resolved inside the Runnable, so an unknown id is
                            // dropped on that thread without notifying anyone.
                            HSPGameMateEventType eventType = HSPGameMateEventType.getEventType(serverPushGameMateEvent.gameMateEventType);
                            // 알 수 없는 이벤트 타입은 무시
                            if (eventType == null) {
                                return;
                            }
                            switch (eventType) {
                                case HSP_GAMEMATE_EVENT_PROPOSE: // 게임메이트 신청 받음

                                    // 이벤트 알림
                                    synchronized (sGameMateRequestProposalListenerSet) {
                                        Set<HSPGameMateRequestProposalListener> listenerList = new LinkedHashSet<HSPGameMateRequestProposalListener>();
                                        listenerList.addAll(sGameMateRequestProposalListenerSet);
                                        for (HSPGameMateRequestProposalListener listener : listenerList) {
                                            // Push notifications pass the opponent field from the
                                            // message, not a value chosen by this client.
                                            listener.onGameMatePropasalReceive(serverPushGameMateEvent.opponent);
                                        }
                                    }
                                    break;

                                case HSP_GAMEMATE_EVENT_ACCEPT: // 게임메이트 신청이 수락되었음

                                    // 이벤트 알림
                                    synchronized (sGameMateRequestAcceptionListenerSet) {
                                        Set<HSPGameMateRequestAcceptionListener> listenerList = new LinkedHashSet<HSPGameMateRequestAcceptionListener>();
                                        listenerList.addAll(sGameMateRequestAcceptionListenerSet);
                                        for (HSPGameMateRequestAcceptionListener listener : listenerList) {
                                            // The member in opponent is the one whose acceptance
                                            // arrived in the push.
                                            listener.onGameMatePropasalAccept(serverPushGameMateEvent.opponent);
                                        }
                                    }
                                    break;

                                case HSP_GAMEMATE_EVENT_REJECT: // 게임메이트 신청이 거절되었음

                                    // 이벤트 알림
                                    synchronized (sGameMateRequestRejectionListenerSet) {
                                        Set<HSPGameMateRequestRejectionListener> listenerList = new LinkedHashSet<HSPGameMateRequestRejectionListener>();
                                        listenerList.addAll(sGameMateRequestRejectionListenerSet);
                                        for (HSPGameMateRequestRejectionListener listener : listenerList) {
                                            // The member in opponent is the one whose rejection
                                            // arrived in the push.
                                            listener.onGameMatePropasalReject(serverPushGameMateEvent.opponent);
                                        }
                                    }
                                    break;

                                case HSP_GAMEMATE_EVENT_REMOVE: // 게임메이트가 해제되었음

                                    // 이벤트 알림
                                    synchronized (sGameMateRemovalListenerSet) {
                                        Set<HSPGameMateRemovalListener> listenerList = new LinkedHashSet<HSPGameMateRemovalListener>();
                                        listenerList.addAll(sGameMateRemovalListenerSet);
                                        for (HSPGameMateRemovalListener listener : listenerList) {
                                            // Removal pushes reach the same listeners as a local
                                            // remove, so a listener cannot tell which side ended
                                            // the link.
                                            listener.onGameMatePropasalRemove(serverPushGameMateEvent.opponent);
                                        }
                                    }
                                    break;

                                default:
                                    break;
                            }
                        }
                    });
                }
                catch (IOException e) {
                    // A decode failure is only logged. The event is lost and no listener hears of
                    // it.
                    Log.e(TAG, e.toString(), e);
                }
                catch (XDRException e) {
                    Log.e(TAG, e.toString(), e);
                }
            }
        });
    }

    /**
     * 게임메이트 신청 받음 이벤트 리스너 추가하기
     *
     * @param listener			이벤트 리스너
     *
     */
    public static void addGameMateRequestProposalListener(HSPGameMateRequestProposalListener listener) {
        Log.i(TAG, "addGameMateRequestProposalListener()");

        // Null is refused with a warning, so the sets never hold null. The dispatch loops depend
        // on this, because they call each entry directly.
        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestProposalListenerSet) {
            // Adding an object that is already registered leaves the set unchanged, so it is still
            // notified once per event.
            sGameMateRequestProposalListenerSet.add(listener);
        }
    }

    /**
     * 게임메이트 신청 받음 이벤트 리스너 삭제하기
     *
     * @param listener			이벤트 리스너
     *
     */
    public static void removeGameMateRequestProposalListener(HSPGameMateRequestProposalListener listener) {
        Log.i(TAG, "removeGameMateRequestProposalListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestProposalListenerSet) {
            // Removing a listener that was never added does nothing.
            sGameMateRequestProposalListenerSet.remove(listener);
        }
    }

    /**
     * 게임메이트 신청 수락됨 이벤트 리스너 추가하기
     *
     * @param listener			이벤트 리스너
     *
     */
    public static void addGameMateRequestAcceptionListener(HSPGameMateRequestAcceptionListener listener) {
        Log.i(TAG, "addGameMateRequestAcceptionListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestAcceptionListenerSet) {
            // This is guarded by the same lock the dispatch loops hold, so an add never
            // interleaves with a copy being taken.
            sGameMateRequestAcceptionListenerSet.add(listener);
        }
    }

    /**
     * 게임메이트 신청 수락됨 이벤트 리스너 삭제하기
     *
     * @param listener			이벤트 리스너
     *
     */
    public static void removeGameMateRequestAcceptionListener(HSPGameMateRequestAcceptionListener listener) {
        Log.i(TAG, "removeGameMateRequestAcceptionListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestAcceptionListenerSet) {
            // After this returns, a dispatch already holding a snapshot may still call the removed
            // listener once. Later dispatches will not.
            sGameMateRequestAcceptionListenerSet.remove(listener);
        }
    }

    /**
     * 게임메이트 신청 거절됨 이벤트 리스너 추가하기
     *
     * @param listener			이벤트 리스너
     *
     */
    public static void addGameMateRequestRejectionListener(HSPGameMateRequestRejectionListener listener) {
        Log.i(TAG, "addGameMateRequestRejectionListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestRejectionListenerSet) {
            // Rejection listeners are kept in insertion order, which is the order they are called
            // in.
            sGameMateRequestRejectionListenerSet.add(listener);
        }
    }

    /**
     * 게임메이트 신청 거절됨 이벤트 리스너 삭제하기
     *
     * @param listener			이벤트 리스너
     *
     */
    public static void removeGameMateRequestRejectionListener(HSPGameMateRequestRejectionListener listener) {
        Log.i(TAG, "removeGameMateRequestRejectionListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRequestRejectionListenerSet) {
            // This uses the same lock as rejection dispatch.
            sGameMateRequestRejectionListenerSet.remove(listener);
        }
    }

    /**
     * 게임메이트 삭제됨 이벤트 리스너 추가하기
     *
     * @param listener			이벤트 리스너
     *
     */
    public static void addGameMateRemovalListener(HSPGameMateRemovalListener listener) {
        Log.i(TAG, "addGameMateRemovalListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRemovalListenerSet) {
            // Removal listeners are called both after a successful local remove and on a removal
            // push.
            sGameMateRemovalListenerSet.add(listener);
        }
    }

    /**
     * 게임메이트 삭제됨 이벤트 리스너 삭제하기
     *
     * @param listener			이벤트 리스너
     *
     */
    public static void removeGameMateRemovalListener(HSPGameMateRemovalListener listener) {
        Log.i(TAG, "removeGameMateRemovalListener()");

        if (listener == null) {
            Log.w(TAG, "listner is null");
            return;
        }

        synchronized (sGameMateRemovalListenerSet) {
            // This uses the same lock as removal dispatch.
            sGameMateRemovalListenerSet.remove(listener);
        }
    }


    /**
     * This enum is the relation between the current member and another member, as reported by the
     * relation query.
     */
    public enum HSPGameMateRelationType {
        HSP_GAMEMATETYPE_NONE,
        HSP_GAMEMATETYPE_SENT_PROPOSAL,
        HSP_GAMEMATETYPE_RECEIVED_PROPOSAL,
        HSP_GAMEMATETYPE_GAMEMATE;

        /**
         * The single-character strings map one-to-one to the constants. For example, "]" returns
         * HSP_GAMEMATETYPE_SENT_PROPOSAL. A null input fails every equals check and returns null,
         * as does any other string.
         */
        public static HSPGameMateRelationType getRelation(String relationType) {
            if ("X".equals(relationType)) {
                return HSP_GAMEMATETYPE_NONE;
            }
            else if ("]".equals(relationType)) {
                return HSP_GAMEMATETYPE_SENT_PROPOSAL;
            }
            else if ("[".equals(relationType)) {
                return HSP_GAMEMATETYPE_RECEIVED_PROPOSAL;
            }
            else if ("=".equals(relationType)) {
                return HSP_GAMEMATETYPE_GAMEMATE;
            }
            else {
                return null;
            }
        }
    }

    /**
     * Each listener interface takes the other member's number. It is called both for a successful
     * local action and for the matching server push.
     */
    public interface HSPGameMateRequestProposalListener {
        public void onGameMatePropasalReceive(long memberNo);
    }

    public interface HSPGameMateRequestAcceptionListener {
        public void onGameMatePropasalAccept(long memberNo);
    }

    public interface HSPGameMateRequestRejectionListener {
        public void onGameMatePropasalReject(long memberNo);
    }

    public interface HSPGameMateRemovalListener {
        public void onGameMatePropasalRemove(long memberNo);
    }

}
