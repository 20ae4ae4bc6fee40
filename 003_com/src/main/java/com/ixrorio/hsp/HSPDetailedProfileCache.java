/*
 * Caches detailed member profiles in the "HSPDetailedProfile" SQLite table, using a database
 * helper obtained from HSPCacheManager. getInstance lazily creates one shared instance. Each
 * public operation opens the database, runs a single insert, query, update or delete keyed by
 * memberNo, and closes the database through HSPCacheManager.dbClose before returning.
 * makeContentValues flattens a profile into columns on the way in. loadData rebuilds a profile
 * from the current cursor row on the way out, reading the columns named in COLUMS.
 */
package com.ixrorio.hsp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.HSPDetailedProfile.HSPGender;
import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentType;
import com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType;
import com.ixrorio.hsp.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

final class HSPDetailedProfileCache
{
	private static final String TAG = "HSPDetailedProfileCache";
	
	private static HSPDetailedProfileCache sCache = null;
	private final SQLiteOpenHelper sDbHelper;
	/**
	 * Projection used by both queries; loadData looks each column up by name, so every name it
	 * reads must appear in this list.
	 */
	private static String[] COLUMS = { "memberNo", 
									   "isAdmin",
									   "relationTypeFromMe",
									   "relationTypeToMe",
									   "isNicknameChanged",
									   "age",
									   "gender",
									   "todayWords",
									   "exposeAge",
									   "exposeGender",
									   "gameUserData",
									   "phoneNo"};

	private HSPDetailedProfileCache(Context context) 
	{
        sDbHelper =  HSPCacheManager.getDbHelper(context);
        Log.d(TAG, "HSPDetailedProfileCache");
	}
    
    /**
     * Synchronized so that concurrent first calls build only one instance; once the instance
     * exists, the context passed by later calls is ignored.
     */
    public synchronized static HSPDetailedProfileCache getInstance(Context context)
    {
    	if(sCache == null)
    	{
    		sCache = new HSPDetailedProfileCache(context);
    		Log.d(TAG, "getInstance");
    	}
    	
    	return sCache;
    }
    
    
   public long insert(HSPDetailedProfile detailedProfile) 
   {
	   Log.d(TAG, "HSPDetailedProfileCache Insert: " + detailedProfile.toString());
       long rowId = -1;
       
       SQLiteDatabase db = sDbHelper.getWritableDatabase();
       ContentValues detailedProfileValues = makeContentValues(detailedProfile);
       // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed, and that value
       // is passed straight back to the caller.
       rowId = db.insert("HSPDetailedProfile", null, detailedProfileValues);
       HSPCacheManager.dbClose(db);
		
       return rowId;
   }
   
   public HSPDetailedProfile select(long memberNo)
   {
       Log.d(TAG, "HSPDetailedProfileCache select: " + memberNo);
	   HSPDetailedProfile detailedProfile = null;
       SQLiteDatabase db = sDbHelper.getReadableDatabase();
       // The selection is built by concatenating the numeric id, for example "memberNo=42"; only
       // the first matching row is loaded and any further matches are ignored.
       Cursor cur = db.query("HSPDetailedProfile", COLUMS, "memberNo" + "=" + memberNo, null, null, null, null);

		if(cur != null)
		{
			if(cur.moveToFirst())
			{
				detailedProfile = loadData(cur);					
			}
			
			cur.close();
		}
		
		HSPCacheManager.dbClose(db);

       return detailedProfile;
   }
   
   public List<HSPDetailedProfile> selectAll()
   {
	   Log.d(TAG, "HSPDetailedProfileCache selectAll ");
	   // Stays null unless the query yields at least one row, so an empty table gives null rather
	   // than an empty list, and callers must check for that.
	   List<HSPDetailedProfile> detailedProfileList = null;
       
       SQLiteDatabase db = sDbHelper.getReadableDatabase();
       Cursor cur = db.query("HSPDetailedProfile", COLUMS, null, null, null, null, null);
		
		if(cur != null)
		{
			if(cur.moveToFirst())
			{				
				detailedProfileList = new ArrayList<HSPDetailedProfile>();
				
				do
				{
					HSPDetailedProfile detailedProfile = loadData(cur);
					detailedProfileList.add(detailedProfile);
				}while(cur.moveToNext());
			}
			
			cur.close();
		}
		
       HSPCacheManager.dbClose(db);

       return detailedProfileList;
   }
   
   public boolean update(long memberNo, HSPRelationType relationType)
   {
	   Log.d(TAG, "HSPDetailedProfileCache Update: " + memberNo + ":" + relationType.getValue());
	   
       boolean result = false;
       SQLiteDatabase db = sDbHelper.getWritableDatabase();
       
       ContentValues detailedProfileValues = new ContentValues();
       detailedProfileValues.put("relationTypeFromMe", relationType.getValue());
       
   	   // Only relationTypeFromMe changes; relationTypeToMe and the other columns keep their stored
   	   // values. The result is true when at least one row matched memberNo.
   	   if(db.update("HSPDetailedProfile", detailedProfileValues, "memberNo" + "=" + memberNo, null) > 0)
    	   result = true;
       
       HSPCacheManager.dbClose(db);

       return result;
   }
   
   public boolean delete(Long memberNo)
   {
	   Log.d(TAG, "HSPDetailedProfileCache Delete: " + memberNo);
	   
       boolean result = false;
       SQLiteDatabase db = sDbHelper.getWritableDatabase();
       
       // Returns true when at least one row with this memberNo was removed, and false when none
       // existed.
       result = db.delete("HSPDetailedProfile", "memberNo" + "=" + memberNo, null) > 0;
       
       HSPCacheManager.dbClose(db);

       return result;
   }
   
   public boolean deleteAll()
   {
	   Log.d(TAG, "HSPDetailedProfileCache Delete All");
	   
       boolean result = false;
       SQLiteDatabase db = sDbHelper.getWritableDatabase();
       
       // A null where clause deletes every row; the result is false when the table was already
       // empty.
       result = db.delete("HSPDetailedProfile", null, null) > 0;
       
       HSPCacheManager.dbClose(db);

       return result;
   }
   
private HSPDetailedProfile loadData(Cursor c)
{
	HSPDetailedProfile detailedProfile = new HSPDetailedProfile();
	
	detailedProfile.mMemberNo = c.getLong(c.getColumnIndex("memberNo"));
	// Booleans come back as integers, and only a stored 1 reads as true; 0 or a null column reads
	// as false.
	detailedProfile.mIsAdmin = (c.getInt(c.getColumnIndex("isAdmin")) == 1);
	detailedProfile.mRelationTypeFromMe = HSPCacheManager.getRelationType(c.getInt(c.getColumnIndex("relationTypeFromMe")));
	detailedProfile.mRelationTypeToMe = HSPCacheManager.getRelationType(c.getInt(c.getColumnIndex("relationTypeToMe")));
	detailedProfile.mIsNicknameChanged = (c.getInt(c.getColumnIndex("isNicknameChanged")) == 1);
	detailedProfile.mAge = c.getInt(c.getColumnIndex("age"));
	// Gender is compared case-insensitively with the male and female values; any other string,
	// including null, falls back to HSP_GENDER_UNKNOWN.
	if(HSPGender.HSP_GENDER_MALE.getValue().equalsIgnoreCase(c.getString(c.getColumnIndex("gender"))))
		detailedProfile.mGender = HSPGender.HSP_GENDER_MALE;
	else if(HSPGender.HSP_GENDER_FEMALE.getValue().equalsIgnoreCase(c.getString(c.getColumnIndex("gender"))))
			detailedProfile.mGender = HSPGender.HSP_GENDER_FEMALE;
	else
		detailedProfile.mGender = HSPGender.HSP_GENDER_UNKNOWN;
	detailedProfile.mTodayWords = c.getString(c.getColumnIndex("todayWords"));
	detailedProfile.mExposeAge = (c.getInt(c.getColumnIndex("exposeAge")) == 1);
	detailedProfile.mExposeGender = (c.getInt(c.getColumnIndex("exposeGender")) == 1);
	detailedProfile.mGameUserData = c.getString(c.getColumnIndex("gameUserData"));
	detailedProfile.mPhoneNo = c.getString(c.getColumnIndex("phoneNo"));
	// The played-game list, punishment map and IDP map are not stored in the table, so every
	// restored profile gets them as empty collections.
	detailedProfile.mPlayedGameNoList = new ArrayList<Integer>();
	detailedProfile.mPunishmentInfoMap = new HashMap<HSPPunishmentType, HSPDetailedProfile.HSPPunishmentInfo>();
	detailedProfile.mIDPInfoMap = new HashMap<HSPIDPCode, HSPDetailedProfile.HSPIDPInfo>();
	
	Log.d(TAG, "HSPDetailedProfileCache: " + detailedProfile.toString());
	
	return detailedProfile;
}

private ContentValues makeContentValues(HSPDetailedProfile detailedProfile)
{
	ContentValues cv = new ContentValues();    
	
	cv.put("memberNo", detailedProfile.mMemberNo);
	// Boolean values are stored as 1 or 0, which is what loadData's "== 1" checks expect.
	cv.put("isAdmin", detailedProfile.isAdmin());
	// Both relation types must be non-null, because getValue is called on each of them directly.
	cv.put("relationTypeFromMe", detailedProfile.mRelationTypeFromMe.getValue());
	cv.put("relationTypeToMe", detailedProfile.mRelationTypeToMe.getValue());
	cv.put("isNicknameChanged", detailedProfile.isNicknameChanged());
	cv.put("age", detailedProfile.getAge());
	cv.put("gender", detailedProfile.getGender().getValue());
	// Null optional strings are left out of the values rather than written as nulls, so the insert
	// leaves those columns unset.
	if(detailedProfile.getTodayWords() != null)
		cv.put("todayWords", detailedProfile.getTodayWords());
	cv.put("exposeAge", detailedProfile.isAgeExposed());
	cv.put("exposeGender", detailedProfile.isGenderExposed());
	if(detailedProfile.getGameUserData() != null)
		cv.put("gameUserData", detailedProfile.getGameUserData());
	if(detailedProfile.mPhoneNo != null)
		cv.put("phoneNo", detailedProfile.mPhoneNo);
	
	return cv;
}


}
