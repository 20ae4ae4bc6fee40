/*
 * Tests HSPSocial's member queries and relation changes against a server whose answers the test
 * registers by message id. Each call's callback passes its arguments to got, and next() hands them
 * back in the order they arrived, so every assertion reads the newest result. The first test runs
 * in the default service domain, where queries work and following is refused. The second launches
 * with another service domain, in which follow, block and their reversals succeed and also notify
 * listeners registered on HSPSocial.
 */
package com.ixrorio.hsp.jobs;

import static org.junit.Assert.assertEquals;

import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPSocial;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.xdr.hsp13.request.*;
import com.ixrorio.hsp.xdr.hsp13.response.*;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import XDR.IMessage;

@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends PlayerJobsBase {

    /** Sets the answer's profileList to profiles of these member numbers. */
    static IMessage with(IMessage answer, long... memberNos) throws Exception {
        Vector<Object> profiles = new Vector<>();
        for (long no : memberNos) {
            Profile p = new Profile();
            p.memberNo = no;
            p.nickname = "m" + no;
            profiles.add(p);
        }
        // getField sees only public fields; it throws NoSuchFieldException for an answer class
        // without profileList.
        answer.getClass().getField("profileList").set(answer, profiles);
        return answer;
    }

    @Test
    public void queries() throws Exception {
        AnsGetRelationCount count = new AnsGetRelationCount();
        count.count = 3;
        // Both count queries send the same message id and get this same answer, so relationType on
        // the request is what tells them apart: 1 for following, 2 for blocking.
        server.setAnswer(ReqGetRelationCount.nMsgID, count);
        HSPSocial.queryFollowingMemberCount((n, r) -> got(n, r));
        assertEquals(3, next()[0]);
        assertEquals(1, ((ReqGetRelationCount) last(ReqGetRelationCount.class)).relationType);
        HSPSocial.queryBlockingMemberCount((n, r) -> got(n, r));
        assertEquals(3, next()[0]);
        assertEquals(2, ((ReqGetRelationCount) last(ReqGetRelationCount.class)).relationType);

        // This answer serves both the following and the blocking list queries, so only the
        // request's relationType (checked after the second call) shows which relation was asked
        // for.
        server.setAnswer(ReqGetRelationList.nMsgID, with(new AnsGetRelationList(), 21, 22));
        HSPSocial.queryFollowingMembers(0, 10, (l, r) -> got(l, r));
        // The lists hold Long member numbers, so the expected values need the L suffix; Integer
        // elements would not be equal.
        assertEquals(List.of(21L, 22L), next()[0]);
        HSPSocial.queryBlockingMembers(0, 10, (l, r) -> got(l, r));
        assertEquals(List.of(21L, 22L), next()[0]);
        assertEquals(2, ((ReqGetRelationList) last(ReqGetRelationList.class)).relationType);
        server.setAnswer(ReqGetFollowerList.nMsgID, with(new AnsGetFollowerList(), 31));
        HSPSocial.queryFollowers(0, 10, (l, r) -> got(l, r));
        assertEquals(List.of(31L), next()[0]);
        server.setAnswer(ReqGetSuggestedWhiteList.nMsgID, with(new AnsGetSuggestedWhiteList(), 41));
        HSPSocial.queryMembersRecommended(7, 0, 10, (l, r) -> got(l, r));
        assertEquals(List.of(41L), next()[0]);
        server.setAnswer(ReqSearchNickname.nMsgID, with(new AnsSearchNickname(), 51));
        HSPSocial.queryMembersWithNickname("m5", 0, 10, (l, r) -> got(l, r));
        assertEquals(List.of(51L), next()[0]);
        assertEquals("m5", ((ReqSearchNickname) last(ReqSearchNickname.class)).searchNickname);
        server.setAnswer(ReqGetGameUserList.nMsgID, with(new AnsGetGameUserList(), 61));
        HSPSocial.queryMembersPlayedGame(7, 0, 10, (l, r) -> got(l, r));
        assertEquals(List.of(61L), next()[0]);
        server.setAnswer(ReqGetWhiteListInGame.nMsgID, with(new AnsGetWhiteListInGame(), 71));
        HSPSocial.queryFollowingMembersPlayedGame(7, 0, 10, (l, r) -> got(l, r));
        assertEquals(List.of(71L), next()[0]);

        AnsGetIdpIdOnWhiteList ids = (AnsGetIdpIdOnWhiteList) with(new AnsGetIdpIdOnWhiteList(), 81, 82);
        // Ids pair with the profiles by position. The empty id comes back as null, which is why
        // the expected list uses Arrays.asList, since List.of rejects nulls.
        ids.idpIdList.addAll(List.of("tw81", ""));
        server.setAnswer(ReqGetIdpIdOnWhiteList.nMsgID, ids);
        HSPSocial.queryFollowingMemberIDs(HSPIDPCode.HSP_IDP_TWITTER, 0, 10, (l, idList, r) -> got(l, idList));
        // The whole argument array is compared: member numbers first, then the id list.
        assertEquals(List.of(List.of(81L, 82L), java.util.Arrays.asList("tw81", null)), List.of(next()));

        AnsGetMemberPhoneNoList phones = new AnsGetMemberPhoneNoList();
        phones.memberNoList.addAll(List.of(91L, 92L));
        // The stored value is the decimal form of the mask of the bare digits. The dashed number
        // given to the query still matches it. Member 92's value matches no given number, so the
        // map has one entry.
        phones.phoneNoMap.put(91L, Integer.toString(EncryptUtil.maskPhoneNumber("01011112222")));
        phones.phoneNoMap.put(92L, "0");
        server.setAnswer(ReqGetMemberPhoneNoList.nMsgID, phones);
        HSPSocial.queryMembersWithPhoneNo(List.of("010-1111-2222", "010-3333-4444"), List.of(91L, 92L), (m, r) -> got(m, r));
        assertEquals(Map.of("010-1111-2222", 91L), next()[0]);

        AnsGetMemberNoListByOauthIdList memberNos = new AnsGetMemberNoListByOauthIdList();
        memberNos.memberNoMap.put("k91", 91L);
        server.setAnswer(ReqGetMemberNoListByOauthIdList.nMsgID, memberNos);
        HSPSocial.queryHSPMemberNos(List.of("k91"), (m, r) -> got(m, r));
        assertEquals(Map.of("k91", 91L), next()[0]);
        // In the default domain the oauth lookup asks with the provider "kakao".
        assertEquals("kakao", ((ReqGetMemberNoListByOauthIdList) last(ReqGetMemberNoListByOauthIdList.class)).oauthProvider);
        AnsGetOAuthIdListByMemberNoList idpIds = new AnsGetOAuthIdListByMemberNoList();
        idpIds.oauthIdMap.put(91L, "k91");
        server.setAnswer(ReqGetOAuthIdListByMemberNoList.nMsgID, idpIds);
        HSPSocial.queryIdpIds(List.of(91L), (m, r) -> got(m, r));
        assertEquals(Map.of(91L, "k91"), next()[0]);

        // the Kakao domain changes no relation
        HSPSocial.followMembers(List.of(21L), (l, r) -> got(l, r));
        // The refusal is checked on the second callback argument, the result; the member list is
        // not checked.
        assertEquals(4109, ((HSPResult) next()[1]).getCode());
    }

    @Test
    public void relationsWhereTheDomainAllowsThem() throws Exception {
        // Each listener tags its call, so next() shows which notification fired and with which
        // members.
        HSPSocial.HSPAddFollowingListener followed = l -> got("followed", l);
        HSPSocial.HSPRemoveFollowingListener unfollowed = l -> got("unfollowed", l);
        HSPSocial.HSPAddBlockingListener blocked = l -> got("blocked", l);
        HSPSocial.HSPRemoveBlockingListener unblocked = l -> got("unblocked", l);
        HSPSocial.addFollowingAddListener(followed);
        HSPSocial.addFollowingRemoveListener(unfollowed);
        HSPSocial.addBlockingAddListener(blocked);
        HSPSocial.addBlockingRemoveListener(unblocked);
        withLaunching(Map.of("serviceDomain", "IXRORIO"), () -> {
            server.setAnswer(ReqAddInRelationList.nMsgID, with(new AnsAddInRelationList(), 21, 22));
            HSPSocial.followMembers(List.of(21L, 22L), (l, r) -> got(l, r));
            assertEquals(List.of(21L, 22L), next()[0]);
            // The listener's notification arrives after the method's own callback.
            assertEquals(List.of("followed", List.of(21L, 22L)), List.of(next()));
            HSPSocial.blockMembers(List.of(21L, 22L), (l, r) -> got(l, r));
            assertEquals(List.of(21L, 22L), next()[0]);
            assertEquals(List.of("blocked", List.of(21L, 22L)), List.of(next()));
            // Blocking sends relationType 2, as the blocking count query does.
            assertEquals(2, ((ReqAddInRelationList) last(ReqAddInRelationList.class)).relationType);
            HSPSocial.unfollowMembers(List.of(21L), r -> got(r));
            // Consumes the callback's result without checking it, so the next read gets the
            // listener's call.
            next();
            assertEquals(List.of("unfollowed", List.of(21L)), List.of(next()));
            HSPSocial.unblockMembers(List.of(22L), r -> got(r));
            next();
            assertEquals(List.of("unblocked", List.of(22L)), List.of(next()));

            HSPSocial.sendRecommendingSMS("01011112222", "01033334444", "Kim", r -> got(r));
            next();
            assertEquals("Kim", ((ReqSendRecommendSms) last(ReqSendRecommendSms.class)).receiverName);
            HSPSocial.sendRecommendingEmail("a@b.c", "d@e.f", r -> got(r));
            next();
            assertEquals("d@e.f", ((ReqSendRecommendEmail) last(ReqSendRecommendEmail.class)).receiverEmailAddress);
            // no receiver number: refused before sending
            HSPSocial.sendRecommendingSMS("01011112222", null, "Kim", r -> got(r));
            // The result is the only callback argument here; no answer is registered, as the
            // request is refused before it is sent.
            assertEquals(0xF004, ((HSPResult) next()[0]).getCode());
        });
        // The listeners are registered statically on HSPSocial, so removing them keeps later tests
        // from receiving these calls.
        HSPSocial.removeFollowingAddListener(followed);
        HSPSocial.removeFollowingRemoveListener(unfollowed);
        HSPSocial.removeBlockingAddListener(blocked);
        HSPSocial.removeBlockingRemoveListener(unblocked);
    }
}
