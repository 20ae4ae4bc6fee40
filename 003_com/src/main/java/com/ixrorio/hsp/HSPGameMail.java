/*
 * Wraps game mail operations against a remote messaging service: paging through the inbox or
 * outbox, counting new mail, sending, modifying and deleting. Each method builds a request
 * message, fills its header through MashupMessageUtil.makeHeader and its identity from HSPCore's
 * game and member numbers, then hands it to MashupMessageUtil.request together with an
 * HSPUiResHandler. When the answer arrives, that handler first checks the transport result, then
 * decodes the bytes and checks header.status, and finally reports to the caller's callback
 * interface. Instances come only from server answers, so modify and remove, which reuse a mail's
 * own number and member numbers, need a mail obtained from loadGameMails or sendGameMail.
 */
package com.ixrorio.hsp;

import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.xdr.hsp13.request.ReqDeleteGameMail2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewGameMailCount;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReceivedGameMails4;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetSentGameMails2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqModifyGameMail2;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendGameMail;
import com.ixrorio.hsp.xdr.hsp13.response.AnsDeleteGameMail2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetNewGameMailCount;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReceivedGameMails4;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetSentGameMails2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsModifyGameMail2;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendGameMail;
import com.ixrorio.hsp.xdr.hsp13.response.Mail;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * GameMail 객체
 */
public final class HSPGameMail {
    /**
     * Log tag for the Log.i calls that trace each public operation with its arguments.
     */
    private static final String TAG = "HSPGameMail"; //$NON-NLS-1$
    /**
     * Sent as targetOption in the delete request when the outgoing box is chosen, so only the
     * sender's copy is addressed.
     */
    private static final String HSP_GAMEMAIL_SEND_TEXT = "send"; //$NON-NLS
    /**
     * Sent as targetOption in the delete request when the incoming box is chosen.
     */
    private static final String HSP_GAMEMAIL_RECV_TEXT = "recv"; //$NON-NLS

    /**
     * 메일 번호
     */
    private long				mMailNo;
    /**
     * 보낸사람 회원 번호
     */
    private long				mSenderMemberNo;
    /**
     * 받는 사람 회원 번호(객체의 member no)
     */
    private long				mReceiverMemberNo;
    /**
     * 보낸사람이 운영자 계정인지
     */
    private boolean				mIsSenderAdmin;
    /**
     * 받는사람이 운영자 계정인지
     */
    private boolean				mIsReceiverAdmin;
    /**
     * 컨텐츠 타입
     */
    private int					mContentType;
    /**
     * 컨텐츠 인코딩 된 값. (mContentType 에 따라서 디코딩된 object 를 얻도록 한다)
     */
    private String				mContent;
    /**
     * 전송 일자
     */
    private Date				mSentDate;
    /**
     * 읽은 일자
     */
    private Date				mReceivedDate;
    /**
     * 예약 필드
     */
    private String				mReserved;

    /**
     * 메일 번호를 반환한다.
     * 
     * @return 메일 번호
     */
    public long getMailNo() {
        return mMailNo;
    }

    /**
     * 보낸사람 회원 번호를 반환한다.
     * 
     * @return 보낸사람 회원 번호
     */
    public long getSenderMemberNo() {
        return mSenderMemberNo;
    }

    /**
     * 받는 사람 회원 번호(객체의 member no)를 반환한다.
     * 
     * @return 받는 사람 회원 번호(객체의 member no)
     */
    public long getReceiverMemberNo() {
        return mReceiverMemberNo;
    }

    /**
     * 보낸사람이 운영자 계정인지 여부를 반환한다.
     * 
     * @return 보낸사람이 운영자 계정인지 여부
     */
    public boolean isSenderAdmin() {
        return mIsSenderAdmin;
    }

    /**
     * 받는사람이 운영자 계정인지 여부를 반환한다.
     * 
     * @return 받는사람이 운영자 계정인지 여부
     */
    public boolean isReceiverAdmin() {
        return mIsReceiverAdmin;
    }

    /**
     * 컨텐츠 타입을 반환한다.
     * 
     * @return 컨텐츠 타입
     */
    public int getContentType() {
        return mContentType;
    }

    /**
     * 컨텐츠 인코딩 된 값을 반환한다. (mContentType 에 따라서 디코딩된 object 를 얻도록 한다)
     * 
     * @return 컨텐츠 인코딩 된 값
     */
    public String getContent() {
        return mContent;
    }

    /**
     * 전송 일자를 반환한다.
     * 
     * @return 전송 일자
     */
    public Date getSentDate() {
        // Returns the same Date object the field holds, so a caller that changes it also changes
        // this mail.
        return mSentDate;
    }

    /**
     * 읽은 일자를 반환한다.
     * 
     * @return 읽은 일자
     */
    public Date getReceivedDate() {
        // Holds the parsed read timestamp from the server, which an incoming load with
        // updateReadenTime may have just updated.
        return mReceivedDate;
    }

    /**
     * 예약 필드를 반환한다.
     * 
     * @return 예약 필드
     */
    public String getReserved() {
        return mReserved;
    }

    /**
     * Private so that mails are only built inside this class from decoded server answers, which
     * keeps mailNo and the member numbers consistent with the server.
     */
    private HSPGameMail() {
    }

    /**
     * 기준일을 기준으로 게임메일의 목록을 페이지 단위로 가져온다.
     * 
     * @param contentType
     *            컨텐츠 타입
     * @param targetMailBox
     *            수신함 혹은 발신함 지정. {@link HSPGameMailBoxType} 참조
     * @param baseDate
     *            기준 일자
     * @param pageNo
     *            page index of mails
     * @param pageSize
     *            mail size per a page
     * @param updateReadenTime
     *            if true, updating to mail's received timestamp when get the
     *            mails
     * @param callback 콜백
     */
    public static void loadGameMails(final int contentType,
                    final HSPGameMailBoxType targetMailBox,
                    final Date baseDate, final int pageNo, final int pageSize,
                    final boolean updateReadenTime,
                    final HSPLoadGameMailsForPageCB callback) {
        // Logs every argument, with baseDate in its Date.toString form, before any validation
        // happens.
        Log.i(TAG, "loadGameMails(contentType=" + contentType //$NON-NLS-1$
                        + ",targetMailBox=" + targetMailBox + ",baseDate=" //$NON-NLS-1$ //$NON-NLS-2$
                        + baseDate + ",pageNo=" + pageNo + ",pageSize=" //$NON-NLS-1$ //$NON-NLS-2$
                        + pageSize + ",updateReadenTime=" + updateReadenTime //$NON-NLS-1$
                        + ")"); //$NON-NLS-1$

        // Chooses the request type by enum identity; a null or unknown box matches neither branch
        // and ends in the invalid-parameter path below, without any request being sent.
        if (targetMailBox == HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING) {
            // The handler is created before the request is built and runs later, once the answer
            // for this request arrives.
            final HSPResHandler resHandler = new HSPUiResHandler() {
                @Override
                public void onReceive(Object context, HSPResult result,
                                byte[] resData) {
                    // With a null callback the answer is dropped entirely: nothing is decoded and
                    // no stability report is sent, even on failure.
                    if (callback != null) {
                    		// There are two failure levels: the transport result, checked here,
                    		// and the service status inside the decoded answer, checked after
                    		// load.
                    		if (result.isSuccess()) {
                            AnsGetReceivedGameMails4 ansMsg = new AnsGetReceivedGameMails4();
                            // Fills ansMsg from the raw answer bytes; its header.status and
                            // mailList are only meaningful after this call.
                            MashupMessageUtil.load(ansMsg, resData);
                            // Status 0 means success; any other status is wrapped as a result with
                            // category "MASHUP" and that status as its code.
                            if (ansMsg.header.status == 0) {
                                List<HSPGameMail> mailArray = new ArrayList<HSPGameMail>();
                                // Each element of mailList is cast to Mail and copied into a new
                                // HSPGameMail; an empty mailList yields an empty but non-null
                                // list.
                                for ( Object obj : ansMsg.mailList ) {
                                	Mail mailInfo = (Mail) obj;
                                    HSPGameMail mail = new HSPGameMail();
                                    mail.mMailNo = mailInfo.mailNo;
                                    mail.mSenderMemberNo = mailInfo.sender.memberNo;
                                    // A mail counts as sent by an admin when its senderAdminGameNo
                                    // is nonzero, for example 0 gives false and 5 gives true.
                                    mail.mIsSenderAdmin = mailInfo.senderAdminGameNo != 0;
                                    mail.mReceiverMemberNo = mailInfo.receiver.memberNo;
                                    mail.mIsReceiverAdmin = mailInfo.receiverAdminGameNo != 0;
                                    mail.mContentType = mailInfo.contentType;
                                    mail.mContent = mailInfo.content;
                                    // Timestamps arrive as 14-character date-time strings and are
                                    // parsed to Date by CalendarUtil.
                                    mail.mSentDate = CalendarUtil
                                                    .convertString14ToDate(mailInfo.sentTimestamp);
                                    mail.mReceivedDate = CalendarUtil.convertString14ToDate(mailInfo.receivedTimestamp);
                                    mail.mReserved = mailInfo.reserved;
                                    mailArray.add(mail);
                                }
                                // totalCount is the server's count for the whole mailbox, not the
                                // size of this page, so a caller can work out the number of pages,
                                // for example 45 mails with pageSize 20 give 3 pages.
                                callback.onGameMailsLoad(mailArray, ansMsg.totalCount,
                                                result);
                            }
                            else {
                                // On a service failure the list is null and the count is 0, so
                                // callers must check the result before touching the list.
                                callback.onGameMailsLoad(null, 0,
                                		HSPResult.getResult("MASHUP", ansMsg.header.status));
                                // The stability report is optional, sent only when the service
                                // domain permission allows it, and always after the callback has
                                // already run.
                                if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                    HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_LOAD_FAILED", Integer.toString(ansMsg.header.status));
                                }
                            }
                        }
                        else {
                            // A transport failure passes the original result through, and its code
                            // is the one used in the report.
                            callback.onGameMailsLoad(null, 0, result);
                            if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_LOAD_FAILED", Integer.toString(result.getCode()));
                            }
                        }
                    }
                }
            };
            ReqGetReceivedGameMails4 reqMsg = new ReqGetReceivedGameMails4();
            // The header must be filled before the request is sent; makeHeader writes into the
            // header object the request already owns.
            MashupMessageUtil.makeHeader(reqMsg.header);
            reqMsg.gameNo = HSPCore.getInstance().getGameNo();
            // Uses the current member as receiver, so this loads that member's own inbox.
            reqMsg.receiverMemberNo = HSPCore.getInstance().getMemberNo();
            reqMsg.contentType = contentType;
            // baseDate must not be null, since getTime is called on it; it is turned into the same
            // 14-character form the server returns.
            reqMsg.basisYmdt = CalendarUtil.getDateTimeString14(baseDate.getTime());
            reqMsg.pageNo = pageNo;
            reqMsg.pageSize = pageSize;
            // Only the incoming request carries this flag; the outgoing branch ignores
            // updateReadenTime.
            reqMsg.updateReceivedTimestamp = updateReadenTime;
            // Sends the request; the handler above is the only place where the outcome is
            // reported.
            MashupMessageUtil.request(reqMsg, resHandler);

        } else if (targetMailBox == HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING) {
            // Mirrors the incoming handler, with the same two-level checks and failure reports,
            // but decodes AnsGetSentGameMails2.
            final HSPResHandler resHandler = new HSPUiResHandler() {
                @Override
                public void onReceive(Object context, HSPResult result,
                                byte[] resData) {
                    if (callback != null) {
                    		if (result.isSuccess()) {
                            AnsGetSentGameMails2 ansMsg = new AnsGetSentGameMails2();
                            MashupMessageUtil.load(ansMsg, resData);
                            // As for the inbox, a status of 0 means success and any other status
                            // becomes a "MASHUP" result.
                            if (ansMsg.header.status == 0) {
                                List<HSPGameMail> mailArray = new ArrayList<HSPGameMail>();
                                for ( Object obj : ansMsg.mailList ) {
                                	Mail mailInfo = (Mail) obj;
                                    HSPGameMail mail = new HSPGameMail();
                                    mail.mMailNo = mailInfo.mailNo;
                                    mail.mSenderMemberNo = mailInfo.sender.memberNo;
                                    mail.mIsSenderAdmin = mailInfo.senderAdminGameNo != 0;
                                    mail.mReceiverMemberNo = mailInfo.receiver.memberNo;
                                    mail.mIsReceiverAdmin = mailInfo.receiverAdminGameNo != 0;
                                    mail.mContentType = mailInfo.contentType;
                                    mail.mContent = mailInfo.content;
                                    mail.mSentDate = CalendarUtil.convertString14ToDate(mailInfo.sentTimestamp);
                                    mail.mReceivedDate = CalendarUtil.convertString14ToDate(mailInfo.receivedTimestamp);
                                    mail.mReserved = mailInfo.reserved;
                                    mailArray.add(mail);
                                }
                                callback.onGameMailsLoad(mailArray, ansMsg.totalCount, result);
                            }
                            else {
                            	 callback.onGameMailsLoad(null, 0,HSPResult.getResult("MASHUP", ansMsg.header.status));
                            	 if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
	                                 HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_LOAD_FAILED", Integer.toString(ansMsg.header.status));
                            	 }
                             }
                         }
                         else {
                             callback.onGameMailsLoad(null, 0, result);
                             if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                 HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_LOAD_FAILED", Integer.toString(result.getCode()));
                             }
                      }
                    }
                }
            };
            ReqGetSentGameMails2 reqMsg = new ReqGetSentGameMails2();
            MashupMessageUtil.makeHeader(reqMsg.header);
            reqMsg.gameNo = HSPCore.getInstance().getGameNo();
            // Uses the current member as sender, so this lists mails that this member sent.
            reqMsg.senderMemberNo = HSPCore.getInstance().getMemberNo();
            reqMsg.contentType = contentType;
            reqMsg.basisYmdt = CalendarUtil.getDateTimeString14(baseDate.getTime());
            reqMsg.pageNo = pageNo;
            reqMsg.pageSize = pageSize;
            // Unlike the incoming request, this one has no read-timestamp flag, so loading the
            // outbox never marks mails as read.
            MashupMessageUtil.request(reqMsg, resHandler);
        } else {
            // For an invalid box, no request is made and the failure is posted through
            // UiThreadUtil.runOnUiThread, just as the other paths report through a handler.
            if (callback != null) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Reports category "ETC" with the invalid-parameter code, a null list and
                        // a count of 0.
                        callback.onGameMailsLoad(null, 0, HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_INVALID_PARAMETER));
                    }
                });
            }
        }
    }

    /**
     * 게임메일 확인 CallBack
     **/
    public interface HSPLoadGameMailsForPageCB {
        /**
         * 게임메일 목록을 돌려준다.
         * 
         * @param mailArray 게임메일 리스트
         * @param totalItemCount 게임메일 전체 갯수
         * @param callResult 호출 결과
         */
        void onGameMailsLoad(List<HSPGameMail> mailArray, int totalItemCount, HSPResult callResult);
    }

    /**
     * 새 게임메일 정보를 확인한다.
     * 
     * @param contentType
     *            컨텐츠 타입
     * @param callback 콜백
     */
    public static void queryNewGameMailCount(final int contentType,
                    final HSPQueryNewGameMailCountCB callback) {
        // Counts new mails of one content type for the current member.
        Log.i(TAG, "queryNewGameMailCount(contentType=" + contentType + ")"); //$NON-NLS-1$
        final HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result,
                            byte[] resData) {
                // This method sends no stability reports; failures reach only the callback.
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsGetNewGameMailCount ansMsg = new AnsGetNewGameMailCount();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {
                            // mailCount is passed through as the new-mail count, together with the
                            // original successful result.
                            callback.onGameMailCountReceive(ansMsg.mailCount,
                                            result);
                        } else {
                            // A failure also reports a count of 0, so a zero count can only be
                            // told apart from a failure by checking callResult.
                            callback.onGameMailCountReceive(0,
                            		HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    } else {
                        callback.onGameMailCountReceive(0, result);
                    }
                }
            }
        };
        ReqGetNewGameMailCount reqMsg = new ReqGetNewGameMailCount();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        // The count is requested for the current member, read from HSPCore when the call is made.
        reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.contentType = contentType;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * 새 게임메일 정보 확인 CallBack
     **/
    public interface HSPQueryNewGameMailCountCB {
        /**
         * 새 게임 메일 개수를 반환한다.
         * 
         * @param newCount 새로운 게임 메일 개수
         * @param callResult 호출 결과
         */
        void onGameMailCountReceive(int newCount, HSPResult callResult);
    }

    /**
     * gameMail 를 보낸다.
     * 
     * @param receiverMemberNo
     *            받는 사람 member no
     * @param contentType
     *            컨텐츠 타입
     * @param content
     *            컨텐츠 인코딩 된 값
     * @param callback 콜백
     */
    public static void sendGameMail(final long receiverMemberNo,
                    final int contentType, final String content,
                    final HSPSendGameMailCB callback) {
        // Logs the full content string along with the receiver and the content type.
        Log.i(TAG, "sendGameMail(receiverMemberNo=" + receiverMemberNo //$NON-NLS-1$
                        + ",contentType=" + contentType + ",content=" + content //$NON-NLS-1$ //$NON-NLS-2$
                        + ")"); //$NON-NLS-1$
        final HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result,
                            byte[] resData) {
                if (callback != null) {
                    // Same two-level check as the loads: the transport result first, then
                    // header.status after decoding.
                    if (result.isSuccess()) {
                        AnsSendGameMail ansMsg = new AnsSendGameMail();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {
                            // Builds the returned mail from the mail the server echoes back, so it
                            // carries the server-assigned mailNo and timestamps that modify and
                            // remove rely on.
                            HSPGameMail mail = new HSPGameMail();
                            mail.mMailNo = ansMsg.mail.mailNo;
                            mail.mSenderMemberNo = ansMsg.mail.sender.memberNo;
                            // The admin flags follow the same rule as in the loads: a nonzero
                            // admin game number means admin.
                            mail.mIsSenderAdmin = ansMsg.mail.senderAdminGameNo != 0;
                            mail.mReceiverMemberNo = ansMsg.mail.receiver.memberNo;
                            mail.mIsReceiverAdmin = ansMsg.mail.receiverAdminGameNo != 0;
                            mail.mContentType = ansMsg.mail.contentType;
                            mail.mContent = ansMsg.mail.content;
                            mail.mSentDate = CalendarUtil.convertString14ToDate(ansMsg.mail.sentTimestamp);
                            mail.mReceivedDate = CalendarUtil.convertString14ToDate(ansMsg.mail.receivedTimestamp);
                            mail.mReserved = ansMsg.mail.reserved;
                            callback.onGameMailSend(mail, result);
                        } else {
                            // On failure the mail is null, and a "GAMEMAIL_SEND_FAILED" report may
                            // follow if the permission allows it.
                            callback.onGameMailSend(null,
                            		HSPResult.getResult("MASHUP", ansMsg.header.status));
                            if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_SEND_FAILED", Integer.toString(ansMsg.header.status));
                            }
                        }
                    } else {
                        callback.onGameMailSend(null, result);
                        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                            HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_SEND_FAILED", Integer.toString(result.getCode()));
                        }
                    }
                }
            }
        };
        ReqSendGameMail reqMsg = new ReqSendGameMail();
        MashupMessageUtil.makeHeader(reqMsg.header);
        reqMsg.gameNo = HSPCore.getInstance().getGameNo();
        // The sender is always the current member; only the receiver comes from the caller.
        reqMsg.senderMemberNo = HSPCore.getInstance().getMemberNo();
        reqMsg.receiverMemberNo = receiverMemberNo;
        reqMsg.contentType = contentType;
        reqMsg.content = content;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * 게임메일 보내기 CallBack
     **/
    public interface HSPSendGameMailCB {
        /**
         * 발신 메일 객체를 돌려준다.
         * 
         * @param mail 발신 메일 객체
         * @param callResult 호출 결과
         */
        void onGameMailSend(HSPGameMail mail, HSPResult callResult);
    }

    /**
     * 게임메일을 수정한다.
     * 
     * @param contentType 메일 타입
     * @param content 작성 메일 내용
     * @param callback 콜백
     */
    public void modifyGameMail(final int contentType, final String content,
                    final HSPModifyGameMailCB callback) {
        // Logs this mail through toString, which includes its content.
        Log.i(TAG, "modifyGameMail(" + this + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        final HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result,
                            byte[] resData) {
                if (callback != null) {
                    if (result.isSuccess()) {
                        AnsModifyGameMail2 ansMsg = new AnsModifyGameMail2();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {
                            // Success reports only a result; this object's mContentType and
                            // mContent keep their old values, so the caller must reload to see the
                            // change.
                            callback.onGameMailModify(result);
                        } else {
                            callback.onGameMailModify(HSPResult.getResult("MASHUP", ansMsg.header.status));
                        }
                    } else {
                        // Neither failure branch of modify sends a stability report.
                        callback.onGameMailModify(result);
                    }
                }
            }
        };
        ReqModifyGameMail2 reqMsg = new ReqModifyGameMail2();
        MashupMessageUtil.makeHeader(reqMsg.header);
        // The mail is identified by this instance's mailNo together with both member numbers, so
        // the instance must come from a load or a send.
        reqMsg.mailNo = this.mMailNo;
        reqMsg.senderMemberNo = this.mSenderMemberNo;
        reqMsg.receiverMemberNo = this.mReceiverMemberNo;
        // Only contentType and content come from the arguments; every other field of the request
        // is taken from this instance.
        reqMsg.contentType = contentType;
        reqMsg.content = content;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * 게임메일 수정 CallBack
     **/
    public interface HSPModifyGameMailCB {
        /**
         * 게임메일 수정 결과를 돌려준다.
         * 
         * @param callResult
         *            호출 결과
         */
        void onGameMailModify(HSPResult callResult);
    }

    /**
     * 게임메일을 삭제한다.
     * 
     * @param targetMailBox 발신함 또는 수신함을 지정. {@link HSPGameMailBoxType} 참조
     * @param callback 콜백
     */
    public void removeGameMail(final HSPGameMailBoxType targetMailBox,
                    final HSPRemoveGameMailCB callback) {
        // Logs this mail, content included, before the box is checked.
        Log.i(TAG, "removeGameMail(" + this + ")"); //$NON-NLS-1$ //$NON-NLS-2$
        final HSPResHandler resHandler = new HSPUiResHandler() {
            @Override
            public void onReceive(Object context, HSPResult result,
                            byte[] resData) {
                if (callback != null) {
                	// The failure branches below send "GAMEMAIL_REMOVE_FAILED" reports, using
                	// either the service status or the transport code.
                	if (result.isSuccess()) {
                        AnsDeleteGameMail2 ansMsg = new AnsDeleteGameMail2();
                        MashupMessageUtil.load(ansMsg, resData);
                        if (ansMsg.header.status == 0) {
                            callback.onGameMailRemove(result);
                        } else {
                            callback.onGameMailRemove(HSPResult.getResult("MASHUP", ansMsg.header.status));
                            if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                                HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_REMOVE_FAILED", Integer.toString(ansMsg.header.status));
                            }
                        }
                    }
                    else {
                        callback.onGameMailRemove(result);
                        if (HSPServiceDomain.HSPServiceDomainPermission.sendNeloBi()) {
                            HSPBip.reportNeloStabilityIndex(HSPBip.HSPNeloLogLevel.HSP_NELOLOGLEVEL_ERROR, "GAMEMAIL_REMOVE_FAILED", Integer.toString(result.getCode()));
                        }
                    }
                }
            }
        };
        // Stays null until the box is resolved; the early return below makes sure a request is
        // never sent with a null option.
        String option = null;
        // Compares byte codes rather than enum identity: OUTGOING (0) maps to "send" and INCOMING
        // (1) maps to "recv"; targetMailBox must not be null, because getValue is called on it.
        if (HSPGameMailBoxType.HSP_GAMEMAIL_BOX_OUTGOING.getValue() == targetMailBox.getValue()) {
            option = HSP_GAMEMAIL_SEND_TEXT;
        } else if (HSPGameMailBoxType.HSP_GAMEMAIL_BOX_INCOMING.getValue() == targetMailBox.getValue()) {
            option = HSP_GAMEMAIL_RECV_TEXT;
        } else {
            // An unknown box reports an invalid parameter through the UI thread utility, the same
            // way loadGameMails does.
            if (callback != null) {
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGameMailRemove(HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_INVALID_PARAMETER));
                    }
                });
            }
            // Returning here stops the delete request from being built.
            return;
        }
        ReqDeleteGameMail2 reqMsg = new ReqDeleteGameMail2();
        MashupMessageUtil.makeHeader(reqMsg.header);
        // The option tells the server which box's copy of the mail to delete.
        reqMsg.targetOption = option;
        reqMsg.mailNo = this.mMailNo;
        // As in modify, the mail is identified by this instance's number and its sender and
        // receiver numbers.
        reqMsg.senderMemberNo = this.mSenderMemberNo;
        reqMsg.receiverMemberNo = this.mReceiverMemberNo;
        MashupMessageUtil.request(reqMsg, resHandler);
    }

    /**
     * 게임 메일 삭제 CallBack
     **/
    public interface HSPRemoveGameMailCB {
        /**
         * 게임메일 삭제 결과를 돌려준다.
         * 
         * @param callResult
         *            호출 결과
         */
        void onGameMailRemove(HSPResult callResult);
    }

    /**
     * Lists every field, content and dates included; the log lines in modify and remove print this
     * form.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("HSPGameMail [MailNo="); //$NON-NLS-1$
        builder.append(mMailNo);
        builder.append(", SenderMemberNo="); //$NON-NLS-1$
        builder.append(mSenderMemberNo);
        builder.append(", ReceiverMemberNo="); //$NON-NLS-1$
        builder.append(mReceiverMemberNo);
        builder.append(", IsSenderAdmin="); //$NON-NLS-1$
        builder.append(mIsSenderAdmin);
        builder.append(", IsReceiverAdmin="); //$NON-NLS-1$
        builder.append(mIsReceiverAdmin);
        builder.append(", ContentType="); //$NON-NLS-1$
        builder.append(mContentType);
        builder.append(", Content="); //$NON-NLS-1$
        builder.append(mContent);
        builder.append(", SentDate="); //$NON-NLS-1$
        builder.append(mSentDate);
        builder.append(", ReceivedDate="); //$NON-NLS-1$
        builder.append(mReceivedDate);
        builder.append(", Reserved="); //$NON-NLS-1$
        builder.append(mReserved);
        builder.append("]"); //$NON-NLS-1$
        return builder.toString();
    }

    /**
     * 수신,발신 메일 타입
     */
    public static enum HSPGameMailBoxType {
        /**
         * 발신함
         */
        HSP_GAMEMAIL_BOX_OUTGOING((byte)0),
        /**
         * 수신함
         */
        HSP_GAMEMAIL_BOX_INCOMING((byte)1);

        /**
         * Byte code for each box: 0 for outgoing and 1 for incoming; removeGameMail compares these
         * codes to pick the delete option.
         */
        private byte value;

        /**
         * Package-private, so outside callers pass the enum itself and never the byte code.
         */
        byte getValue() {
        	return this.value;
        }

       HSPGameMailBoxType(byte value) {
        	this.value = value;
        }
    	
    }
}
