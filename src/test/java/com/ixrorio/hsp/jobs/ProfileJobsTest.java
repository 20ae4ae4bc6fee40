/*
 * Tests HSPProfile loading, detailed profiles, current game numbers, image URLs and image
 * downloads against canned answers. The online and detail helpers build answers that
 * CachedJobsTest reuses. One pass loads two profiles and then drives the first one's detailed
 * profile. It also covers the address-book name under both service domains and image downloads
 * through the server's HTTP side.
 */
package com.ixrorio.hsp.jobs;

import static com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_BLOCK;
import static com.ixrorio.hsp.HSPDetailedProfile.HSPRelationType.HSP_RELATIONTYPE_FOLLOW;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPDetailedProfile.HSPPunishmentType;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.xdr.hsp13.request.*;
import com.ixrorio.hsp.xdr.hsp13.response.*;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest extends PlayerJobsBase {

    /**
     * Builds an online profile. validCode decides validity, and reserved holds the image JSON or
     * is empty.
     */
    static ProfileOnline online(long memberNo, String nickname, String validCode, String reserved) {
        ProfileOnline p = new ProfileOnline();
        p.memberNo = memberNo;
        p.nickname = nickname;
        p.validCode = validCode;
        p.lastLoginTime = "20261201093000";
        p.reserved = reserved;
        return p;
    }

    /**
     * Detail answer shared with CachedJobsTest. Its phone holds the number of PlayerJobsBase's
     * address-book contact, masked with EncryptUtil.
     */
    static AnsGetProfileDetail detail() {
        AnsGetProfileDetail detail = new AnsGetProfileDetail();
        detail.age = 33;
        detail.exposeAge = true;
        detail.exposeGender = true;
        detail.gender = "F";
        detail.todayWord = "hi";
        detail.phoneNo = Integer.toString(EncryptUtil.maskPhoneNumber("01011112222"));
        detail.playedGameNoList.addAll(List.of(7, 8));
        IdpInfo idp = new IdpInfo();
        idp.idpCode = "facebook";
        idp.idpId = "fb.ann";
        detail.idpInfoList.add(idp);
        PunishInfo punish = new PunishInfo();
        punish.punishCode = "photo";
        punish.punishCount = 2;
        punish.punishValidDate = "20270101000000";
        detail.punishInfoList.add(punish);
        return detail;
    }

    @Test
    public void profiles() throws Exception {
        AnsGetProfileOnlineList online = new AnsGetProfileOnlineList();
        online.memberNoList.addAll(List.of(11L, 12L));
        // Member 11's reserved JSON has pho at the server's HTTP URL and thm.
        // getProfileImageURL(true) is expected to return the thm value.
        online.profileMap.put(11L, online(11, "ann", "N", "{\"pho\":\"" + server.getHttpUrl() + "/p11\",\"thm\":\"t11\"}"));
        // Validity follows validCode: N is valid and D is not.
        online.profileMap.put(12L, online(12, "bob", "D", ""));
        server.setAnswer(ReqGetProfileOnlineList.nMsgID, online);
        HSPProfile.loadProfiles(List.of(11L, 12L), (list, r) -> got(list, r));
        List<?> profiles = (List<?>) next()[0];
        HSPProfile ann = (HSPProfile) profiles.get(0);
        HSPProfile bob = (HSPProfile) profiles.get(1);
        assertEquals("ann", ann.getNickname());
        assertTrue(ann.isValid());
        assertFalse(bob.isValid());
        assertEquals("t11", ann.getProfileImageURL(true));

        AnsGetBothRelation both = new AnsGetBothRelation();
        // 1 is expected to read as follow from me and 2 as block toward me.
        both.forwardRelationType = 1;
        both.backwardRelationType = 2;
        server.setAnswer(ReqGetBothRelation.nMsgID, both);
        AnsGetProfileDetail detail = detail();
        server.setAnswer(ReqGetProfileDetail.nMsgID, detail);
        ann.loadDetailedProfile((d, r) -> got(d, r));
        HSPDetailedProfile d = (HSPDetailedProfile) next()[0];
        assertEquals(HSP_RELATIONTYPE_FOLLOW, d.getRelationTypeFromMe());
        assertEquals(HSP_RELATIONTYPE_BLOCK, d.getRelationTypeToMe());
        assertEquals(33, d.getAge());
        // Gender F maps to female and the photo punishment to the profile-image type. The detail
        // request carries member 11.
        assertEquals(HSPDetailedProfile.HSPGender.HSP_GENDER_FEMALE, d.getGender());
        assertEquals(List.of(7, 8), d.getPlayedGameNoList());
        assertEquals("fb.ann", d.getIdpID(HSPIDPCode.HSP_IDP_FACEBOOK));
        assertEquals(2, d.getPunishmentCount(HSPPunishmentType.HSP_PUNISHTYPE_PROFILEIMAGE));
        assertEquals(11, ((ReqGetProfileDetail) last(ReqGetProfileDetail.class)).memberNo);
        // the name in the address book: none under Kakao, the contact's where contacts are read
        d.loadNameInAddressBook((name, r) -> got(name, r));
        // Under the default domain the callback's second argument is expected to carry result
        // 4109.
        assertEquals(4109, ((HSPResult) next()[1]).getCode());
        withLaunching(Map.of("serviceDomain", "IXRORIO"), () -> {
            // The provider is registered inside the block, so the lookup returns the contact's
            // name.
            addressBook();
            d.loadNameInAddressBook((name, r) -> got(name, r));
            assertEquals("Kim", next()[0]);
        });

        AnsGetCurrentGameNo current = new AnsGetCurrentGameNo();
        current.currentGameNoMap.put(11L, 7);
        server.setAnswer(ReqGetCurrentGameNo.nMsgID, current);
        HSPProfile.queryCurrentGameNos(List.of(11L), (map, r) -> got(map, r));
        assertEquals(Map.of(11L, 7), next()[0]);

        AnsGetPhotoUrlList photos = new AnsGetPhotoUrlList();
        photos.memberNoList.add(11L);
        photos.photoUrlMap.put(11L, "{\"pho\":\"p11\",\"thm\":\"t11\"}");
        server.setAnswer(ReqGetPhotoUrlList.nMsgID, photos);
        // With false, the pho value is returned.
        HSPProfile.requestProfileImageUrls(List.of(11L), false, (urls, r) -> got(urls, r));
        assertEquals(List.of("p11"), next()[0]);

        // downloadProfileImage(false) is expected to fetch member 11's pho address on the server's
        // HTTP side. So /p11 must be hit and a Bitmap returned.
        ann.downloadProfileImage(false, (bitmap, r) -> got(bitmap, r));
        Object[] a = next();
        assertTrue(a[0] instanceof Bitmap && ((HSPResult) a[1]).isSuccess());
        assertTrue(server.getHttpArrived().contains("/p11"));
        // no address to load from: the empty-URL answer
        bob.downloadProfileImage(false, (bitmap, r) -> got(bitmap, r));
        // Member 12's reserved is empty, so it has no address and the expected code is 4099.
        assertEquals(4099, ((HSPResult) next()[1]).getCode());
    }
}
