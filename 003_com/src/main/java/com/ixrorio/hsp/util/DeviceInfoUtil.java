/*
 * Derives a device key and related device facts. The MAC address is the central input.
 * getMacAddress first reads an AES-encrypted value cached in a private app file and checks its
 * format and case. Failing that, it makes a random MAC on emulators or polls WifiManager, turning
 * Wi-Fi on briefly if needed, and caches what it finds. getUdid hashes that MAC joined with the
 * telephony device ID into a 20-character hex key. loadIxrorioToastMacAddress asks the server
 * which of three case variants of that key it knows and caches the matching MAC.
 */
package com.ixrorio.hsp.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixrorio.hsp.core.HSPServiceDomain;
import com.ixrorio.hsp.mashup.HSPMashupService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.xdr.hsp13.request.ReqToastGetValidDeviceKey;
import com.ixrorio.hsp.xdr.hsp13.response.AnsToastGetValidDeviceKey;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Random;
import java.util.UUID;

/**
 * Every member is static, and the only state that survives a call is the device info file.
 */
public class DeviceInfoUtil {

    private static final String TAG = "DeviceInfoUtil";

    /* Mac Address 형식, 16진수가 아닌 임의의 한 글자를 구분자로 사용 */
    private static final String MAC_ADDRESS_REG_EXPRESSION = "[0-9a-fA-F]{2}(?:[^0-9a-fA-F][0-9a-fA-F]{2}){5}";

    /**
     * Key given to AES128 both when writing and when reading the cache file. Changing it makes
     * existing files fail to decrypt: getStringFromFile then returns null and the MAC is looked up
     * again.
     */
    private static final String ENCRYPTION_SEED = "ENCRYPTION_SEED_PLACEHOLDER";

    /**
     * Resolved through getFileStreamPath and openFileInput, so the file lives in the app's
     * internal files directory.
     */
    private static final String DEVICE_INFO_FILE = "device_info.hsp";

    /**
     * getMacAddressFromDevice multiplies this base delay by 1, 2, 4, 8, 16 and 32, so a full run
     * of retries sleeps up to 6.3 seconds in total.
     */
    private static final int RETRY_INIT_MILLI_SEC = 100;

    /**
     * Hashes the MAC text followed by the device ID, or returns "FAIL" when the MAC is empty.
     * getDeviceId maps a missing ID to "", so deviceId is null only when an exception stopped it
     * being set. For example, MAC "aa:bb:cc:dd:ee:ff" with device ID "123" hashes the bytes of
     * "aa:bb:cc:dd:ee:ff123". toMacAddressUpper changes the hashed text and so changes the key.
     */
    public static String getUdid(Context context, boolean toMacAddressUpper) {
            String deviceId = null;
            String macAddr = null;
            try {
                    deviceId = getDeviceId(context);
                    macAddr = getMacAddress(context, toMacAddressUpper);
            } catch (Exception e) {
                    Log.e(TAG, "Fail to get Device ID.", e);
            }

            Log.i(TAG, "getUdid> Device ID = "+ deviceId);
            Log.i(TAG, "getUdid> Mac Address = "+ macAddr);

            if (!TextUtils.isEmpty(macAddr) && deviceId != null) {
                    String encryptedString = encryptByteArrayTo20Chars((macAddr + deviceId).getBytes());
                    Log.d(TAG, "Encrypted String : " + encryptedString);
                    return encryptedString;
            }
            return "FAIL";
    }

    public static String getUdid(Context context) {
            return getUdid(context, false);
    }

    /**
     * UUID를 생성한다.
     */
    public static String getGuestUUID()
    {
            // Random UUID, new on every call; nothing is stored.
            return UUID.randomUUID().toString();
    }

    /**
     * UUID를 생성한다.
     */
    public static String getGameUUID() {
        final TelephonyManager tm = (TelephonyManager) ResourceUtil.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        final String tmDevice, tmSerial;
        // Prefixing with "" turns a null result into the text "null" instead of failing on
        // hashCode.
        tmDevice = "" + tm.getDeviceId();
        tmSerial = "" + tm.getSimSerialNumber();
        String androidId = "" + Settings.Secure.getString(ResourceUtil.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        // The high 64 bits come from the Android ID hash. The low 64 bits take the device ID hash
        // in the upper half and the SIM serial hash in the lower half, so the same inputs always
        // give the same UUID.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

    public static String getDeviceId(Context context) {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            String deviceId = telManager.getDeviceId();
            // getDeviceId may return null; mapping it to "" lets callers concatenate it directly.
            if (deviceId == null) {
                    deviceId = "";
            }

            return deviceId;
    }

    /**
     * Same 20-character hash as getUdid, but over the MAC alone with no device ID appended.
     */
    public static String getEncryptMacAddress(Context context, boolean toMacAddressUpper) {
            return encryptByteArrayTo20Chars(getMacAddress(context, toMacAddressUpper).getBytes());
    }

    public static String getMacAddress(Context context) {
            return getMacAddress(context, false);
    }

    /**
     * Lookup order is cached file first, then a generated MAC on emulators or the Wi-Fi hardware
     * elsewhere. A cached value is used only if it passes the MAC pattern, so a corrupt or
     * undecryptable file falls through to a fresh lookup. The method returns "" when an exception
     * is thrown and null when the fresh value fails the pattern.
     */
    public static String getMacAddress(Context context, boolean toMacAddressUpper) {
            try {
                    String macAddress = null;
                    if (existFile(context)){
                            Log.d(TAG, "Device info file exists.");
                            macAddress = getStringFromFile(context);
                    }

                    //전달받은 MacAddress가 정상이면 그대로 리턴
                    macAddress = changeMacAddressByServiceDomainRule(macAddress, toMacAddressUpper);
                    if (macAddress != null) {
                            return macAddress;
                    }

                    Log.d(TAG, "Correct device info does not exists.");
                    //Emulator인 경우에는 unique한 mac address 값을 생성한다.
                    if (isRunningOnEmulator()) {
                            macAddress = generateMacAddress();
                            // Caching the random emulator MAC makes later calls return that same
                            // value rather than a new random one; the device path caches inside
                            // getMacAddressFromDevice.
                            saveMacAddressToFile(context, macAddress);
                    } else {
                            macAddress = getMacAddressFromDevice(context);
                    }
                    macAddress = changeMacAddressByServiceDomainRule(macAddress, toMacAddressUpper);
                    return macAddress;
            } catch (Exception ex) {
                    Log.e(TAG, ex.toString(), ex);
            }
            return "";
    }

    /**
     * Returns null for null or malformed input so getMacAddress can tell a usable value from an
     * unusable one. A valid MAC is upper-cased when requested or when HSPServiceDomain.isIxrorio()
     * is false; otherwise its stored case is kept. The same MAC can therefore give different keys
     * per domain.
     */
    private static String changeMacAddressByServiceDomainRule(String macAddress, boolean toUpperCase){
            Log.d(TAG, "MACADDRESS : " + macAddress + " toUpperCase : "+toUpperCase);
            if (macAddress != null) {
                    Log.d(TAG, "get String = " +macAddress);
                    // The pattern needs six two-digit hex groups, each split by any single non-hex
                    // character, e.g. "aa:bb:cc:dd:ee:ff" or "AA-BB-CC-DD-EE-FF". The separators
                    // need not be the same across groups.
                    if (macAddress.matches(MAC_ADDRESS_REG_EXPRESSION)){
                            //대문자 요청이거나 Ixrorio 도메인이 아닌 경우에는 대문자로 전달
                            if (toUpperCase || !HSPServiceDomain.isIxrorio())
                                    macAddress = macAddress.toUpperCase();
                            Log.d(TAG, "RESULT MACADDRESS : " + macAddress + " toUpperCase : "+toUpperCase);
                            return macAddress;
                    }else{
                            Log.e(TAG, "MacAddress Format Error.");
                            return null;
                    }
            }else {
                    return null;
            }
    }

    /**
     * Runs the Wi-Fi query off the calling thread because it can sleep for seconds. The result is
     * dropped, but a valid MAC is cached to the file, so later getMacAddress calls find it there.
     */
    public static void loadMacAddressFromDevice(final Context context) {
            new Thread() {
                    public void run() {
                            getMacAddressFromDevice(context);
                    }
            }.start();
    }

    /**
     * Any mobile type gives "3g", Wi-Fi gives "wifi", and other types give the platform type name.
     * With no active network the null NetworkInfo throws, and the catch returns "unknown".
     */
    public static String getNetworkType(Context context) {
            try {
                    ConnectivityManager cm;
                    cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = cm.getActiveNetworkInfo();

                    if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            return "3g";
                    } else if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            return "wifi";
                    } else {
                            return netInfo.getTypeName().toString();
                    }
            } catch (Exception e) {
                    Log.e(TAG, "getNetworkType Error ", e);
                    return "unknown";
            }
    }

    private static boolean isRunningOnEmulator() {
            String fingerprint = fingerprinting();

            // Counts as an emulator when the fingerprint contains "generic" together with "sdk" or
            // "x86". A fingerprint containing only "generic" does not match.
            if (fingerprint.contains("generic") && (fingerprint.contains("sdk") || fingerprint.contains("x86"))) {
                    return true;
            } else {
                    return false;
            }
    }

    private static String fingerprinting() {
            // Falls back to DEVICE:MODEL:PRODUCT when the build fingerprint is empty.
            if (TextUtils.isEmpty(Build.FINGERPRINT)) {
                    return buildFingerprint();
            } else {
                    return Build.FINGERPRINT;
            }
    }

    private static String buildFingerprint() {
            StringBuilder f = new StringBuilder();
            f.append(Build.DEVICE).append(":");
            f.append(Build.MODEL).append(":");
            f.append(Build.PRODUCT);
            return f.toString();
    }

    private static String generateMacAddress() {
            // This range fixes the first three octets at ff and randomizes the last three, giving
            // lowercase text that passes the MAC pattern.
            return generateMacAddress("ff:ff:ff:00:00:00", "ff:ff:ff:ff:ff:ff");
    }

    /**
     * Generate MAC Address based on Range
     */
    private static String generateMacAddress(String minRange, String maxRange) {
            // Both ranges must have six colon-separated hex octets, with no min octet above its
            // max; otherwise parsing or nextInt throws.
            String macPart1[] = minRange.split(":");
            String macPart2[] = maxRange.split(":");
            StringBuilder sb = new StringBuilder();
            Random rand = new Random();
            for (int i = 0; i < 6; i++) {
                    int rangeMin = Integer.valueOf(macPart1[i], 16);
                    int rangeMax = Integer.valueOf(macPart2[i], 16);
                    // Each octet is drawn evenly from min to max inclusive and printed as two
                    // lowercase hex digits, e.g. 10 becomes "0a".
                    sb.append(String.format("%02x", rand.nextInt(rangeMax - rangeMin + 1) + rangeMin));
                    if (i != 5)
                            sb.append(":");
            }
            return sb.toString();
    }

    /**
     * Polls WifiManager on up to six passes, i = 1, 2, 4, 8, 16, 32. A valid MAC is cached and
     * returned at once, and Wi-Fi is switched back off if this method turned it on. After the
     * first failed read, Wi-Fi is turned on only if it was off; if it was already on, the method
     * returns the unvalidated value immediately. Any failure returns the last value read, which
     * may be null or malformed.
     */
    static String getMacAddressFromDevice(final Context context) {
            String macAddr = null;
            //WIFI가 꺼져있었을 경우에는 WIFI를 켠 후 MAC Address를 얻음
            boolean isSwitchedWifi = false;
            try {
                    for (int i=1; i<=32; i*=2){
                            macAddr = getMacAddrByWifiManager(context);
                            if (macAddr != null && macAddr.matches(MAC_ADDRESS_REG_EXPRESSION)) {
                                            saveMacAddressToFile(context, macAddr);
                                            if (isSwitchedWifi) {
                                                    setWifiMode(context, false);
                                            }
                                            return macAddr;
                            }

                            //WIFI ON 시키고 조금뒤에 값을 얻는다.
                            try {
                                    if (i == 1 && !isWifiOn(context)) {
                                            setWifiMode(context, true);
                                            isSwitchedWifi = true;
                                    } else if (i == 1 && isWifiOn(context)) {
                                            Log.e(TAG, "Fail to get MAC Address cause of unknown error.");
                                            return macAddr;
                                    }
                                    // Waits 100, 200, 400 and so on up to 3200 ms on successive
                                    // passes before reading the MAC again.
                                    Thread.sleep(RETRY_INIT_MILLI_SEC*i);
                            }catch(InterruptedException ie){
                                    Log.e(TAG, "Fail to retry to get MAC Address.");
                                    return macAddr;
                            }catch(Exception ex){
                                    Log.e(TAG, "Fail to set enable wifi.");
                                    return macAddr;
                            }
                    }
            } catch (Exception e) {
                    Log.e(TAG, "Fail to get MAC Address.");
            }
            return macAddr;
    }

    /**
     * Folds the 20-byte SHA-1 digest into 10 bytes by XOR-ing byte i with byte i+10. Each result
     * is printed as two lowercase hex digits, so the output is always 20 characters. For example,
     * bytes 0x3c and 0xa5 give 0x99, written "99".
     */
    private static String encryptByteArrayTo20Chars(byte[] plane) {
            try {
                    /* instance SHA-1 */
                    MessageDigest md = MessageDigest.getInstance("SHA-1");
                    byte[] buf = md.digest(plane);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < 10; i++) {
                            int a = buf[i];
                            int b = buf[i + 10];
                            // Java bytes are signed, so negative values are moved into 0..255
                            // first; for example, -91 becomes 165 (0xa5).
                            if (a < 0)
                                    a = 256 + a;
                            if (b < 0)
                                    b = 256 + b;
                            int c = a ^ b;
                            // Printing the high nibble and then the low nibble keeps leading
                            // zeros, so 0x0a is written "0a", not "a".
                            sb.append(Integer.toHexString(c >> 4));
                            sb.append(Integer.toHexString(c & 0x0f));
                    }
                    return sb.toString();
            } catch (NoSuchAlgorithmException e) {
                    // Every Java platform must provide SHA-1, so its absence is raised as an error
                    // rather than returned as a value.
                    throw new InternalError("SHA-1 not supported");
            }
    }

    /**
     * Returns false both when the file is missing and when the existence check throws.
     */
    static boolean existFile(Context context) {
            File file = context.getFileStreamPath(DEVICE_INFO_FILE);

            try{
                    if(!file.exists()) {
                            return false;
                    } else {
                            return true;
                    }
            }catch (Exception e) {
                    Log.e(TAG, "Fail to check existFile.");
            }
            return false;
    }

    /**
     * Reads only the first line and decrypts it with the fixed seed. Any read or decrypt failure
     * returns null, which getMacAddress treats as no cache. A decrypted value can still be
     * malformed and is checked by the caller.
     */
    static String getStringFromFile(Context context) {
            FileInputStream fis = null;
            BufferedReader bufferReader = null;
            String textString = null;
            try {
                    fis = context.openFileInput(DEVICE_INFO_FILE);
                    bufferReader = new BufferedReader(new InputStreamReader(fis));
                    textString = AES128.decrypt(ENCRYPTION_SEED, bufferReader.readLine());
            } catch (Exception e) {
                    Log.w(TAG, "Fail to read file.");
                    return null;
            } finally {
                    try {
                            if (fis != null)
                                    fis.close();

                            if (bufferReader != null)
                                    bufferReader.close();
                    } catch (IOException e) {
                            Log.e(TAG, "Fail to close file stream.");
                    }
            }

            Log.d(TAG, "Finished file reading.");
            return textString;
    }

    /**
     * Only logs the outcome; callers carry on with the in-memory value either way.
     */
    static void saveMacAddressToFile(Context context, String text) {
            if (writeToFile(context, text)) {
                    Log.d(TAG, "Success to save device info file");
            } else {
                    Log.e(TAG, "Fail to save device info file");
            }
    }

    /**
     * Overwrites the whole file with one encrypted line and no newline, which is what
     * getStringFromFile's readLine expects. Returns false on any failure.
     */
    private static boolean writeToFile(Context context, String text) {

            File saveFile = context.getFileStreamPath(DEVICE_INFO_FILE);
            FileWriter writer = null;

            try {
                    writer = new FileWriter(saveFile);
                    writer.append(AES128.encrypt(ENCRYPTION_SEED, text));
                    writer.flush();
                    writer.close();
            } catch (Exception e) {
                    Log.e(TAG, "Fail to write file.");
                    return false;
            }
            return true;
    }

    /**
     * 해당 Device에서 Wifi 사용 여부를 설정한다.
     */
    private static void setWifiMode(Context context, boolean b) throws Exception {
            WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // The boolean result of setWifiEnabled is ignored, so a refused toggle shows up only
            // when the next poll still finds no MAC.
            wManager.setWifiEnabled(b);
            Log.d(TAG, "Enable WifiMode : " + b);
    }

    /**
     * 해당 Device에서 WIFI 사용 여부를 확인하기 위해 사용
     */
    private static boolean isWifiOn(Context context) throws Exception {
            WifiManager wManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            return wManager.isWifiEnabled();
    }

    /**
     * WifiManager에서 가져온 Mac Address를 콜론으로 구분된 형태로 변경한다.
     */
    private static String getMacAddrByWifiManager(Context context) throws Exception {
            WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInf = wifiMan.getConnectionInfo();
            String macAddr = null;
            if (wifiInf != null && wifiInf.getMacAddress() != null)
                    macAddr = wifiInf.getMacAddress();
            Log.d(TAG, "MAC Address : " + macAddr);
            if (macAddr != null) {
                    // Every character that is neither hex nor a colon becomes a colon, e.g.
                    // "aa-bb-cc-dd-ee-ff" becomes "aa:bb:cc:dd:ee:ff"; the letter case is kept.
                    macAddr = macAddr.replaceAll("[^0-9a-fA-F:]", ":");
            }
            Log.d(TAG, "MAC Address2 : " + macAddr);
            return macAddr;
    }

    /**
     * Builds three keys by hashing the device ID with the MAC as obtained, upper-cased and
     * lower-cased. It asks the server which key is valid, then caches and returns the MAC variant
     * behind that key. The map turns the returned key back into its MAC text; when variants
     * coincide, e.g. an already lowercase MAC, the repeated puts store the same value. Returns
     * null on a non-zero status, a key outside the three, or any exception.
     */
    public static String loadIxrorioToastMacAddress(Context context) {
            String resultMacAddr = null;

            String macAddr = DeviceInfoUtil.getMacAddress(context);
            String macAddrUpper = macAddr.toUpperCase();
            String macAddrlower = macAddr.toLowerCase();

            String udid = getUdidByMacAddress(context, macAddr);
            String udidUpper = getUdidByMacAddress(context, macAddrUpper);
            String udidLower = getUdidByMacAddress(context, macAddrlower);

            HashMap<String, String> macAddrs = new HashMap<String, String>();
            macAddrs.put(udid, macAddr);
            macAddrs.put(udidUpper, macAddrUpper);
            macAddrs.put(udidLower, macAddrlower);


            try {
                    ReqToastGetValidDeviceKey req = new ReqToastGetValidDeviceKey();
                    // The header is filled before the body fields. The request is serialized with
                    // Save and sent with requestSync, which returns the reply bytes, so this call
                    // waits for the network. The reply is parsed from offset 0.
                    HSPMashupService.makeHeader(req.header);

                    req.serviceDomain = HSPServiceDomain.getServiceDomain();
                    req.deviceKey = udid;
                    req.upperKey = udidUpper;
                    req.lowerKey = udidLower;

                    byte reqBuffer[] = req.Save();
                    byte[] ansBuffer = HSPMashupService.requestSync(reqBuffer);
                    AnsToastGetValidDeviceKey ans = new AnsToastGetValidDeviceKey();
                    ans.Load(ansBuffer, 0);

                    // Only status 0 leads to a lookup and save; any other status leaves the result
                    // null.
                    if (ans.header.status == 0) {
                            String validUdid = ans.validDeviceKey;

                            Log.d(TAG, "Valid UDID : " + validUdid);
                            resultMacAddr = macAddrs.get(validUdid);
                            saveMacAddressToFile(context, resultMacAddr);
                    } else {
                            Log.d(TAG, "Valid UDID not exists");
                    }
            } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
            }
            return resultMacAddr;
    }

    /**
     * Same hashing as getUdid, but with a MAC supplied by the caller, so each case variant gets
     * its own key. Returns "FAIL" for an empty MAC.
     */
    private static String getUdidByMacAddress(Context context, final String macAddr) {
            String deviceId = null;
            try {
                    deviceId = getDeviceId(context);
            } catch (Exception e) {
                    Log.e(TAG, "Fail to get Device ID.", e);
            }

            if (!TextUtils.isEmpty(macAddr) && deviceId != null) {
                    String encryptedString = encryptByteArrayTo20Chars((macAddr + deviceId).getBytes());
                    Log.d(TAG, "MAC[" + macAddr + "] " + "UDID[" + encryptedString + "]");
                    return encryptedString;
            }
            return "FAIL";
    }

    public static String getPhoneNumber(Context context) {
            TelephonyManager systemService = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String myPhoneNumber = null;
            try {
                    myPhoneNumber = systemService.getLine1Number();
                    Log.d(TAG, "myPhoneNumber=" + myPhoneNumber);
            } catch (Exception e) {
                    Log.d(TAG, "" + e);
            }
            return myPhoneNumber;
    }
}
