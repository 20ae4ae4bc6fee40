/*
 * Repeats ranking, profile, detailed-profile and following calls with launching entries that
 * enable the SQLite caches, and checks that each repeat is answered without a new request. Each
 * first call fills a cache through a canned answer. againWithoutRequest then compares the
 * callback's first argument and the server's arrival count. The caches are truncated afterwards so
 * that their rows do not reach other tests.
 */
package com.ixrorio.hsp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.HSPCacheManager;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentType;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPSocial;
import com.ixrorio.hsp.xdr.hsp13.request.*;
import com.ixrorio.hsp.xdr.hsp13.response.*;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs again where the launching answer turns the SQLite caches on: a second load is answered from them. */
@RunWith(RobolectricTestRunner.class)
public class CachedJobsTest extends PlayerJobsBase {

    /**
     * Runs the call and checks its callback's first argument against the expected value. It fails
     * if the number of requests the server received changed.
     */
    private void againWithoutRequest(Steps call, Object expected) throws Exception {
        int asked = server.getArrived().size();
        call.run();
        assertEquals(expected, next()[0]);
        assertEquals("from the cache", asked, server.getArrived().size());
    }

    @Test
    public void secondLoadsComeFromTheCaches() throws Exception {
        try {
            cached();
        } finally {
            // Truncating in finally empties the caches even when an assertion fails.
            HSPCacheManager.truncateAllTables();
        }
    }

    private void cached() throws Exception {
        // withLaunching sets cacheTTLSec and serviceDomain only for this block, reloading the
        // launching info on entry and on exit.
        withLaunching(Map.of("cacheTTLSec", -1, "serviceDomain", "IXRORIO"), () -> {
            AnsGetRankingInfoList infos = new AnsGetRankingInfoList();
            infos.defaultRanking = RankingJobsTest.info(9, 'D', "coins");
            infos.rankingInfoList.add(RankingJobsTest.info(5, 'T', "time"));
            infos.rankingInfoList.add(RankingJobsTest.info(9, 'D', "coins"));
            server.setAnswer(ReqGetRankingInfoList.nMsgID, infos);
            HSPRanking.loadRankings(8, (list, factor, period, r) -> got(factor, list));
            // The default ranking has factor 9, which the callback reports.
            assertEquals(9, next()[0]);
            againWithoutRequest(() -> HSPRanking.loadRankings(8, (list, factor, period, r) -> got(factor, list)), 9);
            // Factor 5 is found among the rankings cached by the first load.
            againWithoutRequest(() -> HSPRanking.loadRanking(8, 5, (ranking, r) -> got(ranking.getName(), r)), "time");

            AnsGetProfileOnlineList online = new AnsGetProfileOnlineList();
            online.memberNoList.add(11L);
            online.profileMap.put(11L, ProfileJobsTest.online(11, "ann", "N", ""));
            server.setAnswer(ReqGetProfileOnlineList.nMsgID, online);
            HSPProfile.loadProfiles(List.of(11L), (list, r) -> got(list, r));
            HSPProfile ann = (HSPProfile) ((List<?>) next()[0]).get(0);
            againWithoutRequest(() -> HSPProfile.loadProfiles(List.of(11L), (list, r) -> got(((HSPProfile) list.get(0)).getNickname(), r)), "ann");
            AnsGetProfileOnlineList other = new AnsGetProfileOnlineList();
            other.memberNoList.add(12L);
            other.profileMap.put(12L, ProfileJobsTest.online(12, "bob", "N", ""));
            server.setAnswer(ReqGetProfileOnlineList.nMsgID, other);
            // Member 11 is cached and the new answer holds only 12. The names are sorted so that
            // the check does not depend on the order in which cached and fetched profiles are
            // merged.
            HSPProfile.loadProfiles(List.of(11L, 12L), (list, r) -> got(list.stream().map(HSPProfile::getNickname).sorted().toList(), r));
            assertEquals(List.of("ann", "bob"), next()[0]);
            assertEquals("only the one not cached is asked for", List.of(12L), ((ReqGetProfileOnlineList) last(ReqGetProfileOnlineList.class)).memberNoList);

            AnsGetProfileDetail detail = ProfileJobsTest.detail();
            server.setAnswer(ReqGetProfileDetail.nMsgID, detail);
            ann.loadDetailedProfile((d, r) -> got(d, r));
            assertEquals("hi", ((HSPDetailedProfile) next()[0]).getTodayWords());
            // Each detailed field checked here, from the words to the punishment count, must come
            // back unchanged from the cache.
            againWithoutRequest(() -> ann.loadDetailedProfile((d, r) -> got(List.of(d.getTodayWords(), d.getAge(), d.getPlayedGameNoList(),
                    d.getIdpID(HSPIDPCode.HSP_IDP_FACEBOOK), d.getPunishmentCount(HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE)), r)),
                    List.of("hi", 33, List.of(7, 8), "fb.ann", 2));

            // my profile changes while its detailed profile is not loaded
            HSPMyProfile.loadMyProfile((profile, r) -> got(profile, r));
            HSPMyProfile me = (HSPMyProfile) next()[0];
            // Both reports must succeed even though the own detailed profile was never loaded.
            me.reportTodayWords("busy", r -> got(r));
            assertTrue(((HSPResult) next()[0]).isSuccess());
            me.reportIdpID(HSPIDPCode.HSP_IDP_FACEBOOK, "fb.me", r -> got(r));
            assertTrue(((HSPResult) next()[0]).isSuccess());

            server.setAnswer(ReqAddInRelationList.nMsgID, SocialJobsTest.with(new AnsAddInRelationList(), 21, 22));
            HSPSocial.followMembers(List.of(21L, 22L), (l, r) -> got(l, r));
            assertEquals(List.of(21L, 22L), next()[0]);
            // Unfollowing 21 leaves only 22 in the cached following list. So the count is 1, a
            // query from 0 returns 22, and a query starting at 5 returns an empty list.
            HSPSocial.unfollowMembers(List.of(21L), r -> got(r));
            next();
            againWithoutRequest(() -> HSPSocial.queryFollowingMemberCount((n, r) -> got(n, r)), 1);
            againWithoutRequest(() -> HSPSocial.queryFollowingMembers(0, 10, (l, r) -> got(l, r)), List.of(22L));
            againWithoutRequest(() -> HSPSocial.queryFollowingMembers(5, 10, (l, r) -> got(l, r)), List.of());
        });
    }
}
