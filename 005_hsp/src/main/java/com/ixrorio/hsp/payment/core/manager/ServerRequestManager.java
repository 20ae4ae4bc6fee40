/*
 * Sends payment requests to the server (prepare, product lookup, add item, transaction check,
 * status log and redemption) and turns each asynchronous answer into a blocking call. Each method
 * builds a request message, creates a result whose code starts at -1, sends the request with an
 * anonymous handler, then waits on one static lock until the handler fills the result and calls
 * notifyAll, or until a timeout passes. On success, handlers copy fields from the parsed answer.
 * On failure, they copy the transport code, echo the request's own status, transaction and
 * product, and pick a localized message. sendClientStatus builds on writeLog and then either
 * removes the stored status row or raises its retry count.
 */
package com.ixrorio.hsp.payment.core.manager;

import android.content.Context;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.core.HSPResHandler;
import com.ixrorio.hsp.core.HSPUiResHandler;
import com.ixrorio.hsp.core.MashupMessageUtil;
import com.ixrorio.hsp.payment.core.db.PaymentDBManager;
import com.ixrorio.hsp.payment.core.model.ClientStatusData;
import com.ixrorio.hsp.payment.core.model.HSPPaymentResult;
import com.ixrorio.hsp.payment.core.model.PaymentHeader;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.LocaleUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.NetworkUtil;
import com.ixrorio.hsp.xdr.hsp13.request.PaymentReqCommonData;
import com.ixrorio.hsp.xdr.hsp13.request.ReqCheckPaymentTx;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentAddItemByMashup;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentProductByProductId;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPaymentWriteLog;
import com.ixrorio.hsp.xdr.hsp13.request.ReqPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.request.ReqRedemption;
import com.ixrorio.hsp.xdr.hsp13.response.AnsCheckPaymentTx;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentAddItemByMashup;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentProductByProductId;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPaymentWriteLog;
import com.ixrorio.hsp.xdr.hsp13.response.AnsPreparePayment;
import com.ixrorio.hsp.xdr.hsp13.response.AnsRedemption;
import com.ixrorio.hsp.xdr.hsp13.response.ProductInfo;

import java.util.Vector;

/**
 * Class that sends request message to the server
 */
public class ServerRequestManager {
	private static final String TAG = "ServerRequestManager";

	/** Lock object */
	private static final Object lock = new Object();

	/**
	 * Blocks the caller for up to the configured TCP timeout. The returned code is the answer
	 * header's status on success, the transport code on failure, or -1 if nothing arrived before
	 * the wait ended.
	 */
	public static HSPPaymentResult requestPrepare(final PaymentHeader paymentHeader, String storeAddInfo) {
		Log.i(TAG, "requestPrepare(paymentHeader="+paymentHeader+" storeAddInfo="+storeAddInfo+")");

		final HSPPaymentResult paymentResult = new HSPPaymentResult();
		// -1 is the "no answer yet" marker that waitForAnswer loops on, so an answer whose status
		// is itself -1 looks the same as no answer and keeps the caller waiting until the timeout.
		paymentResult.setCode(-1);

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				// The handler fills the shared result under the lock that the requesting thread
				// waits on, then wakes it. All requests in this class share one static lock, so
				// every waiter is woken and keeps waiting until its own result is set.
				synchronized (lock) {

					// A transport success only means bytes arrived; the code still comes from the
					// server's header status, so a refusal by the server shows up here as a
					// non-zero code.
					if (result.isSuccess()) {
						AnsPreparePayment ansMsg = new AnsPreparePayment();
						MashupMessageUtil.load(ansMsg, resData);

						paymentResult.setCode(ansMsg.header.status);
						paymentResult.setPaymentStatus(ansMsg.paymentResult.paymentStatus);
						paymentResult.setTxId(ansMsg.paymentResult.txId);
						paymentResult.setProductId(ansMsg.paymentResult.productId);
						paymentResult.setMessage(ansMsg.paymentResult.message);
						paymentResult.setJsonInfos(ansMsg.paymentResult.jsonInfos);
						paymentResult.setReturnUrl(ansMsg.paymentResult.returnUrl);
					} else {
						// On failure there is no answer to read, so the status, transaction and
						// product are echoed from the request header, letting the caller still
						// tell which transaction failed.
						paymentResult.setCode(result.getCode());
						paymentResult.setPaymentStatus(paymentHeader.getStatus());
						paymentResult.setTxId(paymentHeader.getTxId());
						paymentResult.setProductId(paymentHeader.getProductId());

						// Code 4098 selects the network-timeout message string; any other failure
						// code gets the generic exception message.
						if(result.getCode() == 4098) {
							paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
						}else {
							paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
						}
					}
					Log.d(TAG, "HSPPaymentResult: "+paymentResult);

					lock.notifyAll();
				}
			}
		};

		ReqPreparePayment reqMsg = new ReqPreparePayment();
		MashupMessageUtil.makeHeader(reqMsg.header);

		// makeCommonData replaces a member or game number of zero or less with the one held by
		// HSPCore.
		reqMsg.commonData = makeCommonData(paymentHeader);
		reqMsg.receiverMemberNo = paymentHeader.getReceiverMemberNo();
		reqMsg.data = storeAddInfo;
		reqMsg.requestTime = paymentHeader.getRequestTime();
		reqMsg.countryCode = LocaleUtil.getCountry();
		reqMsg.marketCode = HSPCore.getInstance().getConfiguration().getMarketCode();
		reqMsg.operatorCode = paymentHeader.getPhoneOperator();
		reqMsg.gameClientVersion = HSPCore.getInstance().getGameVersion();
		reqMsg.deviceIp = NetworkUtil.getLocalIpAddress();
		// When CacheManager.isGambling() is true, the purchase-limit flag and the member ID are
		// sent; otherwise the flag is false and the ID is an empty string.
		if(CacheManager.isGambling()) {
			reqMsg.isPurchaseLimit = true;
			reqMsg.ixrorioId = HSPCore.getInstance().getMemberID();
		}else {
			reqMsg.isPurchaseLimit = false;
			reqMsg.ixrorioId ="";
		}
		Log.d(TAG, "isPurchaseLimit: "+reqMsg.isPurchaseLimit+". ixrorioId:" + reqMsg.ixrorioId);

		Log.d(TAG, "countryCode: " +reqMsg.countryCode);

		// The request is sent while holding the lock. The handler needs the same lock, so it can
		// write the result only once this thread has entered wait (which releases the lock) or has
		// left the block, and the code check in waitForAnswer then sees the update.
		synchronized (lock) {
			MashupMessageUtil.request(reqMsg, resHandler);
			try {
				// The configured TCP timeout is in seconds. The 1000L keeps the multiplication in
				// long, so for example 30 becomes 30000 ms. If no answer arrives in time, the wait
				// returns and the result still carries code -1.
				waitForAnswer(paymentResult, HSPCore.getInstance().getConfiguration().getTimeoutTCP() * 1000L);
			} catch (InterruptedException e) {
				// An interrupt ends the wait early; the result is returned as it stands, possibly
				// still with code -1.
				Log.e(TAG, "StoreGateway - Fail to get response from the StoreGateway server.", e);
			}
		}

		return paymentResult;
	}

	/**
	 * Looks up product information by game, store and product id from the header. A transport
	 * success sets code 0 whatever the answer header says.
	 */
	public static HSPPaymentResult requestPaymentProductByProductId(final PaymentHeader paymentHeader) {
		Log.i(TAG, "requestPaymentProductByProductId(paymentHeader="+paymentHeader+")");

		final HSPPaymentResult paymentResult = new HSPPaymentResult();
		paymentResult.setCode(-1);		
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				synchronized (lock) {
					if (result.isSuccess()) {
						Log.d(TAG, "requestPaymentProductByProductId success.: "+result.toString());						
						
						AnsPaymentProductByProductId ansMsg = new AnsPaymentProductByProductId();
						MashupMessageUtil.load(ansMsg, resData);						
						
						paymentResult.setCode(0);
						paymentResult.setProductInfoList(ansMsg.productInfoResult.productInfoList);											
						// This logging line prints the list before the null check below; a null
						// list is logged as null.
						Log.d(TAG, "productInfoList: "+ansMsg.productInfoResult.productInfoList);
										
						// setJsonInfos is called once per product and each call replaces the last,
						// so with three products the result holds only the third product's
						// productInformation. An empty or null list leaves jsonInfos unset.
						Vector<ProductInfo> vc = ansMsg.productInfoResult.productInfoList;

						  if(vc != null) 
						  { 
						     for(int i=0;i<vc.size();i++){ 
						    	 paymentResult.setJsonInfos(vc.get(i).productInformation);	
						    	 Log.i(TAG, "productInformation : " + vc.get(i).productInformation); 
						     } 
						  }	
						
					} else {
						Log.e(TAG, "requestPaymentProductByProductId failed.: "+result.toString());
																
						// The failure path mirrors requestPrepare: transport code, header fields
						// and a message chosen by the 4098 check.
						paymentResult.setCode(result.getCode());
						paymentResult.setPaymentStatus(paymentHeader.getStatus());
						paymentResult.setTxId(paymentHeader.getTxId());
						paymentResult.setProductId(paymentHeader.getProductId());
						if(result.getCode() == 4098) {
							paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
						}else {
							paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
						}
					}

					Log.d(TAG, "requestPaymentProductByProductId HSPPaymentResult: "+paymentResult);

					lock.notifyAll();
				}
			}
		};

		ReqPaymentProductByProductId reqMsg = new ReqPaymentProductByProductId();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.gameNo = paymentHeader.getGameNo();
		reqMsg.storeId = paymentHeader.getStoreId();
		reqMsg.productId = paymentHeader.getProductId();
		reqMsg.svcCode = "SPS0003806";
		
		Log.d(TAG, "gameNo: "+reqMsg.gameNo+". storeId:" + reqMsg.storeId 
							+". productId:" + reqMsg.productId);

		synchronized (lock) {
			MashupMessageUtil.request(reqMsg, resHandler);
			try {
				waitForAnswer(paymentResult, HSPCore.getInstance().getConfiguration().getTimeoutTCP() * 1000L);
			} catch (InterruptedException e) {
				Log.e(TAG, "StoreGateway - Fail to get response from the StoreGateway server.", e);
			}
		}
	
		return paymentResult;
	}	
		
	/**
	 * Sends the store receipt to add the purchased item, making up to three attempts when the
	 * server answers with a retryable code.
	 */
	public static HSPPaymentResult requestAddItem(final PaymentHeader paymentHeader, String storeAddInfo, String receipt) {
		Log.i(TAG, "requestAddItem(paymentHeader="+paymentHeader+")");

		// A transaction id of zero or less is only logged; the request is still sent.
		if(paymentHeader.getTxId() <= 0) {
			Log.e(TAG, "StoreGateway - Invalid Tx ID : " + paymentHeader.getTxId() );
		}

		final HSPPaymentResult paymentResult = new HSPPaymentResult();
		paymentResult.setCode(-1);
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				synchronized (lock) {
					if (result.isSuccess()) {						
						AnsPaymentAddItemByMashup ansMsg = new AnsPaymentAddItemByMashup();
						MashupMessageUtil.load(ansMsg, resData);

						paymentResult.setCode(ansMsg.header.status);
						paymentResult.setPaymentStatus(ansMsg.paymentResult.paymentStatus);
						paymentResult.setTxId(ansMsg.paymentResult.txId);
						paymentResult.setProductId(ansMsg.paymentResult.productId);
						paymentResult.setMessage(ansMsg.paymentResult.message);
						paymentResult.setJsonInfos(ansMsg.paymentResult.jsonInfos);
						paymentResult.setReturnUrl(ansMsg.paymentResult.returnUrl);
					} else {
						paymentResult.setCode(result.getCode());
						paymentResult.setPaymentStatus(paymentHeader.getStatus());
						paymentResult.setTxId(paymentHeader.getTxId());
						paymentResult.setProductId(paymentHeader.getProductId());
						if(result.getCode() == 4098) {
							paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
						}else {
							paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
						}
					}

					Log.d(TAG, "requestAddItem HSPPaymentResult: "+paymentResult);

					lock.notifyAll();
				}
			}
		};

		ReqPaymentAddItemByMashup reqMsg = new ReqPaymentAddItemByMashup();
		MashupMessageUtil.makeHeader(reqMsg.header);

		reqMsg.commonData = makeCommonData(paymentHeader);
		reqMsg.data = storeAddInfo;
		reqMsg.receipt = receipt;
	
		reqMsg.deviceIp = NetworkUtil.getLocalIpAddress();
		// Attempts are counted from 1. The loop ends either by exhausting maxTryCount or by
		// jumping tryCount past it.
		int tryCount = 1;
		int maxTryCount = 3;
		while(tryCount <= maxTryCount) {
			try {
				boolean retry;
				synchronized (lock) {
					Log.d(TAG, "getCurrentState():" + HSPInternalState.getCurrentState().toString());
	
					// The code is reset to -1 before each send so waitForAnswer waits for this
					// attempt's answer, not for the one already stored.
					int previousCode = paymentResult.getCode();
					paymentResult.setCode(-1);
					MashupMessageUtil.request(reqMsg, resHandler);
					// Each attempt reuses the same result object, so a retry overwrites the fields
					// of the previous answer. A retry that gets no answer in time keeps the previous
					// answer's code.
					waitForAnswer(paymentResult, HSPCore.getInstance().getConfiguration().getTimeoutTCP() * 1000L);
					// If the wait timed out, the earlier code is restored. On the first attempt
					// that earlier code is -1, so the result stays -1 and, being below the
					// threshold, ends the loop without retrying.
					if(paymentResult.getCode() == -1) {
						paymentResult.setCode(previousCode);
					}
					// Only codes of 716800 and above trigger a retry. Success (0), transport
					// errors such as 4098 and a timed-out -1 all stop the loop at once.
					retry = paymentResult.getCode() >= 716800;
				}
				if(retry){
					// retry add item to specific errors.
					Log.i(TAG, "Request Fail. try count : "+tryCount);
					// The backoff grows linearly: 2000 ms after the first attempt, 4000 after the
					// second and 6000 after the third. The last retryable attempt therefore still
					// sleeps 6 s before the loop exits.
					Thread.sleep(2000*tryCount);
					tryCount++;
				}else{
					tryCount = maxTryCount + 1;
				}
			} catch (InterruptedException e) {
				Log.e(TAG, "StoreGateway - Fail to get response from the StoreGateway server.", e);
				Log.i(TAG, "Request Fail. try count : "+tryCount);
				tryCount++;
			}
		}

		// Holds the last attempt's fields. If every attempt was retryable, the code is the last
		// server code of 716800 or more.
		return paymentResult;
	}

	/**
	 * Queries the server for the state of a transaction identified by the header's common data,
	 * with a single attempt and the configured TCP timeout.
	 */
	public static HSPPaymentResult checkTx(final PaymentHeader paymentHeader)  {
		Log.i(TAG, "checkTx(checkTx="+paymentHeader+")");

		// As in requestAddItem, an invalid transaction id is logged and the check is sent anyway.
		if(paymentHeader.getTxId() <= 0) {
			Log.e(TAG, "StoreGateway - Invalid Tx ID : " + paymentHeader.getTxId() );
		}

		final HSPPaymentResult paymentResult = new HSPPaymentResult();
		paymentResult.setCode(-1);
		
		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				synchronized (lock) {

					if (result.isSuccess()) {
						AnsCheckPaymentTx ansMsg = new AnsCheckPaymentTx();
						MashupMessageUtil.load(ansMsg, resData);

						paymentResult.setCode(ansMsg.header.status);
						paymentResult.setPaymentStatus(ansMsg.paymentResult.paymentStatus);
						paymentResult.setTxId(ansMsg.paymentResult.txId);
						paymentResult.setProductId(ansMsg.paymentResult.productId);
						paymentResult.setMessage(ansMsg.paymentResult.message);
						paymentResult.setJsonInfos(ansMsg.paymentResult.jsonInfos);
						paymentResult.setReturnUrl(ansMsg.paymentResult.returnUrl);
					} else {
						paymentResult.setCode(result.getCode());
						paymentResult.setPaymentStatus(paymentHeader.getStatus());
						paymentResult.setTxId(paymentHeader.getTxId());
						paymentResult.setProductId(paymentHeader.getProductId());
						if(result.getCode() == 4098) {
							paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
						}else {
							paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
						}
					}

					Log.d(TAG, "HSPPaymentResult: "+paymentResult);

					lock.notifyAll();
				}
			}
		};

		ReqCheckPaymentTx reqMsg = new ReqCheckPaymentTx();
		MashupMessageUtil.makeHeader(reqMsg.header);
		reqMsg.commonData = makeCommonData(paymentHeader);

		synchronized (lock) {
			MashupMessageUtil.request(reqMsg, resHandler);
			try {
				waitForAnswer(paymentResult, HSPCore.getInstance().getConfiguration().getTimeoutTCP() * 1000L);
			} catch (InterruptedException e) {
				Log.e(TAG, "StoreGateway - Fail to get response from the StoreGateway server.", e);
			}
		}

		return paymentResult;
	}
	/**
	 * Send a client status to the BI Event server and returns its result.
	 * @param clientStatusData a client status data object
	 */
	public static HSPPaymentResult writeLog(final ClientStatusData clientStatusData) {

		Log.i(TAG, "writeLog(ClientStatusData"+clientStatusData+")");
		
		// The header is read without a null check; sendClientStatus checks it for null before
		// calling here.
		final PaymentHeader paymentHeader = clientStatusData.getHeader();

		if(paymentHeader.getTxId() <= 0) {
			Log.d(TAG, "BIEvent - before getting txId status: " + paymentHeader.getStatus());
		}

		final HSPPaymentResult paymentResult = new HSPPaymentResult();
		paymentResult.setCode(-1);

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				synchronized(lock) {

					if(result.isSuccess()) {
						AnsPaymentWriteLog ansMsg = new AnsPaymentWriteLog();
						MashupMessageUtil.load(ansMsg, resData);

						// The answer carries no payment result. Status 0 is success; any other
						// status copies the header's reserved field into the message.
						if(ansMsg.header.status == 0) {
							Log.i(TAG, "writeLog is Succes");
							paymentResult.setCode(ansMsg.header.status);
						}else {
							Log.w(TAG, "writeLog is Failed :: " + ansMsg.header.status + "::" + ansMsg.header.reserved );
							paymentResult.setCode(ansMsg.header.status);
							paymentResult.setMessage(ansMsg.header.reserved);
						}

					}else{
						// Fail to send.
						Log.e(TAG, "writeLog is Failed :: " + result );
						// Unlike the other requests, the transport-failure path sets no message,
						// only the code and the echoed header fields.
						paymentResult.setCode(result.getCode());
						paymentResult.setPaymentStatus(paymentHeader.getStatus());
						paymentResult.setTxId(paymentHeader.getTxId());
						paymentResult.setProductId(paymentHeader.getProductId());
					}

					Log.d(TAG, "HSPPaymentResult: "+paymentResult);

					lock.notifyAll();
				}
			}
		};

		ReqPaymentWriteLog reqMsg = new ReqPaymentWriteLog();
		MashupMessageUtil.makeHeader(reqMsg.header);
		
		reqMsg.paymentStatus = paymentHeader.getStatus();
		reqMsg.statusCode = paymentHeader.getCode();
		reqMsg.txId = paymentHeader.getTxId();
		reqMsg.requester = paymentHeader.getRequester();
		reqMsg.deviceIp = NetworkUtil.getLocalIpAddress();
		reqMsg.logMessage = clientStatusData.getDetailMessage();
		// logData joins the status data and the phone operator with "::".
		reqMsg.logData = clientStatusData.getData()+"::"+paymentHeader.getPhoneOperator();
		reqMsg.receipt = clientStatusData.getReceipt();

		// When offline there is a single 500 ms pause, and the log is sent whether or not the
		// state has changed by then.
		if(!HSPInternalState.isOnline()) {
			try {
				Thread.sleep(500);    // wait to turn on internal state...
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		synchronized(lock) {
			MashupMessageUtil.request(reqMsg, resHandler);
			
			try {
				// Uses a fixed 5-second wait, not the configured TCP timeout; the int 5000 widens
				// to long.
				waitForAnswer(paymentResult, 5 * 1000);
			} catch (InterruptedException e) {
				Log.e(TAG, "StoreGateway - Fail to get response from the StoreGateway server.", e);				
			}
		}

		return paymentResult;
	}

	/**
	 * Builds the shared part of a request from the header. txId, storeId and productId are copied
	 * as they are, while a member or game number of zero or less falls back to HSPCore; for
	 * example, header memberNo 0 becomes HSPCore.getMemberNo().
	 */
	private static PaymentReqCommonData makeCommonData(PaymentHeader paymentHeader) {

		long memberNo = paymentHeader.getMemberNo();
		if(memberNo <= 0) {
			memberNo = HSPCore.getInstance().getMemberNo();
		}

		int gameNo = paymentHeader.getGameNo();
		if(gameNo <= 0) {
			gameNo = HSPCore.getInstance().getGameNo();
		}
		
		PaymentReqCommonData commonData = new PaymentReqCommonData(); 
		commonData.txId = paymentHeader.getTxId();
		commonData.memberNo = memberNo;
		commonData.storeId =  paymentHeader.getStoreId();
		commonData.gameNo = gameNo;
		commonData.productId = paymentHeader.getProductId();

		return commonData;
	}

	/**
	 * Waits on the lock, which the caller must hold, until the result is set or the timeout passes.
	 */
	private static void waitForAnswer(HSPPaymentResult paymentResult, long timeoutMs) throws InterruptedException {
		// The deadline is fixed once, so a wakeup caused by another request's notifyAll only waits
		// for what is left. For example, with a 30000 ms timeout and a wakeup after 10000 ms, the
		// next wait is about 20000 ms.
		long deadline = System.currentTimeMillis() + timeoutMs;
		while (paymentResult.getCode() == -1) {
			long remaining = deadline - System.currentTimeMillis();
			// A timeout of zero or less disables the deadline, and wait(0) then blocks until a
			// notify sets the result.
			if (timeoutMs > 0 && remaining <= 0) {
				break;
			}
			// wait releases the lock, which is what lets the handler enter its synchronized block
			// and set the result.
			lock.wait(timeoutMs > 0 ? remaining : 0);
		}
	}
	
	/**
	 * BIEvent 정보를 서버로 전송한다.
	 * 처리 결과에 따라 db에 저장된 데이터를 삭제하거나, retry count를 증가시킨다.
	 */
	public static void sendClientStatus(ClientStatusData clientStatusData) {

		// get context
		Context context = ResourceUtil.getContext();
		// Without a context the database cannot be reached, so nothing is sent and the stored row
		// stays for a later call.
		if (context == null) {
			return;
		}

		try {
			PaymentHeader paymentHeader = clientStatusData.getHeader();
			// A row without a header is neither sent nor counted as a retry.
			if (paymentHeader == null) {
				Log.e(TAG, "BIEvent - paymentHeader is null.");
				// Do not update the retry count. 
				return;
			}
			
			if(paymentHeader.getTxId() <= 0) {
				Log.d(TAG, "BIEvent - before getting txId status: " + paymentHeader.getStatus());
			}

			Log.d(TAG, "BIEvent - Send data to the BI Event Server");
			
			// Blocks for up to 5 s, plus 500 ms if the state is offline.
			HSPPaymentResult result = writeLog(clientStatusData);

			// -1 (no answer before the wait ended) and the network errors 4097 (connection failure)
			// and 4098 (timeout) count as a failed send and raise the retry count. Any other code is
			// the server's answer, a success or a refusal, and deletes the stored status row.
			if (result.getCode() == -1 || result.getCode() == 4097 || result.getCode() == 4098) {
				Log.e(TAG, "BIEvent - requestSendState response is null");
				Log.e(TAG, "BIEvent - Fail to send data and update the status data's retry count");
				// The retry update is keyed by txId, memberNo and status, while the delete below
				// uses only txId and status.
				PaymentDBManager.updateClientStatusRetryCount(context, paymentHeader.getTxId(), paymentHeader.getMemberNo(), paymentHeader.getStatus());
			} else {
				Log.d(TAG, "BIEvent - Success to send data and delete the status data");
				PaymentDBManager.deleteClientStatus(context, paymentHeader.getTxId(), paymentHeader.getStatus());
			}

		} catch (Exception e) {
			Log.e(TAG, "processSendState Exception", e);
		}
	}

	/**
	 * Redeems a key for a product without a PaymentHeader, so the request data comes from HSPCore
	 * and its configuration.
	 */
	public static HSPPaymentResult requestRedemption(final String redemptionKey, final String productId) {
		Log.i(TAG, "requestRedemption(productId="+productId+")");

		final HSPPaymentResult paymentResult = new HSPPaymentResult();
		paymentResult.setCode(-1);

		HSPResHandler resHandler = new HSPUiResHandler() {
			@Override
			public void onReceive(Object context, HSPResult result, byte[] resData) {
				synchronized (lock) {

					if (result.isSuccess()) {
						AnsRedemption ansMsg = new AnsRedemption();
						MashupMessageUtil.load(ansMsg, resData);

						paymentResult.setCode(ansMsg.header.status);
						paymentResult.setPaymentStatus(ansMsg.paymentResult.paymentStatus);
						paymentResult.setTxId(ansMsg.paymentResult.txId);
						paymentResult.setProductId(ansMsg.paymentResult.productId);
						paymentResult.setMessage(ansMsg.paymentResult.message);
						paymentResult.setJsonInfos(ansMsg.paymentResult.jsonInfos);
						paymentResult.setReturnUrl(ansMsg.paymentResult.returnUrl);
					} else {
						paymentResult.setCode(result.getCode());
						// With no header to echo, a failed redemption reports an empty status,
						// txId -1 and the productId passed in.
						paymentResult.setPaymentStatus("");
						paymentResult.setTxId(-1L);
						paymentResult.setProductId(productId);
						if(result.getCode() == 4098) {
							paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.network.timeout"));
						}else {
							paymentResult.setMessage(ResourceUtil.getString("hsp.payment.err.msg.exception"));
						}
					}

					Log.d(TAG, "HSPPaymentResult: "+paymentResult);

					lock.notifyAll();
				}
			}
		};

		ReqRedemption reqMsg = new ReqRedemption();
		MashupMessageUtil.makeHeader(reqMsg.header);

		// The common data is filled field by field, not through makeCommonData: txId is fixed at
		// 0, member and game numbers come from HSPCore, and the store id comes from the
		// HSP_PAYMENT_STORE_ID configuration item.
		reqMsg.commonData.txId = 0;
		reqMsg.commonData.memberNo = HSPCore.getInstance().getMemberNo();
		reqMsg.commonData.storeId = HSPCore.getInstance().getConfiguration().getConfigurationItem("HSP_PAYMENT_STORE_ID");
		reqMsg.commonData.gameNo = HSPCore.getInstance().getGameNo();
		reqMsg.commonData.productId = productId;
		reqMsg.redemptionKey = redemptionKey;
		reqMsg.deviceIp = NetworkUtil.getLocalIpAddress();

		Log.d(TAG, "txId:" + reqMsg.commonData.txId + ", memberNo:" + reqMsg.commonData.memberNo +
				", storeId:" + reqMsg.commonData.storeId + ", gameNo:" + reqMsg.commonData.gameNo +
				", productId" + reqMsg.commonData.productId +
				", deviceIp:" + reqMsg.deviceIp);

		// Same send-then-wait pattern as the other requests, bounded by the configured TCP
		// timeout.
		synchronized (lock) {
			MashupMessageUtil.request(reqMsg, resHandler);
			try {
				waitForAnswer(paymentResult, HSPCore.getInstance().getConfiguration().getTimeoutTCP() * 1000L);
			} catch (InterruptedException e) {
				Log.e(TAG, "StoreGateway - Fail to get response from the StoreGateway server.", e);
			}
		}

		return paymentResult;
	}
}
