package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 한게임 소셜 정보 캐쉬 클래스<br> 친구, 차단 정보를 캐쉬합니다.<br>
 */
final class HSPSocialCache {

	private final static String TAG = "HSPSocialCache";
	private final SQLiteOpenHelper  sDbHelper;
	
	/**
	 * A single cache is shared process-wide. Access to it is guarded only by the synchronized
	 * getInstance.
	 */
	private static HSPSocialCache sCache = null;
	
	/**
	 * Every query reads both columns, but only "memberNo" is taken from the cursor.
	 */
	private static String[] COLUMS = {"memberNo", "relationType"};
	
	private HSPSocialCache(Context context) {
		// The helper comes from HSPCacheManager, so every cache shares its database, including the
		// "HSPSocial" table.
		sDbHelper	= HSPCacheManager.getDbHelper(context);
		Log.d(TAG, "HSPSocialCache");
	}
	
	/**
	 * HSPSocialCache의 인스턴스를 리턴 합니다<br>
	 * @param context	컨텍스트
	 * @return HSPSocialCache 인스턴스
	 */
    public synchronized static HSPSocialCache getInstance(Context context) {
    	// 소셜정보 정보 캐쉬 오브젝트가 없으면 하나 생성합니다.
    	if(sCache == null){
    		// Only the context of the first call is used. Later callers get the same instance
    		// whatever context they pass.
    		sCache	= new HSPSocialCache(context);
    		Log.d(TAG, "getInstance");
    	}
    	return sCache;
    }
    
    /**
	 * 통신으로 받은 소셜 정보를 내부 데이터 베이스에 저장한다(로컬 캐쉬)<br>
	 * 
	 * @param memberNo		회원번호
	 * @param relationType	{@link HSPDetailedProfile.HSPRelationType}
	 * @return long SQLite ROWID값
	 */
	public long insert(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG,"HSPSocialCache Insert: "+memberNo+":"+relationType.getValue());
		
		// SQLiteDatabase.insert returns -1 on failure, so -1 is kept as the failure value.
		long result = -1;
		SQLiteDatabase database	= sDbHelper.getWritableDatabase();
		ContentValues values = makeContentValues(memberNo, relationType);
		
		result = database.insert("HSPSocial", null, values);
		
		HSPCacheManager.dbClose(database);
		return result;
	}
	
	/**
	 * 한번의 Transaction 작업으로 저장한다. 예외가 발생하면 모두 돌아가며,
	 * 개별 삽입 실패는 false 결과로만 알린다.
	 * 
	 * @param memberNos		저장할 회원번호 리스트
	 * @param relationType	{@link HSPDetailedProfile.HSPRelationType}
	 * @return boolean 전체 성공 결과
	 */
	public boolean insert(List<Long> memberNos, HSPDetailedProfile.HSPRelationType relationType) {
		SQLiteDatabase database	= sDbHelper.getWritableDatabase();
		// All inserts share one transaction. A thrown exception skips setTransactionSuccessful, so
		// every row in the batch is rolled back.
		database.beginTransaction();
		boolean result = true;
		try {
			// An empty list inserts nothing and returns true.
			for(long memberNo : memberNos){
				ContentValues	values = makeContentValues(memberNo, relationType);
				
				Log.d(TAG,"HSPSocialCache insert: "+memberNo+":"+relationType.getValue());
				long checkResult = database.insert("HSPSocial", null, values);
				// A failed single insert returns -1 without throwing. The rows that did succeed
				// are still committed, and only the return value reports the failure.
				if(checkResult < 0){
					Log.w(TAG,"HSPSocialCache insert error "+memberNo+":"+relationType.getValue());
					result = false;
				}
			}
			database.setTransactionSuccessful();
		}catch(Exception e){
			result = false;
			Log.d(TAG,"HSPSocialCache Insert error in transaction",e);
		}finally{
			database.endTransaction();
		}
		
		return result;
		

	}
	
	/**
	 * <p>
	 * 로컬캐쉬에 저장된 소셜 정보를 {@link HSPDetailedProfile.HSPRelationType}으로 조회한다.<br>
	 * 조회 후 회원번호(아이디) 리스트를 리턴합니다.<br>
	 * </p>
	 * @param memberNo		회원번호
	 * @param relationType	{@link HSPDetailedProfile.HSPRelationType}
	 * @return List&lt;Long&gt; {@link HSPDetailedProfile.HSPRelationType}종류에 해당되는 멤버번호 리스트, 없으면 null
	 */	
	public List<Long> selectList(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG,"HSPSocialCache select: "+memberNo+":"+relationType.getValue());
		
		List<Long> memberNoList = null;
		SQLiteDatabase database	= sDbHelper.getReadableDatabase();
		
		StringBuilder selection	= new StringBuilder();
		// The filter uses relationType alone, so rows for every memberNo of that type are
		// returned.
		selection.append("relationType").append("=").append(relationType.getValue());
		
		Cursor c = database.query("HSPSocial", COLUMS, selection.toString(), null, null, null, null);
		
		if(c!=null){
			// With no matching rows the list is never created, so callers get null rather than an
			// empty list.
			if(c.moveToFirst()){
				memberNoList = new ArrayList<Long>();
				do{
					memberNoList.add(c.getLong(c.getColumnIndex("memberNo")));
				}while(c.moveToNext());
			}
			c.close();
		}
		
		HSPCacheManager.dbClose(database);

		return memberNoList;
	}

	
	/**
	 * <p>
	 * 로컬캐쉬에 저장된 소셜 정보를 조건에 맞는 리스트를 회원번호(리스트)로 조회한다.<br>
	 * 조회 후 회원번호(아이디) 리스트를 리턴합니다.<br>
	 * </p>
	 * 
	 * @param index	시작 ROWID
	 * @param count	끝 ROWID
	 * @param relationType	{@link HSPDetailedProfile.HSPRelationType}
	 * @return List&lt;Long&gt; {@link HSPDetailedProfile.HSPRelationType}종류에 해당되는 멤버번호 리스트, 없으면 null
	 */
	public List<Long> selectList(int index, int count, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG,"HSPSocialCache select: "+index+":"+count+":"+relationType.getValue() );
		
		List<Long> memberNoList = null;
		SQLiteDatabase database	= sDbHelper.getReadableDatabase();
		
		StringBuilder selection	= new StringBuilder();
		// Both bounds of SQL BETWEEN are inclusive, and count is used as the upper ROWID, not a
		// length. For example, index 1 with count 10 covers ROWIDs 1 through 10.
		selection.append("relationType").append("=").append(relationType.getValue())
		.append(" AND ROWID BETWEEN ").append(index).append(" AND ").append(count);
		
		Cursor c = database.query("HSPSocial", COLUMS, selection.toString(), null, null, null, null);
		
		if(c!=null){
			if(c.moveToFirst()){
				memberNoList = new ArrayList<Long>();
				do{
					memberNoList.add(c.getLong(c.getColumnIndex("memberNo")));
				}while(c.moveToNext());
			}
			c.close();
		}
		
		HSPCacheManager.dbClose(database);

		return memberNoList;
	}
	
	/**
	 * <p>
	 * 로컬캐쉬에 저장된 소셜 정보를 조회한다.<br>
	 * 조회 후 찾은 회원번호를 리턴합니다.<br>
	 * </p>
	 * @param memberNo		회원번호
	 * @param relationType	{@link HSPDetailedProfile.HSPRelationType}
	 * @return long 찾은 회원번호, 없으면 -1
	 */
	public long select(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG,"HSPSocialCache select: "+memberNo+":"+relationType.getValue());
		// The value -1 means not found and is returned only when no row matches.
		long resultMemberNo = -1;
		SQLiteDatabase database	= sDbHelper.getReadableDatabase();
		
		StringBuilder selection	= new StringBuilder();
		selection.append("memberNo").append("=").append(memberNo);
		selection.append(" and ").append("relationType").append("=").append(relationType.getValue());
		
		Cursor c = database.query("HSPSocial", COLUMS, selection.toString(), null, null, null, null);
		
		if(c!=null){
			// Only the first matching row is read. Duplicate rows give the same memberNo anyway.
			if(c.moveToFirst()){
				resultMemberNo = c.getLong(c.getColumnIndex("memberNo"));
			}
			c.close();
		}
		
		HSPCacheManager.dbClose(database);

		return resultMemberNo;
	}
	
	/**
	 * 데이터 삭제. 하나의 회원번호에 대한 모든 로컬 캐쉬 삭제합니다. 
	 * @param memberNo	회원번호
	 * @return boolean 삭제된 결과를 리턴합니다
	 */
	public boolean delete(Long memberNo) {
		Log.d(TAG,"HSPSocialCache Delete: "+memberNo);
		boolean result = false;
		SQLiteDatabase database	= sDbHelper.getWritableDatabase();
		
		// This returns true only if at least one row was removed, so false can mean the member had
		// no rows.
		result = database.delete("HSPSocial", "memberNo="+memberNo, null)>0;
		HSPCacheManager.dbClose(database);
		return result;
	}
	
	/**
	 * 데이터 삭제. {@link HSPDetailedProfile.HSPRelationType} 전체를 삭제 합니다.
	 * @param relationType	{@link HSPDetailedProfile.HSPRelationType} 종류를 나타냅니다.
	 * @return boolean 삭제된 결과를 리턴합니다
	 */
	public boolean delete(HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG,"HSPSocialCache Delete: "+relationType);
		boolean result = false;
		SQLiteDatabase database	= sDbHelper.getWritableDatabase();
		
		// This deletes every member's rows of this relation type.
		result = database.delete("HSPSocial", "relationType="+relationType.getValue(), null)>0;
		HSPCacheManager.dbClose(database);
		return result;
	}
	
	/**
	 * 데이터 삭제. {@link HSPDetailedProfile.HSPRelationType} 와 회원번호로 삭제 합니다.
	 * @param memberNo		회원번호
	 * @param relationType	{@link HSPDetailedProfile.HSPRelationType}
	 * @return boolean 삭제된 결과를 리턴합니다
	 */
	public boolean delete(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG,"HSPSocialCache Delete: "+memberNo+":"+relationType);
		boolean result = false;
		SQLiteDatabase database	= sDbHelper.getReadableDatabase();
		
		StringBuilder selection	= new StringBuilder();
		selection.append("memberNo").append("=").append(memberNo);
		selection.append(" and ").append("relationType").append("=").append(relationType.getValue());
		
		result = database.delete("HSPSocial",selection.toString(), null)>0;
		HSPCacheManager.dbClose(database);
		return result;
	}
	
	/**
	 * 회원번호마다 개별로 삭제한다. 실패한 삭제는 로그로만 남긴다.
	 * 
	 * @param memberNos			삭제될 회원번호리스트.
	 * @param relationType	{@link HSPDetailedProfile.HSPRelationType}
	 * @return boolean 항상 true
	 */
	public boolean delete(List<Long> memberNos, HSPDetailedProfile.HSPRelationType relationType) {
		Log.d(TAG,"HSPSocialCache Delete: "+memberNos+":"+relationType);
		boolean result = true;
		SQLiteDatabase database	= sDbHelper.getReadableDatabase();
		
		// Each member is deleted in its own call, with no shared transaction. A miss is logged and
		// the loop continues.
		for(long memberNo : memberNos){
			if(!this.delete(memberNo, relationType)){
				Log.d(TAG,"HSPSocialCache Delete faile: "+memberNos);
			}
		}

		HSPCacheManager.dbClose(database);
		return result;
	}
	
	/**
	 * 전체 데이터 삭제.<br> 소셜 정보에 관련된 모든 데이터를 삭제 합니다
	 * @return boolean 삭제된 결과를 리턴합니다
	 */
	public boolean deleteAll() {
		Log.d(TAG,"HSPSocialCache Delete All");
		boolean result = false;
		SQLiteDatabase database	= sDbHelper.getWritableDatabase();
		
		// A null where clause removes every row in "HSPSocial". On an empty table this returns
		// false.
		result = database.delete("HSPSocial", null, null)>0;
		HSPCacheManager.dbClose(database);
		return result;
	}

	private ContentValues makeContentValues(long memberNo, HSPDetailedProfile.HSPRelationType relationType) {
		
		ContentValues cv = new ContentValues();
		cv.put("memberNo", memberNo);
		// The stored relationType is getValue(), the same value the queries filter on.
		cv.put("relationType", relationType.getValue());
				
		return cv;
	}


}
