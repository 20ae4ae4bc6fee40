package com.ixrorio.hsp;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.ixrorio.hsp.HSPResult.HSPResultCode;
import com.ixrorio.hsp.core.HSPHttpResHandler;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiHttpResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.HandlerDelegator;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.push.HSPPushManager;
import com.ixrorio.hsp.server.HSPBIPService;
import com.ixrorio.hsp.server.HSPImageService;
import com.ixrorio.hsp.server.HSPNoticeService;
import com.ixrorio.hsp.serverpush.ServerPushMsgHSP12ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushMsgHSP13ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushPacketHSP12ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushPacketHSP13ResponseHandler;
import com.ixrorio.hsp.serverpush.ServerPushService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.UiThreadUtil;
import com.ixrorio.hsp.util.CalendarUtil;
import com.ixrorio.hsp.util.HSPLocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushMsg;
import com.ixrorio.hsp.xdr.hsp12.response.AnsServerPushPacket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetNewMsg;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetReceivedMsgs;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendMsg;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendPacket;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSendPushMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetNewMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetReceivedMsgs;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendMsg;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendPacket;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSendPushMsg;
import com.ixrorio.hsp.xdr.hsp13.response.MsgInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 쪽지 관련된 설정 및 메소드를 제공한다.
 * <p>
 * 나에게 배달된 쪽지, 쪽지를 조희할 수 있다.
 * <p>
 */
public final class HSPMessage
{
  private static final String TAG = "HSPMessage";

  /**
   * The listener sets keep insertion order, so listeners are notified in the order they were
   * added. Adding the same listener twice registers it only once. Access is always synchronized on
   * the set itself.
   */
  private static final Set<HSPReceiveMessageListener> sReceiveMessageListenerSet;
  private static final Set<HSPReceivePacketListener> sReceivePacketListenerSet;

  static {
    sReceiveMessageListenerSet = new LinkedHashSet<HSPReceiveMessageListener>();
    sReceivePacketListenerSet = new LinkedHashSet<HSPReceivePacketListener>();
  }

  /**
   * 쪽지함의 메시지를 로딩하기 위한 콜백함수이다
   * <p>
   * 로딩에 성공시 List<HSPMessage> 형태로 응답한다.
   * <p>
   */
  public interface HSPLoadMessagesCB {
    /**
     * 쪽지 함 정보 조회
     * @param HSPMessageList List<HSPMessage>객체
     * @param result  조회에 관한 결과 정보
     */
    void onMessagesLoad(List<HSPMessage> HSPMessageList, HSPResult result);
  }

  /** 
   * 쪽지 새글 수 확인에 대한 콜백함수이다
   * <p>
   * 쪽지 새글 수 확인에 대한 콜백함수이다
   * <p>
   */
  public interface HSPQueryNewMessageCountCB {
    /**
     * 쪽지 새글 수 확인
     * @param count 새글 수
     * @param result  조회에 관한 결과 정보
     */
    void onNewMessageCountReceive(int count, HSPResult result);
  }

  /**
   * 공지 새글 수 확인에 대한 콜백함수이다
   * <p>
   * 공지 새글 수 확인에 대한 콜백함수이다
   * <p>
   */
  public interface HSPQueryNewNoticeCountCB {
    /**
     * 공지 새글 수 확인
     * @param count 새글 수
     * @param result  조회에 관한 결과 정보
     */
    void onNewNoticeCountReceive(int count, HSPResult result);
  }

  /**
   * 텍스트 쪽지 발송에 대한 콜백함수이다.
   * <p>
   * 텍스트 쪽지의 발송시 HSPMessage형태로 응답한다.
   * <p>
   */
  public interface HSPSendTextMessageCB {
    /**
     * 텍스트 쪽지 보내기 응답
     * @param HSPMessage 발송된 쪽지 정보
     * @param result  응답에 대한 결과 정보
     */
    void onMessageSend(HSPMessage HSPMessage, HSPResult result);
  }

  /**
   * 이미지 쪽지의 발송에 대한 콜백함수이다.
   * <p>
   * 이미지 쪽지의 발송시 HSPMessage형태로 응답한다.
   * <p>
   */
  public interface HSPSendImageMessageCB {
    /**
     * 쪽지 메시지  보내기 응답
     * @param HSPMessage 발송된 쪽지 정보
     * @param result  응답에 대한 결과 정보
     */
    void onMessageSend(HSPMessage HSPMessage, HSPResult result);
  }

  /**
   * 커스텀 패킷의 발송에 대한 콜백함수이다.
   * <p>
   * 커스텀 패킷 발송에 대한 콜백함수이다.
   * <p>
   */
  public interface HSPSendPacketCB {
    /**
     * 패킷 전송 응답
     * @param result  응답에 대한 결과 정보
     */
    void onPacketSend(HSPResult result);
  }

  /**
   * 메시지을 푸시노티피케이션을 이용해 전송에 대한 콜백함수이다.
   * <p>
   * 푸시노티피케이션 전송에 대한 콜백함수이다.
   * <p>
   */
  public interface HSPSendPushNotificationCB {
      /**
       * 푸시 노티피케이션 전송 응답
       * @param result  응답에 대한 결과 정보
       */
      void onPushNotificationSend(HSPResult result);
    }

  /**
   * 이미지의 다운로드에 대한 콜백함수이다.
   * <p>
   * 이미지 다운로드 요청에 대한 콜백함수이다. Bitmap 객체 형태로 응답한다.
   * <p>
   */
  public interface HSPDownloadImageCB {
    /**
     * 이미지 다운로드 응답 응답
     * @param image Bitmap 형태의 이미지 객체
     * @param result  응답에 대한 결과 정보
     */
    void onImageDownload(Bitmap image, HSPResult result);
  }

  /**
   * 리사이징된 이미지의 다운로드에 대한 콜백함수이다.
   * <p>
   * 리사이징된 이미지 다운로드 요청에 대한 콜백함수이다. Bitmap 객체 형태로 응답한다.
   * <p>
   */
  public interface HSPDownloadResizedImageCB {
    /**
     * 리사이징된 이미지 다운로드 응답 응답
     * @param image Bitmap 형태의 이미지 객체
     * @param result  응답에 대한 결과 정보
     */
    void onImageDownload(Bitmap image, HSPResult result);
  }

  /**
   * 쪽지 수신을 위한 리스너 인터페이스 이다.
   * <p>
   * 쪽지 수신시 호출되는 콜백 함수이다. 사용자는 쪽지 수신시 콜백함수를 오버라이딩 해서 사용해야 한다. UI 스레드에서 호출된다.
   * <p>
   */
  public interface HSPReceiveMessageListener {
    /**
     * 서버로 부터 쪽지 수신을 알림받는다.
     * @param HSPMessage 받은쪽지 정보
     */
    void onMessageReceive(HSPMessage HSPMessage);
  }

  /**
   * 커스텀 패킷 수신을 위한 리스너 인터페이스 이다.
   * <p>
   * 커스텀 패킷 수신시 호출되는 콜백 함수이다. 사용자는 커스텀 패킷 수신시 콜백함수를 오버라이딩 해서 사용해야 한다. UI 스레드에서
   * 호출된다.
   * <p>
   */
  public interface HSPReceivePacketListener {
    /**
     * 서버로 부터 커스텀 패킷 수신을 알림받는다.
     * @param gameNo 게임번호
     * @param type 패킷 타입 
     * @param senderMemberNo 패킷 송신자 멤버번호 
     * @param packet 패킷 데이터
     */
    void onPacketReceive(int gameNo, int type, long senderMemberNo, byte[] packet);
  }

  /**
   * 푸시 노티피케이션 수신을 위한 리스너 인터페이스 이다.
   * <p>
   * 푸시 노티피케이션 수신시 호출되는 콜백 함수이다. 사용자는 푸시 노티피케이션 수신시 콜백함수를 오버라이딩 해서 사용해야 한다.
   * <p>
   */
  public interface HSPReceivePushNotificationListener {
    /**
     * 서버로 부터 푸시 노티피케이션 수신을 알림받는다.
     * 
     * @param maps
     *          수신된 푸시 노티피케이션 정보
     */
    void onPushNotificationReceive(Map<String, Object> maps);
  }


  /**
   * 메시지 타입
   * 
   */
  public enum HSPMessageContentType
  {
    /**
     * TEXT 메시지 타입
     */
    HSP_MESSAGECONTENTTYPE_TEXT((byte)1),

    /**
     * IMAGE 메시지 타입
     */
    HSP_MESSAGECONTENTTYPE_IMAGE((byte)2);

    /**
     * This is the byte sent on the wire as messageContentType. TEXT is 1 and IMAGE is 2.
     */
    private byte value;

    HSPMessageContentType(byte value) {
      this.value = value;
    }

    byte getValue() {
      return this.value;
    }
  };

  private HSPMessageContentType mContentType;
  private String                mContent;
  private long                  mSenderMemberNo;
  private long                  mReceiverMemberNo;
  private long                  mMessageNo;
  /**
   * The timestamp is parsed from the server's 14-character date string by CalendarUtil.
   */
  private Date                  mSendedDate;

  private boolean               mIsSenderAdmin;
  private boolean               mIsReceiverAdmin;

  /**
   * 기본 생성자
   * 
   */
  private HSPMessage() {
    super();
  }

  /**
   * 쪽지 번호를 반환한다.
   * <p>
   * 쪽지에 대한 고유번호를 반환한다.
   * <p>
   * @return 쪽지번호
   */
  public long getMessageNo() {
    return this.mMessageNo;
  }

  /**
   * 보낸 사람 회원 번호를 반환한다.
   * <p>
   * 보낸 사람의 회원 번호를 반환한다.
   * <p>
   * @return 회원 번호
   */
  public long getSenderMemberNo() {
    return this.mSenderMemberNo;
  }

  /**
   * 받은 사람 회원 번호를 반환한다.
   * <p>
   * 받은 사람의 회원 번호를 반환한다.
   * <p>
   * @return 회원 번호
   */
  public long getReceiverMemberNo() {
    return this.mReceiverMemberNo;
  }

  /**
   * 쪽지 타입을 반환한다.
   * <p>
   * 쪽지의 타입을 반환한다.
   * <p>
   * @return 쪽지타입
   */
  public HSPMessageContentType getContentType() {
    return this.mContentType;
  }

  /**
   * 쪽지 내용을 반환한다.
   * <p>
   * 쪽지의 내용을 반환한다.
   * <p>
   * @return 쪽지 내용
   */
  public String getContent() {
    return this.mContent;
  }

  /**
   * 발송한 시간을 반환한다.
   * <p>
   * 발송한 시간을 반환한다.
   * <p>
   * @return 발송한 날짜 
   */
  public Date getSendedDate() {
    return this.mSendedDate;
  }

  /**
   * 보낸사람이 운영자인지 여부를 반환한다.
   * <p>
   * 보낸사람이 운영자인지 여부를 반환한다.
   * <p>
   * @return 운영자인지 여부 
   */
  public boolean isSenderAdmin() {
    return this.mIsSenderAdmin;
  }

  /**
   * 받은사람이 운영자인지 여부를 반환한다.
   * <p>
   * 받은사람이 운영자인지 여부를 반환한다.
   * <p>
   * @return 운영자인지 여부 
   */
  public boolean isReceiverAdmin() {
    return this.mIsReceiverAdmin;
  }

  /**
   * HSPMessage 쪽지 목록을 구한다.
   * <p>
   * 특정 시점의 쪽지까지 머지를 가져올 것인지 어느 정도의 쪽지를 가져올 것인지를 정해서 받은 함를 가져올 수 있다.
   * <p>
   * @param messageNo 조회를 시작할 쪽지번호
   * @param count 가져오고자 하는 쪽지의 수
   * @param callback
   *           조회 요청에 대한 콜백 함수. {@link HSPLoadMessagesCB}<br>성공시 List<HSPMessage>
   *           형태로 데이터가 반환된다.<br> 실패시 NULL 로 반환된다.
   */
  public static void loadMessagesFromMessageNo(
                                    long messageNo, int count,
                                    final HSPLoadMessagesCB callback)
  {  
	Log.i(TAG, "loadMessagesFromMessageNo(messageNo="+messageNo
				+",count="+count+")");
    HSPResHandler resHandler = new HSPUiResHandler() {
      @Override
      public void onReceive(Object context, HSPResult result, byte[] resMessageBody)
      {
    	  if (callback != null) {
    		if (result.isSuccess() == true) {
    		   AnsGetReceivedMsgs ansMsg = new AnsGetReceivedMsgs();
    		   MashupMessageUtil.load(ansMsg, resMessageBody);
    		    // A transport success can still carry a nonzero server status. That status is
    		    // turned into a MASHUP result, and the callback gets a null list instead of an
    		    // empty one.
    		    if(ansMsg.header.status == 0){

    		       List<HSPMessage> messageArray = new ArrayList<HSPMessage>();
    		       HSPMessage message = null;
    		       MsgInfo msg = null;
    		       // The list is raw, so each entry is cast to MsgInfo. An empty inbox gives an
    		       // empty list with the success result.
    		       Iterator<?> iter = ansMsg.msgList.iterator();
    		       while(iter.hasNext()){
    		           msg = (MsgInfo)iter.next();
                     message = new HSPMessage();
                     message.mMessageNo       = msg.messageNo;
                     message.mSenderMemberNo  = msg.sender.memberNo;
                     message.mReceiverMemberNo = msg.receiver.memberNo;
                     // Any content type byte other than the TEXT value is treated as IMAGE, so a
                     // value this enum does not define still becomes an image message and its
                     // content is later handed to the image download path as a location.
                     message.mContentType = (msg.messageContentType == HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT.getValue()) ? 
                                              HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT:
                                              HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE;
                     message.mContent = msg.messageContent;
                     message.mSendedDate = CalendarUtil.convertString14ToDate(msg.timestamp);
                     // A nonzero admin game number marks the sender as an operator. Zero means an
                     // ordinary member.
                     message.mIsSenderAdmin = (msg.senderAdminGameNo != 0) ? true : false;
                     message.mIsReceiverAdmin = (msg.receiverAdminGameNo != 0 )? true: false;
                     messageArray.add(message);   		           
    		       }
    		       
                  callback.onMessagesLoad(messageArray, result);    		        
    		    } else {
    		        result = HSPResult.getResult("MASHUP", ansMsg.header.status);
                  callback.onMessagesLoad(null, result);
    		    }
    		  } else {
    		     callback.onMessagesLoad(null, result);
    		  }
    	  }
        }
      };

       ReqGetReceivedMsgs reqMsg = new ReqGetReceivedMsgs();
       MashupMessageUtil.makeHeader(reqMsg.header);
       // Requests always use the logged-in member's number from HSPCore, so only that member's
       // inbox can be read.
       reqMsg.receiverMemberNo = HSPCore.getInstance().getMemberNo();
       // The page starts at this message number and asks for up to count messages for the current
       // member only.
       reqMsg.beginMessageNo = messageNo;
       reqMsg.count = count;

      MashupMessageUtil.request(reqMsg, resHandler);
  }

  /**
   * 읽지 않은 쪽지가 있는 지 여부를 메소드<br>
   * 읽지 않은 쪽지가 있는 지 여부를 확인한다.<br>
   * @param callback
   *          조회 요청에 대한 콜백 함수. {@link HSPQueryNewMessageCountCB}<br> 성공시 NewMessageCount
   *          형태로 데이터가 반환된다.<br> 실패시 0 값을 가진다.
   */
  public static void queryNewMessageCount(
                                  final HSPQueryNewMessageCountCB callback) 
  {
	Log.i(TAG, "queryNewMessageCount()");
	  
    HSPResHandler resHandler = new HSPUiResHandler() {
      @Override
      public void onReceive(Object context, HSPResult result, byte[] resMessageBody)
      {
        if ( callback != null ) {
          if (result.isSuccess() == true) {
            AnsGetNewMsg ansMsg = new AnsGetNewMsg();
            MashupMessageUtil.load(ansMsg, resMessageBody);
            if (ansMsg.header.status == 0) {
              // msgCount is passed through unchanged only when the server status is 0. Every
              // failure path reports 0 instead.
              callback.onNewMessageCountReceive(ansMsg.msgCount, result);
            } else {
               result = HSPResult.getResult("MASHUP", ansMsg.header.status);
               callback.onNewMessageCountReceive(0, result);
            }
          } else {
             callback.onNewMessageCountReceive(0, result);
          }
        }
        }
      };
      
      ReqGetNewMsg reqMsg = new ReqGetNewMsg();
      MashupMessageUtil.makeHeader(reqMsg.header);
      reqMsg.memberNo = HSPCore.getInstance().getMemberNo();
 
     MashupMessageUtil.request(reqMsg, resHandler);
      
     }

  /**
   * 읽지 않은 공지사항 글 수를 확인한다.
   * 한국 또는 글로벌 지역이 아닌 경우 요청 없이 0으로 응답한다.
   * 
   * @param callback   공지 새글 수 확인에 대한 콜백함수
   */
  public static void queryNewNoticeCount(final HSPQueryNewNoticeCountCB callback) 
  {
	Log.i(TAG, "queryNewNoticeCount()");
	  
    // Outside Korea and the global region, no request is made and the callback is answered at once
    // with 0 and result code 0. Unlike the other paths, this branch does not check the callback
    // for null first.
    if(!HSPLocaleUtil.isKorea() && !HSPLocaleUtil.isGlobal()) {
       callback.onNewNoticeCountReceive(0, HSPResult.getResult("NOTICESERVICE", HSPResultCode.HSP_RESULT_CODE_SUCCESS));
    } else {
      HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {
          @Override
          public void onReceive(Object context, HSPResult result, int statusCode, Object resEntityContent)
          {
            if ( callback != null ) {
              if (result.isSuccess() == true)
              {
                try {
                  if (resEntityContent instanceof String) {
                    String entityString = (String) resEntityContent;
                    // The notice service ends its body with a newline. It is stripped, and the
                    // text trimmed, before parsing. An empty body then counts as zero new notices
                    // rather than failing in parseInt.
                    entityString = entityString.replace("\n", ""); // response의 마지막에 “\n” 문자가 붙음. 제거 후 파싱 요청.
                    entityString = entityString.trim();
                    int noticeCount = 0;
                    if (entityString.length() > 0) {
                       noticeCount = Integer.parseInt(entityString); // 문자열->숫자 형변환
                    }
                    callback.onNewNoticeCountReceive(noticeCount, result);
                  }
                } catch (Exception e) {
                  Log.e(TAG, e.toString(), e);
                  callback.onNewNoticeCountReceive(0, HSPResult.getSuccessResult("NOTICESERVICE"));
                }
              } else {
                  // A transport failure is re-wrapped under NOTICESERVICE while keeping the
                  // original code.
                  callback.onNewNoticeCountReceive(0, HSPResult.getResult("NOTICESERVICE", result.getCode()));
              }
            }
          }
      };
      HSPNoticeService.requestNewNoticeCount(resHandler);
    }
  }

  /**
   * Member 에게 Text Message 를 전송한다.
   *
   * @param memberNo  수신자 멤버번호.
   * @param text      발송 문자열.
   * @param callback  서버 응답시 호출되는 콜백 메소드 정의. {@link HSPSendTextMessageCB}<br>
   *                  호출 성공시 생성된 HSPMessage 객체가 객체로 반
   */
  public static void sendTextMessage(final long memberNo, 
                                     final String text, 
                                     final HSPSendTextMessageCB callback) {

    Log.i(TAG, "sendTextMessage(memberNo="+memberNo+",text="+text+")");
    HSPResHandler resHandler = new HSPUiResHandler() {
      @Override
      public void onReceive(Object context, HSPResult result, byte[] resMessageBody) {
        if(callback != null) {
          if (result.isSuccess() == true) {
              AnsSendMsg ansMsg = new AnsSendMsg();
              MashupMessageUtil.load(ansMsg, resMessageBody);
              if (ansMsg.header.status == 0) {
                  HSPMessage message = new HSPMessage();
                  message.mMessageNo = ansMsg.msg.messageNo;
                  message.mSenderMemberNo = ansMsg.msg.sender.memberNo;
                  message.mReceiverMemberNo = ansMsg.msg.receiver.memberNo; 
                  message.mContentType = HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT;
                  message.mContent = ansMsg.msg.messageContent;
                  message.mSendedDate = CalendarUtil.convertString14ToDate(ansMsg.msg.timestamp);
                  message.mIsSenderAdmin = (ansMsg.msg.senderAdminGameNo  != 0) ? true : false;
                  message.mIsReceiverAdmin = (ansMsg.msg.receiverAdminGameNo !=0) ? true: false;

                  callback.onMessageSend(message, result);
                  // The BIP report is sent only after the caller's callback has run, and only when
                  // the server status is 0. Failed sends are never counted.
                  sendBipForSendingMessage();
              } else {
                   result = HSPResult.getResult("MASHUP", ansMsg.header.status);
                   callback.onMessageSend(null, result);
              }
            } else {
              callback.onMessageSend(null, result);
            }
          }
      }
    };
                 
    ReqSendMsg reqMsg = new ReqSendMsg();
    MashupMessageUtil.makeHeader(reqMsg.header);
    reqMsg.senderMemberNo = HSPCore.getInstance().getMemberNo();
    reqMsg.receiverMemberNo = memberNo;
    // Text messages carry the string itself as content, while image messages carry the uploaded
    // URL.
    reqMsg.messageContentType = HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT.value;
    reqMsg.messageContent =  text;
    
    MashupMessageUtil.request(reqMsg, resHandler);
  }

  /**
   * Member 에게 Image Message 를 전송한다.
   *
   * @param memberNo  수신자 멤버번호.
   * @param bitmap    발송할 이미지 Bitmap 객체.
   * @param callback  서버 응답시 호출되는 콜백 메소드 정의. {@link HSPSendImageMessageCB}<br>
   *                  호출 성공시 생성된 HSPMessage 형태로 콜백이 호출된다
   */
  public static void sendImageMessage(final long memberNo, 
                           final Bitmap bitmap, final HSPSendImageMessageCB callback)
  {
	Log.i(TAG, "sendImageMessage(memberNo="+memberNo+")");
	  
    // This handler is built first but only used in the second step. The upload response supplies
    // the URL, and a message request carrying it is then sent with this handler. It is declared
    // final so the upload handler's inner class can reach it.
    final HSPResHandler resSendImageMessageHandler = new HSPUiResHandler() {
    	
      @Override
      public void onReceive(Object context, HSPResult result, byte[] resMessageBody) {
        if(callback != null) {
          if (result.isSuccess() == true) {
              AnsSendMsg ansMsg = new AnsSendMsg();
              MashupMessageUtil.load(ansMsg, resMessageBody);
              if (ansMsg.header.status == 0) {
                  HSPMessage message = new HSPMessage();
                  message.mMessageNo = ansMsg.msg.messageNo;
                  message.mSenderMemberNo = ansMsg.msg.sender.memberNo;
                  message.mReceiverMemberNo = ansMsg.msg.receiver.memberNo; 
                  message.mContentType = HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE;
                  message.mContent = ansMsg.msg.messageContent;
                  message.mSendedDate = CalendarUtil.convertString14ToDate(ansMsg.msg.timestamp);
                  message.mIsSenderAdmin = (ansMsg.msg.senderAdminGameNo  != 0) ? true : false;
                  message.mIsReceiverAdmin = (ansMsg.msg.receiverAdminGameNo !=0) ? true: false;

                  callback.onMessageSend(message, result);
                  // This is the same success-only BIP report as in sendTextMessage, so text and
                  // image sends are counted alike.
                  sendBipForSendingMessage();
              } else {
                   result = HSPResult.getResult("MASHUP", ansMsg.header.status);
                   callback.onMessageSend(null, result);
              }
            } else {
              callback.onMessageSend(null, result);
            }
          }
    }};
    
    // This is the first of two steps. The bitmap is uploaded, and only a 200 response with a JSON
    // body holding "downUrl" goes on to send the message. Every other outcome ends the send with a
    // null message and a PHOTOSERVICE result.
    HSPHttpResHandler resUploadImageHandler = new HSPUiHttpResHandler() {
      @Override
      public void onReceive(Object context, HSPResult result, int statusCode, Object resEntityContent)
      {
        if(callback != null || result.isSuccess() == true) {
          if (result.isSuccess() == true) {
            if(statusCode == 200) {
              try {
                if (resEntityContent instanceof String) {
                  String entityString = (String)resEntityContent;
                  JSONObject json= new JSONObject(entityString);
                  // The stored content of an image message is this download URL, not the image
                  // data. downloadImage later passes mContent back to the image service.
                  String downloadUrl = json.getString("downUrl");
                  
                  ReqSendMsg reqMsg = new ReqSendMsg();
                  MashupMessageUtil.makeHeader(reqMsg.header);
                  reqMsg.senderMemberNo = HSPCore.getInstance().getMemberNo();
                  reqMsg.receiverMemberNo = memberNo;
                  reqMsg.messageContentType = HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE.value;
                  reqMsg.messageContent =  downloadUrl;
                  
                  MashupMessageUtil.request(reqMsg, resSendImageMessageHandler);
                } else {
                  // A non-string body cannot be parsed as JSON, so it gets the same general
                  // failure code as an unexpected exception.
                  if (callback != null) callback.onMessageSend(null, HSPResult.getResult("PHOTOSERVICE", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR));
                }
              } catch (JSONException e) {
                // A body that is a string but not valid JSON, or lacks "downUrl", is reported with
                // its own code, kept apart from the general failure code.
                if (callback != null) callback.onMessageSend(null, HSPResult.getResult("PHOTOSERVICE", HSPResultCode.HSP_RESULT_CODE_JSON_PARSING));
              } catch (Exception e) {
                if (callback != null) callback.onMessageSend(null, HSPResult.getResult("PHOTOSERVICE", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR));
              }
            } else {
              if (callback != null) callback.onMessageSend(null, HSPResult.getResult("PHOTOSERVICE", HSPResultCode.HSP_RESULT_CODE_UNKNOWN_ERROR));
            }
          } else {
            callback.onMessageSend(null, result);
          }
        }
      }
    };
    HSPImageService.sendImageMessage(memberNo, bitmap, resUploadImageHandler);
  }

  /**
   * Member 에게 커스텀 패킷을 전송한다.
   * <p>
   * Member 에게 커스텀 패킷을 전송한다.
   * <p>
   * @param destinationMemberNo 수신자 멤버번호.
   * @param packetType  패킷 타입.
   * @param packetData  패킷 데이터.
   * @param callback  서버 응답시 호출되는 콜백 메소드 정의. {@link HSPSendPacketCB}<br>
   */
  public static void sendPacket(final long destinationMemberNo, 
                                final int packetType, 
                                byte[] packetData, final HSPSendPacketCB callback)
  {
	Log.i(TAG, "sendPacket(memberNo="+destinationMemberNo+",type="+packetType+")");
	  
    HSPResHandler resHandler = new HSPUiResHandler() {
      @Override
      public void onReceive(Object context, HSPResult result, byte[] resMessageBody)
      {
        if(callback != null) {
          if (result.isSuccess() == true) {
            AnsSendPacket ansMsg = new AnsSendPacket();
            MashupMessageUtil.load(ansMsg, resMessageBody);
            if(ansMsg.header.status == 0){
              callback.onPacketSend(result);
            } else {
              result = HSPResult.getResult("MASHUP", ansMsg.header.status);
              callback.onPacketSend(result); 
            }
        } else {
          callback.onPacketSend(result);
        }
        }
        }
      };
        
    ReqSendPacket reqMsg = new ReqSendPacket();
    MashupMessageUtil.makeHeader(reqMsg.header);
    
      
    reqMsg.senderMemberNo = HSPCore.getInstance().getMemberNo();
    reqMsg.receiverMemberNo = destinationMemberNo;
    // The game number comes from HSPCore, so packets are always tagged with the running game.
    reqMsg.gameNo    =  HSPCore.getInstance().getGameNo();
    reqMsg.type = packetType;

    // The packet bytes are copied one at a time into the request's list, so packetData must be
    // non-null. An empty array sends an empty packet.
    int arraySize = packetData.length;
    for (int i = 0; i < arraySize; i++) {
       reqMsg.packet.add(packetData[i]);
    }

    MashupMessageUtil.request(reqMsg, resHandler);
  }

  
  /**
   * Member 에게 푸시 노티피케이션 전송 요청한다.
   * "content" key 값은 예약어여서 사용할 수 없다. 푸시로 전달될 데이터에 이 키값이 포함된 경우 오류 결과로 콜백을 호출한다.
   * <p>
   * Member 에게 푸시 노티피케이션을 전송한다.
   * <p>
   * @param memberNo 대상자 멤버번호.
   * @param message   표시될 메시지 정보.
   * @param data      별도 데이터 맵
   * @param callback  서버 응답시 호출되는 콜백 메소드 정의. {@link HSPSendPushNotificationCB}<br>
   */
  public static void sendPushNotification(final long memberNo, 
                                final String message,
                                final Map<String, String> data, final HSPSendPushNotificationCB callback)
  {
    // data.toString() is called while logging, so data must be non-null from this point on.
    Log.i(TAG, "sendPushNotification(memberNo="+memberNo
              +",message="+message
              +",data"+data.toString()+")"
              );

    // The request is refused locally, before anything is sent, when the target member number is 0
    // or the data map uses the reserved key "content". The callback is invoked directly here, not
    // through the UI handler.
    if ((memberNo == 0) || (data.containsKey("content") == true)) {
      callback.onPushNotificationSend(HSPResult.getResult("PUSH", HSPResultCode.HSP_RESULT_CODE_INVALID_PARAMETER));
      return;
    }
         
    HSPResHandler resHandler = new HSPUiResHandler() {
      @Override
      public void onReceive(Object context, HSPResult result, byte[] resMessageBody)
      {
        if(callback != null) {  
          if (result.isSuccess() == true) {
            AnsSendPushMsg ansMsg = new AnsSendPushMsg();
            MashupMessageUtil.load(ansMsg, resMessageBody);
            if(ansMsg.header.status == 0){
              callback.onPushNotificationSend(result);
            } else {
              result = HSPResult.getResult("MASHUP", ansMsg.header.status);
              callback.onPushNotificationSend(result);
            }
          } else {
            callback.onPushNotificationSend(result);
          }
        }
      }
    };
    
    ReqSendPushMsg  reqMsg = new ReqSendPushMsg();
    MashupMessageUtil.makeHeader(reqMsg.header);
    reqMsg.memberNo = memberNo;
    reqMsg.gameNo = HSPCore.getInstance().getGameNo();
    // osNo is always sent as 0 here.
    reqMsg.osNo = 0;
    reqMsg.message = message;
    // Every entry of data is copied into the request parameters. The "content" key was already
    // rejected above.
    reqMsg.param.putAll(data);
    MashupMessageUtil.request(reqMsg, resHandler);
  }
  
  
  /**
   * HSPMessage의 이미지 파일을 다운로드한다. 콜백 함수를 통해 HSPMessage의 타입이
   * HSP_MESSAGECONTENTTYPE_IMAGE일 경우에 한해서 이미지 다운로드가 진행 된다. 리턴된 결과는
   * Bitmap 타입의 객체이다.
   *
   * @param callback 서버로 부터 응답이 왔을 경우 호출되는 콜백함수 {@link HSPDownloadImageCB} 응답 함수.<br>
   *           성공시 다운로드된 bitmap 객체가 반환된다.<br> 실패시 null 반환 
   */
  public void downloadImage(final HSPDownloadImageCB callback) 
  {
	Log.i(TAG, "downloadImage()");
	  
    HSPHttpResHandler resHandler = new HSPUiHttpResHandler() {
      @Override
      public void onReceive(Object context, HSPResult result, int statusCode, Object resContent)
      {
        if(callback != null) {
          if (result.isSuccess() == true) {
            // On success, the response content is assumed to be the decoded Bitmap. A successful
            // result is returned under ICONSERVICE, not the transport result.
            callback.onImageDownload((Bitmap)resContent, HSPResult.getSuccessResult("ICONSERVICE"));
          } else {
            callback.onImageDownload(null, HSPResult.getResult("ICONSERVICE", result.getCode()));
          }
        }
      }
    };
    
    // For a non-image message, no download is started. The error result (ETC, 4099) goes to the
    // same handler through HandlerDelegator, so the callback still arrives through the UI handler
    // with a null bitmap.
    HSPResult result;
    if(mContentType != HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE){
       result = HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_INVALID_PARAMETER);
       HandlerDelegator.delegateEventHolder(resHandler, null, result);
    } else {
        HSPImageService.downloadImage(mContent, resHandler);    
    }
  }
  
  /**
   * 리사이징된 HSPMessage의 이미지 파일을 다운로드한다.<br>
   * 콜백 함수를 통해 HSPMessage의 타입이 HSP_MESSAGECONTENTTYPE_IMAGE일 경우에 한해서 이미지
   * 다운로드가 진행 된다. 리턴된 결과는 Bitmap 타입의 객체이다.<br>
   * 
   * @param width  이미지 다운로드시 변경시킬 너비 값
   * @param height 이미지 다운로드시 변경시킬 높이 값
   * @param callback 서버로 부터 응답이 왔을 경우 호출되는 콜백함수 {@link HSPDownloadResizedImageCB} 응답 함수.
   */
  public void downloadResizedImage(int width, int height, final HSPDownloadResizedImageCB callback) 
  {
	Log.i(TAG, "downloadResizedImage()");
	  
    HSPHttpResHandler resHandler = new HSPUiHttpResHandler(){
      @Override
      public void onReceive(Object context, HSPResult result, int statusCode, Object resContent)
      {
        if(callback != null) {
          if (result.isSuccess() == true) {
            // The resized download reports under PHOTOSERVICE, while downloadImage reports under
            // ICONSERVICE.
            callback.onImageDownload((Bitmap)resContent, HSPResult.getSuccessResult("PHOTOSERVICE"));
          } else {
            callback.onImageDownload(null, HSPResult.getResult("PHOTOSERVICE", result.getCode()));
          }
        }
      }
    };
    
    HSPResult result;
    // Non-image messages get the same local ETC 4099 failure as in downloadImage, with no request
    // made.
    if(mContentType != HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE){
       result = HSPResult.getResult("ETC", HSPResultCode.HSP_RESULT_CODE_INVALID_PARAMETER);
       HandlerDelegator.delegateEventHolder(resHandler, null, result);
    } else  {
       HSPImageService.downloadResizeImageMessage(mContent, width, height, resHandler);    
    }
  }

  /**
   * 쪽지 수신을 위한 리스너를 등록한다.
   * <p>
   * 쪽지 수신을 위한 리스너를 등록한다.
   * <p>
   * @param listener 쪽지 수신 리스너
   */
  public static void addMessageReceiveListener(HSPReceiveMessageListener listener) {
    Log.i(TAG, "addMessageReceiveListener()");

    // A null listener is ignored with a warning instead of being stored, so the delivery loops
    // never meet null.
    if (listener == null) {
      Log.w(TAG, "listener is null");
      return;
    }

    synchronized (sReceiveMessageListenerSet) {
      sReceiveMessageListenerSet.add(listener);
    }

  }
  
  /**
   * 쪽지 수신을 위한 리스너를 삭제한다.
   * <p>
   * 쪽지 수신을 위한 리스너를 삭제한다.
   * <p>
   * @param listener 쪽지 수신 리스너
   */
  public static void removeMessageReceiveListener(HSPReceiveMessageListener listener) {
    Log.i(TAG, "removeMessageReceiveListener()");

    if (listener == null) {
      Log.w(TAG, "listener is null");
      return;
    }

    synchronized (sReceiveMessageListenerSet) {
      sReceiveMessageListenerSet.remove(listener);
    }

  }
  
  /**
   * 커스텀 패킷 수신을 위한 리스너를 등록한다.
   * <p>
   * 커스텀 패킷 수신을 위한 리스너를 등록한다.
   * <p>
   * @param listener 커스텀 패킷 수신 리스너
   */
  public static void addPacketReceiveListener(HSPReceivePacketListener listener) {
    Log.i(TAG, "addPacketReceiveListener()");

    if (listener == null) {
      Log.w(TAG, "listener is null");
      return;
    }

    synchronized (sReceivePacketListenerSet) {
      sReceivePacketListenerSet.add(listener);
    }
  }

  /**
   * 커스텀 패킷 수신을 위한 리스너를 삭제한다.
   * <p>
   * 커스텀 패킷 수신을 위한 리스너를 삭제한다.
   * <p>
   * @param listener 커스텀 패킷 수신 리스너
   */
  public static void removePacketReceiveListener(HSPReceivePacketListener listener) {
    Log.i(TAG, "removePacketReceiveListener()");

    if (listener == null) {
      Log.w(TAG, "listener is null");
      return;
    }

    synchronized (sReceivePacketListenerSet) {
      sReceivePacketListenerSet.remove(listener);
    }
  }

  
  /**
   * 푸시 노티피케이션 수신을 위한 리스너를 등록한다.
   * <p>
   * 푸시 노티피케이션 수신을 위한 리스너를 등록한다.
   * <p>
   * @param listener 푸시 노티피케이션 수신 리스너
   */  
  public static void addPushNotificationReceiveListener(HSPReceivePushNotificationListener listener) {
    Log.i(TAG, "addPushNotificationReceiveListener()");

    if (listener == null) {
      Log.w(TAG, "listener is null");
      return;
    }

    // Push notification listeners are kept by HSPPushManager, not in the sets here. A null
    // listener is still filtered out first.
    HSPPushManager.getInstance().addPushNotificationReceiveListener(listener);
  }

  /**
   * 푸시 노티피케이션의 리스너를 삭제한다.
   * <p>
   * 푸시 노티피케이션 수신을 위한 리스너를 삭제한다.
   * <p>
   * @param listener 푸시 노티피케이션 수신 리스너
   */
  public static void removePushNotificationReceiveListener(HSPReceivePushNotificationListener listener) {
    Log.i(TAG, "removePushNotificationReceiveListener()");

    if (listener == null) {
      Log.w(TAG, "listener is null");
      return;
    }
    
    HSPPushManager.getInstance().removePushNotificationReceiveListener(listener);
  }


  /**
   * 푸시 노티피케이션 수신 여부를 설정한다
   * <p>
   * 푸시 노티피케이션 수신 여부를 설정한다.
   * HSP 코어 설정값(Configuration)의 usePush가 설정 되어 있지 않을 경우
   * 아무런 동작을 하지 않는다.
   * <p>
   * 
   * @return 설정이 정상적으로 적용된 경우 true를 반환하고 적욜되지 않는 경우는 false를 반환한다.
   */
  public static boolean setPushNotification(boolean isEnable) {
    boolean ret = false;
    // The preference is written only when the core configuration enables push. Otherwise it
    // returns false without touching the stored value.
    if (HSPCore.getInstance().getConfiguration().isUsePush()) {
      SharedPreferences pref = PreferenceUtil.getPreferencesWithGameNo(ResourceUtil.getContext());
      SharedPreferences.Editor editor = pref.edit();
      if (editor != null) {
        editor.putBoolean("usePush", isEnable);
        // commit writes synchronously, so the return value reflects a completed write before true
        // is returned.
        editor.commit();
        Log.i(TAG, "enable push push notification:" + isEnable);
        ret = true;
      } else {
        Log.w(TAG, "SharedPreferences editer is null");
      }
    } else {
      Log.w(TAG, "Configuration usePush is FALSE");
    }

    return ret;
  }

  /**
   * 로컬에 저장된 푸시 노티피케이션 수신 여부를 확인한다
   * <p>
   * 로컬에 저장된 푸시 노티피케이션 수신 여부를 확인한다.
   * <p>
   * 
   * @return ture 일 경우 푸시 노티피케이션 수신가능상태, false의 경우 푸시 노티 피케이션 수신 안함 상태이다.
   */
  public static boolean isEnablePushNotification() {
    boolean ret = false;
    // The stored preference is read only when push is enabled in the configuration.
    if (HSPCore.getInstance().getConfiguration().isUsePush()) {
      SharedPreferences pref = PreferenceUtil.getPreferencesWithGameNo(ResourceUtil.getContext());
      // When no value has been stored yet, push counts as enabled. If the configuration disables
      // push, this always returns false, whatever is stored.
      ret = pref.getBoolean("usePush", true);
      Log.i(TAG, "use push :" + ret);
    } else {
      Log.w(TAG, "Configuration usePush is FALSE");
    }

    return ret;
  }
  


  @Override
  public String toString()
  {
    StringBuilder builder = new StringBuilder();
    builder.append("HSPMessage [MessageNo=");
    builder.append(mMessageNo);
    builder.append(", SenderMemberNo=");
    builder.append(mSenderMemberNo);
    builder.append(", ReceiverMemberNo=");
    builder.append(mReceiverMemberNo);
    builder.append(", ContentType=");
    builder.append(mContentType);
    builder.append(", Content=");
    builder.append(mContent);
    builder.append(", SendedDate=");
    builder.append(mSendedDate);
    builder.append(", IsSenderAdmin=");
    builder.append(mIsSenderAdmin);
    builder.append(", IsReceiverAdmin=");
    builder.append(mIsReceiverAdmin);
    builder.append(']');
    return builder.toString();
  }

  /**
   * This registers four server-push handlers: message and custom packet, each for both the HSP 1.2
   * and 1.3 formats. Each handler rebuilds the payload and passes it to the matching listener set.
   * Calling this more than once registers the handlers again.
   */
  static void registerMessageHandlers()
  {
    // HSP 1.2's message delivery notification
    ServerPushService.registerServerPushResponseHandler(
      new ServerPushMsgHSP12ResponseHandler() {
        @Override
        public void receivePacket(AnsServerPushMsg packet)
        {
          final HSPMessage message = new HSPMessage();
          message.mMessageNo       = packet.info.messageNo;
          message.mSenderMemberNo  = packet.info.senderMemberNo;
          message.mReceiverMemberNo = packet.info.receiverMemberNo;
          // Only the TEXT byte is matched exactly here, as in the inbox loader; every other byte
          // maps to IMAGE.
          message.mContentType = (packet.info.messageContentType == HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT.getValue()) ? 
                                   HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT:
                                   HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE;
          message.mContent = packet.info.messageContent;
          message.mSendedDate = CalendarUtil.convertString14ToDate(packet.info.timestamp);
          // Push notifications carry no admin game numbers, so both admin flags are always false
          // for pushed messages. A message loaded from the inbox can report true for the same
          // sender.
          message.mIsSenderAdmin = false;
          message.mIsReceiverAdmin = false;

          // Delivery is moved to the UI thread and done under the same lock that add and remove
          // use. Iteration runs over a copy, so a listener that adds or removes a listener from
          // inside onMessageReceive does not change the collection being iterated.
          UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
              // All registered listeners get the same HSPMessage instance.
              synchronized (sReceiveMessageListenerSet) {
                for (HSPReceiveMessageListener listener : new ArrayList<HSPReceiveMessageListener>(sReceiveMessageListenerSet) ) {
                                    listener.onMessageReceive(message);
                }
              }
            }
          });

        }
      }
    );

    // HSP 1.3's message delivery notification
    ServerPushService.registerServerPushResponseHandler(
        new ServerPushMsgHSP13ResponseHandler() {
          @Override
          public void receivePacket(com.ixrorio.hsp.xdr.serverpush.AnsServerPushMsg packet)
          {
            final HSPMessage message = new HSPMessage();
            message.mMessageNo       = packet.info.messageNo;
            message.mSenderMemberNo  = packet.info.senderMemberNo;
            message.mReceiverMemberNo = packet.info.receiverMemberNo;
            // This is the same TEXT-or-else-IMAGE mapping as the 1.2 handler. Keep the two in step
            // so a message is typed the same whichever protocol delivered it.
            message.mContentType = (packet.info.messageContentType == HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT.getValue()) ? 
                                     HSPMessageContentType.HSP_MESSAGECONTENTTYPE_TEXT:
                                     HSPMessageContentType.HSP_MESSAGECONTENTTYPE_IMAGE;
            message.mContent = packet.info.messageContent;
            message.mSendedDate = CalendarUtil.convertString14ToDate(packet.info.timestamp);
            // The admin flags are fixed to false for the same reason as the 1.2 handler: the
            // pushed info has no admin fields.
            message.mIsSenderAdmin = false;
            message.mIsReceiverAdmin = false;

            UiThreadUtil.runOnUiThread(new Runnable() {
              @Override
              public void run()
              {
                synchronized (sReceiveMessageListenerSet) {
                  for (HSPReceiveMessageListener listener : new ArrayList<HSPReceiveMessageListener>(sReceiveMessageListenerSet) ) {
                    listener.onMessageReceive(message);
                  }
                }
              }
            });
          }
        }
      );
    
    // HSP 1.2's custom packet handler
    ServerPushService.registerServerPushResponseHandler(
      new ServerPushPacketHSP12ResponseHandler() {
        @Override
        public void receivePacket(final AnsServerPushPacket packet)
        {
          // The boxed byte list of the 1.2 packet is unboxed into a fresh array before switching
          // threads. Listeners therefore get a plain byte[] built once for this packet.
          int byteDataSize = packet.packet.size();
          final byte[] byteData = new byte[byteDataSize];

          for (int i = 0; i < byteDataSize; i++) {
            byteData[i] = packet.packet.get(i).byteValue();
          }

          // Listeners are called on the UI thread, as the listener interfaces promise, and the set
          // is locked while iterating. Without the lock, an add or remove from another thread
          // during delivery could break the iteration; iterating over a copy lets a listener add
          // or remove listeners itself.
          UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
              synchronized (sReceivePacketListenerSet) {
                for (HSPReceivePacketListener listener : new ArrayList<HSPReceivePacketListener>(sReceivePacketListenerSet) ) {
                  listener.onPacketReceive(
                    packet.gameNo, packet.type, packet.sourceMemberNo, byteData);
                }
              }
            }
          });
        }
      }
    );

    // HSP 1.3's custom packet handler
    ServerPushService.registerServerPushResponseHandler(
      new ServerPushPacketHSP13ResponseHandler() {
        @Override
        public void receivePacket(final com.ixrorio.hsp.xdr.serverpush.AnsServerPushPacket packet)
        {
          // The 1.3 packet list is raw, so each element is cast to Byte before unboxing.
          int byteDataSize = packet.packet.size();
          final byte[] byteData = new byte[byteDataSize];

          for (int i = 0; i < byteDataSize; i++) {
            byteData[i] = (Byte) packet.packet.get(i);
          }

          UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
              synchronized (sReceivePacketListenerSet) {
                for (HSPReceivePacketListener listener : new ArrayList<HSPReceivePacketListener>(sReceivePacketListenerSet) ) {
                  listener.onPacketReceive(
                    packet.gameNo, packet.type, packet.sourceMemberNo, byteData);
                }
              }
            }
          });
        }
      }
    );
    
  }
  
  

  /**
   * This reports one sent message to the BIP service under the "memo_reg_bloc" key, stamped with
   * the current 14-character date-time. The result is only logged, so a failure here never reaches
   * the sender's callback.
   */
  private static void sendBipForSendingMessage()
  {
    Map<String, String> parameterMap = new HashMap<String, String>();
    parameterMap.put("inflw_path", "hsp");
    // Each call counts exactly one message, because it is made once per successful send.
    parameterMap.put("actn_cnt", "1");
    parameterMap.put("rgst_dt", CalendarUtil.getCurrentDateTimeString14());
    
    // The response is only logged. A failed report has no effect on the message that was already
    // sent.
    HSPBIPService.requestGameMetaInfo("memo_reg_bloc", parameterMap, new HSPUiHttpResHandler() {
      @Override
      public void onReceive(Object context, HSPResult result, int statusCode, Object resContent)
      {
        Log.d(TAG, "sendBipForSendingMessage: " + result);
      }
    });
  }
}
