/*
 * Tests HSPRanking: loading ranking definitions, querying scores by member, scope, neighbourhood
 * and member list, and reporting scores. The info and item helpers build answers, and scores
 * flattens returned HSPScore lists to text for comparison. The second test makes the server turn
 * away a ranking score and an achievement. It checks that both are kept in preferences under game
 * and member keys, and that a new login sends them again and removes the keys.
 */
package com.ixrorio.hsp.jobs;

import static com.ixrorio.hsp.HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_DAILY;
import static com.ixrorio.hsp.HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_TOTAL;
import static com.ixrorio.hsp.HSPRanking.HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY;
import static com.ixrorio.hsp.HSPRanking.HSPRankingScope.HSP_RANKINGSCOPE_ALL;
import static com.ixrorio.hsp.HSPRanking.HSPRankingScope.HSP_RANKINGSCOPE_FRIEND;
import static com.ixrorio.hsp.HSPRanking.HSPRankingScope.HSP_RANKINGSCOPE_GAMEMATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.HSPAchievement;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.util.PreferenceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.*;
import com.ixrorio.hsp.xdr.hsp13.response.*;
import java.util.Calendar;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest extends PlayerJobsBase {

    /**
     * The period letter is stored as a byte, and reserved carries a resetTime that getResetDate
     * reads.
     */
    static RankingInfo info(int factor, char period, String name) {
        RankingInfo i = new RankingInfo();
        i.rankingFactor = factor;
        i.rankingPeriod = (byte) period;
        i.rankingName = name;
        i.unitTxt = "pt";
        i.reserved = "{\"resetTime\":\"20270102030405\"}";
        return i;
    }

    static RankingItem item(long memberNo, double score, int grade) {
        RankingItem i = new RankingItem();
        i.profile.memberNo = memberNo;
        i.rankingScore = score;
        i.rankingGrade = grade;
        i.rankingExtra = "x" + grade;
        return i;
    }

    /**
     * Writes member:score#grade for each score, separated by spaces, and trim drops the last
     * space. For example, one item for member 31 with score 1200.5 and grade 3 gives 31:1200.5#3.
     */
    static String scores(Object list) {
        StringBuilder b = new StringBuilder();
        for (Object s : (List<?>) list) {
            b.append(((HSPScore) s).getMemberNo()).append(':').append(((HSPScore) s).getScore()).append('#').append(((HSPScore) s).getGrade()).append(' ');
        }
        return b.toString().trim();
    }

    @Test
    public void rankingsAndScores() throws Exception {
        AnsGetRankingInfoList infos = new AnsGetRankingInfoList();
        infos.defaultRanking = info(5, 'W', "time");
        infos.rankingInfoList.add(info(5, 'T', "time"));
        infos.rankingInfoList.add(info(9, 'D', "coins"));
        infos.rankingInfoList.add(info(5, 'W', "time"));
        server.setAnswer(ReqGetRankingInfoList.nMsgID, infos);
        HSPRanking.loadRankings(7, (list, factor, period, r) -> got(list, factor, period, r));
        Object[] a = next();
        List<?> rankings = (List<?>) a[0];
        HSPRanking time = (HSPRanking) rankings.get(0);
        // Three infos with factors 5, 9 and 5 collapse into two rankings. The factor 5 ranking
        // holds both of its periods, weekly first.
        assertEquals(2, rankings.size());
        assertEquals(List.of(HSP_RANKINGPERIOD_WEEKLY, HSP_RANKINGPERIOD_TOTAL), time.getPeriods());
        // The factor and period of the default ranking come back as the second and third callback
        // arguments.
        assertEquals(5, a[1]);
        assertEquals(HSP_RANKINGPERIOD_WEEKLY, a[2]);
        Calendar reset = Calendar.getInstance();
        reset.setTime(time.getResetDate(HSP_RANKINGPERIOD_TOTAL));
        // The year comes from the resetTime in reserved.
        assertEquals(2027, reset.get(Calendar.YEAR));

        // Loads only factor 9 from the same answer, named coins.
        HSPRanking.loadRanking(7, 9, (ranking, r) -> got(ranking, r));
        assertEquals("coins", ((HSPRanking) next()[0]).getName());

        AnsGetRankingListByMember byMember = new AnsGetRankingListByMember();
        byMember.rankingList.add(item(31, 1200.5, 3));
        server.setAnswer(ReqGetRankingListByMember.nMsgID, byMember);
        // Queries member 31 for a single key: factor 5, daily.
        HSPRanking.queryScores(31, 7, List.of(HSPRanking.HSPRankingKey.getRankingKey(5, HSP_RANKINGPERIOD_DAILY)), (s, r) -> got(s, r));
        assertEquals("31:1200.5#3", scores(next()[0]));
        ReqGetRankingListByMember sent = (ReqGetRankingListByMember) last(ReqGetRankingListByMember.class);
        // The key built with the daily period is sent as the letter D.
        assertEquals('D', ((RankingKey) sent.rankingKeyList.get(0)).rankingPeriod);

        // all: the member's own entry and the page come from two requests
        AnsGetRankingListNearMember2 near = new AnsGetRankingListNearMember2();
        // The own entry uses the logged-in member number from HSPCore.
        near.rankingList.add(item(HSPCore.getInstance().getMemberNo(), 10, 4));
        server.setAnswer(ReqGetRankingListNearMember2.nMsgID, near);
        AnsGetRankingListByRankingKey2 page = new AnsGetRankingListByRankingKey2();
        page.rankingList.add(item(41, 99, 1));
        page.rankingList.add(item(42, 50, 2));
        server.setAnswer(ReqGetRankingListByRankingKey2.nMsgID, page);
        time.queryScoresByScope(HSP_RANKINGSCOPE_ALL, HSP_RANKINGPERIOD_WEEKLY, 0, 2, (my, s, r) -> got(my, s, r));
        a = next();
        // The own entry, grade 4, comes from the near-member answer, and the two-item page comes
        // from the by-key answer.
        assertEquals(4, ((HSPScore) a[0]).getGrade());
        assertEquals("41:99.0#1 42:50.0#2", scores(a[1]));
        // not ranked yet (458763): a zero own score with the page; a refused page is the result
        AnsGetRankingListNearMember2 unranked = new AnsGetRankingListNearMember2();
        unranked.header.status = 458763;
        server.setAnswer(ReqGetRankingListNearMember2.nMsgID, unranked);
        time.queryScoresByScope(HSP_RANKINGSCOPE_ALL, HSP_RANKINGPERIOD_WEEKLY, 0, 2, (my, s, r) -> got(my, s, r));
        a = next();
        assertEquals(List.of(0.0, 2), List.of(((HSPScore) a[0]).getScore(), ((List<?>) a[1]).size()));
        // A non-zero page status, here 9, is what the third argument reports.
        page.header.status = 9;
        time.queryScoresByScope(HSP_RANKINGSCOPE_ALL, HSP_RANKINGPERIOD_WEEKLY, 0, 2, (my, s, r) -> got(my, s, r));
        assertEquals(9, ((HSPResult) next()[2]).getCode());
        // The working near-member answer is set back for the later queries.
        server.setAnswer(ReqGetRankingListNearMember2.nMsgID, near);

        AnsGetFriendRankingListByRankingKey2 friends = new AnsGetFriendRankingListByRankingKey2();
        friends.memberRanking = item(HSPCore.getInstance().getMemberNo(), 20, 2);
        friends.rankingList.add(item(51, 30, 1));
        server.setAnswer(ReqGetFriendRankingListByRankingKey2.nMsgID, friends);
        // Previous scores with the friend scope send past as true. The own score, 20, comes from
        // memberRanking.
        time.queryPreviousScoresByScope(HSP_RANKINGSCOPE_FRIEND, HSP_RANKINGPERIOD_TOTAL, 0, 10, (my, s, r) -> got(my, s, r));
        a = next();
        assertEquals(20, ((HSPScore) a[0]).getScore(), 0);
        assertEquals("51:30.0#1", scores(a[1]));
        assertTrue(((ReqGetFriendRankingListByRankingKey2) last(ReqGetFriendRankingListByRankingKey2.class)).past);

        AnsGetGameMateRankingListByRankingKey2 mates = new AnsGetGameMateRankingListByRankingKey2();
        mates.rankingList.add(item(61, 5, 1));
        server.setAnswer(ReqGetGameMateRankingListByRankingKey2.nMsgID, mates);
        time.queryScoresByScope(HSP_RANKINGSCOPE_GAMEMATE, HSP_RANKINGPERIOD_WEEKLY, 0, 10, (my, s, r) -> got(my, s, r));
        // The game-mate scope needs only the page answer, and the own score argument is not
        // checked.
        assertEquals("61:5.0#1", scores(next()[1]));

        // Adding member 71 to the answer already registered makes the around query return two
        // entries, and the request carries 71.
        near.rankingList.add(item(71, 8, 5));
        time.queryScoresAroundMemberNo(71, HSP_RANKINGPERIOD_WEEKLY, 1, 1, (s, r) -> got(s, r));
        assertEquals(2, ((List<?>) next()[0]).size());
        ReqGetRankingListNearMember2 around = (ReqGetRankingListNearMember2) last(ReqGetRankingListNearMember2.class);
        assertEquals(71, around.memberNo);

        AnsGetRankingListByMemberNoList inMembers = new AnsGetRankingListByMemberNoList();
        inMembers.targetMemberRanking = item(HSPCore.getInstance().getMemberNo(), 3, 2);
        inMembers.rankingList.add(item(81, 9, 1));
        server.setAnswer(ReqGetRankingListByMemberNoList.nMsgID, inMembers);
        time.queryScoresByScopeInMembers(List.of(81L), HSP_RANKINGPERIOD_WEEKLY, 0, 10, (my, s, r) -> got(my, s, r));
        a = next();
        // With a member list, the own grade 2 comes from targetMemberRanking.
        assertEquals(2, ((HSPScore) a[0]).getGrade());
        assertEquals("81:9.0#1", scores(a[1]));

        HSPRanking.reportRankingScore(12.5, 5, "run", r -> got(r));
        assertTrue(((HSPResult) next()[0]).isSuccess());
        ReqSetRankingScore report = (ReqSetRankingScore) last(ReqSetRankingScore.class);
        // The report carries the score, factor and extra exactly as given.
        assertEquals(List.of(12.5, 5, "run"), List.of(report.rankingScore, report.rankingFactor, report.rankingExtra));
    }

    @Test
    public void reportsTurnedAwayAreKeptAndSentAtNextLogin() throws Exception {
        AnsSetRankingScore busy = new AnsSetRankingScore();
        // Statuses 4097 and 4098 make the server turn both reports away, yet each callback is
        // expected to report success.
        busy.header.status = 4097;
        server.setAnswer(ReqSetRankingScore.nMsgID, busy);
        AnsSetAchieved busyToo = new AnsSetAchieved();
        busyToo.header.status = 4098;
        server.setAnswer(ReqSetAchieved.nMsgID, busyToo);
        HSPRanking.reportRankingScore(777.25, 5, "lap", r -> got(r));
        assertTrue(((HSPResult) next()[0]).isSuccess());
        HSPAchievement.reportAchievement("late", r -> got(r));
        assertTrue(((HSPResult) next()[0]).isSuccess());
        // The preference keys end in _gameNo_memberNo and start with ranking or achievement. The
        // test waits up to 5000 ms for both to appear.
        String key = "_" + HSPCore.getInstance().getGameNo() + "_" + HSPCore.getInstance().getMemberNo();
        assertTrue(waitFor(() -> PreferenceUtil.getPreferences().contains("ranking" + key)
                && PreferenceUtil.getPreferences().contains("achievement" + key), 5000));

        // With the canned refusals cleared, the next login is expected to resend both reports.
        server.clearAnswers();
        int before = server.getArrived().size();
        HSPCore.getInstance().login(game, false, (r, playable) -> got(r));
        assertTrue(((HSPResult) next()[0]).isSuccess());
        // Comparing the latest achievement request's position with the count taken before login
        // tells the resend from the refused first try. The score comes back as a score-list
        // request.
        assertTrue(waitFor(() -> server.getArrived().indexOf(last(ReqSetAchieved.class)) >= before
                && last(ReqSetRankingScoreList.class) != null, 10000));
        assertEquals("late", ((ReqSetAchieved) last(ReqSetAchieved.class)).achieveId);
        RankingScore resent = (RankingScore) ((ReqSetRankingScoreList) last(ReqSetRankingScoreList.class)).scoreList.get(0);
        assertEquals(777.25, resent.rankingScore, 0);
        assertEquals("lap", resent.rankingExtra);
        // Once sent, both preference keys must disappear.
        assertTrue("sent ones are dropped", waitFor(() -> !PreferenceUtil.getPreferences().contains("ranking" + key)
                && !PreferenceUtil.getPreferences().contains("achievement" + key), 5000));
    }
}
