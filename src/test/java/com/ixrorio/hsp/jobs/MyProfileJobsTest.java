/*
 * Tests HSPMyProfile: loading the own profile once, editing its fields, and the change listener
 * that follows each edit. Before each test, the caches are truncated, the profile is loaded from a
 * canned answer and a recording listener is added; After removes the listener. Every successful
 * edit yields two callbacks in order, the result and then the listener call, which expect checks.
 * Edits fail under the default service domain and are tried again with a different serviceDomain
 * through withLaunching.
 */
package com.ixrorio.hsp.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import com.ixrorio.hsp.HSPCacheManager;
import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPDetailedProfile.HSPGender;
import com.ixrorio.hsp.HSPDetailedProfile.HSPIDPCode;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPMyProfile.HSPChangeMyProfileListener;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.util.EncryptUtil;
import com.ixrorio.hsp.xdr.hsp13.request.*;
import com.ixrorio.hsp.xdr.hsp13.response.*;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyProfileJobsTest extends PlayerJobsBase {
    private HSPMyProfile me;
    /**
     * A dynamic proxy implements the listener. hashCode, equals and toString are answered locally
     * so that removal can find the same listener again. Every other method records its name and
     * its first argument, or null when it has no arguments.
     */
    private final HSPChangeMyProfileListener listener = (HSPChangeMyProfileListener) Proxy.newProxyInstance(
            getClass().getClassLoader(), new Class<?>[] {HSPChangeMyProfileListener.class}, (p, m, args) -> switch (m.getName()) {
                case "hashCode" -> 1;
                case "equals" -> p == args[0];
                case "toString" -> "listener";
                default -> {
                    got(m.getName(), args == null ? null : args[0]);
                    yield null;
                }
            });

    @Before
    public void loadMyProfile() throws Exception {
        AnsGetMyProfile mine = new AnsGetMyProfile();
        mine.profile.memberNo = HSPCore.getInstance().getMemberNo();
        mine.profile.nickname = "me";
        mine.profile.exposeOnline = true;
        // The phone number is stored masked by EncryptUtil; myProfile expects the loaded profile
        // to give it back unmasked.
        mine.phoneNo = Integer.toString(EncryptUtil.maskPhoneNumber("01055557777"));
        server.setAnswer(ReqGetMyProfile.nMsgID, mine);
        HSPCacheManager.truncateAllTables(); // the profile loaded before, if any, goes
        HSPMyProfile.loadMyProfile((profile, r) -> got(profile, r));
        me = (HSPMyProfile) next()[0];
        HSPMyProfile.addMyProfileChangeListener(listener);
    }

    @After
    public void removeListener() {
        HSPMyProfile.removeMyProfileChangeListener(listener);
    }

    /**
     * The result callback must come before the listener callback. value is the listener's first
     * argument.
     */
    private void expect(String change, Object value) throws Exception {
        assertTrue(((HSPResult) next()[0]).isSuccess());
        assertArrayEquals(new Object[] {change, value}, next());
    }

    @Test
    public void myProfile() throws Exception {
        assertEquals("me", me.getNickname());
        assertEquals("01055557777", me.getPhoneNo());
        int asked = server.getArrived().size();
        HSPMyProfile.loadMyProfile((profile, r) -> got(profile, r));
        // The second load hands back an equal profile without sending a new request.
        assertEquals(me, next()[0]);
        assertEquals("loaded once", asked, server.getArrived().size());

        me.reportGameUserData("lv9", r -> got(r));
        expect("onMyProfileGameUserDataChange", "lv9");
        assertEquals("lv9", ((ReqSetGameUserData) last(ReqSetGameUserData.class)).gameUserData);
        me.confirmToExposeOnline(false, r -> got(r));
        expect("onMyProfileExposeOnlineChange", false);
        assertFalse(me.isOnlineExposed());
        me.confirmToExposeAge(true, r -> got(r));
        expect("onMyProfileExposeAgeChange", true);
        me.confirmToExposeGender(true, r -> got(r));
        expect("onMyProfileExposeGenderChange", true);

        // the Kakao domain edits no profile
        me.reportNickname("other", r -> got(r));
        // Under the default domain the nickname edit is expected to fail with 4109.
        assertEquals(4109, ((HSPResult) next()[0]).getCode());
    }

    @Test
    public void editsWhereTheDomainAllowsThem() throws Exception {
        withLaunching(Map.of("serviceDomain", "IXRORIO"), () -> {
            me.reportNickname("neo", r -> got(r));
            expect("onMyProfileNicknameChange", "neo");
            assertEquals("neo", me.getNickname());
            me.reportTodayWords("hello", r -> got(r));
            expect("onMyProfileTodayWordsChange", "hello");
            AnsSetBirthDate birth = new AnsSetBirthDate();
            birth.age = 26;
            server.setAnswer(ReqSetBirthDate.nMsgID, birth);
            // The listener reports the age from the answer, 26. The request carries the year,
            // month and day as a fourteen-digit string with a zero time of day.
            me.reportBirthDate(2000, 2, 29, r -> got(r));
            expect("onMyProfileBirthDateChange", 26);
            assertEquals("20000229000000", ((ReqSetBirthDate) last(ReqSetBirthDate.class)).birthDate);
            me.reportGender(HSPGender.HSP_GENDER_MALE, r -> got(r));
            expect("onMyProfileGenderChange", HSPGender.HSP_GENDER_MALE);
            me.reportIdpID(HSPIDPCode.HSP_IDP_TWITTER, "@neo", r -> got(r));
            // Id-provider changes reach the listener with a null first argument.
            expect("onMyProfileIdpIDChange", null);
            me.confirmToExposeIdpID(HSPIDPCode.HSP_IDP_TWITTER, false, r -> got(r));
            expect("onMyProfileExposeIdpIDChange", null);

            me.requestCertificationNo("01012345678", r -> got(r));
            assertTrue(((HSPResult) next()[0]).isSuccess());
            AnsSetPhoneNo phone = new AnsSetPhoneNo();
            // The set-phone answer echoes the phone field that the certification SMS request
            // carried, and the listener is expected to report the plain number. 4321 is sent as
            // the certification number.
            phone.phoneNo = ((ReqSendCertNoSms) last(ReqSendCertNoSms.class)).phoneNo;
            server.setAnswer(ReqSetPhoneNo.nMsgID, phone);
            me.reportPhoneNo(4321, r -> got(r));
            expect("onMyProfilePhoneNoChange", "01012345678");
            assertEquals(4321, ((ReqSetPhoneNo) last(ReqSetPhoneNo.class)).certificationNo);

            // Registers the one-contact provider before the address book is turned on.
            addressBook();
            me.confirmToUseAddressbook(true, r -> got(r));
            expect("onMyProfileUseAddressBookChange", true);
            // The white-list upload arrives after the callbacks, so the test waits for it. It then
            // expects the contact's number masked the same way as the stored phone.
            assertTrue(waitFor(() -> last(ReqSetWhiteListWithPhoneNo.class) != null, 5000));
            assertEquals(List.of(Integer.toString(EncryptUtil.maskPhoneNumber("01011112222"))),
                    ((ReqSetWhiteListWithPhoneNo) last(ReqSetWhiteListWithPhoneNo.class)).phoneNoList);

            me.uploadProfileImage(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), r -> got(r));
            assertTrue(((HSPResult) next()[0]).isSuccess());
            // The upload's listener call is checked only by method name, while the delete's must
            // carry null.
            assertEquals("onMyProfileImageChange", next()[0]);
            me.deleteProfileImage(r -> got(r));
            expect("onMyProfileImageChange", null);
        });
    }
}
