package com.ixrorio.hsp.core;

import android.text.TextUtils;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.auth.lnc.LncInfoManager;
import com.ixrorio.hsp.ui.ResourceUtil;

/**
 * 한게임 플랫폼의 SDK 설치된 게임의 도메인이 무엇인지 지정하는 클래스이다.
 */
public final class HSPServiceDomain {

    /**
     * IXRORIO
     */
    public static final String IXRORIO = "IXRORIO";

    /**
     * LINEGAME
     */
    public static final String LINEGAME = "LINEGAME";

    /**
     * GBGAME
     */
    public static final String GBGAME = "GBGAME";

    /**
     * KAKAOGAME
     */
    public static final String KAKAOGAME = "KAKAOGAME";

    /**
     * GREEGAME
     */
    public static final String GREEGAME = "GREEGAME";

    /**
     * GLOBALGAME
     */
    public static final String GLOBALGAME = "GLOBALGAME";

    /**
     * GLOBALGAME_SG
     */
    public static final String GLOBALGAME_SG = "GLOBALGAME_SG";

    /**
     * GLOBALGAME_KR
     */
    public static final String GLOBALGAME_KR = "GLOBALGAME_KR";

    /**
     * GLOBALGAME_KR_PR
     */
    public static final String GLOBALGAME_KR_PR = "GLOBALGAME_KR_PR";

    /**
     * GLOBALGAME_CN
     */
    public static final String GLOBALGAME_CN = "GLOBALGAME_CN";


    /**
     * NEIDGAME
     */
    public static final String NEIDGAME = "NEIDGAME";

    /**
     * NEGAME
     */
    public static final String NEGAME = "NEGAME";

    /**
     * TOASTGAME
     */
    public static final String TOASTGAME = "TOASTGAME";

    /**
     * GLOBALGAME_ROYAL
     */

    public static final String GLOBALGAME_ROYAL = "GLOBALGAME_ROYAL";

    /**
     * LINEGAME Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return LINEGAME이 서비스 도메인이면 return true
     */
    public static boolean isLineGame() {
        return isServiceDomain(LINEGAME);
    }

    /**
     * KAKAOGAME Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return KAKAOGAME이 서비스 도메인이면 return true
     */
    public static boolean isKakaoGame() {
        return isServiceDomain(KAKAOGAME);
    }

    /**
     * GBGAME Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return GBGAME이 서비스 도메인이면 return true
     */
    public static boolean isGBGame() {
        return isServiceDomain(GBGAME);
    }
    

    /**
     * IXRORIO Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return HANGAME이 서비스 도메인이면 return true
     */
    public static boolean isIxrorio() {
        return isServiceDomain(IXRORIO);
    }

    /**
     * GLOBALGAME Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return GLOBALGAME이 서비스 도메인이면 return true (GLOBALGAME_ROYAL 제외)
     */
    public static boolean isGlobalGame() {
        // GLOBALGAME is matched as a prefix, so the SG, KR, KR_PR and CN variants count as global;
        // only GLOBALGAME_ROYAL is excluded.
        return !isExactlyServiceDomain(GLOBALGAME_ROYAL) && isServiceDomain(GLOBALGAME);
    }

    /**
     * GLOBALGAME_SG Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return GLOBALGAME_SG 가 서비스 도메인이면 return true
     */
    public static boolean isGlobalGameSG() {
        return isExactlyServiceDomain(GLOBALGAME_SG);
    }

    /**
     * GLOBALGAME_KR Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return GLOBALGAME_KR 가 서비스 도메인이면 return true
     */
    public static boolean isGlobalGameKR() {
        return isExactlyServiceDomain(GLOBALGAME_KR);
    }

    /**
     * GLOBALGAME_KR_PR Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return GLOBALGAME_KR_PR 가 서비스 도메인이면 return true
     */
    public static boolean isGlobalGameKR_PR() {
        return isExactlyServiceDomain(GLOBALGAME_KR_PR);
    }

    /**
     * GLOBALGAME_CN Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return GLOBALGAME_CN 가 서비스 도메인이면 return true
     */
    public static boolean isGlobalGameCN() {
        // The CN, SG, KR and KR_PR checks need an exact match, because the prefix check cannot
        // tell these variants apart.
        return isExactlyServiceDomain(GLOBALGAME_CN);
    }

    /**
     * GREEGAME Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return GREEGAME이 서비스 도메인이면 return true
     */
    public static boolean isGreeGame() {
        return isServiceDomain(GREEGAME);
    }

    /**
     * NEGAME Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return NEGAME이 서비스 도메인이면 return true
     */
    public static boolean isNeGame() {
        return isServiceDomain(NEGAME);
    }

    /**
     * TOASTGAME Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return TOASTGAME 또는 GLOBALGAME_ROYAL이 서비스 도메인이면 return true
     */
    public static boolean isToastGame() {
        // GLOBALGAME_ROYAL is treated as a toast game even though it also carries the GLOBALGAME
        // prefix.
        return isServiceDomain(TOASTGAME) || isExactlyServiceDomain(GLOBALGAME_ROYAL);
    }

    /**
     * GLOBALGAME_ROYAL Service Domain이 설정된 게임인지 여부를 반환합니다.
     * 
     * @return GLOBALGAME_ROYAL Service Domain이면 return true
     */
    public static boolean isGlobalGameRoyal() {
        return isExactlyServiceDomain(GLOBALGAME_ROYAL);
    }

    /**
     * Service Domain을 가져온다.
     * 
     * @return Service Domain
     */
    public static String getServiceDomain() {
        return LncInfoManager.getServiceDomain();
    }

    /**
     * IDP 이름을 파라미터로 받아, 설정된 로그인 IDP와 같은지 비교해주는 메서드.
     * 
     * @param oAuthProvider OAuth IDP 이름
     * @return 로그인 IDP가 파라미터 IDP와 같으면 TRUE, 아니면 FALSE.
     */
    public static boolean isIdpLogin(String oAuthProvider) {
        // An unset IDP makes equals compare against null, so every comparison returns false.
        return HSPConfiguration.getInstance(ResourceUtil.getContext()).getLoginIdp().equals(oAuthProvider);
    }

    /*
     * 서비스 도메인이 주어진 접두어로 시작하는지 비교하는 메소드
     */
    private static boolean isServiceDomain(String serviceDomainPrefix) {
        // An empty or null domain matches no prefix, so every is* check returns false until a
        // domain is set.
        String servicedomain = getServiceDomain();
        if (TextUtils.isEmpty(servicedomain)) {
            return false;
        } else {
            // This is a prefix test, so "IXRORIO" also matches any domain name that begins with
            // IXRORIO.
            return servicedomain.startsWith(serviceDomainPrefix);
        }
    }

    private static boolean isExactlyServiceDomain(String serviceDomainPrefix) {
        String serviceDomain = getServiceDomain();

        if (TextUtils.isEmpty(serviceDomain)) {
            return false;
        } else {
            // An exact, case-sensitive comparison.
            return serviceDomain.equals(serviceDomainPrefix);
        }
    }

    /**
     * 한게임 플랫폼의 SDK에서 Service Domain에 따른 특수한 기능들에 대해 지정하는 클래스이다.
     */
    public static final class HSPServiceDomainPermission {

        /**
         * Account 초기화 지원 여부를 리턴한다.<br>
         * 
         * @return 지원 시 true, 미 지원 시 false 리턴이다.
         */
        public static boolean supportResetAccount() {
            if (HSPServiceDomain.isIxrorio()) {
                return true;
            }
            return false;
        }


        /**
         * Mapping is supported everywhere except the Kakao domain.
         */
        public static boolean supportMapping() {
            if (HSPServiceDomain.isKakaoGame()) {
                return false;
            }
            return true;
        }


        /**
         * Remapping is allowed only for toast domains, which include GLOBALGAME_ROYAL.
         */
        public static boolean supportRemapping() {
            if (HSPServiceDomain.isToastGame()) {
                return true;
            }
            return false;
        }

        /**
         * Changing the guest member number is allowed only for Ixrorio-prefixed domains.
         */
        public static boolean supportChangeGuestMemberNo() {

            if (HSPServiceDomain.isIxrorio()) {
                return true;
            }
            return false;
        }

        /**
         * Ixrorio Profile Image 사용 여부를 리턴한다.<br>
         * 
         * @return 사용 시 true, 미 사용 시 false 리턴이다.
         */
        public static boolean useIxrorioProfileImage() {
            if (HSPServiceDomain.isIxrorio() || HSPServiceDomain.isGBGame()) {
                return true;
            }
            return false;
        }

        /**
         * 지인 찾기 관련 UI 컨트롤을 비롯하여, 주소록을 조회 지원 여부를 리턴한다.<br>
         * 
         * @return 지원 시 true, 미 지원 시 false 리턴이다.
         */
        public static boolean readContacts() {
            if (HSPServiceDomain.isIxrorio() || HSPServiceDomain.isGBGame()) {
                return true;
            }
            return false;
        }

        /**
         * Profile 정보 변경 지원 여부를 리턴한다.<br>
         * 
         * @return 지원 시 true, 미 지원 시 false 리턴이다.
         */
        public static boolean editProfile() {
            if (HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) {
                return false;
            }
            return true;
        }

        /**
         * 지인 추가, 삭제 등의 지인 관련 Social 정보 변경 지원 여부를 리턴한다.<br>
         * 
         * @return 지원 시 true, 미 지원 시 false 리턴이다.
         */
        public static boolean editSocial() {
            if (HSPServiceDomain.isLineGame() || HSPServiceDomain.isKakaoGame()) {
                return false;
            }
            return true;
        }

        /**
         * 네로 BI ECC 연동 지원 여부를 리턴한다.<br>
         * 
         * @return 지원 시 true, 미 지원 시 false 리턴이다.
         */
        public static boolean sendNeloBi() {
            if (HSPServiceDomain.isLineGame()) {
                return true;
            }
            return false;
        }

        /**
         * 로그인 Type 조회 여부를 리턴한다.<br>
         * 
         * @return GLOBALGAME_SG 이면 true, 아니면 false
         */
        public static boolean loginType() {
            if (HSPServiceDomain.isGlobalGameSG()) {
                return true;
            }
            return false;
        }

    }
}
