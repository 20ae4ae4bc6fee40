/*
 * Holds the fixed names and SQL text for a local cache database. It has a schema version, string
 * keys that equal column names, and for each of eleven tables a table name, a CREATE TABLE
 * statement and a DROP TABLE statement. HSPProfile, keyed by memberNo, is the parent that the
 * detailed profile, IDP, punishment, played-game and achieved tables reference with cascading
 * deletes and updates. HSPGame's gameNo is referenced the same way by the achievement tables.
 * Every table carries a UNIQUE constraint with ON CONFLICT REPLACE, so writing a row whose key
 * already exists overwrites the old row instead of failing.
 */
package com.ixrorio.hsp;

/**
 * Only static final constants, package-private. The CREATE statements lack IF NOT EXISTS and the
 * DROP statements lack IF EXISTS, so creating a table that already exists, or dropping one that
 * does not, raises an SQL error. The modifiedDate columns have no key constant here and are filled
 * with CURRENT_TIMESTAMP, which is UTC text, whenever an insert leaves them out.
 */
class CacheInfo {
    // Common
    static final String CACHE_DB_NAME = null;
    /**
     * Schema version that goes with the table definitions below. Only create and drop statements
     * are defined, with no step that alters an existing table.
     */
    static final int CACHE_DB_VERSION = 1;
    /**
     * Column present in most tables. In HSPProfile it is unique with REPLACE, so inserting member
     * 42 twice leaves one row holding the second write. A null value cannot be replaced there
     * because the column has no default, so that insert aborts.
     */
    static final String KEY_MEMBER_NO = "memberNo";
    /**
     * BOOL columns with DEFAULT (0), such as this one, read back as 0 (false) when an insert omits
     * them.
     */
    static final String KEY_IS_VALID = "isValid";
    static final String KEY_NICKNAME = "nickname";
    static final String KEY_EXPOSE_ONLINE = "exposeOnline";
    /**
     * DATETIME has no strict type in SQLite, so this column keeps whatever text or number the
     * caller writes.
     */
    static final String KEY_LAST_LOGIN_DATE = "lastLoginDate";
    /**
     * A single game number stored on the profile row. The full set of played games per member
     * lives in HSPPlayedGameNo.
     */
    static final String KEY_RECENT_PLAYED_GAME_NO = "recentPlayedGameNo";
    /**
     * Column used by both HSPProfile and HSPRanking. KEY_RESERVED_DATA_DATE holds the same string.
     */
    static final String KEY_RESERVED_DATA = "reservedData";
    /**
     * Together with memberNo this forms the unique key of HSPPunishment, so each member keeps one
     * count and endDate per type.
     */
    static final String KEY_TYPE = "type";
    static final String KEY_COUNT = "count";
    static final String KEY_END_DATE = "endDate";
    /**
     * Column in HSPDetailedProfile, which holds at most one row per memberNo, each linked to its
     * HSPProfile row.
     */
    static final String KEY_IS_ADMIN = "isAdmin";
    /**
     * The two relation columns here are nullable TINYINTs, while relationType in HSPSocial is NOT
     * NULL with FAIL.
     */
    static final String KEY_RELATION_TYPE_FROM_ME = "relationTypeFromMe";
    static final String KEY_RELATION_TYPE_TO_ME = "relationTypeToMe";
    static final String KEY_IS_NICKNAME_CHANGED = "isNicknameChanged";
    /**
     * SMALLINT, like the VARCHAR sizes, is not range- or length-checked by SQLite, so larger
     * values are stored as given.
     */
    static final String KEY_AGE = "age";
    static final String KEY_GENDER = "gender";
    static final String KEY_TODAY_WORDS = "todayWords";
    static final String KEY_EXPOSE_AGE = "exposeAge";
    static final String KEY_EXPOSE_GENDER = "exposeGender";
    /**
     * Declared VARCHAR(3000), the largest text column in the schema, although SQLite does not cut
     * text at that length.
     */
    static final String KEY_GAMEUSER_DATA = "gameUserData";
    static final String KEY_PHONE_NO = "phoneNo";
    static final String KEY_RELATION_TYPE = "relationType";
    /**
     * With memberNo this forms the unique key of HSPIdpInfo. Member 42 with code A, then code B,
     * gives two rows, while writing A again replaces the first row.
     */
    static final String KEY_IDP_CODE = "idpCode";
    static final String KEY_IDP_ID = "idpId";
    static final String KEY_IS_EXPOSE = "isExpose";
    /**
     * Column used in seven tables. It is unique on its own only in HSPGame. In HSPAchieved and
     * HSPAchievement it references HSPGame.
     */
    static final String KEY_GAME_NO = "gameNo";
    static final String KEY_GAME_ID = "gameId";
    /**
     * Column present in both HSPGame and HSPRanking.
     */
    static final String KEY_NAME = "name";
    static final String KEY_ICON_URL = "iconURL";
    static final String KEY_STATUS_CODE = "statusCode";
    /**
     * Holds a member number, but unlike memberNo elsewhere it has no reference to HSPProfile.
     */
    static final String KEY_ADMIN_MEMBER_NO = "adminMemberNo";
    static final String KEY_REDIRECTION_URL = "redirectionURL";
    static final String KEY_BUNDLE_ID = "bundleId";
    static final String KEY_CUSTOM_URL = "customURL";
    static final String KEY_MARKET_URL = "marketURL";
    /**
     * Date columns of HSPGameLog, which is unique on gameNo and memberNo but has no reference
     * constraints.
     */
    static final String KEY_FIRST_PLAYED_DATE = "firstPlayedDate";
    static final String KEY_LAST_PLAYED_DATE = "lastPlayedDate";
    /**
     * Unique only together with gameNo in HSPAchievement, so the same ID can be defined once for
     * each game.
     */
    static final String KEY_ACHIEVEMENT_ID = "achievementID";
    static final String KEY_TITLE = "title";
    static final String KEY_DETAIL = "detail";
    /**
     * Defaults to 0 when an achievement row is written without a score.
     */
    static final String KEY_SCORE = "score";
    static final String KEY_ACHIEVED_ICON_URL = "achievedIconURL";
    static final String KEY_UNACHIEVED_ICON_URL = "unachievedIconURL";
    static final String KEY_IS_ACHIEVED = "isAchieved";
    /**
     * With period and gameNo this forms the unique key of HSPRanking. Factor 1, period 0 for game
     * 7 written twice keeps only the later row.
     */
    static final String KEY_FACTOR = "factor";
    static final String KEY_PERIOD = "period";
    static final String KEY_UNIT = "unit";
    /**
     * Same string as KEY_RESERVED_DATA, so both name the one reservedData column.
     */
    static final String KEY_RESERVED_DATA_DATE = "reservedData";
    /**
     * BOOL defaulting to 0, so a ranking row written without it reads as false.
     */
    static final String KEY_REP_RANKING = "repRanking";

    // Profile table
    static final String PROFILE_TABLE = "HSPProfile";
    // @formatter:off
    static final String CREATE_PROFILE_TABLE =
            "  CREATE TABLE [HSPProfile] (" +
            "   [memberNo] BIGINT NOT NULL ON CONFLICT REPLACE UNIQUE ON CONFLICT REPLACE, " +
            " [isValid] BOOL DEFAULT (0), " +
            "   [nickname] VARCHAR(50), " +
            "   [exposeOnline] BOOL DEFAULT (0), " +
            "   [lastLoginDate] DATETIME, " +
            "   [recentPlayedGameNo] INTEGER, " +
            "   [reservedData] VARCHAR(500), " +
            "   [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP))";
    // @formatter:on
    static final String DROP_PROFILE_TABLE = "DROP TABLE HSPProfile";

    // Detailed Profile table
    static final String DETAILED_PROFILE_TABLE = "HSPDetailedProfile";
    // @formatter:off
    static final String CREATE_DETAILED_PROFILE_TABLE =
            "CREATE TABLE [HSPDetailedProfile] (" +
            "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL UNIQUE ON CONFLICT REPLACE REFERENCES [HSPProfile]([memberNo]) ON DELETE CASCADE ON UPDATE CASCADE, " +
            "   [isAdmin] BOOL DEFAULT (0), " +
            "   [relationTypeFromMe] TINYINT, " +
            "   [relationTypeToMe] TINYINT, " +
            "   [isNicknameChanged] BOOL, " +
            "   [age] SMALLINT, " +
            "   [gender] VARCHAR(2), " +
            "   [todayWords] NVARCHAR(50), " +
            "   [exposeAge] BOOL, " +
            "   [exposeGender] BOOL, " +
            "   [gameUserData] VARCHAR(3000), " +
            "   [phoneNo] VARCHAR(20), " +
            "   [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP))";
    // @formatter:on
    static final String DROP_DETAILED_PROFILE_TABLE = "DROP TABLE HSPDetailedProfile";

    // IDP Info table
    static final String IDP_INFO_TABLE = "HSPIdpInfo";
    // @formatter:off
    static final String CREATE_IDP_INFO_TABLE =
            "CREATE TABLE [HSPIdpInfo] (" +
            "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL REFERENCES [HSPProfile]([memberNo]) ON DELETE CASCADE ON UPDATE CASCADE, " +
            "   [idpCode] VARCHAR(20) NOT NULL ON CONFLICT FAIL, " +
            "   [idpId] VARCHAR(50), " +
            "   [isExpose] BOOL, " +
            "   UNIQUE([memberNo], [idpCode]) ON CONFLICT REPLACE)";
    // @formatter:on
    static final String DROP_IDP_INFO_TABLE = "DROP TABLE HSPIdpInfo";

    // Punishment table
    static final String PUNISHMENT_TABLE = "HSPPunishment";
    // @formatter:off
    static final String CREATE_PUNISHMENT_TABLE =
            "CREATE TABLE [HSPPunishment] (" +
            "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL REFERENCES [HSPProfile]([memberNo]) ON DELETE CASCADE ON UPDATE CASCADE, " +
            "   [type] VARCHAR(20) NOT NULL ON CONFLICT FAIL, " +
            "   [count] SMALLINT, " +
            "   [endDate] DATETIME, " +
            "   UNIQUE([memberNo], [type]) ON CONFLICT REPLACE)";
    // @formatter:on
    static final String DROP_PUNISHMENT_TABLE = "DROP TABLE HSPPunishment";

    // Played Game Number table
    static final String PLAYED_GAME_NO_TABLE = "HSPPlayedGameNo";
    // @formatter:off
    static final String CREATE_PLAYED_GAME_NO_TABLE =
            "CREATE TABLE [HSPPlayedGameNo] (" +
            "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL REFERENCES [HSPProfile]([memberNo]) ON DELETE CASCADE ON UPDATE CASCADE, " +
            "   [gameNo] INT NOT NULL ON CONFLICT FAIL, " +
            "   UNIQUE([memberNo], [gameNo]) ON CONFLICT REPLACE)";
    // @formatter:on
    static final String DROP_PLAYED_GAME_NO_TABLE = "DROP TABLE HSPPlayedGameNo";

    // Social table
    static final String SOCIAL_TABLE = "HSPSocial";
    // @formatter:off
    static final String CREATE_SOCIAL_TABLE =
            "CREATE TABLE [HSPSocial] (" +
            "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL UNIQUE ON CONFLICT REPLACE, " +
            "   [relationType] TINYINT NOT NULL ON CONFLICT FAIL, " +
            "   [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP))";
    // @formatter:on
    static final String DROP_SOCIAL_TABLE = "DROP TABLE HSPSocial";

    // Achieved table
    static final String ACHIEVED_TABLE = "HSPAchieved";
    // @formatter:off
    static final String CREATE_ACHIEVED_TABLE =
            "CREATE TABLE [HSPAchieved] (" +
            "   [achievementID] VARCHAR(50) NOT NULL ON CONFLICT FAIL REFERENCES [HSPAchievement]([achievementID]) ON DELETE CASCADE ON UPDATE CASCADE MATCH FULL, " +
            "   [gameNo] INT NOT NULL ON CONFLICT FAIL REFERENCES [HSPGame]([gameNo]) ON DELETE CASCADE ON UPDATE CASCADE MATCH FULL, " +
            "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL REFERENCES [HSPProfile]([memberNo]) ON DELETE CASCADE ON UPDATE CASCADE MATCH FULL, " +
            "   [isAchieved] BOOL DEFAULT (0), " +
            "   UNIQUE([achievementID], [gameNo], [memberNo]) ON CONFLICT REPLACE)";
    // @formatter:on
    static final String DROP_ACHIEVED_TABLE = "DROP TABLE HSPAchieved";

    // Achievement table
    static final String ACHIEVEMENT_TABLE = "HSPAchievement";
    // @formatter:off
    static final String CREATE_ACHIEVEMENT_TABLE =
            "CREATE TABLE [HSPAchievement] (" +
            "   [achievementID] VARCHAR(50) NOT NULL ON CONFLICT FAIL, " +
            "   [gameNo] INT NOT NULL ON CONFLICT FAIL REFERENCES [HSPGame]([gameNo]) ON DELETE CASCADE ON UPDATE CASCADE, " +
            "   [title] VARCHAR(50), " +
            "   [detail] VARCHAR(100), " +
            "   [score] INT DEFAULT (0), " +
            "   [achievedIconURL] VARCHAR(100), " +
            "   [unachievedIconURL] VARCHAR(100), " +
            "   [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP), " +
            "   UNIQUE([achievementID], [gameNo]) ON CONFLICT REPLACE)";
    // @formatter:on
    static final String DROP_ACHIEVEMENT_TABLE = "DROP TABLE HSPAchievement";

    // Game table
    static final String GAME_TABLE = "HSPGame";
    // @formatter:off
    static final String CREATE_GAME_TABLE =
            "CREATE TABLE [HSPGame] (" +
            "   [gameNo] INT NOT NULL ON CONFLICT FAIL UNIQUE ON CONFLICT REPLACE, " +
            "   [gameId] VARCHAR(20), " +
            "   [name] VARCHAR(50), " +
            "   [iconURL] VARCHAR(100), " +
            "   [statusCode] VARCHAR(10), " +
            "   [adminMemberNo] BIGINT, " +
            "   [redirectionURL] VARCHAR(100), " +
            "   [bundleId] VARCHAR(50), " +
            "   [customURL] VARCHAR(100), " +
            "   [marketURL] VARCHAR(100), " +
            "   [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP))";
    // @formatter:on
    static final String DROP_GAME_TABLE = "DROP TABLE HSPGame";

    // Game Log table
    static final String GAME_LOG_TABLE = "HSPGameLog";
    // @formatter:off
    static final String CREATE_GAME_LOG_TABLE =
            "CREATE TABLE [HSPGameLog] (" +
            "   [gameNo] INT NOT NULL ON CONFLICT FAIL, " +
            "   [memberNo] BIGINT NOT NULL ON CONFLICT FAIL, " +
            "   [firstPlayedDate] DATETIME, " +
            "   [lastPlayedDate] DATETIME, " +
            "   [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP), " +
            "   UNIQUE([gameNo], [memberNo]) ON CONFLICT REPLACE)";
    // @formatter:on
    static final String DROP_GAME_LOG_TABLE = "DROP TABLE HSPGameLog";

    // Ranking table
    static final String RANKING_TABLE = "HSPRanking";
    // @formatter:off
    static final String CREATE_RANKING_TABLE =
            "CREATE TABLE [HSPRanking] (" +
            "   [factor] INT NOT NULL ON CONFLICT FAIL, " +
            "   [period] TINYINT NOT NULL ON CONFLICT FAIL, " +
            "   [name] VARCHAR(50), " +
            "   [unit] VARCHAR(10), " +
            "   [reservedData] VARCHAR(500), " +
            "   [gameNo] INT NOT NULL ON CONFLICT FAIL, " +
            "   [repRanking] BOOL DEFAULT (0)," +
            "   [modifiedDate] DATETIME DEFAULT (CURRENT_TIMESTAMP), " +
            "   UNIQUE([factor], [period], [gameNo]) ON CONFLICT REPLACE)";
    // @formatter:on
    static final String DROP_RANKING_TABLE = "DROP TABLE HSPRanking";

}
