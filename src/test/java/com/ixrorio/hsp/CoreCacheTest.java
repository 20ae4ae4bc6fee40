/*
 * Checks the ranking cache against Robolectric's application context. It makes four inserts under
 * two game numbers, the second reusing the first one's factor, period and game. It then reads the
 * rows back by game, by game and factor, and as the rep ranking.
 */
package com.ixrorio.hsp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrorio.hsp.xdr.hsp13.response.RankingInfo;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ranking cache on HSPCacheManager's HSPRanking table: a repeated key replaces, the rep ranking is found. */
@RunWith(RobolectricTestRunner.class)
public class CoreCacheTest {

    @Test
    public void rankingCacheReplacesByKeyAndFindsTheRepRanking() {
        HSPRankingInfoCache cache = HSPRankingInfoCache.getInstance(RuntimeEnvironment.getApplication());
        assertNull(cache.select(7001));
        cache.insert(ranking(1, (byte) 0, "daily"), 7001, false);
        // Same factor, period and game as the insert above, so it replaces that row rather than
        // adding one. That is why game 7001 ends with 2 rows instead of 3 and keeps the renamed
        // name.
        cache.insert(ranking(1, (byte) 0, "daily, renamed"), 7001, false);
        // Only this insert passes true, and the rep-ranking check expects its factor 2 for game
        // 7001.
        cache.insert(ranking(2, (byte) 1, "weekly"), 7001, true);
        cache.insert(ranking(3, (byte) 0, "other game"), 7002, false);

        assertEquals(2, cache.select(7001).size());
        List<RankingInfo> factor1 = cache.select(7001, 1);
        assertEquals(1, factor1.size());
        assertEquals("daily, renamed", factor1.get(0).rankingName);
        assertEquals(2, cache.selectRepRanking(7001).rankingFactor);
        // Game 7002's only row was inserted with false, so it has no rep ranking.
        assertNull(cache.selectRepRanking(7002));
    }

    private static RankingInfo ranking(int factor, byte period, String name) {
        RankingInfo info = new RankingInfo();
        info.rankingFactor = factor;
        info.rankingPeriod = period;
        info.rankingName = name;
        return info;
    }
}
