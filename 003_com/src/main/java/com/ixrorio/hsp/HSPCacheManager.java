/*
 * Provides the shared cache plumbing for the HSP classes: a lazily created, process-wide
 * SQLiteOpenHelper whose schema holds the profile, game, ranking, achievement and social cache
 * tables, and helpers that decide from the TTL in LncInfoManager whether cached rows may be used.
 * Callers get the helper from getDbHelper, read and write through the per-table cache classes, and
 * release databases with dbClose. Stored type codes are mapped back to HSPDetailedProfile enums.
 * checkMemberNoChanged compares the member number saved in preferences with the current one on a
 * pool thread and, when a different earlier member was saved, empties the cache tables through
 * truncateAllTables.
 */
package com.ixrorio.hsp;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.core.HSPThreadPoolManager;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;
import com.ixrorio.hsp.util.PreferenceUtil;

public final class HSPCacheManager {

	private static final String TAG = "HSPCacheManager";
	
	/**
	 * Constructor
	 */
	private HSPCacheManager() {		
	}
	
	//////////////////////////////////////////////////////////////////////////////////////
	//                              Database Create(Update)                             //
	//////////////////////////////////////////////////////////////////////////////////////	
    private static SQLiteOpenHelper sDbHelper  = null;

    /**
     * Synchronized on the class so concurrent first calls create one helper only; the helper keeps
     * the context from the first non-null call, and later contexts are ignored. A null context
     * returns null without creating anything, so callers must handle a null helper.
     */
    static final synchronized SQLiteOpenHelper getDbHelper(Context context) {
		if(null == context) {
			Log.d(TAG, "DatabaseHelper context is null");
			return null;
		}
    	if (null == sDbHelper) {
            Log.d(TAG, "DatabaseHelper create!!");
    		sDbHelper = new DatabaseHelper(context);
    	}
    	return sDbHelper;
	}
    
    /**
     * Opens the database named by CacheInfo.CACHE_DB_NAME at DB_VERSION; raising DB_VERSION makes
     * the framework call onUpgrade on existing installs, which discards all cached rows.
     */
    private static final class DatabaseHelper extends SQLiteOpenHelper {
        // version
        private static final int DB_VERSION = 1;
		
		public DatabaseHelper(Context context) {
			// The null argument selects the default cursor factory.
			super(context, CacheInfo.CACHE_DB_NAME, null, DB_VERSION);
		}

		@Override
	    public void onCreate(SQLiteDatabase db) {
            Log.d(TAG, "Table Create");
        	// Profile
    	    db.execSQL(" "
    	    		+ " CREATE TABLE [HSPProfile] ( "
    	            + "   [memberNo] BIGINT NOT NULL ON CONFLICT REPLACE UNIQUE ON CONFLICT REPLACE"
    	            + ",  [isValid] BOOL DEFAULT (0) "
    	            + ",  [nickname] VARCHAR(50) "
    	            + ",  [exposeOnline] BOOL DEFAULT (0) "
    	            + ",  [lastLoginDate] DATETIME "
    	            + ",  [recentPlayedGameNo] INTEGER "
    	            + ",  [reservedData] VARCHAR(500) "
    	            + ",  [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP))");

    	    // Profile(more detailed)
    	    db.execSQL("CREATE TABLE [HSPDetailedProfile] ( "
    	            + "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL UNIQUE ON CONFLICT REPLACE REFERENCES [HSPProfile]([memberNo]) ON DELETE CASCADE ON UPDATE CASCADE"
    	            + ",  [isAdmin] BOOL DEFAULT (0) "
    	            + ",  [relationTypeFromMe] TINYINT "
    	            + ",  [relationTypeToMe] TINYINT "
    	            + ",  [isNicknameChanged] BOOL "
    	            + ",  [age] SMALLINT "
    	            + ",  [gender] VARCHAR(2) "
    	            + ",  [todayWords] NVARCHAR(50) "
    	            + ",  [exposeAge] BOOL "
    	            + ",  [exposeGender] BOOL "
    	            + ",  [gameUserData] VARCHAR(3000) "
    	            + ",  [phoneNo] VARCHAR(20) "
    	            + ",  [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP))");
    	    
    	    // PlayedGameNo
    	    db.execSQL("CREATE TABLE [HSPPlayedGameNo] ( "
    	            + "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL REFERENCES [HSPProfile]([memberNo]) ON DELETE CASCADE ON UPDATE CASCADE"
    	            + ",  [gameNo] INT NOT NULL ON CONFLICT FAIL"
    	            + ",  UNIQUE([memberNo], [gameNo]) ON CONFLICT REPLACE)");
    	    
    	    // IDPInfo
    	    db.execSQL("CREATE TABLE [HSPIdpInfo] ( "
    	            + "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL REFERENCES [HSPProfile]([memberNo]) ON DELETE CASCADE ON UPDATE CASCADE"
    	            + ",  [idpCode] VARCHAR(20) NOT NULL ON CONFLICT FAIL"
    	            + ",  [idpId] VARCHAR(50) "
    	            + ",  [isExpose] BOOL "
    	            + ",  UNIQUE([memberNo], [idpCode]) ON CONFLICT REPLACE)");

    	    // Punishment
    	    db.execSQL("CREATE TABLE [HSPPunishment] ( "
    	            + "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL REFERENCES [HSPProfile]([memberNo]) ON DELETE CASCADE ON UPDATE CASCADE"
    	            + ",  [type] VARCHAR(20) NOT NULL ON CONFLICT FAIL"
    	            + ",  [count] SMALLINT "
    	            + ",  [endDate] DATETIME "
    	            + ",  UNIQUE([memberNo], [type]) ON CONFLICT REPLACE)");

    	    // DB Game
    	    db.execSQL("CREATE TABLE [HSPGame] ( "
    	            + "   [gameNo] INT NOT NULL ON CONFLICT FAIL UNIQUE ON CONFLICT REPLACE"
    	            + ",  [gameId] VARCHAR(20) "
    	            + ",  [name] VARCHAR(50) "
    	            + ",  [iconURL] VARCHAR(100) "
    	            + ",  [statusCode] VARCHAR(10) "
    	            + ",  [adminMemberNo] BIGINT "
    	            + ",  [redirectionURL] VARCHAR(100) "
    	            + ",  [bundleId] VARCHAR(50) "
    	            + ",  [customURL] VARCHAR(100) "
    	            + ",  [marketURL] VARCHAR(100) "
    	            + ",  [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP))");

    	    // DB Profile_Game_Log
    	    db.execSQL("CREATE TABLE [HSPGameLog] ( "
    	            + "   [gameNo] INT NOT NULL ON CONFLICT FAIL "
    	            + ",  [memberNo] BIGINT NOT NULL ON CONFLICT FAIL"
    	            + ",  [firstPlayedDate] DATETIME "
    	            + ",  [lastPlayedDate] DATETIME "
    	            + ",  [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP)"
    	            + ",  UNIQUE([gameNo], [memberNo]) ON CONFLICT REPLACE)");

    	    // Ranking
    	    db.execSQL("CREATE TABLE [HSPRanking] ( "
    	            + "   [factor] INT NOT NULL ON CONFLICT FAIL"
    	            + ",  [period] TINYINT NOT NULL ON CONFLICT FAIL"
    	            + ",  [name] VARCHAR(50) "
    	            + ",  [unit] VARCHAR(10) "
    	            + ",  [reservedData] VARCHAR(500) "
    	            + ",  [gameNo] INT NOT NULL ON CONFLICT FAIL"    	            
    	            + ",  [repRanking] BOOL DEFAULT (0) "
    	            + "  ,[modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP)"
    	            + ",  UNIQUE([factor], [period], [gameNo]) ON CONFLICT REPLACE)");
    	    
    	    // DB Achievement
    	    db.execSQL("CREATE TABLE [HSPAchievement] ( "
    	            + "   [achievementID] VARCHAR(50) NOT NULL ON CONFLICT FAIL"
    	            + ",  [gameNo] INT NOT NULL ON CONFLICT FAIL REFERENCES [HSPGame]([gameNo]) ON DELETE CASCADE ON UPDATE CASCADE"
    	            + ",  [title] VARCHAR(50) "
    	            + ",  [detail] VARCHAR(100) "
    	            + ",  [score] INT DEFAULT (0) "
    	            + ",  [achievedIconURL] VARCHAR(100) "
    	            + ",  [unachievedIconURL] VARCHAR(100) "
    	            + "  ,[modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP)"
    	            + ",  UNIQUE([achievementID], [gameNo]) ON CONFLICT REPLACE)");
    	    
    	    // DB Achieved
    	    db.execSQL("CREATE TABLE [HSPAchieved] ( "
    	            + "   [achievementID] VARCHAR(50) NOT NULL ON CONFLICT FAIL REFERENCES [HSPAchievement]([achievementID]) ON DELETE CASCADE ON UPDATE CASCADE MATCH FULL"
    	            + ",  [gameNo] INT NOT NULL ON CONFLICT FAIL REFERENCES [HSPGame]([gameNo]) ON DELETE CASCADE ON UPDATE CASCADE MATCH FULL"
    	            + ",  [memberNo] BIGINT NOT NULL ON CONFLICT FAIL REFERENCES [HSPProfile]([memberNo]) ON DELETE CASCADE ON UPDATE CASCADE MATCH FULL"
    	            + ",  [isAchieved] BOOL DEFAULT (0) "
    	            + ",  UNIQUE([achievementID], [gameNo], [memberNo]) ON CONFLICT REPLACE)");

    	    // DB Social
    	    db.execSQL("CREATE TABLE [HSPSocial] ( "
    	            + "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL UNIQUE ON CONFLICT REPLACE"
    	            + ",  [relationType] TINYINT NOT NULL ON CONFLICT FAIL"
    	            + ",  [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP))");
		}

		@Override
	    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	        Log.d(TAG, "Upgrading db from version"
	                + oldVersion + " to"
	                + newVersion + ", which will destroy all old data");

    	    // DB Social
    	    db.execSQL("DROP TABLE HSPSocial");
    	    // DB Achieved
    	    db.execSQL("DROP TABLE HSPAchieved");
    	    // DB Achievement
    	    db.execSQL("DROP TABLE HSPAchievement");
    	    // DB Ranking
    	    db.execSQL("DROP TABLE HSPRanking");
    	    // DB Profile_Game_Log
    	    db.execSQL("DROP TABLE HSPGameLog");
    	    // DB Game
    	    db.execSQL("DROP TABLE HSPGame");
    	    // Punishment
    	    db.execSQL("DROP TABLE HSPPunishment");
    	    // IDPInfo
    	    db.execSQL("DROP TABLE HSPIdpInfo");
    	    // PlayedGameNo
    	    db.execSQL("DROP TABLE HSPPlayedGameNo");
    	    // Profile(more detailed)
    	    db.execSQL("DROP TABLE HSPDetailedProfile");
        	// Profile
    	    db.execSQL("DROP TABLE HSPProfile");
	       
	        // Recreates the database with a new version
	        onCreate(db);
		}
	}
    
	// A TTL of 0 disables the cache.
	static final boolean useCache() {
		// Only a TTL of exactly 0 turns caching off; -1 and any other value, including other
		// negatives, return true.
		int cacheTTLTime = LncInfoManager.getCacheTTLTime();
		
		if(cacheTTLTime == 0) {
			return false;
		}
		return true;
	}

	// Param 'lastAccessTime' is millisecond. A TTL of 0 disables the cache, -1 always uses it.
	static final boolean useCacheData(long lastAccessTime) {
		// TTL is treated as seconds: 0 means never use cached data, -1 means always use it, and
		// any other value is compared with the age of lastAccessTime.
		int cacheTTLTime = LncInfoManager.getCacheTTLTime();
		Log.d(TAG, "cacheTTLTimeSec :: "+ cacheTTLTime);

		if(cacheTTLTime == 0) {
			return false;
		}
		else if(cacheTTLTime == -1) {
			return true;
		}
		else {
			long currTime = System.currentTimeMillis();	
			// Integer division truncates toward zero; for example, a row written 90,500 ms ago
			// gives 90 seconds. A lastAccessTime in the future yields a negative age.
			long elapsedTime = (currTime - lastAccessTime) / 1000; // millisecond to second

			// Strictly greater: with an age of 90 seconds, a TTL of 100 returns true but a TTL of
			// 90 returns false. A negative TTL other than -1 can only beat a negative age, so for
			// past access times it returns false.
			if(cacheTTLTime > elapsedTime) {
				return true;
			}
		}
		return false;
	}

	// get enum by relation_type
	static final HSPDetailedProfile.HSPRelationType getRelationType(int relationType) {
		// Compares the stored int with the byte values 0, 1 and 2; any other number falls back to
		// HSP_RELATIONTYPE_NONE, so the result is never null.
		if(relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE.getValue())
			return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE;
		else if(relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW.getValue())
			return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW;
		else if(relationType == HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK.getValue())
			return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK;
		else
			return HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_NONE;
	}
		
	// get enum by punish_type
	static final HSPDetailedProfile.HSPPunishmentType getPunishmentType(String punishCode) {
		// Case-insensitive match against the enum strings; an unrecognised or null code leaves the
		// result null, so callers must check it before use.
		HSPDetailedProfile.HSPPunishmentType punishType = null;
		if(HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS.getValue().equalsIgnoreCase(punishCode)) {
			punishType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_TODAYWORDS;
		} else if(HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE.getValue().equalsIgnoreCase(punishCode)) {
			punishType = HSPDetailedProfile.HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE;
		}
		return punishType;	
	}
	
	// get enum by idp_code
	static final HSPDetailedProfile.HSPIDPCode getIdpCode(String idp_code) {
		// Only the twitter and facebook names are matched; any other code, including the name of
		// the third HSPIDPCode constant, returns null.
		HSPDetailedProfile.HSPIDPCode punishCode = null;
		if(HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER.getName().equalsIgnoreCase(idp_code)) {
			punishCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_TWITTER;
		} else if(HSPDetailedProfile.HSPIDPCode.HSP_IDP_FACEBOOK.getName().equalsIgnoreCase(idp_code)) {
			punishCode = HSPDetailedProfile.HSPIDPCode.HSP_IDP_FACEBOOK;
		}
		return punishCode;
	}

	/**
	 * DB Close
	 * 
	 * @param db
	 *            : SQLiteDatabase object
	 */
	static final synchronized void dbClose(SQLiteDatabase db) {
		// Null is ignored so callers can close in finally blocks without checking.
		if (null == db) {
			return;
		}

		// The isOpen check avoids closing twice, and the ":memory:" path check leaves in-memory
		// databases open, since closing one discards its contents.
		if (db.isOpen() && !db.getPath().equals(":memory:")) {
			Log.d(TAG, "DB Close!! " + db.getPath() + ":" + db.getVersion());
			db.close();
		}
	}

	/**
	 * Synchronized on the same class lock as getDbHelper and dbClose, so truncation does not
	 * interleave with helper creation or a close.
	 */
	public static final synchronized void truncateAllTables() {
		try {
			// Clears the in-memory profile first, then deletes tables in the same
			// child-before-parent order as onUpgrade. Any exception stops the remaining deletes
			// and is only logged; for example, a failure in HSPGameCache leaves the punishment,
			// IDP, played-game, detailed-profile and profile rows in place.
			HSPMyProfile.getInstance().clearInstance();
			HSPSocialCache.getInstance(ResourceUtil.getContext()).deleteAll();
			HSPAchievedCache.getInstance(ResourceUtil.getContext()).deleteAll();
			HSPAchievementCache.getInstance(ResourceUtil.getContext()).deleteAll();
			HSPRankingInfoCache.getInstance(ResourceUtil.getContext()).deleteAll();
			HSPGameLogCache.getInstance(ResourceUtil.getContext()).deleteAll();
			HSPGameCache.getInstance(ResourceUtil.getContext()).deleteAll();
			HSPPunishmentCache.getInstance(ResourceUtil.getContext()).deleteAll();
			HSPIdpInfoCache.getInstance(ResourceUtil.getContext()).deleteAll();
			HSPPlayedGameNoCache.getInstance(ResourceUtil.getContext()).deleteAll();
			HSPDetailedProfileCache.getInstance(ResourceUtil.getContext()).deleteAll();
			HSPProfileCache.getInstance(ResourceUtil.getContext()).deleteAll();
			
		} catch(Exception ex) {
			Log.e(TAG, ex.toString(), ex);
		}
	}
	
	static final void checkMemberNoChanged() {
		// Passing the current time makes the age 0, so this only tests that the TTL is -1 or
		// positive; a TTL of 0 skips the member check entirely.
		if(useCacheData(System.currentTimeMillis())) {
			// Runs on a pool thread so the preference read, commit and table deletes do not block
			// the caller; errors are logged, not thrown back.
			HSPThreadPoolManager.execute(new Runnable() {
				@Override
				public void run () {
					try {
						SharedPreferences pref = PreferenceUtil.getPreferences();
						String key = "memberNo";
						// A missing key reads as 0, meaning no member has been recorded yet.
						long saveMemberNo = pref.getLong(key, 0);
						
						if(saveMemberNo != HSPCore.getInstance().getMemberNo()) {
							Log.d(TAG, "All tables truncate!!!");
							
							SharedPreferences.Editor edit = pref.edit();
							// The new member number is committed before truncation, so a
							// truncation failure does not repeat the check for the same member on
							// the next call.
							if(null != edit) {
								edit.putLong(key, HSPCore.getInstance().getMemberNo());
								edit.commit();
							}
							
							// A saved 0 only records the member; for example, saved 0 with current
							// 123 stores 123 without truncating, while a later current of 456
							// stores 456 and empties the tables.
							if(saveMemberNo != 0) {
								truncateAllTables();
							}
						}
					} catch (Exception e) {
						Log.e(TAG, e.toString(), e);
					}
				}
			});
		}
	}
	
}
