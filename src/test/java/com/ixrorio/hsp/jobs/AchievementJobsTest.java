/*
 * Tests HSPAchievement's loading, totals and reporting against canned answers, reading each
 * callback's arguments through PlayerJobsBase's got and next. A refused report surfaces the answer
 * header's status as the result code. After logout, a load fails without sending anything.
 */
package com.ixrorio.hsp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixrorio.hsp.HSPAchievement;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchieveItemList;
import com.ixrorio.hsp.xdr.hsp13.request.ReqGetAchieveTotal;
import com.ixrorio.hsp.xdr.hsp13.request.ReqSetAchieved;
import com.ixrorio.hsp.xdr.hsp13.response.AchieveItem;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchieveItemList;
import com.ixrorio.hsp.xdr.hsp13.response.AnsGetAchieveTotal;
import com.ixrorio.hsp.xdr.hsp13.response.AnsSetAchieved;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AchievementJobsTest extends PlayerJobsBase {

    /**
     * Builds an achievement whose title reads "name " followed by its id.
     */
    static AchieveItem item(String id, int score, boolean achieved) {
        AchieveItem i = new AchieveItem();
        i.achieveId = id;
        i.achieveName = "name " + id;
        i.achieveScore = score;
        i.achieved = achieved;
        return i;
    }

    @Test
    public void achievements() throws Exception {
        long me = HSPCore.getInstance().getMemberNo();
        AnsGetAchieveItemList items = new AnsGetAchieveItemList();
        items.achieveItemList.add(item("a1", 10, false));
        items.achieveItemList.add(item("a2", 20, true));
        items.achieveItemList.add(item("a3", 30, true));
        server.setAnswer(ReqGetAchieveItemList.nMsgID, items);
        HSPAchievement.loadAchievements(7, me, (list, score, count, achievedScore, achievedCount, r) -> got(list, score, count, achievedScore, achievedCount));
        Object[] a = next();
        assertEquals("name a2", ((HSPAchievement) ((List<?>) a[0]).get(1)).getTitle());
        // The arguments are the list, total score, count, achieved score and achieved count. Here
        // 10+20+30 = 60 over 3 items, and a2 and a3 give 20+30 = 50 over 2.
        assertEquals(List.of(60, 3, 50, 2), List.of(a).subList(1, 5));

        AnsGetAchieveTotal total = new AnsGetAchieveTotal();
        total.achievedTotalScore = 50;
        total.achievedTotalCount = 2;
        server.setAnswer(ReqGetAchieveTotal.nMsgID, total);
        // The achieved totals come from their own request, so that request's answer is set first.
        HSPAchievement.loadAchievedInfo(7, me, (score, count, r) -> got(score, count));
        assertEquals(List.of(50, 2), List.of(next()));

        // No answer is set for ReqSetAchieved yet, so this report is expected to succeed and to
        // send a1 as its id.
        HSPAchievement.reportAchievement("a1", r -> got(r));
        assertTrue(((HSPResult) next()[0]).isSuccess());
        assertEquals("a1", ((ReqSetAchieved) last(ReqSetAchieved.class)).achieveId);

        AnsSetAchieved refused = new AnsSetAchieved();
        // Status 7 in the answer header is expected back as the result code.
        refused.header.status = 7;
        server.setAnswer(ReqSetAchieved.nMsgID, refused);
        HSPAchievement.reportAchievement("a2", r -> got(r));
        assertEquals(7, ((HSPResult) next()[0]).getCode());
    }

    @Test
    public void notLoggedInNothingIsSent() throws Exception {
        HSPCore.getInstance().logout(r -> got(r));
        assertTrue(((HSPResult) next()[0]).isSuccess());
        // Counting arrivals before the call lets the test show that the failing load, expected to
        // return 4105, sends nothing.
        int sent = server.getArrived().size();
        HSPAchievement.loadAchievedInfo(7, 1, (score, count, r) -> got(r));
        assertEquals(4105, ((HSPResult) next()[0]).getCode());
        assertEquals(sent, server.getArrived().size());
    }
}
